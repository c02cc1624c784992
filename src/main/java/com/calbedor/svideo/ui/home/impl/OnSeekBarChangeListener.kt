/*
 * Seek bar callbacks where only onStopTrackingTouch must be implemented; the progress and
 * start-tracking methods default to doing nothing.
 */
package com.calbedor.svideo.ui.home.impl

import android.widget.SeekBar

/**
 *  Description: 视频SeekBar滑动
 */
interface OnSeekBarChangeListener {
     fun onStopTrackingTouch(seekBar: SeekBar)

    fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }
    fun onStartTrackingTouch(seekBar: SeekBar){

    }
}
