/*
 * Writes id, name and url to a Parcel in that order, and CREATOR reads them back in the same
 * order, so the two must change together.
 */
package com.calbedor.lib.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 背景音乐: the video's music.
 */
data class Music(
    var id: String,
    var name: String,
    var url: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Music> {
            override fun createFromParcel(parcel: Parcel): Music {
                // Null strings read back become empty strings, since the properties are non-null.
                return Music(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<Music?> {
                return arrayOfNulls(size)
            }
        }
    }
}
