package com.calbedor.mediaplayer.widget.player;

/**
 * Marks a party to the play-state numbering: -1 error, 0 idle, 1 preparing, 2 prepared,
 * 3 playing, 4 paused, 5 completed.
 */
public interface IMediaPlayState {
}
