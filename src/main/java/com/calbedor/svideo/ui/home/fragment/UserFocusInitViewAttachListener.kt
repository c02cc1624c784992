/*
 * Logs at error level under the tag "UserFocusFragment" each time a RecyclerView child view is
 * attached to or detached from the window, and does nothing else.
 */
package com.calbedor.svideo.ui.home.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calbedor.lib.util.LogUtils

class UserFocusInitViewAttachListener internal constructor() :
    RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        LogUtils.e("UserFocusFragment", "onChildViewAttachedToWindow")
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        LogUtils.e("UserFocusFragment", "onChildViewDetachedFromWindow")
    }
}
