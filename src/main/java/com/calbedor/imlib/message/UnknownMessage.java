/*
 * Keeps the bytes of an unrecognised content type as one UTF-8 string and returns them unchanged
 * from encode(). The JSON can therefore be stored again without being parsed. It has no
 * MessageTag, so Message.obtain leaves objectName null for it. User and mention are never decoded
 * or parcelled here.
 */
package com.calbedor.imlib.message;

import android.os.Parcel;

import java.io.UnsupportedEncodingException;

/** Content of a type this app does not know: kept as its raw JSON text. */
public class UnknownMessage extends MessageContent {

    private String content;

    public UnknownMessage() {
    }

    /**
     * Null data gives null content, and encode() then returns null as well.
     */
    public UnknownMessage(byte[] data) {
        try {
            content = data == null ? null : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            content = null;
        }
    }

    /**
     * The Parcel holds only content, matching writeToParcel; user and mention are not carried.
     */
    protected UnknownMessage(Parcel in) {
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        try {
            return content == null ? null : content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    public static final Creator<UnknownMessage> CREATOR = new Creator<UnknownMessage>() {
        @Override
        public UnknownMessage createFromParcel(Parcel source) {
            return new UnknownMessage(source);
        }

        @Override
        public UnknownMessage[] newArray(int size) {
            return new UnknownMessage[size];
        }
    };
}
