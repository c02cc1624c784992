/*
 * Tags a PeriodicalMessage subclass with "ac_ckyapp_reply"; all payload handling is inherited
 * unchanged.
 */
package com.calbedor.message.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.imlib.message.MessageTag;

/**
 * 评论
 */
@MessageTag(flag=3, value="ac_ckyapp_reply")
public class CkyAppReplyMessage extends PeriodicalMessage {

    public static final Parcelable.Creator<PeriodicalMessage> CREATOR = new Parcelable.Creator<PeriodicalMessage>() {

        @Override
        public CkyAppReplyMessage createFromParcel(Parcel source) {
            return new CkyAppReplyMessage(source);
        }

        @Override
        public CkyAppReplyMessage[] newArray(int size) {
            return new CkyAppReplyMessage[size];
        }
    };
    
    public CkyAppReplyMessage(){
        
    }
    
    /**
     * If "content" or "extra" is missing from the JSON, that field becomes an empty string,
     * because the superclass reads both keys with optString.
     */
    public CkyAppReplyMessage(byte[] in){
        super(in);
    }
    
    public CkyAppReplyMessage(Parcel in){
        super(in);
    }
    
}
