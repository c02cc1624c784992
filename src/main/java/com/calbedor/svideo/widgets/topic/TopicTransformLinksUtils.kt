/*
 * Turns topic ranges into white, bold, non-underlined clickable spans over a text and prepares a
 * TextView for clicks on them. Items are sorted by startPos, and each valid range is reported to
 * the callback before its span is set. Clicks go back through the same callback.
 */
package com.calbedor.svideo.widgets.topic

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.calbedor.lib.bean.VideoTopicInfoDtos
import com.calbedor.svideo.R
import com.calbedor.svideo.widgets.CustomLinkMovementMethod

object TopicTransformLinksUtils  {

  fun transformLinks(
       context: Context,
       isCollapsed: Boolean,
       textView: TextView,
       text:String,
        autoLinkItems: List<VideoTopicInfoDtos>?,
        callBack:LinkCallBack?
    ): SpannableStringBuilder {
        // 配置文字
        val spannableStringBuilder = SpannableStringBuilder(text)

        // index is the position after sorting, counted over all items, including invalid ranges
        // that are skipped.
        autoLinkItems?.sortedBy { it.startPos }?.forEachIndexed { index ,topicBean ->
            // 起始点小于结束点 && 结束点不超过原字符串长度
            if (topicBean.startPos < topicBean.endPos && topicBean.endPos <= text.length ) {
                // Called once for each valid range while the text is being built, not when it is
                // shown.
                callBack?.topicExhibition(isCollapsed, topicBean,index)
                spannableStringBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        callBack?.dealText(topicBean)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = context.resources.getColor(R.color.color_white)
                        ds.isUnderlineText = false
                        ds.isFakeBoldText = true
                    }
                }, topicBean.startPos, topicBean.endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // A transparent highlight hides the selection background on tap, and the movement method
        // is what lets span clicks reach onClick.
        textView.setTextColor(context.resources.getColor(R.color.color_white_alpha_90))
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = CustomLinkMovementMethod.getInstance()

        // The caller must set the returned text on textView; this method does not do it.
        return spannableStringBuilder
    }

    interface LinkCallBack {
        fun dealText(topicBean: VideoTopicInfoDtos)
        fun topicExhibition(isCollapsed: Boolean, topicBean: VideoTopicInfoDtos,index:Int)
    }

}
