/*
 * Binds a promotional video item into a grid card with the same cover sizing, author bar and like
 * button as the pair card, plus a title hidden when empty and an operation row shown only with an
 * author. The three-argument convert fully binds on empty payloads. Otherwise it handles only
 * UPDATE_RAISE_STATUS, updating the like icon and playing small_raise for liked items. Taps go to
 * OnItemClickRecomPropagandaListener.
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

class ItemReComPairPropagandaType(private val listener: OnItemClickRecomPropagandaListener) : BaseItemProvider<VideoInfoBean>() {

    /**
     * Overwritten by each full bind and shared across rows; only meaningful inside one convert
     * call.
     */
    private var itemImageWidth = 0
    private var itemImageHeight = 0

    override val itemViewType: Int
        get() = 3010

    override val layoutId: Int
        get() = R.layout.item_recommend_recy_pair_propaganda

    /**
     * Every call first sets the like icon from islike, so even a partial refresh ends on the right
     * image.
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
            // Only payloads[0] is examined; it must be a String or the cast throws, and strings
            // other than UPDATE_RAISE_STATUS do nothing more.
            val playLoad = payloads[0] as String
            if (playLoad == "UPDATE_RAISE_STATUS") {
                // 更新点赞图标状态
                if (item.islike != 1) {
                    iconlike.alpha = 1f
                    iconlike.visibility = View.VISIBLE
                    animationView.visibility = View.GONE
                } else {
                    // For a liked item the icon is made transparent, not gone, and the Lottie view
                    // is shown before the delayed start.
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
                            animationView.playAnimation()
                            // Clears listeners left on this reused view by earlier binds before
                            // adding the one that restores the icon.
                            animationView.removeAllAnimatorListeners()
                            animationView.addAnimatorListener(object :
                                Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                    iconlike.visibility = View.GONE
                                }

                                // After the single run the Lottie view hides and the liked icon
                                // returns at full opacity.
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
        val recomImg: ImageView = helper.getView(R.id.iv_recom_pair_img)
        val portraitImg: CircleHeadImageView = helper.getView(R.id.iv_recom_pair_portrait)
        val nameTxt: TextView = helper.getView(R.id.tv_recom_pair_name)
        val likeAmount: TextView = helper.getView(R.id.tv_recom_pair_like_amount)
        val descTxt: TextView = helper.getView(R.id.tv_recom_pair_title)
        val rlBottomLayout: LinearLayoutCompat = helper.getView(R.id.rl_bottomLayout)
        val iconlike: ImageView = helper.getView(R.id.item_card_video_other_like_img)
        val llRaiseLayout:RelativeLayout = helper.getView(R.id.ll_raise_layout)
        val operationLayout: LinearLayoutCompat = helper.getView(R.id.ll_operation_position)
        // Same column width as the pair card: (1080 - 96) / 2 = 492 on a 1080 px screen when
        // dip2px returns 96.
        itemImageWidth = (ScreenUtils.getDeviceScreenWidth(context) - DisplayUtil.dip2px(context, 32f)) / 2
        // Wider-than-tall keeps the ratio, 1280x720 gives 492 * 720 / 1280 = 276; otherwise width
        // / 2 * 3 with integer halving first, 492 to 738. Division by item.width happens only when
        // it exceeds height.
        itemImageHeight = if (item.width > item.height) itemImageWidth * item.height / item.width else itemImageWidth / 2 * 3
        // The image's parent must be a LinearLayout for this cast; reassigning params applies the
        // resize.
        val params = recomImg.layoutParams as LinearLayout.LayoutParams
        params.apply {
            width = itemImageWidth
            height = itemImageHeight
        }
        recomImg.layoutParams = params
        if (item.width > item.height) {
            GlideUtils.loadNormalPicWithWhAndCrossFade(context, recomImg, item.coverimg, R.drawable.shape_background_pair_image_bg, itemImageWidth, itemImageHeight)
        } else {
            // Non-landscape items prefer the 2:3 cover and fall back to coverimg when it is null
            // or empty.
            if (!TextUtils.isEmpty(item.coverimg2_3)) {
                GlideUtils.loadNormalPicWithWhAndCrossFade(context, recomImg, item.coverimg2_3, R.drawable.shape_background_pair_image_bg, itemImageWidth, itemImageHeight)
            } else {
                GlideUtils.loadNormalPicWithWhAndCrossFade(context, recomImg, item.coverimg, R.drawable.shape_background_pair_image_bg, itemImageWidth, itemImageHeight)
            }
        }
        // userid 0 means no author: the bottom bar is hidden and its views keep what the recycled
        // row showed.
        if (item.author.userid != 0) {
            rlBottomLayout.visibility = View.VISIBLE
            GlideUtils.loadNormalPic(context, portraitImg, item.author.headimg, R.drawable.shape_head_image_bg)
            nameTxt.text = item.author.username
            if (TextUtils.isEmpty(item.likecount)){
                likeAmount.visibility = View.GONE
            } else {
                likeAmount.visibility = View.VISIBLE
                likeAmount.text = item.likecount
            }
        } else {
            rlBottomLayout.visibility = View.GONE
        }

        // Undoes a GONE set by onAnimationStart if this reused view was mid-animation.
        iconlike.visibility = View.VISIBLE
        helper.setImageResource(R.id.item_card_video_other_like_img, if (item.islike == 1) R.drawable.icon_follow_like_small_green else R.drawable.icon_follow_like_small_gray)
        descTxt.text = item.title
        // Unlike the pair card, an empty or null title hides the title view.
        descTxt.visibility = if (TextUtils.isEmpty(item.title)) View.GONE else View.VISIBLE
        // Tied to the same author check as the bottom bar.
        operationLayout.visibility = if (item.author.userid != 0) View.VISIBLE else View.GONE
        // Position is read at tap time via layoutPosition, so it reflects moves since binding.
        helper.itemView.setOnClickListener {
            listener.goVideoPropagandaDetailPage(helper.layoutPosition, recomImg, item)
        }
        // Only reports the tap; the icon updates when the adapter rebinds this item, fully or with
        // UPDATE_RAISE_STATUS.
        llRaiseLayout.setOnClickListener {
            listener.onClickPropagandaLike(item, helper.layoutPosition)
        }
    }

    interface OnItemClickRecomPropagandaListener {
        fun goVideoPropagandaDetailPage(position: Int, container: View, videoInfoBean: VideoInfoBean)
        fun onClickPropagandaLike(item:VideoInfoBean, position: Int)
    }
}
