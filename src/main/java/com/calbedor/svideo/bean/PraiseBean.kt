/*
 * Wraps a single integer is_success field in a mutable data class.
 */
package com.calbedor.svideo.bean

data class PraiseBean(var is_success: Int)
