/*
 * Packs a publish-video notification into a Parcel and rebuilds it from one: status code, message,
 * image URL and local path, progress, video id and an optional nested PublishVideoBean.
 * writeToParcel and createFromParcel must keep the same field order, ending with a presence flag
 * and then the nested bean.
 */
package com.calbedor.svideo.ui.publishvideo.service

import android.os.Parcel
import android.os.Parcelable

import com.calbedor.svideo.ui.publishvideo.PublishVideoBean

data class PublishVideoNotificationBean(
    var code: Int,
    var msg: String,
    var imageUrl: String?,
    var imageLocalPath: String?,
    var progress: Int,//代表的是进度
    var svideoId: String?,
    var publishVideoBean: PublishVideoBean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PublishVideoNotificationBean> {
        override fun createFromParcel(parcel: Parcel): PublishVideoNotificationBean {
            // msg is read with a non-null assertion, so a null string in the parcel throws here.
            return PublishVideoNotificationBean(
                code = parcel.readInt(),
                msg = parcel.readString()!!,
                imageUrl = parcel.readString(),
                imageLocalPath = parcel.readString(),
                progress = parcel.readInt(),
                svideoId = parcel.readString(),
                publishVideoBean = if (parcel.readInt() == 0) null else PublishVideoBean.CREATOR.createFromParcel(parcel) ,
            ) 
        }

        override fun newArray(size: Int): Array<PublishVideoNotificationBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(msg)
        parcel.writeString(imageUrl)
        parcel.writeString(imageLocalPath)
        parcel.writeInt(progress)
        parcel.writeString(svideoId)
        // Writes 1 and then the bean's own fields, or 0 with nothing after it; createFromParcel
        // reads this flag to choose null or a nested read.
        if (publishVideoBean == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            publishVideoBean!!.writeToParcel(parcel, flags)
        }
    }
}
