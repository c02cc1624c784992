/*
 * Makes a five-field video item Parcelable, writing and reading its fields in one fixed order.
 */
package com.calbedor.svideo.bean

import android.os.Parcel
import android.os.Parcelable

data class RecommendVideoBean(
    var title: String,
    var smallVideoImageUrl: String,
    var width: Int,
    var height: Int,
    var itemType: Int
) : Parcelable {

    /**
     * Order must match createFromParcel: two strings, then width, height, itemType; reordering
     * either side corrupts reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(smallVideoImageUrl)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(itemType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendVideoBean> =
            object : Parcelable.Creator<RecommendVideoBean> {
                override fun createFromParcel(parcel: Parcel): RecommendVideoBean {
                    // !! throws NullPointerException if the parcel holds a null string here.
                    return RecommendVideoBean(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<RecommendVideoBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
