/*
 * Carries one reply on a video, linked to that video by videoid.
 */
package com.calbedor.svideo.bean.card

data class VideoCommentsCardBean(
    var videoid: String,
    var ruserid: Long,
    var rusername: String,
    var rheadimg: String,
    var rcontent: String,
    var godreply: Boolean? = false,
    var godreplyimage: String? = null
) : BaseCardBean()
