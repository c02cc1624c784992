/*
 * Holder for the peer's uid, name and avatar as plain strings, with no checks on any of them.
 */
package com.calbedor.message.bean;

/** The chat peer as written into a message's extra: uid, name and avatar. */
public class TargetuserinfoByContentExtra {
    /**
     * The uid is a String here, even though the signed-in user's id elsewhere is an int.
     */
    private String uid;
    private String name;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "TargetuserinfoByContentExtra{" + "uid=" + uid + ", name=" + name + ", avatar=" + avatar + "}";
    }
}
