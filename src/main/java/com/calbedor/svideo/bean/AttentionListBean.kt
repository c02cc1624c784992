/*
 * Paging wrapper whose items is typed Any, so any payload is accepted unchecked.
 */
package com.calbedor.svideo.bean

data class AttentionListBean(
    var items: Any,
    var isloadmore: Int,
    var pageid: String
)
