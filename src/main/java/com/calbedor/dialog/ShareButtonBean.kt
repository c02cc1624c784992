/*
 * Carries one share button's drawable id, platform code, tip text, display type and icon as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must stay in step: int, int, string, int,
 * string.
 */
package com.calbedor.dialog

import android.os.Parcel
import android.os.Parcelable

data class ShareButtonBean(
    var drawableId: Int,
    var btnPlatform: Int,
    var tips: String,
    var showtype: Int = 0,
    var icon: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(drawableId)
        out.writeInt(btnPlatform)
        out.writeString(tips)
        out.writeInt(showtype)
        out.writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<ShareButtonBean> = object : Parcelable.Creator<ShareButtonBean> {
            override fun createFromParcel(parcel: Parcel): ShareButtonBean {
                val drawableId = parcel.readInt()
                val btnPlatform = parcel.readInt()
                val tips = parcel.readString()
                val showtype = parcel.readInt()
                val icon = parcel.readString()
                // The !! throws a NullPointerException if a null string was read for tips or icon.
                return ShareButtonBean(drawableId, btnPlatform, tips!!, showtype, icon!!)
            }

            override fun newArray(size: Int): Array<ShareButtonBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
