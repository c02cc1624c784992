/*
 * Carries the author across a Parcel by hand. writeToParcel writes the fields as int, string,
 * string, int, and CREATOR reads them back in that same order, so adding or reordering a field
 * means changing both sides together.
 */
package com.calbedor.lib.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 作者: the video's author (id, name, avatar) and whether the user follows them (isattention 1).
 */
data class AuthorInfoBean(
    var userid: Int,
    var username: String,
    var headimg: String,
    var isattention: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userid)
        parcel.writeString(username)
        parcel.writeString(headimg)
        parcel.writeInt(isattention)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthorInfoBean> {
            override fun createFromParcel(parcel: Parcel): AuthorInfoBean {
                // Null strings read back become empty strings, since username and headimg are
                // non-null.
                return AuthorInfoBean(
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<AuthorInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
