/*
 * Holds one page of a recommendation list and moves it through a Parcel: the video items, the
 * pageid to send with the next request, the total count, and request metadata. The item list is
 * framed as a count followed by each VideoInfoBean's own parcel data, and CREATOR reads that same
 * layout back. Both methods must agree on the field order and on this count-then-items framing.
 */
package com.calbedor.lib.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 推荐分页数据结构
 */
data class RecommendListBean(
    /*是否加载更多数据*/
    val isloadmore: Int,
    /*列表item*/
    var  items: MutableList<VideoInfoBean>,
    /*下次请求时候 需要带的参数*/
    var pageid: String?,
    /*视频总数*/
    val totalCount: Int,
    /*标签位置*/
    var position: Int=0,
    /*主播uid*/
    var ownerid: String? ="",
    val recm_id: String?="",
    /*更新时间*/
    val updateTime: String?="",
    var requestid: String?=""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isloadmore)
        // The size goes first so the reader knows how many VideoInfoBean records follow; with 3
        // items this writes 3, then three records, then pageid.
        parcel.writeInt(items.size)
        for (beanVideo in items) {
            beanVideo.writeToParcel(parcel, flags)
        }
        // pageid and the later strings are nullable; a null is written as is and read back as
        // null.
        parcel.writeString(pageid)
        parcel.writeInt(totalCount)
        parcel.writeInt(position)
        parcel.writeString(ownerid)
        parcel.writeString(recm_id)
        parcel.writeString(updateTime)

        parcel.writeString(requestid)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendListBean> {
            override fun createFromParcel(parcel: Parcel): RecommendListBean {
                val isloadmore = parcel.readInt()
                val itemsSize = parcel.readInt()
                // MutableList runs the lambda itemsSize times in index order, each call consuming
                // one VideoInfoBean from the parcel; with itemsSize 0 nothing is read and the list
                // is empty.
                val list =  MutableList(itemsSize) {
                    VideoInfoBean.CREATOR.createFromParcel(parcel)
                }
                val pageid = parcel.readString()
                val totalCount = parcel.readInt()
                /*标签位置*/
                val position = parcel.readInt()
                /*主播*/
                val ownerid = parcel.readString()
                val recmId = parcel.readString()
                val updateTime = parcel.readString()
                val requesid = parcel.readString()


                // All nine values are passed by position, so the constructor defaults for
                // position, ownerid, recm_id, updateTime and requestid are never applied; a
                // parceled null stays null.
                val recommendListBean = RecommendListBean(isloadmore, list, pageid, totalCount, position, ownerid,
                    recmId,updateTime,requesid)
                return recommendListBean
            }

            override fun newArray(size: Int): Array<RecommendListBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
