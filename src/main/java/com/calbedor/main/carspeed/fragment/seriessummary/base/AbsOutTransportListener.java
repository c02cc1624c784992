/*
 * Base callback with empty scroll and relayout hooks; subclasses override only the ones they need.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.base;

public abstract class AbsOutTransportListener {

    /**
     * 滚动
     *
     * @param dY
     * @param dYCounter
     */
    public void onScrolling(int dY, int dYCounter) {

    }

    public void onRequestLayout() {

    }
}
