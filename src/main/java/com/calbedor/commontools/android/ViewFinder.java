/*
 * Looks views up under one root by id and keeps each hit in a SparseArray, so later finds for that
 * id skip the tree walk.
 */
package com.calbedor.commontools.android;

import android.util.SparseArray;
import android.view.View;

/** Finds views under a root by id, remembering each view found. */
public class ViewFinder {
    private final View mRootView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewFinder(View rootView) {
        mRootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        View view = mViews.get(id);
        // Misses are not cached, so an id that is absent is searched for again on each call.
        if (view == null && mRootView != null) {
            view = mRootView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (T) view;
    }
}
