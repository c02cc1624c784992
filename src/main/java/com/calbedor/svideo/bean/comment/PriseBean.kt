/*
 * Pairs an optional position with an optional message, both defaulting to null.
 */
package com.calbedor.svideo.bean.comment

data class PriseBean(
    var position: Int? = null,
    var msg: String? = null
)
