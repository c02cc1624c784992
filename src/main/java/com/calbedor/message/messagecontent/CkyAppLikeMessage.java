/*
 * A PeriodicalMessage subclass tagged "ac_ckyapp_like"; apart from the tag it behaves exactly like
 * its sibling notification types.
 */
package com.calbedor.message.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.imlib.message.MessageTag;

/**
 * 点赞消息
 */
@MessageTag(flag=3, value="ac_ckyapp_like")
public class CkyAppLikeMessage extends PeriodicalMessage {


    public static final Parcelable.Creator<PeriodicalMessage> CREATOR = new Parcelable.Creator<PeriodicalMessage>() {

        @Override
        public CkyAppLikeMessage createFromParcel(Parcel source) {
            return new CkyAppLikeMessage(source);
        }

        @Override
        public CkyAppLikeMessage[] newArray(int size) {
            return new CkyAppLikeMessage[size];
        }
    };
    
    /**
     * The empty constructor leaves content and extra null, so encode() leaves those keys out of
     * the JSON until they are assigned.
     */
    public CkyAppLikeMessage(){
        
    }
    
    public CkyAppLikeMessage(byte[] in){
        super(in);
    }
    
    public CkyAppLikeMessage(Parcel in){
        super(in);
    }
    
}
