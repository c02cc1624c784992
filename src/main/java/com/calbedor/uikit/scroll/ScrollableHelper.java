package com.calbedor.uikit.scroll;

import android.view.View;

/**
 * Knows the scrollable view of the page currently shown under a {@link ScrollableLayout}, and
 * whether that view is scrolled to its top (then the layout may bring its header back).
 */
public class ScrollableHelper {

    /** A page that hosts a vertically scrolling view. */
    public interface ScrollableContainer {
        /** The view that scrolls inside the page, or null when there is none. */
        View getScrollableView();

        /** How far the page's own content is scrolled (px). */
        int getScrollOffsexY();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    public ScrollableContainer getCurrentScrollableContainer() {
        return currentContainer;
    }

    /** True when the current page's content cannot scroll further up (or there is none). */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        if (view == null) {
            return true;
        }
        return !view.canScrollVertically(-1);
    }
}
