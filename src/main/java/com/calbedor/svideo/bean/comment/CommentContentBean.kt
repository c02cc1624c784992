/*
 * Holds comment text, its tags, a card type and a state flag.
 */
package com.calbedor.svideo.bean.comment

class CommentContentBean {
    var rcontent: String? = null
    var state: Boolean = true
    var tags: List<TagBean>? = null
    var cardtype: Int? = null
}
