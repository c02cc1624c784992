/*
 * Parcelable carrier for one push event, holding a channel flag, a result code, a payload, an
 * extra message and error text. TransmitDataManager builds one for each token, message or click
 * event and attaches it to the service intent, and parsePushData reads it back out. The Parcel
 * constructor must read fields in the exact order writeToParcel writes them, two ints and then
 * three strings, or values shift into the wrong fields.
 */
package com.calbedor.push.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Push
 */
public class PushCommand implements Parcelable {

    /**
     * TransmitDataManager fills this from its cmd argument.
     */
    private int flag;

    private int resultCode;

    private String data;

    private String extraMsg;

    private String error;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public PushCommand(int flag, int resultCode, String data, String extraMsg, String error) {
        this.flag = flag;
        this.resultCode = resultCode;
        this.data = data;
        this.extraMsg = extraMsg;
        this.error = error;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    protected PushCommand(Parcel in) {
        this.flag = in.readInt();
        this.resultCode = in.readInt();
        // readString returns null for a string that was written as null, so null data, extraMsg
        // and error survive the round trip.
        this.data = in.readString();
        this.extraMsg = in.readString();
        this.error = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flag);
        dest.writeInt(this.resultCode);
        dest.writeString(this.data);
        dest.writeString(this.extraMsg);
        dest.writeString(this.error);
    }

    @Override
    public String toString() {
        return "PushCommand{" +
                "flag=" + flag +
                ", resultCode=" + resultCode +
                ", data='" + data + '\'' +
                ", extraMsg='" + extraMsg + '\'' +
                ", error='" + error + '\'' +
                '}';
    }

    /**
     * Parcelable requires CREATOR, and getParcelableExtra uses it to rebuild instances through the
     * protected Parcel constructor.
     */
    public static final Creator<PushCommand> CREATOR = new Creator<PushCommand>() {
        @Override
        public PushCommand createFromParcel(Parcel source) {
            return new PushCommand(source);
        }

        @Override
        public PushCommand[] newArray(int size) {
            return new PushCommand[size];
        }
    };
}
