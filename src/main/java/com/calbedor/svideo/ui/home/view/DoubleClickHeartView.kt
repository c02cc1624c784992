/*
 * Detects double taps by comparing the times of the last two touch events, and on a double tap
 * adds a heart image at the touch point and plays one combined scale, rotation, fade and move
 * animation before removing it. A touch that does not fall within 400 ms of the one before it
 * posts a check 450 ms later. That check reports a single click only if no double tap has set
 * isDoubleClick in the meantime and isFirstClick is true. Callers choose which of three drawables
 * is shown through makeRandomImageId or setRandomImageId, and they get both callbacks through the
 * listener passed to setOnAnimEndListener.
 */
package com.calbedor.svideo.ui.home.view

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.home.impl.OnViewClickListener
import kotlin.random.Random

class DoubleClickHeartView(context: Context, attrs: AttributeSet): ConstraintLayout(context,attrs) {
    /**
     * Rotation angles in degrees, and one is picked at random for each heart; because that
     * rotation has a duration of 0, the heart jumps straight to the angle, for example -25.
     */
    var num = floatArrayOf(-35f, -25f, 0f, 25f, 35f)
    /**
     * Uptimes of the last two touch events, with the oldest first.
     */
    private val mHits = LongArray(2)
    /**
     * Set when a double tap fires and cleared when its animation ends, so the delayed single-click
     * check skips any tap that became part of a double tap.
     */
    private var isDoubleClick = false

    private var mIdPosition = 0
    private val raiseIconId = mutableListOf<Int>()
    private var mOnViewClickListener: OnViewClickListener? = null

    init {
        raiseIconId.clear()
        raiseIconId.add(R.drawable.icon_big_liked_new_2)
        raiseIconId.add(R.drawable.icon_big_liked_new_1)
        raiseIconId.add(R.drawable.icon_big_liked_new_3)
    }

    /**
     * When false, the delayed check still runs but never calls onSingleClick.
     */
    @Volatile
    private var isFirstClick = true

    fun setIsClick(isClick: Boolean) {
        isFirstClick = isClick
    }

    fun onClick() {
        mOnViewClickListener?.onSingleClick()
    }

    /**
     * Returns the index of the chosen drawable rather than its resource ID, so the result can be
     * handed back later through setRandomImageId.
     */
    fun makeRandomImageId(): Int {
        val id = raiseIconId.random(Random)
        mIdPosition = raiseIconId.indexOf(id)
        return mIdPosition
    }

    fun setRandomImageId(id: Int) {
        mIdPosition = id
    }

    fun getRandomImageId():Int{
        return mIdPosition
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        //如果不拦截会有多个事件传递到这里
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        // With a previous touch at 1000 and this one at 1300, 1000 >= 1300 - 400 = 900, so this is
        // a double tap; a previous touch at 800 fails the test and goes to the single-click
        // branch.
        if (mHits[0] >= (SystemClock.uptimeMillis() - 400)) {
            parent?.requestDisallowInterceptTouchEvent(false)

            LogUtils.e("DoubleClickHeartView", "双击事件......")
            /**
             * 满足双击的条件，创建动画
             */
            //双击事件
            //数组左移一位，末位数值是当前开机时间偏移量，当数组第一位的数值大于等于当前时间减去400毫秒，说明这两次点击时间只差不超过400毫秒
            //满足双击条件
            val icon = ImageView(context);
            //点赞图片设置
            val layoutParams = LayoutParams( 250,250)
            event?.let {
                // Places the 250-pixel icon up and to the left of the finger, with both the
                // margins and x/y taken from the same offsets.
                layoutParams.leftMargin =  (event.x - 150).toInt()
                layoutParams.topMargin =  (event.y - 230).toInt()
                icon.x =  event.x - 150
                icon.y =  event.y - 230
            }

            // Throws if mIdPosition was set outside 0..2.
            icon.setImageDrawable(resources.getDrawable(raiseIconId[mIdPosition]))
            icon.layoutParams = layoutParams
            addView(icon)

            // Everything starts together and is staggered by delays: a scale from 2 to 0.9 and a
            // fade-in over 0–100 ms, a scale back to 1 at 150–200 ms, and from 400 ms translationY
            // moving from icon.y to 0, a fade-out over 300 ms and a scale up to 3.
            val animatorSet = AnimatorSet()
            //点赞动画
            animatorSet.play(scaleAni(icon, "scaleX", 2f, 0.9f, 100, 0))
                    .with(scaleAni(icon, "scaleY", 2f, 0.9f, 100, 0))
                    .with(rotation(icon, 0, 0, num.get(Random.nextInt(num.size))))
                    .with(alphaAni(icon, 0f, 1f, 100, 0))
                    .with(scaleAni(icon, "scaleX", 0.9f, 1f, 50, 150))
                    .with(scaleAni(icon, "scaleY", 0.9f, 1f, 50, 150))
                    .with(translationY(icon, icon.y , 1f * 0, 800, 400))
                    .with(alphaAni(icon, 1f, 0f, 300, 400))
                    .with(scaleAni(icon, "scaleX", 1f, 3f, 700, 400))
                    .with(scaleAni(icon, "scaleY", 1f, 3f, 700, 400))
            animatorSet.start()
            animatorSet.addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // Removes the icon without asking for a new layout pass.
                    removeViewInLayout(icon)
                    isDoubleClick = false
                }

                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                }
            })

            isDoubleClick = true
            LogUtils.e("DoubleClickHeartViewonClickDoubleClick", "onDoubleClick()")
            // The listener is told at once and does not wait for the animation.
            mOnViewClickListener?.onDoubleClick()
        } else {
            LogUtils.e("DoubleClickHeartView","isDoubleClick...OUTER..."+isDoubleClick)
            // The 450 ms wait is longer than the 400 ms window, so a second touch arrives and sets
            // isDoubleClick before this check runs; every touch event that takes this branch posts
            // its own check.
            postDelayed({
                LogUtils.e("DoubleClickHeartView","isDoubleClick....INNER.."+isDoubleClick)
                if (isDoubleClick){
                }else{
                    parent?.requestDisallowInterceptTouchEvent(true)
                    if (isFirstClick){
                        mOnViewClickListener?.onSingleClick()
                    }
                }
                LogUtils.e("DoubleClickHeartView","isDoubleClick...OUTER..."+isDoubleClick)
            }, 450L)

            LogUtils.e("DoubleClickHeartView","isDoubleClick...OUTER..."+isDoubleClick)
        }

        return super.onTouchEvent(event)
    }

    //旋转效果
    private fun rotation(view: View, time: Long, delayTime: Long, vararg values: Float): ObjectAnimator {
        val translationAnimator = ObjectAnimator.ofFloat(view, "rotation", *values)
        translationAnimator.duration = time
        translationAnimator.startDelay = delayTime
        translationAnimator.interpolator = TimeInterpolator { v -> v }
        return translationAnimator
    }

    private fun alphaAni(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to)
        alphaAnimator.interpolator = LinearInterpolator()
        alphaAnimator.duration = time
        alphaAnimator.startDelay = delayTime
        return alphaAnimator
    }

    private fun translationY(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
        val translateAnimatorX = ObjectAnimator.ofFloat(view, "translationY", from, to)
        translateAnimatorX.interpolator = LinearInterpolator()
        translateAnimatorX.startDelay = delayTime
        translateAnimatorX.duration = time
        return translateAnimatorX
    }

    /**
     * Unlike the other helpers, the duration comes before the end value here.
     */
    private fun translationX(view: View, from: Float, time: Long, to: Float, delayTime: Long): ObjectAnimator {
        val translateAnimatorX = ObjectAnimator.ofFloat(view, "translationX", from, to)
        translateAnimatorX.startDelay = delayTime
        translateAnimatorX.duration = time
        translateAnimatorX.interpolator = LinearInterpolator()
        return translateAnimatorX
    }

    /**
     * proName is the animated property, such as "scaleX" or "scaleY".
     */
    private fun scaleAni(view: View, proName: String, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
        val scaleAni = ObjectAnimator.ofFloat(view, proName, from, to)
        scaleAni.interpolator = LinearInterpolator()
        scaleAni.startDelay = delayTime
        scaleAni.duration = time
        return scaleAni
    }


    /**
     * Despite its name, this listener receives both the single-click and the double-click
     * callbacks.
     */
    fun setOnAnimEndListener(listener: OnViewClickListener) {
        mOnViewClickListener = listener
    }

}
