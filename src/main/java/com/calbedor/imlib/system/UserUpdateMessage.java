/*
 * Carries a user update frame: the type, the int user id, and the user's name and portrait URL.
 */
package com.calbedor.imlib.system;

import java.io.Serializable;

/** A user's name or portrait changed. */
public class UserUpdateMessage implements Serializable {
    private String type;
    /**
     * An int, the same type as the user ids in UserMessage.
     */
    private int userId;
    /**
     * Each of name and portraitUrl stays null unless set, so a reader can tell an unfilled value
     * from an empty string.
     */
    private String name;
    private String portraitUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    @Override
    public String toString() {
        return "UserUpdateMessage{" + "type=" + type + ", userId=" + userId + ", name=" + name + ", portraitUrl=" + portraitUrl + "}";
    }
}
