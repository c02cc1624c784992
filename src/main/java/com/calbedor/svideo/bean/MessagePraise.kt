/*
 * Mutable data holder carrying isAddLike, videoid, likecount as a String, and position.
 */
package com.calbedor.svideo.bean

data class MessagePraise(
    var isAddLike: Boolean,
    var videoid: String,
    var likecount: String,
    var position: Int
)
