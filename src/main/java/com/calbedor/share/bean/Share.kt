/*
 * Carries six share strings through a Parcel; writeToParcel writes them in constructor order and
 * createFromParcel reads them back in that same order.
 */
package com.calbedor.share.bean

import android.os.Parcel
import android.os.Parcelable

data class Share(
        val qrcodeurl: String,
        val shareicon: String,
        val sharelogo: String,
        val sharesummary: String,
        val sharetitle: String,
        val shareurl: String)
    : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // This field order is the parcel format; any change must be mirrored in
            // createFromParcel.
            writeString(qrcodeurl)
            writeString(shareicon)
            writeString(sharelogo)
            writeString(sharesummary)
            writeString(sharetitle)
            writeString(shareurl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Share> = object : Parcelable.Creator<Share> {
            override fun createFromParcel(source: Parcel): Share = source.run {
                // Each !! throws if a null string is read; writeToParcel writes only non-null
                // properties, so its output reads back whole.
                Share(readString()!!, readString()!!, readString()!!, readString()!!, readString()!!, readString()!!)
            }

            override fun newArray(size: Int): Array<Share?> {
                return arrayOfNulls(size)
            }
        }
    }
}
