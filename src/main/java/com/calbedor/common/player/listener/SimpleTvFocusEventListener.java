package com.calbedor.common.player.listener;

/** Player events caused by the remote control in TV mode; every callback is empty by default. */
public class SimpleTvFocusEventListener {
    public void onFocusPlayEvent() {
    }

    public void onFocusPauseEvent() {
    }

    public void onFocusFastForward() {
    }

    public void onFocusBackward() {
    }

    public void onFocusBackEvent() {
    }
}
