/*
 * Click and draw lambdas are held only weakly, so callers must keep them alive. Once they are
 * collected, clicks do nothing and no link styling is applied.
 */
package com.calbedor.svideo.utils.expend

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import java.lang.ref.WeakReference

open class WeakClickableSpan(clickListener: (View) -> Unit, drawListener: (TextPaint) -> Unit) :
    ClickableSpan() {

    private val clickRef = WeakReference(clickListener)
    private val drawRef = WeakReference(drawListener)

    override fun onClick(widget: View) {
        clickRef.get()?.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        drawRef.get()?.invoke(ds)
    }
}
