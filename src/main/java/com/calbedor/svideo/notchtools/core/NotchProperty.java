package com.calbedor.svideo.notchtools.core;

/**
 * What is known of the screen's notch (display cutout): whether there is one and its height in pixels.
 */
public class NotchProperty {
    private boolean notch;
    private int notchHeight;
    private int notchStatusHeight;

    public boolean isNotch() {
        return notch;
    }

    public void setNotch(boolean notch) {
        this.notch = notch;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }

    /** The height the content keeps clear at the top: the status bar, or the notch where it is taller. */
    public int getNotchStatusHeight() {
        return notchStatusHeight;
    }

    public void setNotchStatusHeight(int notchStatusHeight) {
        this.notchStatusHeight = notchStatusHeight;
    }
}
