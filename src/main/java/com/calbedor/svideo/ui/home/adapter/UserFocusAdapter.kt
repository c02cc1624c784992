/*
 * Binds a list of BaseCardBean cards to a multi-type RecyclerView adapter, where each card's
 * cardtype selects which registered item provider draws it. Each provider is built with the
 * listener it reports clicks and edits to, so the hosting screen gets item events through the
 * listener interfaces it passes in.
 */
package com.calbedor.svideo.ui.home.adapter

import android.content.Context

import com.calbedor.svideo.bean.card.BaseCardBean
import com.calbedor.svideo.ui.home.type.card.ItemAuthorType
import com.calbedor.svideo.ui.home.type.card.ItemContentFooterType
import com.calbedor.svideo.ui.home.type.card.ItemFollowedAuthorType
import com.calbedor.svideo.ui.home.type.card.ItemGridImageType
import com.calbedor.svideo.ui.home.type.card.ItemLineType
import com.calbedor.svideo.ui.home.type.card.ItemLoggedType
import com.calbedor.svideo.ui.home.type.card.ItemLoginType
import com.calbedor.svideo.ui.home.type.card.ItemReComAuthorType
import com.calbedor.svideo.ui.home.type.card.ItemVideoCommentType
import com.calbedor.svideo.ui.home.type.card.ItemVideoEditType
import com.calbedor.svideo.ui.home.type.card.ItemVideoOtherNumType
import com.calbedor.svideo.ui.home.type.card.ItemVideoType
import com.chad.library.adapter.base.BaseProviderMultiAdapter

/**
 * 关注列表adapter
 *
 */
class UserFocusAdapter(data: List<BaseCardBean>) :
    BaseProviderMultiAdapter<BaseCardBean>(data as MutableList<BaseCardBean>) {

    /**
     * This constructor is the only place providers are registered; the one-argument primary
     * constructor adds none. Seven listeners go to their matching providers, and ItemLoggedType,
     * ItemContentFooterType and ItemLineType are built without one. authorListener is shared by
     * ItemFollowedAuthorType and ItemReComAuthorType.
     */
    constructor(context: Context, data: List<BaseCardBean>,
                authorListener: ItemAuthorType.OnItemAuthorTypeListener,
                gridImgListener: ItemGridImageType.OnGridImgListener,
                loginListener: ItemLoginType.OnLoginListener,
                videoOtherNumListener: ItemVideoOtherNumType.OnItemVideoOtherNumTypeListener,
                commentEditListener: ItemVideoEditType.OnItemVideoCommentEditListener,
                commentLayoutListener: ItemVideoCommentType.OnItemVideoCommentLayoutListener,
                videoListener: ItemVideoType.OnVideoListener) : this(data) {
        // 关注作者
        addItemProvider(ItemFollowedAuthorType(authorListener))

        // 视频为你推荐作者
        addItemProvider(ItemReComAuthorType(authorListener))

        // 多图帖子
        addItemProvider(ItemGridImageType(gridImgListener))

        // 评论输入框
        addItemProvider(ItemVideoEditType(commentEditListener))

        // 分享、喜欢、评论
        addItemProvider(ItemVideoOtherNumType(videoOtherNumListener))

        // 最热评论
        addItemProvider(ItemVideoCommentType(commentLayoutListener))

        // 视频类型
        addItemProvider(ItemVideoType(videoListener))

        // 登录icon
        addItemProvider(ItemLoginType(loginListener))

        // 源自 已关注
        addItemProvider(ItemLoggedType())

        // 作者发布的发布内容
        addItemProvider(ItemContentFooterType())

        addItemProvider(ItemLineType())
    }

    /**
     * The adapter calls this for each position and matches the returned cardtype against the item
     * type declared by each registered provider.
     */
    override fun getItemType(data: List<BaseCardBean>, position: Int): Int {
        return data[position].cardtype
    }
}
