/*
 * Holds a commenter's profile fields such as name, icon, description, schemes, location and tag,
 * plus a like flag and a string like count, all nullable.
 */
package com.calbedor.svideo.bean.comment

class UserinfoBean {
    var description: String? = null
    var fuserid: Int? = null
    var fuserscheme: String? = null
    var fusername: String? = null
    var islike: Boolean? = null
    var likecount: String? = null
    var location: String? = null
    var taginfo: TaginfoBean? = null
    var type: Int? = null
    var usericon: String? = null
    var userscheme: String? = null
    var username: String? = null
    var cardtype: Int? = null
}
