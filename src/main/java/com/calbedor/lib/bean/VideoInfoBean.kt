/*
 * Turns one video-feed item, with its author, optional nested objects and optional lists, into an
 * Android Parcel and rebuilds it from one, so it can be passed between components. writeToParcel
 * and CREATOR.createFromParcel form a matched pair: the reader takes values back in the exact
 * order, and with the exact primitive types, that the writer wrote them. Nested objects delegate
 * to their own writeToParcel and creators at the matching position. headItems holds further
 * VideoInfoBean instances, so writing and reading recurse through the same two methods. Because it
 * is a data class, equals and hashCode compare every constructor property, including mutable flags
 * such as isSelect.
 */
package com.calbedor.lib.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Des: 视频流对象
 */
data class VideoInfoBean(
    var isDraft: Boolean = false,
    var draftNum: Int = 0,
    var isCurrentVideo: Boolean = false,
    var author: AuthorInfoBean,
    val cardtype: Int,
    var commentcount: String,
    val coverimg: String,
    val coverimg16_9: String,
    val coverimg3_4: String,
    val coverimg2_3: String?,
    val coverimg4_3: String,
    val height: Int,
    var phoneRealHeight: Float,
    var recomputeHeight: Long,
    var realHeight: Int,
    var realWidth: Int,
    var islike: Int,
    var likecount: String,
    val mediaid: String,
    val music: Music?,
    var playcount: String,
    val playtime: String,
    var playurl: String,
    val publishtime: String,
    val publishtimems: Long,
    val scheme: String,
    val seriesids: String,
    var specids: String,
    val share: Share?,
    var sharecount: String,
    val title: String,
    val title_extra: String?,
    val topicids: String,
    val topictitles: String,
    var level: Int = 1,
    var replycount: String?,
    var videoid: String,
    var randombackgroudurl: String?,
    var randomColor: String?,
    val width: Int,

    var iscollect: Int,
    var isdisable: Int,//是否禁用
    var reason: String?,
    var duration: Int,

    //推荐banner
    val banner_id: Int,
    var isSelect: Boolean,
    val banner_name: String?,
    val is_operation: String?,
    var userSurveyUrl: String?,
    var category: String?,
    var vwBanner: VideoWorkBanner?,

    var rank: Rank?,
    var footer: Footer?,

    var userSurveyTrigger: Int,
    var videoTopicInfoDtos: MutableList<VideoTopicInfoDtos>?,

    var templateDto: TemplateDto?,
    var itemType: Int,
    var headItems: MutableList<VideoInfoBean>?,
    var userStatus: Int = 0,
    var pvobj: Pvobj?,
    var series: MutableList<Series>?,
    var templateComments: MutableList<TemplateComment>?,
    var itemVideoHeight: Float,
    var firstFrame: String,
    val operationid: Int = 0,
    val operationname: String?,
    var isInitSuccess: Boolean = false, //视频开始加载
    var isPlaySuccess: Boolean = false, //视频加载好
    val location: String? = ""
) : Parcelable {
    // Returns 0 to report that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here defines the wire layout. Any field added, removed or moved must change
    // createFromParcel at the same position, or every later read shifts and reads the wrong
    // values.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as ints (true becomes 1, false becomes 0) and read back with != 0,
        // so true round-trips as 1 and then true.
        dest.writeInt(if (isDraft) 1 else 0)
        dest.writeInt(draftNum)
        dest.writeInt(if (isCurrentVideo) 1 else 0)
        // author is non-null, so it is written inline with no presence flag, and
        // AuthorInfoBean.CREATOR reads it from this same position.
        author.writeToParcel(dest, flags)
        dest.writeInt(cardtype)
        dest.writeString(commentcount)
        dest.writeString(coverimg)
        dest.writeString(coverimg16_9)
        dest.writeString(coverimg3_4)
        dest.writeString(coverimg2_3)
        dest.writeString(coverimg4_3)
        dest.writeInt(height)
        // The widths must match the reader: writeFloat pairs with readFloat and writeLong with
        // readLong. Writing a long where an int is read would misalign the fields that follow.
        dest.writeFloat(phoneRealHeight)
        dest.writeLong(recomputeHeight)
        dest.writeInt(realHeight)
        dest.writeInt(realWidth)
        dest.writeInt(islike)
        dest.writeString(likecount)
        dest.writeString(mediaid)

        // optional values are preceded by a 0/1 presence flag
        if (music == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            music?.writeToParcel(dest, flags)
        }
        dest.writeString(playcount)
        dest.writeString(playtime)
        dest.writeString(playurl)
        dest.writeString(publishtime)

        dest.writeLong(publishtimems)
        dest.writeString(scheme)
        dest.writeString(seriesids)
        dest.writeString(specids)
        // On read, the flag decides whether parcelableCreator<Share>() is invoked; a 0 leaves
        // share null and consumes nothing more.
        if (share == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            share?.writeToParcel(dest, flags)
        }

        dest.writeString(sharecount)
        dest.writeString(title)
        dest.writeString(title_extra)
        dest.writeString(topicids)
        dest.writeString(topictitles)
        // level is always written, so on read the constructor default of 1 is replaced by the
        // stored value.
        dest.writeInt(level)
        // Nullable strings need no presence flag, because writeString accepts null and readString
        // returns it. Only the non-null fields are read with !!, which throws if a null string was
        // stored there.
        dest.writeString(replycount)
        dest.writeString(videoid)
        dest.writeString(randombackgroudurl)
        dest.writeString(randomColor)

        dest.writeInt(width)
        dest.writeInt(iscollect)
        dest.writeInt(isdisable)
        dest.writeString(reason)
        dest.writeInt(duration)
        dest.writeInt(banner_id)
        // isSelect uses the same 1/0 boolean encoding as isDraft.
        dest.writeInt(if (isSelect) 1 else 0)
        dest.writeString(banner_name)
        dest.writeString(is_operation)
        dest.writeString(userSurveyUrl)
        dest.writeString(category)

        if (vwBanner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vwBanner?.writeToParcel(dest, flags)
        }

        if (rank == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rank?.writeToParcel(dest, flags)
        }

        if (footer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            footer?.writeToParcel(dest, flags)
        }
        // userSurveyTrigger sits between the footer block and the topic list, and it is read at
        // that same position.
        dest.writeInt(userSurveyTrigger)
        // A list is written as a presence flag, then a size, then each element. For example, two
        // topics give 1, 2, topic, topic; an empty list gives 1, 0; and null gives only 0. This
        // keeps an empty list distinct from null after the round trip.
        if (videoTopicInfoDtos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size must come before the elements, because the reader has no other way to know
            // how many records to read.
            dest.writeInt(videoTopicInfoDtos?.size ?: 0)
            videoTopicInfoDtos?.forEach { videoTopic ->
                videoTopic.writeToParcel(dest, flags)
            }
        }

        if (templateDto == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            templateDto?.writeToParcel(dest, flags)
        }

        dest.writeInt(itemType)

        // Each head item is a full VideoInfoBean written by this same method. Nesting therefore
        // recurses, and each level adds its own complete record to the parcel.
        if (headItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(headItems?.size ?: 0)
            headItems?.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        }
        // userStatus is written between the headItems block and the pvobj flag, matching its read
        // position.
        dest.writeInt(userStatus)
        if (pvobj == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pvobj?.writeToParcel(dest, flags)
        }

        if (series == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(series?.size ?: 0)
            series?.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        }

        if (templateComments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(templateComments?.size ?: 0)
            templateComments?.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        }
        // These trailing fields are read last, so a reader that has gone out of step earlier will
        // fail or return wrong values here first.
        dest.writeFloat(itemVideoHeight)
        dest.writeString(firstFrame)
        dest.writeInt(operationid)
        dest.writeString(operationname)
        // The two playback-state flags are written as 1/0 like the other booleans and read back
        // with != 0.
        dest.writeInt(if (isInitSuccess) 1 else 0)
        dest.writeInt(if (isPlaySuccess) 1 else 0)
        // location defaults to an empty string, but a null value is written as null and read back
        // as null, not as the default.
        dest.writeString(location)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VideoInfoBean> = object :
            Parcelable.Creator<VideoInfoBean> {
            // Rebuilds the bean by reading every field in the same order writeToParcel wrote it.
            override fun createFromParcel(parcel: Parcel): VideoInfoBean {

                // The arguments are positional and follow the constructor's parameter order. Each
                // read also advances the parcel, so the order of these arguments is the order of
                // the reads. Reordering any two of them changes both which field gets a value and
                // what the following reads see.
                return VideoInfoBean(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    AuthorInfoBean.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else Music.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcelableCreator<Share>().createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<VideoWorkBanner>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Rank.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Footer.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else (mutableListOf<VideoTopicInfoDtos>().apply {
                        // By the time apply runs, the presence flag has already been consumed in
                        // the condition, so the next int is the element count.
                        val size = parcel.readInt()
                        repeat(size) { _ ->
                            add(parcelableCreator<VideoTopicInfoDtos>().createFromParcel(parcel))
                        }
                    }),
                    if (parcel.readInt() == 0) null else parcelableCreator<TemplateDto>().createFromParcel(parcel),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else (mutableListOf<VideoInfoBean>().apply {
                        val size = parcel.readInt()
                        // This recursive read mirrors the recursive write of headItems. Each
                        // nested bean consumes its own complete record before the next one is
                        // read.
                        repeat(size) { _ ->
                            add(VideoInfoBean.CREATOR.createFromParcel(parcel))
                        }
                    }),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else Pvobj.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else
                        (mutableListOf<Series>().apply {
                            // The Series list follows the same pattern: the flag is checked first,
                            // then the count, then that many Series.CREATOR reads.
                            val size = parcel.readInt()
                            repeat(size) { _ ->
                                add(Series.CREATOR.createFromParcel(parcel))
                            }
                        }),
                    if (parcel.readInt() == 0) null else (mutableListOf<TemplateComment>().apply {
                        // The template comments use the same flag, count and elements layout, and
                        // each element is read with the parcelize-generated creator.
                        val size = parcel.readInt()
                        repeat(size) { _ ->
                            add(parcelableCreator<TemplateComment>().createFromParcel(parcel))
                        }
                    }),
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            // Returns an array of the requested size filled with nulls, as the Parcelable.Creator
            // contract expects.
            override fun newArray(size: Int): Array<VideoInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
