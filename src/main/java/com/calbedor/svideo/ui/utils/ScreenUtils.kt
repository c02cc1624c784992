package com.calbedor.svideo.ui.utils

import android.content.Context

/**
 * Unit helper of the ui dialogs and buttons.
 */
object ScreenUtils {

    /** dp to whole pixels, rounded. */
    @JvmStatic
    fun dpToPxInt(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
