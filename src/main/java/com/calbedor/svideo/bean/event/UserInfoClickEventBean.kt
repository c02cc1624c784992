/*
 * Holds String vid and uid values plus an isDetail flag, all reassignable.
 */
package com.calbedor.svideo.bean.event

data class UserInfoClickEventBean(
    var vid:String,
    var uid:String,
    var isDetail:Boolean
)
