/*
 * Holds a nickname, a sex code, a head image url, an open id and a union id. It writes them to an
 * Android Parcel in constructor order, with a 0/1 flag ahead of the nullable sex.
 */
package com.calbedor.share.bean

import android.os.Parcel
import android.os.Parcelable

data class UserLoginBean(var nickName: String?, var sex: Int?, var headimgurl: String?,var openId:String?="",var unionid: String = "") : Parcelable {
    companion object CREATOR : Parcelable.Creator<UserLoginBean> {
        /**
         * Reads the fields in writeToParcel's order. unionid is a non-null String, so its read is
         * asserted non-null.
         */
        override fun createFromParcel(parcel: Parcel): UserLoginBean {
            // A leading int of 0 marks a null sex
            return UserLoginBean(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UserLoginBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickName)
        // For example, sex 2 writes 1 and then 2, while null writes only 0.
        val sex = this.sex
        if (sex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sex)
        }
        parcel.writeString(headimgurl)
        parcel.writeString(openId)
        parcel.writeString(unionid)
    }

    override fun describeContents(): Int {
        return 0
    }
}
