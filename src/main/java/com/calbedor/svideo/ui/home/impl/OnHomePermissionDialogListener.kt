/*
 * A single callback, onTabClick, that hands its implementer a Boolean show flag.
 */
package com.calbedor.svideo.ui.home.impl

/**
 * OnHomePermissionDialogListener
 * 主页首页权限提示框
 */
interface OnHomePermissionDialogListener {
    fun onTabClick(isShow: Boolean)
}
