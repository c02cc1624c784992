/*
 * Moves one page of recommended videos through an Android Parcel. writeToParcel and
 * createFromParcel must keep one field order: load-more flag, item count, each VideoInfoBean in
 * its own parcel form, page id, total count.
 */
package com.calbedor.share.bean

import android.os.Parcel
import android.os.Parcelable
import com.calbedor.lib.bean.VideoInfoBean

data class RecommendListBean(
        val isloadmore: Int,
        val items: List<VideoInfoBean>,
        val pageid: String,
        val totalCount: Int)
    : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(isloadmore)
            // The size goes first so the reader knows how many items follow; a written 3 is read
            // back as List(3).
            writeInt(items.size)
            for (item in items)
                item.writeToParcel(out, flags)
            writeString(pageid)
            writeInt(totalCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendListBean> = object : Parcelable.Creator<RecommendListBean> {
            override fun createFromParcel(source: Parcel): RecommendListBean = source.run {
                // Kotlin evaluates arguments left to right, so these reads follow the write order.
                RecommendListBean(readInt(), List(readInt()) { VideoInfoBean.CREATOR.createFromParcel(this) }, readString()!!, readInt()
                )
            }

            override fun newArray(size: Int): Array<RecommendListBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
