/*
 * Plays a "+1" badge animation. Each call adds a new small TextView to this container, runs the
 * given view animation on the whole container, and removes that TextView in the end callback.
 */
package com.calbedor.svideo.ui.home.view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbedor.svideo.R

class CommentAddView(context: Context) : ConstraintLayout(context) {
    fun startCommonAddAnim() {
        startCommonAddAnim(R.anim.common_add_one_anim)
    }

    fun startCommonAddAnim(animId: Int) {
        val tvContent = TextView(context)
        tvContent.setBackgroundResource(R.drawable.shape_common_num_bg)
        tvContent.includeFontPadding = false
        tvContent.setTextColor(Color.parseColor("#00255F"))
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        tvContent.gravity = Gravity.CENTER
        tvContent.text = "+1"
        addView(tvContent)
        // The animation resource must have a set as its root, or this cast throws
        // ClassCastException.
        val animation = AnimationUtils.loadAnimation(context, animId) as AnimationSet
        // Keeps the final transform applied to the container after the animation finishes.
        animation.setFillAfter(true)
        animation.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // removeViewInLayout removes the badge without requesting a new layout pass.
                this@CommentAddView.removeViewInLayout(tvContent)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        // Stops any animation still running on the container before the new one takes its place.
        this.animation?.cancel()
        startAnimation(animation)
    }
}
