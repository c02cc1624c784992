/*
 * Data holder pairing an id and a time string with an integer friend value.
 */
package com.calbedor.svideo.bean

data class AddFollowBean(
    var id: Int,
    var time: String,
    var friend: Int
)
