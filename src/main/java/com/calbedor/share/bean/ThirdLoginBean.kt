/*
 * Holds an open id, access and refresh tokens, an optional expiry and an optional nested
 * UserLoginBean, and moves them through Android Parcels. The read and write sides must use the
 * same order: three strings, a 0/1 flag before the expiry long, then a 0/1 flag before the nested
 * bean, which UserLoginBean reads and writes itself.
 */
package com.calbedor.share.bean

import android.os.Parcel
import android.os.Parcelable

data class ThirdLoginBean(var openId: String?, var accessToken: String? = "", var refreshtoken: String? = "", var expiresIn: Long? = 0, var loginBean: UserLoginBean? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThirdLoginBean> {
            override fun createFromParcel(parcel: Parcel): ThirdLoginBean {
                // A leading int of 0 marks a null value
                return ThirdLoginBean(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() != 0) UserLoginBean.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<ThirdLoginBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(openId)
        parcel.writeString(accessToken)
        parcel.writeString(refreshtoken)
        // A local copy lets the compiler smart-cast to Long. For example, 3600 writes 1 and then
        // 3600, while null writes only 0.
        val expiresIn = this.expiresIn
        if (expiresIn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(expiresIn)
        }
        val loginBean = this.loginBean
        if (loginBean == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested bean writes into the same parcel, so createFromParcel must call
            // UserLoginBean.CREATOR at exactly this point.
            loginBean.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
