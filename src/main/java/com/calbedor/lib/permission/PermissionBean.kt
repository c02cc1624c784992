/*
 * Holds one permission name with optional reason and title texts, all defaulting to empty.
 */
package com.calbedor.lib.permission

data class PermissionBean(
    var permission: String,
    var requestReason: String = "",
    var requestTitle: String = "",
    var requestFullReason: String = ""
)
