/*
 * Holds the content of one share action as a Parcelable: video id, text, URL, title, summary,
 * image and download URL, plus the collect and visible ints. writeToParcel writes the seven
 * strings and then the two ints, and CREATOR reads them back in that order.
 */
package com.calbedor.dialog

import android.os.Parcel
import android.os.Parcelable

/**
 * 分享数据
 */
data class ShareDataEntity(
    var videoId: String,
    val sharetxt: String,
    val shareurl: String,
    val sharetitle: String,
    val sharesummary: String,
    val shareimg: String,
    val downloadurl: String,
    var collect: Int = 0,
    var visible: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoId)
        out.writeString(sharetxt)
        out.writeString(shareurl)
        out.writeString(sharetitle)
        out.writeString(sharesummary)
        out.writeString(shareimg)
        out.writeString(downloadurl)
        out.writeInt(collect)
        out.writeInt(visible)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareDataEntity> = object : Parcelable.Creator<ShareDataEntity> {
            override fun createFromParcel(parcel: Parcel): ShareDataEntity {
                // The reads sit directly in the argument list. Kotlin evaluates arguments left to
                // right, so the first read fills the first constructor parameter, the second read
                // fills the second, and so on, matching the order in writeToParcel. Each !! throws
                // if its string was null.
                return ShareDataEntity(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readInt(), parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ShareDataEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
