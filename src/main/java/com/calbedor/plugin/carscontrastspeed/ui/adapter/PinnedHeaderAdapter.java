package com.calbedor.plugin.carscontrastspeed.ui.adapter;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * A list adapter for the pinned-header list view of the comparison sheet: it
 * tells the list whether the pinned header is gone, visible or being pushed up at a position, and
 * fills the header for that position.
 */
public abstract class PinnedHeaderAdapter extends BaseAdapter {

    /**
     * One of PinnedHeaderListView.PINNED_HEADER_GONE, PINNED_HEADER_VISIBLE or
     * PINNED_HEADER_PUSHED_UP for the given position.
     */
    public abstract int getPinnedHeaderState(int position);

    /** Fills the pinned header for the given position, drawn with the given alpha (0..255). */
    public abstract void configurePinnedHeader(View header, int position, int alpha);
}
