/*
 * Holds one reply; replayUserId and replayUserName are required, every other field may be null.
 */
package com.calbedor.svideo.bean

data class ReplyBean(
    var replayUserId: Int,
    var replayUserName: String,
    var replayUserHead: String?,
    var nameTag: String?,
    var replayTime: String?,
    var replayContent: String?,
    var replayCount: Int?
)
