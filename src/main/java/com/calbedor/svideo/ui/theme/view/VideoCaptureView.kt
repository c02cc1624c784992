/*
 * Fills a header layout from either a video template or a topic detail. It builds a share bean,
 * loads a rounded cover image and sets the name, count and description text. For topic details, a
 * one-shot pre-draw listener waits until the description TextView has a layout. It then calls
 * expandText, which folds text longer than four lines and ends the fourth line with a tappable
 * icon. Tapping that icon calls collapseText, which shows the full text with a different icon, and
 * tapping that icon calls expandText again. The binding, textDesc and topicName are shared between
 * these steps.
 */
package com.calbedor.svideo.ui.theme.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.calbedor.emojilib.utils.DimmenUtils
import com.calbedor.lib.view.widgets.GlideRoundTransform
import com.calbedor.share.bean.TopicShareDataBean
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.LayoutVideoCaptureTopBinding
import com.calbedor.svideo.ui.mine.bean.TopicThemeDetailResult
import com.calbedor.svideo.ui.mine.bean.VideoTemplateResult
import com.calbedor.svideo.utils.CenteredImageSpan
import com.bumptech.glide.Glide

/**
 * T is unchecked at compile time; setTopView picks a branch at runtime with is-checks, so any
 * other type leaves the header unchanged.
 */
class VideoCaptureView<T>(context: Context) : ConstraintLayout(context, null) {
    /**
     * Set once from init; most calls use safe calls, but the topic branch of setTopView
     * dereferences it with !!.
     */
    private var viewBinding: LayoutVideoCaptureTopBinding? = null

    var topicShareDataBean: TopicShareDataBean? = null
    var topicName: String? = null
    /**
     * Never appended to the text; expandText measures its width with the TextView's paint to
     * reserve room on the folded fourth line.
     */
    private var expand: String = "展开  "
    /**
     * Holds the last non-empty description set by setTopView; the topic pre-draw listener passes
     * it to expandText.
     */
    var textDesc: String? = null

    /**
     * An empty instance is bound to the layout as variable id 1 in initView.
     */
    inner class ClickProxy

    init {
        initView()
    }

    private fun initView() {
        // Inflated with attachToParent false, so the root is added by hand just below.
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_video_capture_top,
            this,
            false
        )
        viewBinding?.let {
            it.setVariable(1, ClickProxy())
            addView(it.root)
        }
    }

    fun setTopView(t: T) {
        when (t) {
            is VideoTemplateResult -> {
                // Built before the binding null check, so the share data is filled in even if the
                // views are not.
                topicShareDataBean = TopicShareDataBean(
                    t.coverImage,
                    t.id,
                    t.templateId,
                    t.templateDesc,
                    t.templateName,
                    t.vvCount,
                    t.shareUrl
                )
                if (viewBinding != null) {
                    setRoundImage(
                        t.coverImage,
                        R.drawable.icon_theme_video_capture_placeholder,
                        viewBinding!!.ivCover
                    )
                    // An empty name leaves the previous text and topicName untouched; the count
                    // and description checks below behave the same way.
                    if (!TextUtils.isEmpty(t.templateName)) {
                        viewBinding?.tvThemeName?.text = t.templateName
                        topicName = t.templateName
                    }
                    if (!TextUtils.isEmpty(t.useUserCount)) {
                        viewBinding?.tvPlayCount?.text = "${t.useUserCount}人使用"
                        viewBinding?.ivVideoIcon?.setImageResource(R.drawable.icon_video_template_person_small)
                    }
                    if (TextUtils.isEmpty(t.templateDesc)) {
                        viewBinding?.tvThemeDesc?.visibility = View.GONE
                    } else {
                        viewBinding?.tvThemeDesc?.visibility = View.VISIBLE
                        viewBinding?.tvThemeDesc?.text = t.templateDesc
                        textDesc = t.templateDesc
                    }
                }
            }
            is TopicThemeDetailResult -> {
                // The topic description and name fill the same bean slots that hold templateDesc
                // and templateName in the template branch.
                topicShareDataBean = TopicShareDataBean(
                    t.coverImage,
                    t.id,
                    t.templateId,
                    t.topicDesc,
                    t.topicName,
                    t.vvCount,
                    t.shareUrl
                )
                if (viewBinding != null) {
                    setRoundImage(
                        t.coverImage,
                        R.drawable.icon_theme_topic_placeholder,
                        viewBinding!!.ivCover
                    )
                    if (!TextUtils.isEmpty(t.topicName)) {
                        // Topic names get a "#" prefix, both on screen and in topicName.
                        viewBinding?.tvThemeName?.text = "#${t.topicName}"
                        topicName = "#${t.topicName}"
                    }
                    if (!TextUtils.isEmpty(t.vvCount)) {
                        viewBinding?.tvPlayCount?.text = "${t.vvCount}次播放"
                        viewBinding?.ivVideoIcon?.setImageResource(R.drawable.icon_theme_play_small)
                    }
                    if (TextUtils.isEmpty(t.topicDesc)) {
                        viewBinding?.tvThemeDesc?.visibility = View.GONE
                    } else {
                        viewBinding?.tvThemeDesc?.visibility = View.VISIBLE
                        viewBinding?.tvThemeDesc?.text = t.topicDesc
                        textDesc = t.topicDesc
                    }
                }


                // Registered only in the topic branch; the TextView has no layout until it is
                // measured, so the fold has to wait for the first pre-draw.
                viewBinding!!.tvThemeDesc.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        //此处注意移除OnPreDrawListener监听，防止重复走onPreDraw函数
                        viewBinding!!.tvThemeDesc.viewTreeObserver.removeOnPreDrawListener(this)
                        //获取完成后，自定义处理文本的逻辑函数
                        expandText(textDesc.toString())
                        // Returning true lets the current frame draw; the folded text set inside
                        // expandText is drawn on a later pass.
                        return true
                    }
                })
            }
        }
    }

    /**
     * A type of 1 keeps the current cover; any other value sets the topic placeholder, which can
     * replace an image Glide has already loaded.
     */
    fun setDefaultIcon(type: Int) {
        if (type != 1) {
            viewBinding?.ivCover?.setImageResource(R.drawable.icon_theme_topic_placeholder)
        }
    }

    private fun setRoundImage(url: String?, placeholderId: Int, ivCover: AppCompatImageView) {
        // Loads asynchronously into the given view, showing the placeholder until the rounded
        // image arrives.
        Glide.with(context)
            .load(url)
            .transform(GlideRoundTransform(context, 4))
            .placeholder(placeholderId)
            .into(ivCover)
    }

    /**
     * Works on the TextView's current text and layout; the argument is not read.
     */
    private fun expandText(tvContenxt: String) {
        //判断行数，如果超出最大行数则进行折叠处理
        val text = viewBinding?.tvThemeDesc?.text
        val width: Int? = viewBinding?.tvThemeDesc?.width
        val paint: TextPaint? = viewBinding?.tvThemeDesc?.paint
        val layout: Layout? = viewBinding?.tvThemeDesc?.layout
        val lineCount: Int? = layout?.lineCount
        // Before layout, layout and lineCount are null, so nothing happens.
        if (lineCount != null) {
            if (layout != null) {
                if (lineCount > 4) {
                    //获得最后一行的第一个字符索引
                    val lineStart: Int = layout.getLineStart(3)
                    //获得最后一行最后一个字符索引
                    val lineVisibleEnd: Int = layout.getLineVisibleEnd(3)
                    //持有折叠前的整个文本
                    val transformedText = text

                    //截取最后一行的文字，确定下有多少文字的宽度能够超过一行，在其后拼接“展开”
                    //此处text==transformedText
                    val sequence: CharSequence? = text?.subSequence(lineStart, lineVisibleEnd)
                    //“展开”占的宽度
                    val expandWidth: Float? = paint?.measureText(expand)
                    //显示“展开”后最后一行文字需要压缩到的宽度
                    val lastLineWidth: Float? = if (expandWidth != null && width != null) width - expandWidth else null
                    //将最后一行超出lastLineWidth的部分省略
                    val sequence1 =
                        if (lastLineWidth == null) null else TextUtils.ellipsize(sequence, paint!!, lastLineWidth, TextUtils.TruncateAt.END)
                    // Captures the whole unfolded text, so a tap can restore it even after the
                    // TextView's text has been replaced.
                    val span1 = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            //点击时恢复收起前的文本
                            collapseText(transformedText.toString().trim())
                        }

                        override fun updateDrawState(ds: TextPaint) { //设置是否显示下划线
                            ds.isUnderlineText = false
                        }
                    }
                    val builder = SpannableStringBuilder()
                    //除去最后一行，最后一行替换为收起后的文本
                    if (text != null) {
                        // Keeps the first three lines exactly as they were laid out.
                        builder.append(text.subSequence(0, lineStart))
                    }
                    builder.append(sequence1)
                    // The click span and the image span below cover the same last character, so
                    // the icon drawn there is also what the user taps.
                    builder.setSpan(
                        span1,
                        builder.length - 1,
                        builder.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    // Decoded again on every fold and scaled to 36×18 dp before wrapping in the
                    // span.
                    val bitmap = BitmapFactory.decodeResource(resources, R.drawable.expend_icon)
                    val imagespan = CenteredImageSpan(
                        context,
                        imageScale(
                            bitmap,
                            DimmenUtils.dip2px(context, 36f),
                            DimmenUtils.dip2px(context, 18f)
                        )
                    )
                    builder.setSpan(
                        imagespan,
                        builder.length - 1,
                        builder.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )

                    //必须设置MovementMethod（），不然展开按钮点击无效果
                    viewBinding?.tvThemeDesc?.movementMethod = LinkMovementMethod.getInstance()
                    //将builder设置给textview
                    viewBinding?.tvThemeDesc?.text = builder

                }
            }
        }

    }

    /**
     * Shows the full text with a close icon; the click span on that icon calls expandText, which
     * refolds using whatever layout the TextView has at that moment.
     */
    private fun collapseText(tvContenxt: String) {

        val span1 = object : ClickableSpan() {
            override fun onClick(widget: View) { //点击收起文本，并重新调用处理文本函数
                expandText(tvContenxt)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        val builder = SpannableStringBuilder()
        // The text arrives trimmed from expandText's click span, so repeated rounds do not keep
        // adding spaces.
        builder.append(tvContenxt)
        // A trailing space is added as the character that carries both spans, so the icon sits
        // after the text and replaces no real character.
        builder.append(" ")
        builder.setSpan(
            span1,
            builder.length - 1,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.text_close_icon)
        val imageSpan = CenteredImageSpan(
            context,
            imageScale(
                bitmap,
                DimmenUtils.dip2px(context, 36f),
                DimmenUtils.dip2px(context, 18f)
            )
        )
        builder.setSpan(
            imageSpan,
            builder.length - 1,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // Setting new text makes the TextView lay out again, so the next expandText sees the line
        // count of this full text.
        viewBinding?.tvThemeDesc?.text = builder
    }

    // bitmap缩放
    fun imageScale(bitmap: Bitmap, dst_w: Int, dst_h: Int): Bitmap {
        val src_w = bitmap.width
        val src_h = bitmap.height
        // The float conversion keeps fractional factors; plain integer division would truncate
        // them, often to 0.
        val scale_w = dst_w.toFloat() / src_w
        val scale_h = dst_h.toFloat() / src_h
        val matrix = Matrix()
        matrix.postScale(scale_w, scale_h)
        // Passing true turns on bitmap filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true)
    }


}
