package com.calbedor.ivideo.listener;

/** Told of the audio focus changes the swipe feed's player gets (AudioManager.AUDIOFOCUS_* values). */
public interface OnAudioFocusChangeListener {
    void onAudioFocusChange(int focusChange);
}
