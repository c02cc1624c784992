package com.calbedor.lib.ben.event

/**
 * @param userid 用户id
 * @param isattention 关注状态
 */
data class FollowEventForVideoBean(
    var userid: Int,
    var isattention: Int,
)
