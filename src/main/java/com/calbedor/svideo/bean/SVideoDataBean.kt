/*
 * Mutable holder of two Boolean flags and an Int isDetail value.
 */
package com.calbedor.svideo.bean

data class SVideoDataBean(var isPostData: Boolean, var isDetail: Int, var isNew: Boolean)
