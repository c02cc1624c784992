/*
 * Callback told when a CommentBottomFragment is shown or hidden.
 */
package com.calbedor.svideo.ui.comment

/**
 * 拉起评论框回调
 */
interface OnCommentShowChangeListener {
    fun onChangeShow(bottomFragment: CommentBottomFragment, isShow: Boolean)
}
