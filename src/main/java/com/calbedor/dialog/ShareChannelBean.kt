/*
 * Describes one share channel (drawable id, platform code, tip text, actions, icon and scene) as a
 * Parcelable. writeToParcel emits two ints followed by four strings, and CREATOR rebuilds the
 * object from them. The string fields are non-null types, so they round-trip unchanged.
 */
package com.calbedor.dialog

import android.os.Parcel
import android.os.Parcelable

data class ShareChannelBean(
    var drawableId: Int,
    var sharePlatform: Int,
    var tips: String,
    var actions: String = "",
    var icon: String = "",
    var scene: String = ""
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(drawableId)
        out.writeInt(sharePlatform)
        out.writeString(tips)
        out.writeString(actions)
        out.writeString(icon)
        out.writeString(scene)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareChannelBean> = object : Parcelable.Creator<ShareChannelBean> {
            // Order mirrors writeToParcel: two ints, then tips, actions, icon, scene. Reordering either
            // side silently corrupts the decoded values.
            override fun createFromParcel(parcel: Parcel): ShareChannelBean {
                val drawableId = parcel.readInt()
                val sharePlatform = parcel.readInt()
                val tips = parcel.readString()
                val actions = parcel.readString()
                val icon = parcel.readString()
                val scene = parcel.readString()
                // A null string in any of the four string slots makes !! throw here instead of
                // building an object with a null field.
                return ShareChannelBean(
                    drawableId, sharePlatform, tips!!,
                    actions!!, icon!!, scene!!
                )
            }

            override fun newArray(size: Int): Array<ShareChannelBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
