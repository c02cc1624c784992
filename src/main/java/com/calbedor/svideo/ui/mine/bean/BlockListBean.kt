package com.calbedor.svideo.ui.mine.bean

/**
 * One page of the block list: the blocked users and how many there are in all.
 */
class BlockListBean {
    var total: Int = 0
    var rows: MutableList<BlockBean>? = null
}
