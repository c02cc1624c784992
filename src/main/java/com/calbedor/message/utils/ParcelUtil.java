/*
 * Each value is written as a presence int, 1 and then the value or 0 alone, and read back by
 * checking that int first, so reads must follow the writes in the same order and kind.
 */
package com.calbedor.message.utils;

import android.os.Parcel;
import android.os.Parcelable;

/** Null-safe Parcel reads and writes of strings and Parcelables (a leading int marks null). */
public class ParcelUtil {

    public static void writeToParcel(Parcel dest, String value) {
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(value);
        }
    }

    public static void writeToParcel(Parcel dest, Parcelable value) {
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // Written with flags 0; on read the Parcelable is rebuilt through the class loader of
            // the cls passed in.
            dest.writeParcelable(value, 0);
        }
    }

    public static String readFromParcel(Parcel in) {
        // Any marker other than 1, including 0, yields null and reads nothing further.
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readInt() == 1 ? in.<T>readParcelable(cls.getClassLoader()) : null;
    }
}
