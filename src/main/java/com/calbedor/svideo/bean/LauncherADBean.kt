/*
 * Holds an image URL and a link URL and makes them Parcelable by hand, writing both strings and
 * rebuilding the object through CREATOR.
 */
package com.calbedor.svideo.bean

import android.os.Parcel
import android.os.Parcelable

data class LauncherADBean(var imgUrl: String, var linkUrl: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imgUrl)
        out.writeString(linkUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LauncherADBean> = object : Parcelable.Creator<LauncherADBean> {
            override fun createFromParcel(source: Parcel): LauncherADBean {
                // Reads the strings back in the order writeToParcel wrote them; !! throws if
                // either one comes back null.
                return LauncherADBean(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<LauncherADBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
