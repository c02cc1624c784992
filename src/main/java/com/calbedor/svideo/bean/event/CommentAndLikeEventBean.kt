/*
 * Holds a video's comment count, like flag and like count, with both counts kept as Strings;
 * likecount alone cannot be reassigned.
 */
package com.calbedor.svideo.bean.event

data class CommentAndLikeEventBean(
    var videoid:String,
    var commentCount:String,
    var isLike:Int,
    val  likecount:String,
)
