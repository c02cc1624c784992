/*
 * Registers "ac_ckyapp_unlike" as a PeriodicalMessage subclass; like the others, it differs only
 * in its tag and CREATOR.
 */
package com.calbedor.message.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.imlib.message.MessageTag;

/**
 * 取消点赞消息
 */
@MessageTag(flag=3, value="ac_ckyapp_unlike")
public class CkyAppUnLikeMessage extends PeriodicalMessage {

    /**
     * The platform calls this static field to rebuild a CkyAppUnLikeMessage from a Parcel and to
     * allocate arrays of it.
     */
    public static final Parcelable.Creator<PeriodicalMessage> CREATOR = new Parcelable.Creator<PeriodicalMessage>() {

        @Override
        public CkyAppUnLikeMessage createFromParcel(Parcel source) {
            return new CkyAppUnLikeMessage(source);
        }

        @Override
        public CkyAppUnLikeMessage[] newArray(int size) {
            return new CkyAppUnLikeMessage[size];
        }
    };
    
    public CkyAppUnLikeMessage(){
        
    }
    
    public CkyAppUnLikeMessage(byte[] in){
        super(in);
    }
    
    public CkyAppUnLikeMessage(Parcel in){
        super(in);
    }
    
}
