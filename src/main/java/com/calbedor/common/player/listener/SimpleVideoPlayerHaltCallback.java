/*
 * Implements all four stall callbacks of IAHVideoPlayerHaltCallback as empty methods, for use as a
 * default or as a base that overrides only some.
 */
package com.calbedor.common.player.listener;

/** An IAHVideoPlayerHaltCallback with empty callbacks. */
public class SimpleVideoPlayerHaltCallback implements IAHVideoPlayerHaltCallback {
    @Override
    public void onHaltPlayEvent(long avgSpeed) {
    }

    @Override
    public void onHaltPlayOutFiveSecInterval(long avgSpeed, boolean isTriggerSeek) {
    }

    @Override
    public void onHaltPlayThreeTimeInOneMin(long avgSpeed) {
    }

    @Override
    public void onSmoothPlay(long avgSpeed) {
    }
}
