/*
 * Carries one award entry (icon, title, number, two description lines, text icon, category and
 * score text) between Android components by flattening its eight strings into a Parcel. A Parcel
 * keeps values by position, not by name. So writeToParcel and CREATOR.createFromParcel must list
 * the fields in the same order.
 */
package com.calbedor.lib.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 奖项
 */
data class Rank (
    val icon: String,
    /*奖项标题*/
    val rankTitle: String,
    val rankNo: String,
    var desc1: String,
    val desc2: String,
    val texticon: String,
    /*奖项类型*/
    val category: String,
    /*奖项分值*/
    val scoretext: String
) : Parcelable {

    /**
     * Writes all eight fields as strings in constructor order; reordering one line without
     * changing createFromParcel would shift values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(rankTitle)
        parcel.writeString(rankNo)
        parcel.writeString(desc1)
        parcel.writeString(desc2)
        parcel.writeString(texticon)
        parcel.writeString(category)
        parcel.writeString(scoretext)
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Rank> {
            override fun createFromParcel(parcel: Parcel): Rank {
                // Reads the eight strings back in the order writeToParcel wrote them; each `!!`
                // throws NullPointerException if a null string comes back, matching the non-null
                // constructor types.
                return Rank(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Rank?> {
                return arrayOfNulls(size)
            }
        }
    }

}
