package com.calbedor.mediaplayer.widget;

import android.media.AudioManager;

/** How the controller asks for audio focus and reacts to its changes. */
public interface IAudioFocusPolicy {
    int getDurationHint();

    int getStreamType();

    AudioManager.OnAudioFocusChangeListener getOnAudioFocusChangeListener();
}
