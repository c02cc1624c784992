/*
 * Carries a group update frame: the type, the group id, and the group's name and portrait URL.
 */
package com.calbedor.imlib.system;

import java.io.Serializable;

/** A group's name or portrait changed. */
public class GroupUpdateMessage implements Serializable {
    private String type;
    private String groupId;
    /**
     * Each of name and portraitUrl stays null unless set, so a reader can tell a value that was
     * never filled from an empty string.
     */
    private String name;
    private String portraitUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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
        // Prints all four fields, null ones as the text null.
        return "GroupUpdateMessage{" + "type=" + type + ", groupId=" + groupId + ", name=" + name + ", portraitUrl=" + portraitUrl + "}";
    }
}
