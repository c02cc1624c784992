/*
 * Binds a video item into a grid card: a cover sized from screen width and video aspect, an
 * optional author bar, a title and a like button. With no payloads the three-argument convert runs
 * the full bind. An UPDATE_RAISE_STATUS payload only refreshes the like icon and, for a liked
 * item, plays a short Lottie animation. Card and like taps go to OnItemClickReComListener, and the
 * class never changes islike itself.
 */
package com.calbedor.svideo.ui.home.type

import android.animation.Animator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.airbnb.lottie.LottieAnimationView
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.view.widgets.CircleHeadImageView
import com.calbedor.svideo.R
import com.calbedor.svideo.utils.DisplayUtil
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * <code>
 *     配对视频相关
 * </code>
 *
 */
class ItemComPairVideoType(private val listener: OnItemClickReComListener) :
    BaseItemProvider<VideoInfoBean>() {
    /**
     * Recomputed on every full bind and shared by all rows, so they hold only the last bound row's
     * size.
     */
    private var itemImageWidth = 0
    private var itemImageHeight = 0

    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.item_recommend_recy_pair

    /**
     * The icon is set from islike on every call, partial or full.
     */
    override fun convert(helper: BaseViewHolder, item: VideoInfoBean, payloads: List<Any>) {
        val animationView = helper.getView<LottieAnimationView>(com.calbedor.svideo.ui.R.id.animation_view)
        val iconlike = helper.getView<ImageView>(R.id.item_card_video_other_like_img)
        helper.setImageResource(
            R.id.item_card_video_other_like_img, if (item.islike == 1) {
                R.drawable.icon_follow_like_small_green
            } else {
                R.drawable.icon_follow_like_small_gray
            }
        )
        if (payloads.isEmpty()) {
            convert(helper, item)
        } else {
            // Only the first payload is read, and it is cast to String, so a non-String payload
            // throws ClassCastException; other strings change nothing beyond the icon.
            val playLoad = payloads[0] as String
            if (playLoad == "UPDATE_RAISE_STATUS") {
                // 更新点赞图标状态
                if (item.islike != 1) {
                    iconlike.alpha = 1f
                    iconlike.visibility = View.VISIBLE
                    animationView.visibility = View.GONE
                } else {
                    // Alpha 0 hides the icon but keeps its space until the animation takes over.
                    iconlike.alpha = 0f
                    animationView.visibility = View.VISIBLE
                    // 延迟50毫秒开始动画
                    animationView.postDelayed({   // 没有进行中动画才添加
                        if (!animationView.isAnimating) {
                            animationView.cancelAnimation()  // 停止进行中动画
                            animationView.clearAnimation()
                            animationView.progress = 0f
                            animationView.repeatCount = 0
                            animationView.setAnimation(R.raw.small_raise)
                            // Reused views keep listeners from earlier binds; clearing them stops
                            // end callbacks from stacking.
                            animationView.removeAllAnimatorListeners()
                            animationView.playAnimation()
                            animationView.addAnimatorListener(object :
                                Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                    iconlike.visibility = View.GONE
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    animationView.visibility = View.GONE
                                    iconlike.alpha = 1f
                                    iconlike.visibility = View.VISIBLE
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                        }
                    }, 50)
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: VideoInfoBean) {
        val recomImg = helper.getView<ImageView>(R.id.iv_recom_pair_img)
        val portraitImg = helper.getView<CircleHeadImageView>(R.id.iv_recom_pair_portrait)
        val nameTxt = helper.getView<TextView>(R.id.tv_recom_pair_name)
        val likeAmount = helper.getView<TextView>(R.id.tv_recom_pair_like_amount)
        val descTxt = helper.getView<TextView>(R.id.tv_recom_pair_title)
        val rlBottomLayout = helper.getView<LinearLayoutCompat>(R.id.rl_bottomLayout)
        val iconlike = helper.getView<ImageView>(R.id.item_card_video_other_like_img)
        val llRaiseLayout = helper.getView<RelativeLayout>(R.id.ll_raise_layout)
        // Half of the screen width minus the value dip2px gives for 32; e.g. a 1080 px screen and
        // a converted 96 give (1080 - 96) / 2 = 492.
        itemImageWidth = (ScreenUtils.getDeviceScreenWidth(context) - DisplayUtil.dip2px(context, 32f)) / 2
        // Landscape covers keep their ratio (1920x1080: 492 * 1080 / 1920 = 276). Others get 2:3
        // with the halving done first, so 492 gives 738 but 491 gives 735. item.width is only a
        // divisor when it exceeds height, so a 0x0 item takes the 2:3 branch.
        itemImageHeight = if (item.width > item.height) {
            itemImageWidth * item.height / item.width
        } else {
            itemImageWidth / 2 * 3
        }
        // Requires a LinearLayout parent; assigning params back applies the size.
        val params = recomImg.layoutParams as LinearLayout.LayoutParams
        params.width = itemImageWidth
        params.height = itemImageHeight
        recomImg.layoutParams = params
        // Landscape videos use coverimg; others prefer coverimg2_3 and fall back to coverimg when
        // it is null or empty.
        if (item.width > item.height) {
            GlideUtils.loadNormalPicWithWhAndCrossFade(context, recomImg, item.coverimg, R.drawable.shape_background_pair_image_bg, itemImageWidth, itemImageHeight)
        } else {
            if (!TextUtils.isEmpty(item.coverimg2_3)) {
                GlideUtils.loadNormalPicWithWhAndCrossFade(context, recomImg, item.coverimg2_3, R.drawable.shape_background_pair_image_bg, itemImageWidth, itemImageHeight)
            } else {
                GlideUtils.loadNormalPicWithWhAndCrossFade(context, recomImg, item.coverimg, R.drawable.shape_background_pair_image_bg, itemImageWidth, itemImageHeight)
            }
        }
        // An author id of 0 hides the whole bottom bar, leaving its old contents untouched.
        if (item.author.userid != 0) {
            rlBottomLayout.visibility = View.VISIBLE
            GlideUtils.loadNormalPic(context, portraitImg, item.author.headimg, R.drawable.shape_head_image_bg)
            nameTxt.text = item.author.username
            if (TextUtils.isEmpty(item.likecount)) {
                likeAmount.visibility = View.GONE
            } else {
                likeAmount.visibility = View.VISIBLE
                likeAmount.text = item.likecount
            }
        } else {
            rlBottomLayout.visibility = View.GONE
        }
        // Undoes a GONE left by an animation on this reused view.
        iconlike.visibility = View.VISIBLE
        helper.setImageResource(R.id.item_card_video_other_like_img, if (item.islike == 1) R.drawable.icon_follow_like_small_green else R.drawable.icon_follow_like_small_gray)
        descTxt.text = item.title
        // layoutPosition is read at tap time, so it stays right after inserts or moves.
        helper.itemView.setOnClickListener {
            listener.goVideoDetailPage(helper.layoutPosition, recomImg, item)
        }
        // The tap only reports to the listener; the icon changes only when this item is bound
        // again, fully or with the UPDATE_RAISE_STATUS payload.
        llRaiseLayout.setOnClickListener {
            listener.onClickLike(item, helper.layoutPosition)
        }
    }

    interface OnItemClickReComListener {
        fun goVideoDetailPage(position: Int, container: View, videoInfoBean: VideoInfoBean)
        fun onClickLike(item: VideoInfoBean, position: Int)
    }
}
