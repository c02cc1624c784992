/*
 * Parcelable holder of one province's id, name and attention value. The parcel layout is int,
 * String, int, in that order.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

/** Attention of one province in the follow-by-province card. */
public class ProvinceBean implements Parcelable {
    private int provinceid;
    private String provincename;
    private int attention;

    /**
     * Empty instance to be filled through the setters.
     */
    public ProvinceBean() {
    }

    public int getProvinceid() { return provinceid; }
    public void setProvinceid(int provinceid) { this.provinceid = provinceid; }
    public String getProvincename() { return provincename; }
    public void setProvincename(String provincename) { this.provincename = provincename; }
    public int getAttention() { return attention; }
    public void setAttention(int attention) { this.attention = attention; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two ints around a String. Reading with a different order or types would mix the id and
        // the attention value.
        dest.writeInt(provinceid);
        dest.writeString(provincename);
        dest.writeInt(attention);
    }

    /**
     * Mirrors the write order exactly.
     */
    protected ProvinceBean(Parcel in) {
        provinceid = in.readInt();
        provincename = in.readString();
        attention = in.readInt();
    }

    /**
     * Used by Parcelable to rebuild a ProvinceBean from a parcel.
     */
    public static final Creator<ProvinceBean> CREATOR = new Creator<ProvinceBean>() {
        @Override
        public ProvinceBean createFromParcel(Parcel source) {
            return new ProvinceBean(source);
        }

        @Override
        public ProvinceBean[] newArray(int size) {
            return new ProvinceBean[size];
        }
    };
}
