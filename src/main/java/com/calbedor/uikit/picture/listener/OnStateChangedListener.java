package com.calbedor.uikit.picture.listener;

/** The browser was shown (true) or closed (false). */
public interface OnStateChangedListener {
    void onStateChanged(boolean isShowing);
}
