/*
 * Has the same fields as UserVideoDetailsClickEventBean, but it is a separate class, so instances
 * of the two never compare equal.
 */
package com.calbedor.svideo.bean.event

data class UserVideoDetailsEventBean(
    var vid:String,
    var uid:String
)
