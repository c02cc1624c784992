/*
 * Carries one group message frame as plain fields: type, sender, group, message id, content type
 * and text, timestamp, source and marker. All fields are Strings or primitives, so the class stays
 * Java-serializable; a new field of another type would need to be Serializable as well.
 */
package com.calbedor.imlib.system;

import java.io.Serializable;

/** A group message frame from the socket. */
public class GroupMessage implements Serializable {
    private String type;
    /**
     * An int user id, while groupId is a String.
     */
    private int fromUserId;
    private String groupId;
    /**
     * A long that stays 0 until set, so 0 cannot mark a real message.
     */
    private long msgId;
    private String msgType;
    private String msgContent;
    /**
     * A raw long; nothing here converts or checks its unit.
     */
    private long msgTimestamp;
    private String source;
    private String marker;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    @Override
    public String toString() {
        // Prints every field with msgContent in full, so long messages make long lines.
        return "GroupMessage{" + "type=" + type + ", fromUserId=" + fromUserId + ", groupId=" + groupId + ", msgId=" + msgId + ", msgType=" + msgType + ", msgContent=" + msgContent + ", msgTimestamp=" + msgTimestamp + ", source=" + source + ", marker=" + marker + "}";
    }
}
