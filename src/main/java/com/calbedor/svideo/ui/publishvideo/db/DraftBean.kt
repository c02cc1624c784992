/*
 * Stores one saved video draft as a Room row in the drafts table and lets it travel between
 * Android components as a Parcelable.
 */
package com.calbedor.svideo.ui.publishvideo.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity

/**
 * Rows are keyed by the pair of timekey and author, not by timekey alone.
 */
@Entity(tableName = "drafts", primaryKeys = ["timekey","author"])
data class DraftBean(
    val timekey: Long,
    val scheme: String?,
    val author: Int,
    var timestamp: Long,
    var tempflag:Boolean
):Parcelable{
    
    companion object CREATOR : Parcelable.Creator<DraftBean> {
        override fun createFromParcel(parcel: Parcel): DraftBean {
            // Reads the fields in exactly the order writeToParcel writes them; tempflag comes back
            // true for any nonzero int.
            return DraftBean(parcel.readLong(), parcel.readString(), parcel.readInt(), parcel.readLong(),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DraftBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timekey)
        parcel.writeString(scheme)
        parcel.writeInt(author)
        parcel.writeLong(timestamp)
        parcel.writeInt(if (tempflag) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
