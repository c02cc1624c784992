/*
 * Moves the four recommendation strings through a Parcel. writeToParcel writes recm_id, biz_type,
 * p and pvinfo in that order, and CREATOR reads them back in the same order, so adding or
 * reordering a field must touch both.
 */
package com.calbedor.lib.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 推荐统计: the recommendation data of a feed item that its show/click statistics carry back.
 */
data class Pvobj(
    var recm_id: String,
    var biz_type: String,
    var p: String,
    var pvinfo: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recm_id)
        parcel.writeString(biz_type)
        parcel.writeString(p)
        parcel.writeString(pvinfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Pvobj> {
            override fun createFromParcel(parcel: Parcel): Pvobj {
                // Nulls read back become empty strings, so the non-null properties always hold a
                // value.
                return Pvobj(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<Pvobj?> {
                return arrayOfNulls(size)
            }
        }
    }
}
