/*
 * Holds one comment with its author info, reply counters, tool info and paging fields, all
 * nullable.
 */
package com.calbedor.svideo.bean.comment

class CommentBean {
    var comment: CommentContentBean? = null
    var freplyid: Int? = null
    var godreply: Boolean? = false
    var isauthor: Boolean? = null
    var layout: List<String>? = null
    var level: Int? = null
    var location: String? = null
    var next: Int? = null
    var replaycount: Int? = null
    var replyid: Int? = null
    var godreplyimage: String? = null
    /**
     * Nested replies reuse this same type, so comments can nest to any depth.
     */
    var sublist: List<CommentBean>? = null
    var toolinfo: ToolInfoBean? = null
    var userid: Int? = null
    var userinfo: UserinfoBean? = null
    var loadMoreText: String? = null
}
