package com.calbedor.svideo.consts

object CollectionType {
    /**
     * 标识用户的收藏  1为收藏
     */
    @JvmField
    var COLLECTION_VIDEO = 1

    /**
     * 取消收藏 标识
     */
    @JvmField
    var UNCOLLECTION_VIDEO = 2
}
