/*
 * Shows a small tip dialog positioned relative to a screen point, then records through
 * ConfigSpUtils that the comment guidance has been shown. The dialog is placed by top-left window
 * offsets derived from the given point and its fixed dp size. Dismissal always writes the flag,
 * whether it comes from a tap or any other close.
 */
package com.calbedor.svideo.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater

import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.R

class NoviceGuidanceDialog(
    context: Activity, positionY: Int = 0, positionX: Int = 0,
    themeResId: Int = R.style.MinLib_CenterDialogStyle
) : Dialog(context, themeResId) {

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_novice_guidance, null)
        setContentView(view)
        view.setOnClickListener {
            dismiss()
            // This click already triggers the dismiss listener, so the flag is written twice per
            // tap.
            ConfigSpUtils.Holder.instance.encodeSpCommentGuidanceFirstOpen()
        }
        invalidateCustomWindowAttributes(positionY,positionX)
    }

    private fun invalidateCustomWindowAttributes(positionY: Int ,positionX :Int) {
        val dialogHeight = ScreenUtils.dpToPxInt(context, 117f)
        val dialogWidth = ScreenUtils.dpToPxInt(context, 245f)
        setCanceledOnTouchOutside(true)
        val window = this.window!!
        window.setWindowAnimations(R.style.MinLib_styleBottomsheetAnim)
        // START|TOP makes x and y offsets from the top-left corner, which the math below assumes.
        window.setGravity(Gravity.START or Gravity.TOP)
        val wl = window.attributes
        // The dialog sits above the point and is centred on it horizontally; for example, at
        // density 2, positionY 800 and positionX 500 give y = 800 - 234 = 566 and x = 500 - 245 =
        // 255.
        wl.y = positionY - dialogHeight
        wl.x = positionX - dialogWidth / 2
        wl.width = dialogWidth
        wl.height = dialogHeight
        window.attributes = wl

        // Covers outside taps and other dismissals so the guidance is never shown again
        // unrecorded.
        this.setOnDismissListener {
            ConfigSpUtils.Holder.instance.encodeSpCommentGuidanceFirstOpen()
        }
    }
}
