/*
 * A ConstraintLayout that tells single taps from double taps by timing its touch events. On a
 * double tap it adds an ImageView at the touch point and plays an animation on it. onTouchEvent
 * stores event times in mHits, and a second event within 400 ms counts as a double tap. The double
 * tap adds the icon chosen by randomImageId, runs an AnimatorSet built from the private animator
 * helpers and calls onDoubleClick. Otherwise a single tap is reported 450 ms later, but only if no
 * double tap set isDoubleClick meanwhile and only while isFirstClick is true.
 */
package com.calbedor.svideo.ui.home.view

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
import androidx.constraintlayout.widget.ConstraintSet

import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.home.impl.OnViewClickListener

import kotlin.random.Random

class RaiseClickView : ConstraintLayout {
    private var mContext: Context? = null
    private var mOnViewClickListener: OnViewClickListener? = null
    /**
     * Holds an index into raiseIconId, not a drawable id; onTouchEvent reads the icon with
     * raiseIconId[randomImageId], so it must stay within 0..2 for the three icons added in init.
     */
    private var randomImageId = 0
    private val raiseIconId: MutableList<Int> = ArrayList()
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
    }

    init {
        raiseIconId.clear()
        raiseIconId.add(R.drawable.icon_big_liked_one)
        raiseIconId.add(R.drawable.icon_big_liked_two)
        raiseIconId.add(R.drawable.icon_big_liked_three)
    }

    @JvmName("makeRandomImageId")
    fun makeRandomImageId(): Int {
        // Picks a random drawable id, then turns it into that id's position in the list, so the
        // stored result is 0, 1 or 2 and picks the icon for the next double tap.
        randomImageId = raiseIconId.random()
        randomImageId = raiseIconId.indexOf(randomImageId)
        return randomImageId
    }

    @JvmName("getRandomImageId")
    fun getRandomImageId(): Int {
        return randomImageId
    }

    @JvmName("setRandomImageId")
    fun setRandomImageId(idPosition: Int) {
        // No range check here; a value outside the list's indices makes the next double tap throw
        // when the icon is looked up.
        randomImageId = idPosition
    }

    /**
     * The last two touch-event times in uptime milliseconds, oldest first; both start at 0.
     */
    private val mHits = LongArray(2)
    /**
     * True from a double tap until its animation ends; the delayed single-tap check reads it to
     * drop a tap that turned out to be part of a double tap.
     */
    private var isDoubleClick = false
    private var isFirstClick = true
    /**
     * Candidate rotation angles in degrees for the added icon; onTouchEvent indexes this array
     * with Random.nextInt(4), so an array passed to setNum needs at least four entries, and only
     * the first four are ever chosen.
     */
    private var num = floatArrayOf(-35f, -25f, 0f, 25f, 35f)
    fun getNum(): FloatArray {
        return num
    }
    fun setNum(num : FloatArray) {
        this.num = num
    }
    fun setIsClick(isFirstClick: Boolean) {
        this.isFirstClick = isFirstClick
    }
    /**
     * Reports a single tap at once, without the 450 ms wait or the isDoubleClick and isFirstClick
     * checks that onTouchEvent applies.
     */
    fun onClick() {
        mOnViewClickListener?.onSingleClick()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        //实现数组的移位操作，点击一次，左移一位，并更新最后一位的数字
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        // Every call records a time, whatever the event's action. For example, events at 1000 and
        // 1300 leave mHits as [1000, 1300], and because 1000 >= 1300 - 400 the double-tap branch
        // runs.
        if (mHits[0] >= SystemClock.uptimeMillis() - 400) {
            // Lets the parent intercept touches again, undoing the block that a reported single
            // tap puts in place.
            parent?.requestDisallowInterceptTouchEvent(false)
            LogUtils.e("DoubleClickHeartView", "双击事件......")
            //处理自己需要的逻辑
            val imageView = ImageView(context)
            // Sizes are raw pixels; with the margins below, the 250-pixel image spans from 150 px
            // left to 100 px right of the finger and ends 20 px below it.
            val params = LayoutParams(250, 250)

            //绑定父控件的ID（树状结构）
            params.leftToLeft = ConstraintSet.PARENT_ID
            params.topToTop = ConstraintSet.PARENT_ID
            //根据触摸坐标设置view的坐标
            params.leftMargin = (event!!.x - 150).toInt()
            params.topMargin = (event.y - 230).toInt()
            imageView.setImageDrawable(resources.getDrawable(raiseIconId[randomImageId]))
            imageView.layoutParams = params
            addView(imageView)

            //动画步骤
            //放大2倍
            //执行停留动画
            //变小
            //上移
            //透明度变化
            //放大
            val animatorSet = AnimatorSet()
            // All animators start together and are staged by their start delays. In the first 100
            // ms the icon fades in, shrinks from 2x to 0.9x and jumps to a random tilt, because
            // the rotation has zero duration. At 150 ms it grows back to 1x over 50 ms. From 400
            // ms it rises 600 px over 800 ms, fades out over 300 ms and grows to 3x over 700 ms,
            // so the set ends at 1200 ms.
            animatorSet.play(scaleAni(imageView, "scaleX", 2f, 0.9f, 100, 0))
                .with(scaleAni(imageView, "scaleY", 2f, 0.9f, 100, 0))
                .with(rotation(imageView,0,0,num[Random.nextInt(4)]))
                .with(alphaAni(imageView, 0f, 1f, 100, 0))
                .with(scaleAni(imageView, "scaleX", 0.9f, 1f, 50, 150))
                .with(scaleAni(imageView, "scaleY", 0.9f, 1f, 50, 150))
                .with(translationY(imageView, 0f, -600f, 800, 400))
                .with(alphaAni(imageView, 1f, 0f, 300, 400))
                .with(scaleAni(imageView, "scaleX", 1f, 3f, 700, 400))
                .with(scaleAni(imageView, "scaleY", 1f, 3f, 700, 400))
            animatorSet.start()
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Removes the finished icon without requesting a new layout, and clears the
                    // flag so later taps can again be reported as single taps.
                    this@RaiseClickView.removeViewInLayout(imageView)
                    isDoubleClick = false
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    //动画开始
                }
            })
            // The 450 ms check posted by the first tap runs while this animation is still playing
            // and sees true, so the first tap of a double tap is not reported as a single tap.
            isDoubleClick = true
            //双击事件
            mOnViewClickListener?.onDoubleClick()
        } else { //单击事件
            LogUtils.e("DoubleClickHeartView", "isDoubleClick...OUTER..." + isDoubleClick)
            // Waits 450 ms, longer than the 400 ms double-tap window, before deciding this was a
            // single tap.
            postDelayed({
                LogUtils.e("DoubleClickHeartView", "isDoubleClick....INNER.." + isDoubleClick)
                if (!isDoubleClick) {
                    // Blocks the parent from intercepting touches after a confirmed single tap;
                    // the double-tap branch lifts this again.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    if (isFirstClick){
                        mOnViewClickListener?.onSingleClick() }
                }
                LogUtils.e("DoubleClickHeartView", "isDoubleClick...OUTER..." + isDoubleClick)
            }, 450)
            LogUtils.e("DoubleClickHeartView", "isDoubleClick...OUTER..." + isDoubleClick)
        }
        return super.onTouchEvent(event)
    }

    private fun scaleAni(
        view: View,
        type: String,
        from: Float,
        to: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator {
//        取对象的值，变化时间，数值回调
        val animator3 = ObjectAnimator.ofFloat(
            view,
            type,
            from, to
        )
//        匀速变化
        animator3.interpolator = LinearInterpolator()
//        延迟时间，单位毫秒
        animator3.startDelay = delayTime
//        动画变化时长，单位毫秒
        animator3.duration = time
        return animator3
    }

    private fun alphaAni(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
        //取对象的值，变化时间，数值回调
        val animator = ObjectAnimator.ofFloat(
            view,
            "alpha",
            from, to
        )
        //匀速变化
        animator.interpolator = LinearInterpolator()
        //动画变化时长，单位毫秒
        animator.duration = time
        //延迟时间，单位毫秒
        animator.startDelay = delayTime
        return animator
    }

    /**
     * Unlike the other helpers, the duration comes before the end value in the parameter list.
     */
    private fun translationX(view: View, from: Float, time: Long, to: Float, delayTime : Long) : ObjectAnimator {
        val animator2 = ObjectAnimator.ofFloat(
            view,"translationX",
            from,to)
        animator2.startDelay = delayTime
        animator2.duration = time
        animator2.interpolator = LinearInterpolator()
        return animator2
    }

    private fun translationY(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
        //取对象的值，变化时间，数值回调
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            from, to
        )
        //匀速变化
        animator.interpolator = LinearInterpolator()
        //延迟时间，单位毫秒
        animator.startDelay = delayTime
        //动画变化时长，单位毫秒
        animator.duration = time
        return animator
    }

    /**
     * With a single value the animator starts from the view's current rotation; the interpolator
     * returns its input unchanged, which gives linear timing.
     */
    private fun rotation(view: View, time: Long, delayTime: Long, vararg values: Float) : ObjectAnimator {
        val animator2 = ObjectAnimator.ofFloat(view,"rotation",*values)
        animator2.duration  = time
        animator2.startDelay = delayTime
        animator2.interpolator = TimeInterpolator {
            it
        }
        return animator2
    }

    //设置点击事件监听
    fun setOnAnimEndListener(mOnViewClickListener : OnViewClickListener) {
        // This one listener receives both the onSingleClick and onDoubleClick callbacks.
        this.mOnViewClickListener = mOnViewClickListener
    }

    /**
     * Sleeps two seconds on whatever thread runs it, then shows a toast; if interrupted during the
     * sleep it returns without showing anything.
     */
    class LongPressThread() : Runnable{
        override fun run() {
            try {
                Thread.sleep(2000L)
                ToastUtils.showToast("长按啦")
            } catch (e: InterruptedException) {

            }
        }
    }

}
