package com.calbedor.svideo.ui.mine.bean

/*
* 黑名单列表
*/
class BlockBean(
    /**
     * uid
     */
    var blockedUid: String,
    /**
     * 用户名
     */
    var userName: String,
    /**
     * 头像地址
     */
     var uavatar: String,

    /**
     * 操作者 uid
     */
    var blockedBy: String,

    /**
     * 是否被关注
     * relationship : 1：没关注 ,2：关注了  ,3 ：关注了 相互 ， 4：黑名单
     */
    var relation: Int = 1
)
