/*
 * Callback that receives the new comment count as a string.
 */
package com.calbedor.svideo.ui.comment

/**
 *评论数个数改变的接口
 */
interface OnCommentCountChangeListener {
    fun onChange(count:String)
}
