/*
 * Carries the server's answer to the socket's opening as plain fields: type, an int code, the user
 * id, a long channel id, a timestamp and a text message.
 */
package com.calbedor.imlib.system;

import java.io.Serializable;

/** The server's answer to the socket's opening: code 0 means connected, with the user and channel ids. */
public class ConnectResponseMessage implements Serializable {
    private String type;
    /**
     * An int that stays 0 until set, and 0 is the connected code, so a fresh object already reads
     * as success.
     */
    private int code;
    /**
     * An int, unlike the long channelId below.
     */
    private int userId;
    /**
     * A long id; it stays 0 until set.
     */
    private long channelId;
    private long timestamp;
    private String message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints all six fields for one line of output.
        return "ConnectResponseMessage{" + "type=" + type + ", code=" + code + ", userId=" + userId + ", channelId=" + channelId + ", timestamp=" + timestamp + ", message=" + message + "}";
    }
}
