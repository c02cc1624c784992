/*
 * Two no-argument callbacks that tell a double tap apart from a single tap.
 */
package com.calbedor.svideo.ui.home.impl

/**
 *  Description: 全屏视频手势点击事件监听
 */
interface OnViewClickListener{
    fun onDoubleClick()

    fun onSingleClick()
}
