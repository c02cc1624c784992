/*
 * Carries one frame of messages kept while the user was offline: the type, a compress value, all
 * messages in one String, and an int flag.
 */
package com.calbedor.imlib.system;

import java.io.Serializable;

/** Messages kept while offline, delivered as one text (in batches when long; flag 1 means more follow). */
public class OfflineMessage implements Serializable {
    private String type;
    /**
     * Kept as a String; this class neither reads it nor compresses or expands anything.
     */
    private String compress;
    /**
     * One String, not a list, so the reader must split or parse it further.
     */
    private String messages;
    /**
     * Stays 0 until set, which is not the value that announces more batches.
     */
    private int flag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompress() {
        return compress;
    }

    public void setCompress(String compress) {
        this.compress = compress;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "OfflineMessage{" + "type=" + type + ", compress=" + compress + ", messages=" + messages + ", flag=" + flag + "}";
    }
}
