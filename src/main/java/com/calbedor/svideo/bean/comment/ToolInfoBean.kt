/*
 * Holds a reply's card type, reply permission, location and reply time.
 */
package com.calbedor.svideo.bean.comment

class ToolInfoBean {
    var cardtype: Int? = null
    var isallowreplay: Boolean? = null
    var location: String? = null
    var replytime: String? = null
}
