/*
 * Data class carrying a user id, a mobile phone number stored as an Int, and a pcpopclub string.
 */
package com.calbedor.svideo.ui.mine.bean

data class WXRegistBean(var UserId: Int, var MobilePhone: Int, var pcpopclub: String)
