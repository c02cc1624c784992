/*
 * Mutable holder for one feed item, built with no arguments, with flat fields for title, counts,
 * media URLs and follow state, plus optional card beans. As a plain class, it gets no generated
 * equals or copy.
 */
package com.calbedor.svideo.bean

import com.calbedor.svideo.bean.card.AuthorCardBean
import com.calbedor.svideo.bean.card.GridImageCardBean
import com.calbedor.svideo.bean.card.VideoCardBean
import com.calbedor.svideo.bean.card.VideoCommentsCardBean
import com.calbedor.svideo.bean.card.VideoEditCardBean
import com.calbedor.svideo.bean.card.VideoOtherNumCardBean

class AttentionBean {
    var layout //项目布局
            : List<String>? = null
    /**
     * Text and count fields start as an empty string rather than null, though null can still be
     * assigned.
     */
    var title //视频标题
            : String? = ""
    var portrait //用户头像
            : String? = ""
    var userName //用户名
            : String? = ""
    var fans //粉丝数
            : String? = ""
    var label //标签数组
            : List<String>? = null
    var imgUrl //视频封面图
            : List<String>? = null
    var pubdate //发布时间
            : String? = ""
    var playAmount //播放量
            : String? = ""
    var likeAmount //点赞数
            : String? = ""
    var commentAmount //评论数
            : String? = ""
    var shareAmount //分享数
            : String? = ""
    var smallVideoImageUrl //小视频封面图
            : String? = ""
    var videoUrl //播放地址
            : String? = ""
    /**
     * Nullable Boolean that starts at false, so readers must still handle null.
     */
    var isShowComment //是否可以评论
            : Boolean? = false
    var isFollowed = false//是否关注
    var itemType = 0// 接口返回字段

    /**
     * Card sub-objects start null and stay null unless set, so each needs a null check before use.
     */
    var author: AuthorCardBean? = null
    var videoListCard: GridImageCardBean? = null
    var videoCard: VideoCardBean? = null
    var videoStatistic: VideoOtherNumCardBean? = null
    var comment: VideoCommentsCardBean? = null
    var videoEdit: VideoEditCardBean? = null


}
