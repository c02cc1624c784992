/*
 * Holds image and link data for 360-degree and VR views and can be used as a Parcel or through
 * Java serialization. The Parcel path carries only some of the fields.
 */
package com.calbedor.main.carspeed.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VRInfo implements Parcelable, Serializable {

    public String type;
    public String linkurl;
    public int imageId;
    // 360全景链接
    public String vrlinkurl;
    //360 3D看车文案
    public String threedviewcartext;
    //360 3D看车链接
    public String threedviewcarurl;

    //VR图
    public String vrimage;

    public String vrlinkPanoUrl;

    public VRInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order is imageId, vrimage, vrlinkurl, threedviewcartext, threedviewcarurl, and
        // createFromParcel must read in that same order. Type, linkurl and vrlinkPanoUrl are not
        // written, so a copy made through a Parcel has them null.
        dest.writeInt(imageId);
        dest.writeString(vrimage);
        dest.writeString(vrlinkurl);
        dest.writeString(threedviewcartext);
        dest.writeString(threedviewcarurl);

    }

    public static final Creator<VRInfo> CREATOR = new Creator<VRInfo>() {
        public VRInfo createFromParcel(Parcel in) {
            VRInfo vrInfo = new VRInfo();
            vrInfo.imageId = in.readInt();
            vrInfo.vrimage = in.readString();
            vrInfo.vrlinkurl = in.readString();
            vrInfo.threedviewcartext = in.readString();
            vrInfo.threedviewcarurl = in.readString();
            return vrInfo;
        }

        public VRInfo[] newArray(int size) {
            return new VRInfo[size];
        }
    };
}
