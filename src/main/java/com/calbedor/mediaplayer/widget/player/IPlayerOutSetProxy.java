package com.calbedor.mediaplayer.widget.player;

/** Supplies a player from outside for AHMediaPlayerType.PLAYER_OUT_SET. */
public interface IPlayerOutSetProxy {
    IMediaPlayer getNewOutSetPlayer();
}
