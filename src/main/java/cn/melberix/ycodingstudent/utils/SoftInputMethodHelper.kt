/*
 * Hides the soft keyboard when a touch lands outside the focused EditText, and tells registered
 * callbacks once the input method confirms it hid. A touch event and the focused view enter
 * through checkShouldHideInputMethod, which asks InputMethodManager to hide with a ResultReceiver
 * bound to the main looper. That receiver passes the view to a snapshot of the shared listener
 * list, whose entries stay until removed.
 */
package cn.melberix.ycodingstudent.utils

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.calmeria.architecture.utils.Utils
import java.lang.ref.WeakReference

object SoftInputMethodHelper {

    private val inputMethodHideListeners = mutableListOf<((View) -> Unit)>()

    fun checkShouldHideInputMethod(ev: MotionEvent?, focusView: View?) {
        if (ev == null) return
        if (focusView == null) return
        // Only the press that starts a gesture is checked, so moves and releases never trigger a
        // hide.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val ev_x = ev.x
            val ev_y = ev.y
            val rect = Rect()
            if (focusView is EditText) {
                focusView.getGlobalVisibleRect(rect)
                if (!rect.contains(ev_x.toInt(), ev_y.toInt())) {
                    tryToHideSoftInputMethod(focusView)
                }
            }
        }
    }

    fun addInputMethodHideListener(listener: ((View) -> Unit)) {
        inputMethodHideListeners.add(listener)
    }

    fun removeInputMethodHideListener(listener: ((View) -> Unit)) {
        // Removal matches by equality, so callers must pass the same lambda instance they added.
        inputMethodHideListeners.remove(listener)
    }

    private fun tryToHideSoftInputMethod(focusView: View?) {
        val token = focusView?.windowToken ?: return

        val im = Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        
        // The pending receiver holds the view weakly; if it is collected first, no listener is
        // called.
        val focusViewRef = WeakReference(focusView)
        val handler = Handler(Looper.getMainLooper())
        // Listeners are notified only once the IME reports that it was actually hidden
        im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS, object : ResultReceiver(handler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                    val view = focusViewRef.get() ?: return
                    notifyInputMethodHidden(view)
                }
            }
        })
    }

    private fun notifyInputMethodHidden(focusView: View) {
        // Iterating a copy lets a listener add or remove itself during dispatch without a
        // ConcurrentModificationException.
        val copyListeners = ArrayList(inputMethodHideListeners)
        copyListeners.forEach {
            it.invoke(focusView)
        }
    }

}
