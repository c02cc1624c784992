/*
 * Carries a single Boolean flag, so equality and copy depend only on that value.
 */
package com.calbedor.svideo.bean.event

data class PageEventBean (
    var isPersonCenterDelete:Boolean,
)
