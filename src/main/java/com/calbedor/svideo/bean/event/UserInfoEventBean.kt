/*
 * Holds String vid and uid values plus an isScroll flag, all reassignable.
 */
package com.calbedor.svideo.bean.event

data class UserInfoEventBean(
    var vid:String,
    var uid:String,
    var isScroll:Boolean
)
