/*
 * Holds a comment page with paging fields; count defaults to "0".
 */
package com.calbedor.svideo.bean.comment

class CommentList {
    var count: String = "0"
    var hasmore: Boolean? = null
    var list: MutableList<CommentBean>? = null
    var next: Int? = null
    var position: Int? = null
}
