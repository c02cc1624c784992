/*
 * Describes one car series (id, logo, name, schema URL and new-energy driving range) and flattens
 * it to a Parcel for passing between Android components. The five strings are written and read in
 * one fixed order, so writeToParcel and createFromParcel must change together.
 */
package com.calbedor.lib.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 车系
 */
data class Series (
    /*车系id*/
    val seriesid: String,
    /*车系logo*/
    val serieslogo: String,
    /*车系名称*/
    val seriesname: String,
    /*车系url*/
    val schema: String,
    /*新能源续航里程*/
    var endurancemileage: String?
) : Parcelable {

    /**
     * The order of these writes defines the parcel layout that createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(seriesid)
        parcel.writeString(serieslogo)
        parcel.writeString(seriesname)
        parcel.writeString(schema)
        parcel.writeString(endurancemileage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Series> {
            override fun createFromParcel(parcel: Parcel): Series {
                // The first four strings are read with `!!`, so a null in those positions throws;
                // endurancemileage is nullable and may come back null.
                return Series(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Series?> {
                return arrayOfNulls(size)
            }
        }
    }

}
