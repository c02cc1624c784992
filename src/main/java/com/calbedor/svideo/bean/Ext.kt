/*
 * Holds a flat set of string values in a mutable data class, with generated equals, hashCode, copy
 * and toString.
 */
package com.calbedor.svideo.bean

/**
 * Every field defaults to an empty string, so Ext() needs no arguments; the last ten fields also
 * accept null.
 */
data class Ext(
    var q: String = "",
    var pf: String = "",
    var tm: String = "",
    var rn_version: String = "",
    var chl: String = "",
    var pv: String = "",
    var va: String = "",
    var nobox: String = "",
    var _appid: String? = "",
    var ignores: String? = "",
    var uid: String? = "",
    var user_id: String? = "",
    var uc_ticket: String? = "",
    var mode: String? = "",
    var sort_way: String? = "",
    var size: String? = "",
    var offset: String? = "",
    var modify: String? = ""
)
