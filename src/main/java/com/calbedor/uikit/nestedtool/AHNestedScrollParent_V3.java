package com.calbedor.uikit.nestedtool;

/**
 * A parent view that wants to know when a nested list inside it has been scrolled to its top,
 * so it can take over the pull-down.
 */
public interface AHNestedScrollParent_V3 {

    /**
     * @param isDownToTop true when the child, scrolled from below, reached its top
     * @return true when the parent handles the pull-down
     */
    boolean onRequestPullDownScroll(boolean isDownToTop);
}
