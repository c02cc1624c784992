/*
 * Parcelable holder for three optional count strings (share, play, like), written and read by
 * hand.
 */
package com.calbedor.share.shortchain

import android.os.Parcel
import android.os.Parcelable

data class Statistics(var sharecount: String? = null,
                      var playcount: String? = null,
                      var likecount: String? = null) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order sharecount, playcount, likecount must match the reads in createFromParcel,
     * or fields get swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(sharecount)
        writeString(playcount)
        writeString(likecount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Statistics> = object : Parcelable.Creator<Statistics> {
            override fun createFromParcel(parcel: Parcel): Statistics =
                Statistics(parcel.readString(), parcel.readString(), parcel.readString())
            override fun newArray(size: Int): Array<out Statistics?> = arrayOfNulls(size)
        }
    }
}
