/*
 * View and dialog extensions: click listeners with optional repeat suppression, a Gson list type,
 * fullscreen-preserving dialog display, and touch-area enlargement through the parent.
 */
package com.calbedor.svideo.utils.expend

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.WindowManager
import com.google.gson.reflect.TypeToken
import com.calmeria.architecture.utils.DisplayUtils
import java.lang.reflect.Type

fun View.setOnClick(listener: (View) -> Unit) {
    this.setOnClickListener(listener)
}

/**
 * Because T is reified, the returned type is the full List<T> that Gson needs to read a JSON
 * array.
 */
inline fun <reified T> getTypeToken(): Type {
    return object : TypeToken<List<T>>() {}.type
}

fun View.setOnUnShakeClick(during: Long = 1000, listener: (View) -> Unit) {
    // Each call keeps its own last time. With during 1000, a tap at 5000 fires, one at 5800 is
    // dropped, and one at 6001 fires.
    var lastClickTime = 0L
    this.setOnClickListener {
        if (System.currentTimeMillis() > lastClickTime + during) {
            lastClickTime = System.currentTimeMillis()
            listener(it)
        }
    }
}

fun Dialog.showAsImmersive(activity: Activity?) {
    if (window == null) {
        return
    }
    if (activity == null) {
        show()
        return
    } else {
        val uiOptions =
            activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN
        if (uiOptions != View.SYSTEM_UI_FLAG_FULLSCREEN && uiOptions != View.SYSTEM_UI_FLAG_FULLSCREEN
        ) {
            show()
            return
        } else {
            // The dialog window stays non-focusable while it is shown with the activity's system
            // UI flags, so it does not reset them. Focus is allowed again after show.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            window?.decorView?.systemUiVisibility = activity.window.decorView.systemUiVisibility
            show()
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }
}

fun View.increaseTouchArea(padding: Int = DisplayUtils.dp2px(context, 10)) {
    // Posting waits for layout so the hit rect is real. For example, a 40 by 40 view at 100,100
    // with padding 10 covers 90,90 to 150,150.
    post {
        val rect = Rect()
        getHitRect(rect)

        rect.top -= padding
        rect.left -= padding
        rect.right += padding
        rect.bottom += padding

        val touchDelegate = TouchDelegate(rect, this)
        (parent as View).touchDelegate = touchDelegate
    }
}
