/*
 * Once the header-moving animation ends, this shows the top search bar and stops the Lottie view,
 * which is left cancelled and fully transparent; the start, cancel and repeat callbacks do
 * nothing.
 */
package com.calbedor.svideo.ui.home.fragment

import android.animation.Animator
import android.view.View

class HeaderMovingAnimatorListener(private val fragment: UserReComSingleFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        fragment.rlTopSearch?.visibility = View.VISIBLE
        fragment.lotLottieAnimView?.cancelAnimation()
        fragment.lotLottieAnimView?.alpha = 0F
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
