/*
 * Holder for the five text fields of a shared video: the video's own id, cover and description,
 * plus its author's name and avatar.
 */
package com.calbedor.message.bean;

/** A shared video in a message's extra: id, cover, description, author name and avatar. */
public class Sharevideoinfo {
    /**
     * The id is kept as a String, so it is passed along exactly as it was received.
     */
    private String vid;
    private String coverimg;
    private String desc;
    private String name;
    private String avatar;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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
        // Prints every field by name; a field that is not set shows as "null".
        return "Sharevideoinfo{" + "vid=" + vid + ", coverimg=" + coverimg + ", desc=" + desc + ", name=" + name + ", avatar=" + avatar + "}";
    }
}
