/*
 * Shows a modal loading dialog that holds either a Lottie animation or a RoundProgressView, with
 * an optional message underneath. The layout is inflated and the window is sized once at
 * construction. setMessage later widens the window to fit the measured message text, while the
 * height stays at 100dp. The companion show functions build, label and show a dialog in one call.
 * They return null instead when the context or message is missing or a string resource cannot be
 * found.
 */
package com.calbedor.lib.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.calbedor.lib.R
import com.calbedor.lib.util.ScreenUtils

class LoadingProgressDialog(val mContext: Context, themeResId: Int) :
    Dialog(mContext, themeResId) {
    var mainView: View? = null
    var progressBar: LottieAnimationView? = null
    var roundProgressView: RoundProgressView?=null

    init {
        init()
    }

    /**
     * Secondary constructor that uses R.style.progress_dialog as the theme; the companion show
     * overloads without a theme argument go through it.
     */
    constructor(context: Context):this(context,R.style.progress_dialog)

    private fun init(){
        mainView = LayoutInflater.from(context)
            .inflate(R.layout.ahlib_common_layout_progress_loading_dialog, null);
        progressBar = mainView!!.findViewById<View>(R.id.animation_view) as LottieAnimationView;
        roundProgressView = mainView!!.findViewById<View>(R.id.loading_progress_view) as RoundProgressView;
        setContentView(mainView!!);
        // Called with zeros, this yields a square window 100dp on each side, e.g. 300x300px at
        // density 3; setMessage may widen it afterwards.
        setWindowAttr(0,0);
        setCanceledOnTouchOutside(false);
    }

    private fun setWindowAttr(width:Int, height:Int) {
        var width=width;
        val window = window!!
        // Both dimensions start from 100dp: the width is raised to at least that value, and the
        // height is always that value whatever height is passed.
        var defaultSize = ScreenUtils.dpToPxInt(context, 100f)
        width = width.coerceAtLeast(defaultSize)
        val attrs = window.attributes;
        attrs.width = width;
        attrs.height = defaultSize;
        window.attributes = attrs;
    }

    fun showProgressView(show: Boolean) {
        // true shows the RoundProgressView and hides the Lottie animation, false does the
        // opposite, so the two are never visible together.
        if (null != roundProgressView && null != progressBar) {
            roundProgressView!!.visibility = if (show) View.VISIBLE else View.GONE
            progressBar!!.visibility = if (show) View.GONE else View.VISIBLE
        }
    }

    /**
     * Forwarded unchanged; RoundProgressView maps 0-100 onto a full circle.
     */
    fun setProgress(progress: Int) {
        if (null != roundProgressView) {
            roundProgressView!!.setProgress(progress)
        }
    }

    fun setMessage(message: String):LoadingProgressDialog {
        var tvMsg =mainView!!.findViewById<View>(R.id.message) as TextView;
        // An empty message hides the TextView and leaves the window width as it was.
        if (message.isEmpty()) {
            tvMsg.visibility = View.GONE
        } else {
            tvMsg.visibility = View.VISIBLE
        }
        tvMsg.text = message
        if (!TextUtils.isEmpty(message)) {
            val bounds = Rect()
            val paint: TextPaint = tvMsg.paint
            // Measuring uses the TextView's own paint set to the ahlib_common_font03 size, so the
            // bounds match how the message is drawn.
            paint.textSize = context.resources.getDimensionPixelSize(R.dimen.ahlib_common_font03)
                .toFloat()
            paint.getTextBounds(message, 0, message.length, bounds)
            // The text width plus 40dp. Text 400px wide at density 3 gives 400 + 120 = 520px,
            // which beats the 300px minimum.
            val width: Int = (bounds.width().toFloat()
                    + ScreenUtils.dpToPxInt(context, 40f)).toInt()
            setWindowAttr(width, 0)
        }
        // Returns this so calls can be chained.
        return this
    }

    /**
     * 显示
     */
    override fun show() {
        // Guards against showing an already visible dialog twice.
        if (!isShowing) {
            super.show()
        }
    }

    /**
     * 隐藏
     */
    override fun hide() {
        // Nothing is done while the host Activity is finishing or destroyed; otherwise this
        // dismisses rather than merely hiding, so the window is removed.
        if (mContext is Activity) {
            if (mContext.isFinishing || mContext.isDestroyed) {
                return
            }
        }
        if (isShowing) {
            super.dismiss()
        }
        return
    }

    companion object {
        fun show(
            context: Context?,
            theme: Int,
            message: String?
        ): LoadingProgressDialog? {
            if (context == null) {
                return null
            }
            // A null message yields no dialog; an empty one still produces a dialog with the
            // message line hidden.
            return if (message == null) {
                null
            } else {
                val dialog = LoadingProgressDialog(context, theme)
                dialog.setMessage(message)
                dialog.show()
                dialog
            }
        }

        fun show(
            context: Context?,
            theme: Int,
            msgId: Int
        ): LoadingProgressDialog? {
            if (context == null) {
                return null
            }
            try {
                // getString throws Resources.NotFoundException for an unknown id; the exception is
                // printed and null is returned.
                val message = context.getString(msgId)
                return show(context, theme, message)
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
            return null
        }

        fun show(context: Context?, message: String?): LoadingProgressDialog? {
            if (context == null) {
                return null
            }
            return if (message == null) {
                null
            } else {
                val dialog = LoadingProgressDialog(context)
                dialog.setMessage(message)
                dialog.show()
                dialog
            }
        }

        fun show(context: Context?, msgId: Int): LoadingProgressDialog? {
            if (context == null) {
                return null
            }
            try {
                val message = context.getString(msgId)
                return show(context, message)
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
            return null
        }
    }

}
