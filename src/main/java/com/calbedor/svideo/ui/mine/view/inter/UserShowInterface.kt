/*
 * Callback contract that a view implements to show a user's info and logged-out state, the follow
 * toggle, private messaging and attention status.
 */
package com.calbedor.svideo.ui.mine.view.inter

import com.calbedor.svideo.ui.mine.bean.PersonInfo

interface UserShowInterface {
    /**
     * 设置用户信息
     */
    fun setUserInfo(userInfo: PersonInfo)

    /**
     * 未登录的处理
     */
    fun setUserLogout()

    /**
     * 关注、取消关注
     */
    fun setUserFollow()

    /**
     * 发私信
     */
    fun setUserSendMessage()

    fun setUserAttentionStatus(isShowAttention: Boolean, tip: String, selectStatus: Int)
}
