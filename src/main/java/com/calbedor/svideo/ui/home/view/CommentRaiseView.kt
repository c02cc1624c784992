/*
 * Plays a centered pill label that pops in, dips, then grows while fading out, driven by property
 * animators grouped in one AnimatorSet. startCommonAnim stretches this layout to the real screen
 * size, adds a new styled TextView, and starts the set, whose end listener removes that TextView.
 * Only the latest set is held in animatorSet, which cancelAnimation stops and clears. The rotation
 * and translation helpers build single linear ObjectAnimators in the same way as scaleAni and
 * alphaAni.
 */
package com.calbedor.svideo.ui.home.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.R
import com.calmeria.architecture.utils.DisplayUtils

class CommentRaiseView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {
    private var animatorSet: AnimatorSet? = null
    fun startCommonAnim(text: String, color: String, strokeColor: String) {
        // Needs layoutParams to be set already, that is, the view must be attached to or inflated
        // into a parent. A null value throws here.
        layoutParams.width = ScreenUtils.getRealScreenWidth(context)
        layoutParams.height = ScreenUtils.getRealScreenHeight(context)
        val params = LayoutParams(DisplayUtils.dp2px(context, 166f), DisplayUtils.dp2px(context, 55f))
        params.addRule(CENTER_IN_PARENT)
        val tvContent = TextView(context)
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
        tvContent.text = text
        // strokeColor colors the text as well as the border. An unparsable string falls back to
        // white text.
        try {
            tvContent.setTextColor(Color.parseColor(strokeColor))
        } catch (e: Exception) {
            tvContent.setTextColor(tvContent.context.getColor(R.color.white))
            e.printStackTrace()
            LogUtils.e("CommonRaiseView", Unit.toString())
        }
        tvContent.gravity = Gravity.CENTER
        tvContent.layoutParams = params
        // The drawable is assigned only after both colors parse, so a bad color or stroke color
        // leaves the label with no background.
        try {
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor(color))
            drawable.shape = GradientDrawable.RECTANGLE
            // A 55 dp radius is at least half the 55 dp height, so the short sides render fully
            // round.
            drawable.cornerRadius = DisplayUtils.dip2px(context, 55f).toFloat()
            drawable.setStroke(DisplayUtils.dip2px(context, 1f), Color.parseColor(strokeColor))
            tvContent.background = drawable
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CommonRaiseView", Unit.toString())
        }
        val view: View = tvContent
        addView(view)
        animatorSet = AnimatorSet()
        // All the animators start together and are staggered by start delay. From 0 to 200 ms the
        // label grows from 0 to full size, from 250 to 350 ms it shrinks to 0.8, and from 450 to
        // 650 ms it grows to 2.5 while fading out, so the set lasts 650 ms.
        animatorSet!!.play(scaleAni(view, "scaleX", 0f, 1f, 200, 0))
            .with(scaleAni(view, "scaleY", 0f, 1f, 200, 0))
            .with(scaleAni(view, "scaleX", 1.0f, 0.8f, 100, 250))
            .with(scaleAni(view, "scaleY", 1.0f, 0.8f, 100, 250))
            .with(scaleAni(view, "scaleX", 0.8f, 2.5f, 200, 450))
            .with(scaleAni(view, "scaleY", 0.8f, 2.5f, 200, 450))
            .with(alphaAni(view, 1.0f, 0.0f, 200, 450))
        animatorSet!!.start()
        // The listener still takes effect when added after start, because the set's animators
        // advance only on later frames. The end callback also runs when the set is cancelled.
        animatorSet!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@CommentRaiseView.removeViewInLayout(view)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }
        })
    }

    /**
     * Clears the reference even when the set was not running. Sets replaced by later calls keep
     * running untouched.
     */
    fun cancelAnimation() {
        if (animatorSet != null && animatorSet!!.isRunning) {
            if (animatorSet != null)
                animatorSet!!.cancel()
        }
        animatorSet = null
    }

    private fun rotation(
        view: View?,
        time: Long,
        delayTime: Long,
        vararg values: Float
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "rotation", *values)
        animator.duration = time
        animator.startDelay = delayTime
        // This identity interpolator gives the same linear timing as LinearInterpolator.
        animator.interpolator = TimeInterpolator { input -> input }
        return animator
    }

    private fun alphaAni(
        view: View?,
        from: Float,
        to: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "alpha", from, to)
        animator.interpolator = LinearInterpolator()
        animator.duration = time
        animator.startDelay = delayTime
        return animator
    }

    private fun translationY(
        view: View?,
        from: Float,
        to: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "translationY", from, to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time
        return animator
    }

    /**
     * Unlike the other helpers, this parameter list puts the duration before the end value, so
     * positional callers must keep that order.
     */
    private fun translationX(
        view: View?,
        from: Float,
        time: Long,
        to: Float,
        delayTime: Long
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "translationX", from, to)
        animator.startDelay = delayTime
        animator.duration = time
        animator.interpolator = LinearInterpolator()
        return animator
    }

    private fun scaleAni(
        view: View?,
        property: String?,
        from: Float,
        to: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, property, from, to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time
        return animator
    }
}
