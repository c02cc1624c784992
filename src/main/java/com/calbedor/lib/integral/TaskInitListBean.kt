/*
 * Groups up to ten per-task UserTaskBean records, one per task kind such as sharing, viewing
 * videos, replying or following an author, and carries them across Android Parcels. Every slot is
 * nullable, so each one is written as an int flag (0 when absent, 1 when present), followed only
 * when present by that task's own parcel data. The parcel constructor reads the ten slots in
 * declaration order, so writeToParcel must emit them in the same order. Swapping two blocks would
 * hand one task's data to another field or misalign every later read.
 */
package com.calbedor.lib.integral

import android.os.Parcel
import android.os.Parcelable

/**
 * The parameter order here is the parcel order. Adding a task means adding it here, in the parcel
 * constructor and in writeToParcel, all at the same position.
 */
data class TaskInitListBean(var share_content: UserTaskBean?,
                            var view_video: UserTaskBean?,
                            var view_car: UserTaskBean?,
                            var complete_userinfo: UserTaskBean?,
                            var reply_video: UserTaskBean?,
                            var join_topic: UserTaskBean?,
                            var god_reply: UserTaskBean?,
                            var follow_author: UserTaskBean?,
                            var like_video: UserTaskBean?,
                            var redbag_rain_video: UserTaskBean?): Parcelable {
    // Each task is preceded by a presence flag
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else UserTaskBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else UserTaskBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else UserTaskBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else UserTaskBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else UserTaskBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else UserTaskBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else UserTaskBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else UserTaskBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else UserTaskBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else UserTaskBean.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each property is copied into a local val so the null check can smart-cast it, because a
        // mutable property cannot be smart-cast directly.
        val share_content = this.share_content
        if (share_content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            share_content.writeToParcel(parcel, flags)
        }
        // For example, if only view_video is set, the parcel holds 0 for share_content, then 1 and
        // view_video's data, followed by eight more 0s.
        val view_video = this.view_video
        if (view_video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            view_video.writeToParcel(parcel, flags)
        }
        val view_car = this.view_car
        if (view_car == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            view_car.writeToParcel(parcel, flags)
        }
        val complete_userinfo = this.complete_userinfo
        if (complete_userinfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            complete_userinfo.writeToParcel(parcel, flags)
        }
        val reply_video = this.reply_video
        if (reply_video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reply_video.writeToParcel(parcel, flags)
        }
        val join_topic = this.join_topic
        if (join_topic == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            join_topic.writeToParcel(parcel, flags)
        }
        val god_reply = this.god_reply
        if (god_reply == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            god_reply.writeToParcel(parcel, flags)
        }
        val follow_author = this.follow_author
        if (follow_author == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            follow_author.writeToParcel(parcel, flags)
        }
        val like_video = this.like_video
        if (like_video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            like_video.writeToParcel(parcel, flags)
        }
        // This is the tenth and last slot, matching the constructor's final read. Any new task
        // appended after it must also be read last.
        val redbag_rain_video = this.redbag_rain_video
        if (redbag_rain_video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            redbag_rain_video.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can rebuild instances of this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TaskInitListBean> {
        override fun createFromParcel(parcel: Parcel): TaskInitListBean {
            return TaskInitListBean(parcel)
        }

        override fun newArray(size: Int): Array<TaskInitListBean?> {
            return arrayOfNulls(size)
        }
    }

}
