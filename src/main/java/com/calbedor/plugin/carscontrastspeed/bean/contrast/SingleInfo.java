/*
 * A BaseContrastEntity subtype holding a text value and an integer module type. It parcels them
 * after the base fields and copies them with a plain field-by-field clone.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;

/**
 * 单独布置的布局
 */
public class SingleInfo extends BaseContrastEntity implements Cloneable {
    /**根据moduleType的值来决定显示不同的布局格式*/
    private String info;
    private int moduleType;

    public SingleInfo() {
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.info);
        dest.writeInt(this.moduleType);
    }

    protected SingleInfo(Parcel in) {
        // Base fields first, then info, then moduleType, the same order writeToParcel uses.
        super(in);
        this.info = in.readString();
        this.moduleType = in.readInt();
    }

    public static final Creator<SingleInfo> CREATOR = new Creator<SingleInfo>() {
        @Override
        public SingleInfo createFromParcel(Parcel source) {
            return new SingleInfo(source);
        }

        @Override
        public SingleInfo[] newArray(int size) {
            return new SingleInfo[size];
        }
    };

    @Override
    protected Object clone() {
        // A field copy is complete here because info is an immutable String and moduleType is a
        // primitive. If super.clone throws CloneNotSupportedException, the trace is printed and
        // null is returned.
        SingleInfo object =null;
        try {
            object= (SingleInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
