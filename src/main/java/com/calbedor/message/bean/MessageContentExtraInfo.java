/*
 * Holds optional extra content for a message: a shared topic, a target user and a shared video,
 * each behind its own getter and setter. All three start null and nothing here requires any of
 * them to be set, so readers must check for null. Unlike most beans in this package, it is not
 * Serializable.
 */
package com.calbedor.message.bean;

/**
 * Description: <消息的拓展内容> <br>
 */
public class MessageContentExtraInfo {
    private Sharetopicinfo sharetopicinfo;
    private TargetuserinfoByContentExtra targetuserinfo;
    private Sharevideoinfo sharevideoinfo;

    public Sharetopicinfo getSharetopicinfo() {
        return sharetopicinfo;
    }

    public void setSharetopicinfo(Sharetopicinfo sharetopicinfo) {
        this.sharetopicinfo = sharetopicinfo;
    }

    public TargetuserinfoByContentExtra getTargetuserinfo() {
        return targetuserinfo;
    }

    public void setTargetuserinfo(TargetuserinfoByContentExtra targetuserinfo) {
        this.targetuserinfo = targetuserinfo;
    }

    public Sharevideoinfo getSharevideoinfo() {
        return sharevideoinfo;
    }

    public void setSharevideoinfo(Sharevideoinfo sharevideoinfo) {
        this.sharevideoinfo = sharevideoinfo;
    }
}
