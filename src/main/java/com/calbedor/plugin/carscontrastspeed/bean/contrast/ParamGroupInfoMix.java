/*
 * Pairs two ParamsItem rows, leftItem and rightItem, and parcels them in that order, reading them
 * back in the same order.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamGroupInfoMix implements Parcelable {
    public ParamsItem leftItem;
    public ParamsItem rightItem;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name with each row, which is why reading passes
        // ParamsItem's loader to resolve it. A null side is written as a null marker and read back
        // as null.
        dest.writeParcelable(this.leftItem, flags);
        dest.writeParcelable(this.rightItem, flags);
    }

    public ParamGroupInfoMix() {
    }

    protected ParamGroupInfoMix(Parcel in) {
        this.leftItem = in.readParcelable(ParamsItem.class.getClassLoader());
        this.rightItem = in.readParcelable(ParamsItem.class.getClassLoader());
    }

    public static final Creator<ParamGroupInfoMix> CREATOR = new Creator<ParamGroupInfoMix>() {
        @Override
        public ParamGroupInfoMix createFromParcel(Parcel source) {
            return new ParamGroupInfoMix(source);
        }

        @Override
        public ParamGroupInfoMix[] newArray(int size) {
            return new ParamGroupInfoMix[size];
        }
    };
}
