package com.calbedor.common.player.callback;

/** The play speed was changed; speed is its label, e.g. "1.5x". */
public interface VoideSpeedListener {
    void onVoiceSpeed(String speed);
}
