package com.calbedor.lib.im

/** The shared video (or topic) carried by an IM share: author, video id, cover and text. */
data class ImShareVideoInfo(
    var avatar: String? = null,
    var name: String? = null,
    var vid: String? = null,
    var coverimg: String? = null,
    var desc: String? = null
)
