/*
 * Holds seven nullable strings about a topic and moves them through Android Parcels. writeToParcel
 * and createFromParcel depend only on position: both follow the constructor's field order. Adding,
 * removing or reordering a field therefore means changing both sides together.
 */
package com.calbedor.share.bean

import android.os.Parcel
import android.os.Parcelable

data class TopicShareDataBean(var coverImage: String?, var id: String?, var templateId: String?, var topicDesc: String?,
                              var topicName: String?, var vvCount: String?,var shareUrl:String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverImage)
        parcel.writeString(id)
        parcel.writeString(templateId)
        parcel.writeString(topicDesc)
        parcel.writeString(topicName)
        parcel.writeString(vvCount)
        parcel.writeString(shareUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicShareDataBean> {
        override fun createFromParcel(parcel: Parcel): TopicShareDataBean {
            return TopicShareDataBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<TopicShareDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
