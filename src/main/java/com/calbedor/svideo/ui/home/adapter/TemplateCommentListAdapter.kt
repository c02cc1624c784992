/*
 * Binds tappable template comment chips for a video. Each row gets a rounded outline in the
 * template's color, a label from setTemplateComment, and a click handler. Logged-in users send the
 * template request for the set video id, bump the local count, redraw the label, notify the
 * listener and, on the comment page, play an add animation; other users are sent to the login
 * page. isFromCommentTemplate switches between the count-suffixed, unfilled style and the plain,
 * filled style.
 */
package com.calbedor.svideo.ui.home.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.calbedor.emojilib.utils.EmojStringUtil
import com.calbedor.lib.bean.TemplateComment
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.VideoOtherNumCardBean
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.request.TemplateCommentRequest
import com.calbedor.svideo.ui.home.view.CommentAddView
import com.calbedor.svideo.ui.login.OneKeyLoginActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmeria.architecture.utils.DisplayUtils

/**
 * @param isFromCommentBottomFragment 是否来自评论页面
 */
class TemplateCommentListAdapter(
    var layout: Int,
    data: MutableList<TemplateComment>,
    isFromCommentBottomFragment:Boolean = false
) :
    BaseQuickAdapter<TemplateComment, BaseViewHolder>(layout, data) {

    private var onOnItemClickListener: OnItemClickListener? = null
    /**
     * Set through setVideoId; while empty, clicks still raise the count but send no request.
     */
    private var videoid = ""
    /**
     * Public and mutable; read on every bind and click, so a change takes effect on the next bind.
     */
    var isFromCommentTemplate: Boolean = isFromCommentBottomFragment


    interface OnItemClickListener {
        fun itemClick(item: TemplateComment)
    }

    override fun convert(helper: BaseViewHolder, item: TemplateComment) {
        setTemplateComment(helper,item)
        item.let {
            val llTemplateComment = helper.getView<LinearLayout>(R.id.ll_template_comment)
            val gradientDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = DisplayUtils.dip2px(context, 40F).toFloat()
                // Only values starting with '#' are passed to Color.parseColor; anything else
                // falls back to the white resource.
                if (!TextUtils.isEmpty(it.templateRGB) && it.templateRGB.startsWith("#")) {
                    setStroke(DisplayUtils.dip2px(context, 1F),Color.parseColor(it.templateRGB))
                }else{
                    setStroke(DisplayUtils.dip2px(context, 1F),context.getColor(R.color.white))
                }
                // Only the list outside the comment page gets a fill; on the comment page the chip
                // is outline only.
                if (!isFromCommentTemplate){
                    setColor(context.getColor(R.color.color_4D121215))
                }
            }
            llTemplateComment.background = gradientDrawable
            helper.itemView.setOnClickListener(View.OnClickListener {
                if (UserHelper.getInstance().isLogin) { //已经登陆
                    if (!TextUtils.isEmpty(videoid)) {
                        // The callback is empty, so the count below is raised locally without
                        // waiting for the request result.
                        TemplateCommentRequest.requestTemplateComment(
                            item.templateId,
                            videoid,
                            object : TemplateCommentRequest.Callback {
                                override fun onCallback() {
                                }
                            })
                    }
                    // Incrementing the bean changes the data held by the adapter, so the new count
                    // survives rebinding; setTemplateComment then redraws only this row's text.
                    item.cnt++
                    setTemplateComment(helper,item)
                    onOnItemClickListener?.itemClick(item)
                    //从评论页面点击模板时，增加点击动画效果
                    if (isFromCommentTemplate) {
                        val flAddCommentAnim = helper.getView<RelativeLayout>(R.id.flAddCommonAnim)
                        // Clearing old views first keeps a single animation view even after rapid
                        // taps.
                        if (flAddCommentAnim.childCount > 0) {
                            flAddCommentAnim.removeAllViews()
                        }
                        val commentAddView = CommentAddView(context)
                        val layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.topMargin = ScreenUtils.dpToPx(context, 14f).toInt()
                        layoutParams.leftMargin = ScreenUtils.dpToPx(context, 6f).toInt()
                        flAddCommentAnim.addView(commentAddView, layoutParams)
                        commentAddView.startCommonAddAnim(R.anim.common_add_one_anim_tc)
                    }
                } else {
                    // When not logged in there is no count change, request or listener call; only
                    // the login page opens.
                    OneKeyLoginActivity.goLoginPage(context, PvAreaId.TEMPLEATE_COMMENT_22976)
                }
            })
        }

    }

    private fun setTemplateComment(helper: BaseViewHolder,item: TemplateComment) {
        val tvTemplateComment = helper.getView<TextView>(R.id.tv_template_comment)
        // On the comment page the label gets a count suffix, e.g. a template with cnt 0 shows its
        // name followed by x0, and counts above 0 go through VideoOtherNumCardBean.calculateCount
        // for display.
        val name = if (isFromCommentTemplate){
            var cnt = item.cnt.toString()
            if (item.cnt > 0) {
                cnt = VideoOtherNumCardBean.calculateCount(cnt)
            }
            EmojStringUtil.transhlate2(tvTemplateComment.context, "${item.templateName} x${cnt}", tvTemplateComment.textSize)
        }else {
            EmojStringUtil.transhlate2(tvTemplateComment.context,item.templateName,tvTemplateComment.textSize)
        }
        tvTemplateComment.text = name
        // Same color rule as the stroke in convert, so text and outline match.
        if (!TextUtils.isEmpty(item.templateRGB) && item.templateRGB.startsWith("#")) {
            tvTemplateComment.setTextColor(Color.parseColor(item.templateRGB))
        }else{
            tvTemplateComment.setTextColor(tvTemplateComment.context.getColor(R.color.white))
        }
    }



    fun setVideoId(videoId: String) {
        this.videoid = videoId
    }

    fun setOnItemClickListener(onOnItemClickListener: OnItemClickListener) {
        this.onOnItemClickListener = onOnItemClickListener
    }
}
