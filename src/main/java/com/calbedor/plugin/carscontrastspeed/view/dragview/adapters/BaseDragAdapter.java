/*
 * Holds the shown items in mDatas and applies inserts, moves and removals to it. Each change edits
 * the list first and then sends the matching notify call, so the RecyclerView animates the change.
 * DragRecyclerView calls onItemMove while an item is dragged. Subclasses bind rows through
 * onViewHolderBind.
 */
package com.calbedor.plugin.carscontrastspeed.view.dragview.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.plugin.carscontrastspeed.view.dragview.holders.BaseDragViewHolder;
import com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces.OnItemChangeListener;
import com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces.OnItemRemovedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter of a {@link com.calbedor.plugin.carscontrastspeed.view.dragview.DragRecyclerView}: it
 * holds the items and applies inserts, moves and removals to them, telling the removed-item
 * listener which item left.
 */
public abstract class BaseDragAdapter<T, VH extends BaseDragViewHolder> extends RecyclerView.Adapter<VH>
        implements OnItemChangeListener<T> {

    /**
     * Never null, because setDatas replaces null with an empty list. A non-null list is kept as
     * given, not copied.
     */
    protected List<T> mDatas = new ArrayList<>();
    private OnItemRemovedListener<T> mOnItemRemovedListener;

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void setOnItemRemovedListener(OnItemRemovedListener<T> listener) {
        mOnItemRemovedListener = listener;
    }

    /**
     * Binding hook that subclasses must fill.
     */
    protected abstract void onViewHolderBind(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onViewHolderBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onItemInsert(int from, T t) {
        // Clamps the index, so with 4 items from = -3 inserts at 0 and from = 10 appends at 4.
        int pos = Math.max(0, Math.min(from, mDatas.size()));
        mDatas.add(pos, t);
        notifyItemInserted(pos);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Out-of-range positions return false and leave the list unchanged.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mDatas.size() || toPosition >= mDatas.size()) {
            return false;
        }
        // Adjacent swaps shift the items in between instead of exchanging the two ends. Moving 0
        // to 2 on [A,B,C] gives [B,C,A], which is the shift that notifyItemMoved describes.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemRemoved(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        T removed = mDatas.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one, whose positions have all dropped by one.
        // Removing position 1 of 5 items leaves 4, so rows 1 to 3 are rebound.
        notifyItemRangeChanged(position, mDatas.size() - position);
        if (mOnItemRemovedListener != null) {
            // The listener gets the old position and the removed item after the list has already
            // changed.
            mOnItemRemovedListener.onItemRemoved(position, removed);
        }
    }
}
