package com.calbedor.common.player.callback;

/** Gives the font scale player pages use instead of the system one. */
public interface VideoPlayerUIResetFontSizeCallback {
    float getResetFontSize(float systemFontScale);
}
