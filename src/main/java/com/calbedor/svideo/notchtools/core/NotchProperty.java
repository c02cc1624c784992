package com.calbedor.svideo.notchtools.core;

/**
 * What is known of the screen's notch (display cutout): whether there is one and its height in pixels.
 */
public class NotchProperty {
    private boolean notch;
    private int notchHeight;
    private int notchStatusHeight;
    private int statusBarHeight;

    public boolean isNotch() {
        return notch;
    }

    public void setNotch(boolean notch) {
        this.notch = notch;
    }

    /** The notch height in pixels (callers name it geNotchHeight). */
    public int geNotchHeight() {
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

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
