/*
 * Carries three URL strings for a VR view and can be passed through a Parcel or through Java
 * serialization.
 */
package com.calbedor.main.carspeed.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VRExtendInfo implements Parcelable,Serializable {

    //{"showurl":"","liteurl":"","schemashowurl":""}
    public String showurl;
    public String schemashowurl;
    public String liteurl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is liteurl, showurl, schemashowurl, which differs from the declaration
        // order. createFromParcel reads in this same order, so any change must be made on both
        // sides.
        dest.writeString(liteurl);
        dest.writeString(showurl);
        dest.writeString(schemashowurl);
    }

    public static final Creator<VRExtendInfo> CREATOR = new Creator<VRExtendInfo>() {
        public VRExtendInfo createFromParcel(Parcel in) {
            VRExtendInfo vrInfo = new VRExtendInfo();
            vrInfo.liteurl = in.readString();
            vrInfo.showurl = in.readString();
            vrInfo.schemashowurl = in.readString();
            return vrInfo;
        }

        public VRExtendInfo[] newArray(int size) {
            return new VRExtendInfo[size];
        }
    };
}
