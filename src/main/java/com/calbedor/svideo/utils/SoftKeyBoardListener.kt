/*
 * One instance per setListener call hooks the activity's decor view and, on each global layout,
 * compares the window's visible height with the last settled height.
 */
package com.calbedor.svideo.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard opens or closes on an activity, with its height, by watching how much
 * of the window stays visible.
 */
class SoftKeyBoardListener private constructor(activity: Activity) {

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    private val rootView = activity.window.decorView
    private var visibleHeight = 0
    private var listener: OnSoftKeyBoardChangeListener? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val height = r.height()
        // The first layout only records the starting height; nothing is reported.
        if (visibleHeight == 0) {
            visibleHeight = height
            return@OnGlobalLayoutListener
        }
        if (visibleHeight == height) return@OnGlobalLayoutListener
        // Changes up to a fifth of the root height are ignored and do not move the baseline: with
        // a 2000 px root the threshold is 400, so a drop from 1900 to 1100 reports
        // keyBoardShow(800).
        val threshold = rootView.height / 5
        if (visibleHeight - height > threshold) {
            listener?.keyBoardShow(visibleHeight - height)
            visibleHeight = height
        } else if (height - visibleHeight > threshold) {
            listener?.keyBoardHide(height - visibleHeight)
            visibleHeight = height
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    companion object {
        @JvmStatic
        fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
            SoftKeyBoardListener(activity).listener = listener
        }
    }
}
