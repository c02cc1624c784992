/*
 * Keeps an ordered list of items that all render with a single Presenter. Inserts and removals are
 * reported to the ItemBridgeAdapter registered through setBridge, so a RecyclerView showing them
 * can update.
 */
package com.calbedor.common.player.widget.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A list of items shown with one Presenter; changes are passed to the bridge adapter. */
public class ArrayObjectAdapter {
    private final Presenter mPresenter;
    private final List<Object> mItems = new ArrayList<>();
    /**
     * Set by the ItemBridgeAdapter constructor; changes made before then are not reported.
     */
    private ItemBridgeAdapter mBridge;

    public ArrayObjectAdapter(Presenter presenter) {
        mPresenter = presenter;
    }

    Presenter getPresenter() {
        return mPresenter;
    }

    void setBridge(ItemBridgeAdapter bridge) {
        mBridge = bridge;
    }

    public int size() {
        return mItems.size();
    }

    public Object get(int index) {
        return mItems.get(index);
    }

    public void addAll(int index, Collection<?> items) {
        // Null or empty input changes nothing and sends no notification.
        if (items == null || items.isEmpty()) {
            return;
        }
        mItems.addAll(index, items);
        if (mBridge != null) {
            mBridge.notifyItemRangeInserted(index, items.size());
        }
    }

    /** Removes count items from position; returns how many were removed. */
    public int removeItems(int position, int count) {
        // Clamps the count to the items left: for 5 items, position 3 and count 4, n is 2; a
        // position at or past the end removes nothing.
        int n = Math.max(0, Math.min(count, mItems.size() - position));
        for (int i = 0; i < n; i++) {
            // Removing at the same index n times works because the list shifts down after each
            // removal.
            mItems.remove(position);
        }
        if (n > 0 && mBridge != null) {
            mBridge.notifyItemRangeRemoved(position, n);
        }
        return n;
    }
}
