/*
 * Pairs a Long video id with a comment count held as a String.
 */
package com.calbedor.svideo.bean.event

data class CommentEventBean(
    var videoid:Long,
    var commentCount:String,
)
