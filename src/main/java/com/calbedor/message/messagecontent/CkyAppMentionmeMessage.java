/*
 * Registers "ac_ckyapp_mentionme" as another PeriodicalMessage notification type that carries no
 * fields beyond the inherited ones.
 */
package com.calbedor.message.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.imlib.message.MessageTag;

/**
 * 提到我的
 */
@MessageTag(flag=3, value="ac_ckyapp_mentionme")
public class CkyAppMentionmeMessage extends PeriodicalMessage {

    /**
     * Although typed as a Creator of PeriodicalMessage, it hands back CkyAppMentionmeMessage
     * instances by delegating to the Parcel constructor below.
     */
    public static final Parcelable.Creator<PeriodicalMessage> CREATOR = new Parcelable.Creator<PeriodicalMessage>() {

        @Override
        public CkyAppMentionmeMessage createFromParcel(Parcel source) {
            return new CkyAppMentionmeMessage(source);
        }

        @Override
        public CkyAppMentionmeMessage[] newArray(int size) {
            return new CkyAppMentionmeMessage[size];
        }
    };
    
    public CkyAppMentionmeMessage(){
        
    }
    
    public CkyAppMentionmeMessage(byte[] in){
        super(in);
    }
    
    public CkyAppMentionmeMessage(Parcel in){
        super(in);
    }
    
}
