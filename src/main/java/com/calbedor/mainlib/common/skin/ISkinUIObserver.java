package com.calbedor.mainlib.common.skin;

/** A screen or view that redraws itself when the day/night skin changes. */
public interface ISkinUIObserver {
    void onSkinChanged();
}
