/*
 * Writes the six ranking-entry strings to a Parcel in declaration order, and CREATOR reads them
 * back in that same order, so any change to the fields must change both methods together.
 * describeContents returns 0 because no file descriptors are written.
 */
package com.calbedor.lib.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 榜单入口: the ranking entry shown under a video.
 */
data class Footer(
    var icon: String,
    var rankNo: String,
    var listText: String,
    var desc1: String,
    var desc2: String,
    var scheme: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(rankNo)
        parcel.writeString(listText)
        parcel.writeString(desc1)
        parcel.writeString(desc2)
        parcel.writeString(scheme)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Footer> {
            override fun createFromParcel(parcel: Parcel): Footer {
                // Any null read back becomes an empty string, since every property is non-null.
                return Footer(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<Footer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
