package com.calbedor.svideo.ui.mine.bean

/*
* 用户列表
*/
class FollowAndFansBean (
        /**
         * uid
         */
        var uid: Long,
        /**
         * 用户名
         */
        var uname: String,
        /**
         * 头像地址
         */
        var uavatar: String,

        /**
         * 是否被关注
         * relationship : 1：没关注 ,2：关注了  ,3 ：关注了 相互
         */
        var relation: Int,

        /**
         * 是否关注
         * state : 1：没关注 ,2：关注了  ,3 ：关注了 相互
         */
        var state: Int,
)
