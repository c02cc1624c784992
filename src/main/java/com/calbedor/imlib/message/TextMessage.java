/*
 * Text message content tagged ac_text with flag 3. All fields, JSON encoding and parcelling come
 * from ContentExtraMessage, so this class adds only public constructors and the CREATOR that
 * Parcel needs.
 */
package com.calbedor.imlib.message;

import android.os.Parcel;

/** A text message: the text (with [emoji] codes) and the JSON extra. */
@MessageTag(value = "ac_text", flag = 3)
public class TextMessage extends ContentExtraMessage {

    public TextMessage() {
    }

    public TextMessage(byte[] data) {
        super(data);
    }

    protected TextMessage(Parcel in) {
        super(in);
    }

    /**
     * Each concrete Parcelable class needs its own CREATOR; this one rebuilds through the
     * protected Parcel constructor.
     */
    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) {
            return new TextMessage(source);
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
