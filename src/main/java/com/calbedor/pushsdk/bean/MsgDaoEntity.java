/*
 * Mutable holder of one stored message. Each setter writes its field with no check and each getter
 * returns it, so unset fields read null, or 0 for msgType and timestamp.
 */
package com.calbedor.pushsdk.bean;

/** A row of the push.db msg table. */
public class MsgDaoEntity {
    private String pushName;
    private String pushType;
    private String msgId;
    /**
     * msgType is a number, while msgCategory, status and reserve are free text; nothing here
     * limits their values.
     */
    private int msgType;
    private String msgCategory;
    private String title;
    private String content;
    /**
     * schema and fschema are kept as two separate strings; neither is parsed or checked here.
     */
    private String schema;
    private String fschema;
    /**
     * A long, so a value in milliseconds fits without overflow; the unit is whatever the caller
     * stores.
     */
    private long timestamp;
    private String status;
    private String reserve;

    public String getPushName() {
        return pushName;
    }

    /**
     * Setters return nothing, so unlike PushConfig's setters these cannot be chained.
     */
    public void setPushName(String pushName) {
        this.pushName = pushName;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgCategory() {
        return msgCategory;
    }

    public void setMsgCategory(String msgCategory) {
        this.msgCategory = msgCategory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getFschema() {
        return fschema;
    }

    public void setFschema(String fschema) {
        this.fschema = fschema;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    @Override
    public String toString() {
        // Prints every field, with title and content in full, so logging this object shows the
        // whole message text.
        return "MsgDaoEntity{" + "pushName=" + pushName + ", pushType=" + pushType + ", msgId=" + msgId + ", msgType=" + msgType + ", msgCategory=" + msgCategory + ", title=" + title + ", content=" + content + ", schema=" + schema + ", fschema=" + fschema + ", timestamp=" + timestamp + ", status=" + status + ", reserve=" + reserve + "}";
    }
}
