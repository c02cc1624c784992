package com.calbedor.common.player.listener;

/** Remote-control (D-pad) key presses in TV mode; every callback is empty by default. */
public class InnerSimpleTvFocusEventChangeListener {
    public void onDpadCenterKeyPress() {
    }

    public void onDpadUpKeyPress() {
    }

    public void onDpadDownKeyPress() {
    }

    public void onDpadLeftKeyPress() {
    }

    public void onDpadRightKeyPress() {
    }

    public void onBackKeyPress() {
    }
}
