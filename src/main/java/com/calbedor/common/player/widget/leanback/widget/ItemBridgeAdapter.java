/*
 * Adapts an ArrayObjectAdapter to RecyclerView, creating, binding and unbinding each item view
 * through the adapter's single Presenter. The constructor registers itself with the adapter so
 * inserts and removals there reach the RecyclerView.
 */
package com.calbedor.common.player.widget.leanback.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Shows an ArrayObjectAdapter in a RecyclerView through the adapter's Presenter. */
public class ItemBridgeAdapter extends RecyclerView.Adapter<ItemBridgeAdapter.BridgeViewHolder> {
    private final ArrayObjectAdapter mAdapter;

    public ItemBridgeAdapter(ArrayObjectAdapter adapter) {
        mAdapter = adapter;
        // Without this registration the list would not learn of later changes to the adapter.
        adapter.setBridge(this);
    }

    /** The RecyclerView holder wrapping a Presenter's holder. */
    public static class BridgeViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Presenter's holder, whose view is the RecyclerView item view.
         */
        final Presenter.ViewHolder mHolder;

        BridgeViewHolder(Presenter.ViewHolder holder) {
            super(holder.view);
            mHolder = holder;
        }

        public Presenter.ViewHolder getViewHolder() {
            return mHolder;
        }
    }

    @Override
    public BridgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type; every item is created by the same presenter.
        return new BridgeViewHolder(mAdapter.getPresenter().onCreateViewHolder(parent));
    }

    @Override
    public void onBindViewHolder(BridgeViewHolder holder, int position) {
        // Binds the item currently at this position in the adapter.
        mAdapter.getPresenter().onBindViewHolder(holder.mHolder, mAdapter.get(position));
    }

    @Override
    public void onViewRecycled(BridgeViewHolder holder) {
        // Recycled views are unbound so the presenter can clear them before reuse.
        mAdapter.getPresenter().onUnbindViewHolder(holder.mHolder);
    }

    @Override
    public int getItemCount() {
        return mAdapter.size();
    }
}
