/*
 * Binds the tag "ac_ckyapp_followme" to a PeriodicalMessage subclass; encoding, decoding and
 * parceling all come from the superclass.
 */
package com.calbedor.message.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.imlib.message.MessageTag;

/**
 * 关注我的
 */
@MessageTag(flag=3, value="ac_ckyapp_followme")
public class CkyAppFollowmeMessage extends PeriodicalMessage {


    public static final Parcelable.Creator<PeriodicalMessage> CREATOR = new Parcelable.Creator<PeriodicalMessage>() {

        @Override
        public CkyAppFollowmeMessage createFromParcel(Parcel source) {
            return new CkyAppFollowmeMessage(source);
        }

        @Override
        public CkyAppFollowmeMessage[] newArray(int size) {
            return new CkyAppFollowmeMessage[size];
        }
    };
    
    public CkyAppFollowmeMessage(){
        
    }
    
    public CkyAppFollowmeMessage(byte[] in){
        super(in);
    }
    
    /**
     * Reads content, extra, at and user in the order PeriodicalMessage.writeToParcel wrote them,
     * so it only works on a Parcel filled by that method.
     */
    public CkyAppFollowmeMessage(Parcel in){
        super(in);
    }
    
}
