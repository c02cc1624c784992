/*
 * Holds two Boolean flags, and isRemoveAllView is false unless the caller passes it.
 */
package com.calbedor.svideo.bean.event

data class PrivacyPolicyEventBean (
    var isAgree:Boolean,
    var isRemoveAllView:Boolean = false
)
