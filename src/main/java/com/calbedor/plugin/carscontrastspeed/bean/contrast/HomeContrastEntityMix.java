/*
 * Holds two BaseContrastEntity values, leftItem and rightItem, and parcels them left first, then
 * right, reading them back in the same order.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeContrastEntityMix implements Parcelable {
    public BaseContrastEntity leftItem;
    public BaseContrastEntity rightItem;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each value's concrete class name, so a subclass such as
        // SingleInfo is rebuilt through its own CREATOR; a null side comes back null.
        dest.writeParcelable(this.leftItem, flags);
        dest.writeParcelable(this.rightItem, flags);
    }

    public HomeContrastEntityMix() {
    }

    protected HomeContrastEntityMix(Parcel in) {
        this.leftItem = in.readParcelable(BaseContrastEntity.class.getClassLoader());
        this.rightItem = in.readParcelable(BaseContrastEntity.class.getClassLoader());
    }

    public static final Creator<HomeContrastEntityMix> CREATOR = new Creator<HomeContrastEntityMix>() {
        @Override
        public HomeContrastEntityMix createFromParcel(Parcel source) {
            return new HomeContrastEntityMix(source);
        }

        @Override
        public HomeContrastEntityMix[] newArray(int size) {
            return new HomeContrastEntityMix[size];
        }
    };
}
