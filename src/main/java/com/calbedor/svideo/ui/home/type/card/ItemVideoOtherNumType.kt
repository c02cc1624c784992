/*
 * Binds the like, comment and share row of a video card and forwards taps on each area to the
 * listener. The full bind sets the like icon, the three counts and the click handlers. The payload
 * bind refreshes only the like state when given "UPDATE_RAISE_STATUS". When that refresh finds the
 * item liked, it plays a one-shot Lottie animation and then shows the static green icon again. An
 * empty payload list makes the payload bind fall back to the full bind, and clicks report
 * helper.layoutPosition at tap time.
 */
package com.calbedor.svideo.ui.home.type.card

import android.animation.Animator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.BaseCardBean
import com.calbedor.svideo.bean.card.VideoOtherNumCardBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 类描述：点赞、评论、分享
 */
class ItemVideoOtherNumType(
    private var mListener: OnItemVideoOtherNumTypeListener
) : BaseItemProvider<BaseCardBean>() {
    /**
     * Marks the cards this provider binds, apart from the 2030 and 2060 used by the sibling
     * providers.
     */
    override val itemViewType: Int get() {
        return 2040
    }

    override val layoutId: Int get() {
        return R.layout.item_card_video_other_num
    }

    override fun convert(helper: BaseViewHolder, item: BaseCardBean) {
        // Cards of any other bean type leave the holder unchanged.
        if (item !is VideoOtherNumCardBean) {
            return
        }
        var layout = helper.getView<RelativeLayout>(R.id.item_card_video_other_like_layout)
        var likeImg = helper.getView<ImageView>(R.id.item_card_video_other_like_img)
        var likeNum = helper.getView<TextView>(R.id.item_card_video_other_like_num)
        var commentLayout = helper.getView<LinearLayout>(R.id.item_card_video_other_comment_layout)
        var commentNum = helper.getView<TextView>(R.id.item_card_video_other_comment_num)
        var shareLayout = helper.getView<LinearLayout>(R.id.item_card_video_other_share_layout)
        var shareNum = helper.getView<TextView>(R.id.item_card_video_other_share_num)
        // The animation start listener sets this icon to GONE, so a recycled holder can arrive
        // hidden.
        likeImg.visibility = View.VISIBLE

        // Only islike == 1 counts as liked; every other value shows the gray icon.
        likeImg.setImageResource(
            if (item.islike == 1) {
                R.drawable.icon_focus_prise_green
            } else {
                R.drawable.icon_focus_prise_gray
            }
        )
        // When calculateCount yields an empty or null string, the fixed label is shown instead of
        // a number; the comment and share counts below follow the same rule.
        likeNum.text = if (TextUtils.isEmpty(
                (VideoOtherNumCardBean.calculateCount(item.likecount))
            )
        ) "点赞"
        else VideoOtherNumCardBean.calculateCount(item.likecount)
        commentNum.text = if (TextUtils.isEmpty(
                (VideoOtherNumCardBean.calculateCount(item.commentcount))
            )
        ) "评论"
        else VideoOtherNumCardBean.calculateCount(item.commentcount)
        shareNum.text = if (TextUtils.isEmpty(
                (VideoOtherNumCardBean.calculateCount(item.sharecount))
            )
        ) "分享"
        else VideoOtherNumCardBean.calculateCount(item.sharecount)

        // Each area reports the position current at click time through helper.layoutPosition.
        layout.setOnClickListener {
            mListener.onClickLike(item, helper.layoutPosition)
        }

        commentLayout.setOnClickListener {
            mListener.onClickComment(item, helper.layoutPosition)
        }

        shareLayout.setOnClickListener {
            mListener.onClickShare(item, helper.layoutPosition)
        }
    }

    override fun convert(
        helper: BaseViewHolder,
        item: BaseCardBean,
        payloads: List<Any>
    ) {
        if (item !is VideoOtherNumCardBean) {
            return
        }
        // This id comes from the R class of the com.calbedor.svideo.ui package, not from this
        // module's R.
        val likeAnimationView = helper.getView<LottieAnimationView>(com.calbedor.svideo.ui.R.id.animation_view)
        val likeImg = helper.getView<ImageView>(R.id.item_card_video_other_like_img)
        // The icon is set before payloads are checked, so the empty-payload path sets it again
        // inside the full bind.
        likeImg.setImageResource(
            if (item.islike == 1) {
                R.drawable.icon_focus_prise_green
            } else {
                R.drawable.icon_focus_prise_gray
            }
        )
        val likeNum = helper.getView<TextView>(R.id.item_card_video_other_like_num)
        if (payloads.isEmpty()) {//此处payload为空时，就走convert(helper,item)方法刷新绑定数据，payload不为空时只需要显示点赞动画
            convert(helper, item)
        } else {
            // Only the first payload is read, and it must be a String or the cast throws; any
            // other string changes nothing beyond the icon set above.
            if (payloads[0] as String == "UPDATE_RAISE_STATUS") {
                likeNum.text = if (TextUtils.isEmpty(
                        (VideoOtherNumCardBean.calculateCount(item.likecount))
                    )
                ) "点赞"
                else VideoOtherNumCardBean.calculateCount(item.likecount)
                //未点赞
                if (item.islike != 1) {
                    // Unliking shows the static icon at once and plays no animation.
                    likeImg.alpha = 1f
                    likeImg.visibility = View.VISIBLE
                    likeAnimationView.visibility = View.GONE
                } else {
                    // Alpha 0 hides the green icon while it keeps its layout space; the animation
                    // start listener then sets it to GONE.
                    likeImg.alpha = 0f
                    likeAnimationView.visibility = View.VISIBLE//先显示，延迟后动画只放一次
                    //在监听里设置显示绿色图，并隐藏动画
                    likeAnimationView.postDelayed(Runnable {
                        if (likeAnimationView.isAnimating) {
                            //动画正在播放则跳过此次的点赞动画
                        } else {
                            //先将动画恢复到默认状态
                            likeAnimationView.cancelAnimation()
                            // Cancelling, clearing and rewinding to progress 0 make each like
                            // replay from its first frame.
                            likeAnimationView.clearAnimation()
                            likeAnimationView.progress = 0f
                            //只放一次
                            likeAnimationView.repeatCount = 0
                            likeAnimationView.setAnimation(R.raw.small_raise)
                            likeAnimationView.playAnimation()

                            // Listeners from earlier likes are dropped before a new one is added,
                            // so the end handling runs only once per animation.
                            likeAnimationView.removeAllAnimatorListeners()
                            likeAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator?) {

                                }

                                // Swaps the finished animation back to the static icon, which is
                                // now green because islike is 1.
                                override fun onAnimationEnd(animation: Animator?) {
                                    likeAnimationView.visibility = View.GONE
                                    likeImg.alpha = 1f
                                    likeImg.visibility = View.VISIBLE
                                }

                                override fun onAnimationCancel(animation: Animator?) {

                                }

                                override fun onAnimationStart(animation: Animator?) {
                                    likeImg.visibility = View.GONE
                                }

                            })
                        }
                    }, 50)
                }
            }
        }
    }

    /**
     * Each callback receives the card bean and the adapter position read at click time.
     */
    interface OnItemVideoOtherNumTypeListener {
        /*** 点击点赞*/
        fun onClickLike(bean: VideoOtherNumCardBean, position: Int)

        /*** 点击评论*/
        fun onClickComment(bean: VideoOtherNumCardBean, position: Int)

        /*** 点击分享*/
        fun onClickShare(bean: VideoOtherNumCardBean, position: Int)
    }
}
