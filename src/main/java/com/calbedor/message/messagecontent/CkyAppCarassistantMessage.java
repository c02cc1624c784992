/*
 * Declares the "ac_ckyapp_carassistant" notification type as a PeriodicalMessage subclass with no
 * state of its own. Its payload is the inherited content, extra, at and user JSON.
 */
package com.calbedor.message.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.imlib.message.MessageTag;

/**
 * 爱车管家
 */
@MessageTag(flag=3, value="ac_ckyapp_carassistant")
public class CkyAppCarassistantMessage extends PeriodicalMessage {

    public static final Parcelable.Creator<PeriodicalMessage> CREATOR = new Parcelable.Creator<PeriodicalMessage>() {

        @Override
        public CkyAppCarassistantMessage createFromParcel(Parcel source) {
            return new CkyAppCarassistantMessage(source);
        }

        @Override
        public CkyAppCarassistantMessage[] newArray(int size) {
            return new CkyAppCarassistantMessage[size];
        }
    };
    
    public CkyAppCarassistantMessage(){
        
    }
    
    /**
     * Decodes the byte payload through PeriodicalMessage's JSON parser, which reads the same shape
     * that encode() writes.
     */
    public CkyAppCarassistantMessage(byte[] in){
        super(in);
    }
    
    public CkyAppCarassistantMessage(Parcel in){
        super(in);
    }
    
}
