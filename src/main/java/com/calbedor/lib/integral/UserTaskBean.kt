/*
 * Holds one task's reward, status and timing values, and serves as the result type parsed from the
 * task-commit response. It is passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must handle fields in the same fixed order. Each nullable Int is stored as a
 * presence flag followed by its value.
 */
package com.calbedor.lib.integral

import android.os.Parcel
import android.os.Parcelable

data class UserTaskBean(
    //发放积分
    var credits: Int,
    //任务间隔
    var intervalSeconds: Long,
    //任务状态说明 0: 进行中；1:当天完成; 2;整个任务完成
    var taskStatus: String,
    //视频总时长 (秒)
    var videoTotalSeconds: Int,
    //跳转链接
    var linkUrl: String,
    //已播放秒数或浏览秒数(大于0代表计时任务)
    var viewCarSeconds: Int?,
    //任务结束的时间戳（秒）
    var taskEndTime: Long,
    //红包雨计时间隔（秒）
    var taskIntervalSeconds: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(credits)
        parcel.writeLong(intervalSeconds)
        parcel.writeString(taskStatus)
        parcel.writeInt(videoTotalSeconds)
        parcel.writeString(linkUrl)
        // Flag 0 marks null and no value follows; otherwise flag 1 is written, then the value. For
        // example, 12 is written as 1, 12.
        if (viewCarSeconds == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(viewCarSeconds ?: 0)
        }
        parcel.writeLong(taskEndTime)
        // Same flag scheme as viewCarSeconds, so a null here takes one int in the parcel and a
        // value takes two.
        if (taskIntervalSeconds == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(taskIntervalSeconds ?: 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable creator through the name CREATOR, so the companion must keep
     * it.
     */
    companion object CREATOR : Parcelable.Creator<UserTaskBean> {
        override fun createFromParcel(parcel: Parcel): UserTaskBean {
            // Reads fields in exactly the writeToParcel order; a string that reads back as null
            // becomes "" because these properties are non-null.
            return UserTaskBean(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readString() ?: "",
                if (parcel.readInt() == 0) {
                    // A zero flag means no value was written, so the next read is taskEndTime.
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readLong(),
                if (parcel.readInt() == 0){
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<UserTaskBean?> {
            return arrayOfNulls(size)
        }
    }
}
