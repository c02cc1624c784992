package com.calbedor.lib.im

/** One share to send in the background over IM: the video, the receiver and an optional text. */
data class ImAsyncSharedataBean(
    var sharevideoinfo: ImShareVideoInfo? = null,
    var targetuserinfo: TargetUserinfo? = null,
    var textcontent: String? = null
)
