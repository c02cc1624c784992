/*
 * Holds the shared payload of the tagged notification messages: a content string, an extra string,
 * and the inherited at and user values. encode() and the byte[] constructor convert that payload
 * to and from UTF-8 JSON. writeToParcel() and the Parcel constructor move it to and from a Parcel.
 * Subclasses only add a MessageTag and a CREATOR.
 */
package com.calbedor.message.messagecontent;

import android.os.Parcel;

import com.calbedor.imlib.message.MentionedInfo;
import com.calbedor.imlib.message.MessageContent;
import com.calbedor.imlib.message.UserInfo;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.message.utils.ParcelUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PeriodicalMessage 主要是针对各种通知类的消息
 */
public abstract class PeriodicalMessage extends MessageContent {

    public String content;
    
    public String extra;
    
    public PeriodicalMessage(){
        
    }
    
    public PeriodicalMessage(byte[] in){
        // Any exception, whether from decoding the bytes or from invalid JSON, is caught. The
        // fields not yet assigned at that point keep their defaults.
        try{
            String jsonStr=new String(in,ChatUtil.UTF_8);
            JSONObject jsonObj=new JSONObject(jsonStr);
            // optString gives an empty string, not null, when the key is absent. So a decoded
            // message has non-null content and extra even if the sender left them out.
            content=jsonObj.optString("content");
            extra=jsonObj.optString("extra");
            if(jsonObj.has("at")){
                setAt(parseJsonToAt(jsonObj.optJSONObject("at")));
            }
            if(jsonObj.has("user")){
                setUser(parseJsonToUser(jsonObj.optJSONObject("user")));
            }
        }catch(Exception e){}
    }
    
    /**
     * The read order must match writeToParcel exactly: content, extra, at, then user. Reordering
     * either side would shift every later field.
     */
    public PeriodicalMessage(Parcel in){
        content=ParcelUtil.readFromParcel(in);
        extra=ParcelUtil.readFromParcel(in);
        setAt(ParcelUtil.readFromParcel(in, MentionedInfo.class));
        setUser(ParcelUtil.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj=new JSONObject();
        try {
            // In org.json, put with a null value removes the key, so a null content or extra is
            // simply absent from the output.
            jsonObj.put("content", content);
            jsonObj.put("extra", extra);
            if(at!=null){
                jsonObj.put("at", getAtToJson());
            }
            if(getUserToJson()!=null){
                jsonObj.putOpt("user", getUserToJson());
            }
            String rs=jsonObj.toString();
            return rs.getBytes(ChatUtil.UTF_8);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached only after a JSONException, so callers of encode() can receive null
        // instead of bytes.
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtil.writeToParcel(dest, content);
        ParcelUtil.writeToParcel(dest, extra);
        ParcelUtil.writeToParcel(dest, getAt());
        ParcelUtil.writeToParcel(dest, getUser());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
