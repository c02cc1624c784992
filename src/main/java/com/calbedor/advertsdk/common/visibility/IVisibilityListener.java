package com.calbedor.advertsdk.common.visibility;

/** Told when an ad (or the page holding it) becomes visible or stops being visible. */
public interface IVisibilityListener {
    void onVisible(boolean isVisible);
}
