/*
 * Wraps a server reply for video addresses: a return code, a message and a list of
 * VideoBizViewData entries. parseJson builds it from a JSON string, and the Parcelable methods let
 * it pass between components.
 */
package com.calbedor.mainlib.business.view.videoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RealVideoAddress implements Parcelable {
    /**
     * Starts at 1 when built with new; parseJson overwrites it with optInt, which gives 0 when the
     * key is missing.
     */
    private int returncode=1;
    private String message;
    private ArrayList<VideoBizViewData> videoBizViewData;


    public RealVideoAddress() {

    }

    /**
     * Reads return code, message and list in the same order writeToParcel writes them. A list
     * written as null by writeTypedList comes back as null from createTypedArrayList.
     */
    protected RealVideoAddress(Parcel in) {
        returncode = in.readInt();
        message = in.readString();
        videoBizViewData = in.createTypedArrayList(VideoBizViewData.CREATOR);
    }

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<VideoBizViewData> getVideoBizViewData() {
        return videoBizViewData;
    }

    public void setVideoBizViewData(ArrayList<VideoBizViewData> videoBizViewData) {
        this.videoBizViewData = videoBizViewData;
    }

    public static final Creator<RealVideoAddress> CREATOR = new Creator<RealVideoAddress>() {
        @Override
        public RealVideoAddress createFromParcel(Parcel in) {
            return new RealVideoAddress(in);
        }

        @Override
        public RealVideoAddress[] newArray(int size) {
            return new RealVideoAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(returncode);
        dest.writeString(message);
        dest.writeTypedList(videoBizViewData);
    }


    /**
     * Returns null for null or empty content, and also when the text is not valid JSON, since the
     * JSONObject constructor throws before the object is created. Otherwise it returns an object
     * even when keys are missing.
     */
    public static RealVideoAddress parseJson(String content) {
        RealVideoAddress realVideoAddress = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject obj = new JSONObject(content);
                realVideoAddress = new RealVideoAddress();
                realVideoAddress.returncode = (obj.optInt("returncode"));
                // optString gives an empty string, not null, when "message" is absent.
                realVideoAddress.message = obj.optString("message");
                // Without a "result" key the list stays null, so callers must check for null
                // before iterating.
                if (obj.has("result")) {
                    realVideoAddress.videoBizViewData = VideoBizViewData.parseJson(obj.optJSONArray("result"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return realVideoAddress;
    }
}
