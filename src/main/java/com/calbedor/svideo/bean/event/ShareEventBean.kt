/*
 * Pairs a Long video id with a share count held as a String.
 */
package com.calbedor.svideo.bean.event

data class ShareEventBean(
    var videoid:Long,
    var shareCount:String,
)
