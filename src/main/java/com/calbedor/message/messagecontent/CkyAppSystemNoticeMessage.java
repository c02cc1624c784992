/*
 * Declares the "ac_ckyapp_systemnotice" notification type on top of PeriodicalMessage, which
 * supplies its fields and its JSON and Parcel formats.
 */
package com.calbedor.message.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.imlib.message.MessageTag;

/**
 * 系统通知
 */
@MessageTag(flag=3, value="ac_ckyapp_systemnotice")
public class CkyAppSystemNoticeMessage extends PeriodicalMessage {

    public static final Parcelable.Creator<PeriodicalMessage> CREATOR = new Parcelable.Creator<PeriodicalMessage>() {

        @Override
        public CkyAppSystemNoticeMessage createFromParcel(Parcel source) {
            return new CkyAppSystemNoticeMessage(source);
        }

        @Override
        public CkyAppSystemNoticeMessage[] newArray(int size) {
            return new CkyAppSystemNoticeMessage[size];
        }
    };
    
    public CkyAppSystemNoticeMessage(){
        
    }
    
    public CkyAppSystemNoticeMessage(byte[] in){
        // A malformed payload does not throw here. The superclass constructor catches every
        // exception, and any field it had not yet set stays null.
        super(in);
    }
    
    public CkyAppSystemNoticeMessage(Parcel in){
        super(in);
    }
    
}
