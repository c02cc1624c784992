/*
 * Supplies empty implementations of every UserShowInterface callback.
 */
package com.calbedor.svideo.ui.mine.view.inter

import com.calbedor.svideo.ui.mine.bean.PersonInfo

/**
 * Open, so a subclass overrides only the callbacks it needs; any callback it leaves alone silently
 * does nothing.
 */
open class UserTopViewDelegate : UserShowInterface {
    override fun setUserInfo(userInfo: PersonInfo) {
    }

    override fun setUserLogout() {
    }

    override fun setUserFollow() {
    }

    override fun setUserSendMessage() {
    }

    override fun setUserAttentionStatus(isShowAttention: Boolean, tip: String, selectStatus: Int) {
    }
}
