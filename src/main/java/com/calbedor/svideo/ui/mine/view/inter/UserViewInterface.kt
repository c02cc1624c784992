package com.calbedor.svideo.ui.mine.view.inter

import com.calbedor.lib.ben.event.FollowEventBean
import com.calbedor.svideo.ui.mine.bean.PersonInfo
import com.calbedor.svideo.widgets.CustomerChangeImageView

/**
 * 个人中心页面View接口
 *
 */
interface UserViewInterface {
    /**
     * 设置默认封面图
     */
    fun setCoverImage(path: String)

    /**
     * 设置新的背景
     */
    fun resetCoverImage(urlPath: String)

    /**
     * 设置个人中心顶部数据bean
     */
    fun bindData(userInfo: PersonInfo)

    /**
     * 进入设置页面
     */
    fun setting()

    /**
     * 设置进入个人中心页面的权限
     */
    fun setUserPermission(isUserCenter: Boolean)

    /**
     * 设置无用户数据展现
     */
    fun setEmptyPersonData()

    /**
     * 获取背景图视图
     */
    fun getCoverImageView(): CustomerChangeImageView?


    /**
     * 刷新关注、取消关注相关紧要样式展现
     */
    fun refreshAttentionCommonBtn(event: FollowEventBean)
}
