/*
 * Holds one draw code with its source and source type, and moves them through a Parcel as three
 * strings. CheckUserDailyInvite reads each list element through CREATOR right after the list size,
 * so both classes depend on this layout.
 */
package com.calbedor.lib.integral

import android.os.Parcel
import android.os.Parcelable

data class DrawCodeListBean(var drawCode: String,
                            var source: String,
                            var sourceType: String): Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them. Reordering either side would
     * silently swap field values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(drawCode)
        parcel.writeString(source)
        parcel.writeString(sourceType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DrawCodeListBean> {
        override fun createFromParcel(parcel: Parcel): DrawCodeListBean {
            return DrawCodeListBean(parcel)
        }

        override fun newArray(size: Int): Array<DrawCodeListBean?> {
            return arrayOfNulls(size)
        }
    }

}
