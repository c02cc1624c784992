package com.calbedor.common.player.listener;

/** Stall events of the player, with the average download speed at the time. */
public interface IAHVideoPlayerHaltCallback {
    void onHaltPlayEvent(long avgSpeed);

    void onHaltPlayOutFiveSecInterval(long avgSpeed, boolean isTriggerSeek);

    void onHaltPlayThreeTimeInOneMin(long avgSpeed);

    void onSmoothPlay(long avgSpeed);
}
