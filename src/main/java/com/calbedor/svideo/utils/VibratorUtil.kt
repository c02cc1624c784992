package com.calbedor.svideo.utils

import android.app.Activity
import android.content.Context
import android.os.Vibrator

/**
 * A short vibration (the double-tap like).
 */
class VibratorUtil(activity: Activity?) {

    private val mVibrator: Vibrator? = activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    /** Vibrates for this many milliseconds. */
    fun startVibrator(milliseconds: Long) {
        mVibrator?.vibrate(milliseconds)
    }

    fun cancleVibrator() {
        mVibrator?.cancel()
    }
}
