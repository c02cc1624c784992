/*
 * Carries a daily invite check result (a nullable list of draw codes, an isNew value and a link
 * URL) across Android Parcels. Fields are written and read in one fixed order: list presence flag,
 * list size, each element, isNew, then linkUrl.
 */
package com.calbedor.lib.integral

import android.os.Parcel
import android.os.Parcelable

data class CheckUserDailyInvite(var drawCodeList: List<DrawCodeListBean>?,
                                var isNew: Int,
                                var linkUrl: String): Parcelable {
    // The list is written as a presence flag, its size and then each element
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { DrawCodeListBean.CREATOR.createFromParcel(parcel) },
            parcel.readInt(),
            parcel.readString()) {
    }

    /**
     * Must write in the exact order the parcel constructor reads. A null list becomes a single 0,
     * while a two-element list becomes 1, 2 and then each bean's fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = drawCodeList
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (bean in list) {
                bean.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(isNew)
        parcel.writeString(linkUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android framework can find it when unparcelling this
     * type.
     */
    companion object CREATOR : Parcelable.Creator<CheckUserDailyInvite> {
        override fun createFromParcel(parcel: Parcel): CheckUserDailyInvite {
            return CheckUserDailyInvite(parcel)
        }

        override fun newArray(size: Int): Array<CheckUserDailyInvite?> {
            return arrayOfNulls(size)
        }
    }

}
