package com.calbedor.mediaplayer.widget.player;

/** Marks a party to the player's error reporting (state -1 with an error bundle). */
public interface IMediaErrorState {
}
