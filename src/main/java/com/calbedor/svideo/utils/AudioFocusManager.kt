package com.calbedor.svideo.utils

import android.content.Context
import android.media.AudioManager

/**
 * Audio focus for the video players: [requestFocus] asks for music focus; the result (1 granted, 0
 * refused) goes to the result listener (also when it is set after the request), and focus changes to
 * the change listener.
 */
class AudioFocusManager(context: Context?) : AudioManager.OnAudioFocusChangeListener {

    private val mAudioManager: AudioManager? =
        context?.applicationContext?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    private var mResultListener: ((Int) -> Unit)? = null
    private var mChangeListener: ((Int) -> Unit)? = null
    private var mLastResult: Int? = null

    /** Asks for audio focus for music playback. */
    fun requestFocus() {
        val result = mAudioManager?.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        val status = if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) 1 else 0
        mLastResult = status
        mResultListener?.invoke(status)
    }

    fun setOnHandleResultListener(listener: (Int) -> Unit) {
        mResultListener = listener
        mLastResult?.let { listener(it) }
    }

    fun setOnAudioFocusChangeListener(listener: (Int) -> Unit) {
        mChangeListener = listener
    }

    /** Gives the focus back. */
    fun releaseAudioFocus() {
        mAudioManager?.abandonAudioFocus(this)
    }

    fun getAudioManager(): AudioManager? = mAudioManager

    override fun onAudioFocusChange(focusChange: Int) {
        mChangeListener?.invoke(focusChange)
    }
}
