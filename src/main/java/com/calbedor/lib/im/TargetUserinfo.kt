package com.calbedor.lib.im

/** The chat partner an IM share goes to. */
data class TargetUserinfo(
    var uid: String? = null,
    var avatar: String? = null,
    var name: String? = null
)
