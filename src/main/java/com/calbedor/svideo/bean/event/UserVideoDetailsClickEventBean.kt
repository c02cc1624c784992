/*
 * Holds two reassignable String ids, vid and uid, compared by value.
 */
package com.calbedor.svideo.bean.event

data class UserVideoDetailsClickEventBean(
    var vid:String,
    var uid:String
)
