/*
 * A mutable holder of danmaku layout options with plain getters and setters; no setter checks its
 * value.
 */
package com.calbedor.common.player.model;

/**
 * How danmaku are laid out: line limit and overlap rule for right-to-left scrolling, duplicate
 * merging, track spacing (negative means the player default), scroll speed and full-screen text
 * scale.
 */
public class DanmakuConfigInfo {
    /**
     * 0 until set.
     */
    private int maxlineForScrollRL;
    /**
     * Overlap prevention is on by default; duplicate merging is off.
     */
    private boolean preventOverlappingForScrollRL = true;
    private boolean duplicateMergingEnable;
    private int trackSpace = -1;
    /**
     * Both factors start at 1.0.
     */
    private float scrollSpeedFactor = 1.0f;
    private float fullScreenScaleTextSizeFactor = 1.0f;

    public int getMaxlineForScrollRL() {
        return maxlineForScrollRL;
    }

    public void setMaxlineForScrollRL(int maxlineForScrollRL) {
        this.maxlineForScrollRL = maxlineForScrollRL;
    }

    public boolean isPreventOverlappingForScrollRL() {
        return preventOverlappingForScrollRL;
    }

    public void setPreventOverlappingForScrollRL(boolean prevent) {
        this.preventOverlappingForScrollRL = prevent;
    }

    public boolean isDuplicateMergingEnable() {
        return duplicateMergingEnable;
    }

    public void setDuplicateMergingEnable(boolean enable) {
        this.duplicateMergingEnable = enable;
    }

    public int getTrackSpace() {
        return trackSpace;
    }

    public void setTrackSpace(int trackSpace) {
        // Stored as given, with no range check.
        this.trackSpace = trackSpace;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public void setScrollSpeedFactor(float scrollSpeedFactor) {
        this.scrollSpeedFactor = scrollSpeedFactor;
    }

    public float getFullScreenScaleTextSizeFactor() {
        return fullScreenScaleTextSizeFactor;
    }

    public void setFullScreenScaleTextSizeFactor(float factor) {
        this.fullScreenScaleTextSizeFactor = factor;
    }
}
