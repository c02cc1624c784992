/*
 * Routes every touch in this layout through a GestureDetector and reports single taps, double taps
 * and long presses to an optional listener. Touches are not passed on to child views, so the whole
 * layout acts as one gesture surface.
 */
package com.calbedor.svideo.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.widget.FrameLayout

// 双击帧布局容器
class DoubleTabFrameLayout @JvmOverloads constructor(
      context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

     private val gestureDetector =
        GestureDetector(getContext(), object : SimpleOnGestureListener() {
            // Returning true consumes ACTION_DOWN; otherwise dispatchTouchEvent would return false
            // and the rest of the gesture would not arrive.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // Fires only after the double-tap timeout passes with no second tap, so it never fires
            // for a tap that becomes a double tap.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                onDoubleClickListener?.run {
                    this.onSingleTapConfirmed(e)
                }
                return super.onSingleTapConfirmed(e)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                onDoubleClickListener?.run {
                    this.onDoubleTap(e)
                }
                return super.onDoubleTap(e)
            }

            override fun onLongPress(e: MotionEvent) {
                onDoubleClickListener?.run {
                    this.onLongPress(e)
                }
                super.onLongPress(e)
            }
        })

    private var onDoubleClickListener: OnDoubleClickListener? = null

    /**
     * Passing null removes the listener, after which gestures are still detected but reported
     * nowhere.
     */
    fun setOnDoubleClickListener(onDoubleClickListener: OnDoubleClickListener?) {
        onDoubleClickListener.also {
            this.onDoubleClickListener = it
        }
    }

    /**
     * super.dispatchTouchEvent is never called, so children get no touch events and the return
     * value is whatever the detector reports.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(ev)
    }

    interface OnDoubleClickListener {
        fun onSingleTapConfirmed(e: MotionEvent)
        fun onDoubleTap(e: MotionEvent)
        fun onLongPress(e: MotionEvent)
    }

    /**
     * Empty bodies let a subclass override only the gestures it needs.
     */
    open class DefaultDoubleClickListener : OnDoubleClickListener {
        override fun onSingleTapConfirmed(e: MotionEvent) {

        }

        override fun onDoubleTap(e: MotionEvent) {

        }

        override fun onLongPress(e: MotionEvent) {

        }
    }
}
