package com.calbedor.common.player.listener;

/** The playlist button was clicked. */
public interface PlayListClickListener {
    void onPlayListClick();
}
