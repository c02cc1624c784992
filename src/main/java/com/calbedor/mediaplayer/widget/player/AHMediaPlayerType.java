package com.calbedor.mediaplayer.widget.player;

/** Which player the controller creates. */
public enum AHMediaPlayerType {
    PLAYER_AUTO,
    PLAYER_IJK_MEDIAPLAYER,
    PLAYER_ANDROID_MEDIAPLAYER,
    PLAYER_OUT_SET
}
