/*
 * Groups string fields with an optional nested Ext, which stays null unless it is set.
 */
package com.calbedor.svideo.bean

/**
 * obj_type, obj_id and order_by_type may be null; the others may not.
 */
data class ExtraInfoBean(
    var pid: String = "",
    var uuid: String = "",
    var devicetype: String = "",
    var source: String = "",
    var size: String = "",
    var obj_type: String? = "",
    var obj_id: String? = "",
    var order_by_type: String? = "",
    var ext: Ext? = null

)
