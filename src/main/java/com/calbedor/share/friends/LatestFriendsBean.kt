/*
 * Flattens a more-results flag and a list of friends into a Parcel and reads them back, with the
 * reader expecting fields in exactly the order the writer emits them.
 */
package com.calbedor.share.friends

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

data class LatestFriendsBean(var hasmore: Boolean,  var friends: MutableList<FriendBean>): Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LatestFriendsBean> {
            override fun createFromParcel(parcel: Parcel): LatestFriendsBean {
                // Any nonzero int becomes true, matching the 1/0 written for hasmore.
                val bo = parcel.readInt()

                val size = parcel.readInt()
                val list = ArrayList<FriendBean>(size)
                // A size of 0 gives the empty range 0..-1, so no friends are read.
                for(i in 0 .. size-1){
                    // Each friend is read inline with no null marker, matching how writeToParcel
                    // writes them.
                    list.add(parcelableCreator<FriendBean>().createFromParcel(parcel))
                }
                return LatestFriendsBean(bo!=0, list)
            }

            override fun newArray(size: Int): Array<LatestFriendsBean?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(hasmore) 1 else 0)

        // The count prefix tells createFromParcel how many friends follow.
        parcel.writeInt(friends.size)
        friends.forEach {
            it.writeToParcel(parcel,flags)
        }
    }
}
