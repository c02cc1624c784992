/*
 * Registers a notification message type under the tag "ac_ckyapp_activitynotice". Its JSON and
 * Parcel handling is all inherited from PeriodicalMessage, and it adds no fields, so only the tag
 * sets it apart.
 */
package com.calbedor.message.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.imlib.message.MessageTag;

/**
 * 汽友圈活动小助手
 */
@MessageTag(flag=3, value="ac_ckyapp_activitynotice")
public class CkyAppActivityNoticeMessage extends PeriodicalMessage {

    /**
     * Android looks up CREATOR on the concrete class, so each subclass needs its own to rebuild
     * the right type. The subclass return types are legal covariant overrides of the
     * PeriodicalMessage signature.
     */
    public static final Parcelable.Creator<PeriodicalMessage> CREATOR = new Parcelable.Creator<PeriodicalMessage>() {

        @Override
        public CkyAppActivityNoticeMessage createFromParcel(Parcel source) {
            return new CkyAppActivityNoticeMessage(source);
        }

        @Override
        public CkyAppActivityNoticeMessage[] newArray(int size) {
            return new CkyAppActivityNoticeMessage[size];
        }
    };
    
    public CkyAppActivityNoticeMessage(){
        
    }
    
    public CkyAppActivityNoticeMessage(byte[] in){
        super(in);
    }
    
    public CkyAppActivityNoticeMessage(Parcel in){
        super(in);
    }
    
}
