/*
 * Set up with chained calls; build() must come last. build reads the adapter and the removed-item
 * listener at that moment. The click listener is read only when a tap happens. Taps are found by a
 * gesture detector that watches touch events without taking them. Long-press dragging goes through
 * an ItemTouchHelper, which limits moves to left and right and passes each accepted move to the
 * adapter's onItemMove. Items below mKeepItemCount can neither be dragged nor have anything
 * dropped into their positions.
 */
package com.calbedor.plugin.carscontrastspeed.view.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.plugin.carscontrastspeed.view.dragview.adapters.BaseDragAdapter;
import com.calbedor.plugin.carscontrastspeed.view.dragview.holders.BaseDragViewHolder;
import com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces.OnItemClickListener;
import com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces.OnItemRemovedListener;

/**
 * A horizontal list whose items can be tapped, and reordered by a long press and drag. It is set
 * up in builder style: adapter(...), the listeners, keepItemCount(...), then build().
 */
public class DragRecyclerView extends RecyclerView {

    /**
     * Raw type, which is why build suppresses unchecked warnings.
     */
    private BaseDragAdapter mAdapter;
    private OnItemClickListener mItemClickListener;
    private OnItemRemovedListener mOnItemRemovedListener;
    /**
     * Null until build runs.
     */
    private LinearLayoutManager mManager;
    /** Items at positions below this count stay where they are. */
    private int mKeepItemCount;

    public DragRecyclerView(Context context) {
        super(context);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DragRecyclerView adapter(BaseDragAdapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public DragRecyclerView setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    public DragRecyclerView setOnItemRemovedListener(OnItemRemovedListener listener) {
        mOnItemRemovedListener = listener;
        return this;
    }

    public DragRecyclerView keepItemCount(int count) {
        // A negative count becomes 0, which pins no items.
        mKeepItemCount = Math.max(0, count);
        return this;
    }

    public LinearLayoutManager getManager() {
        return mManager;
    }

    /** Finishes the set-up: layout manager, adapter, taps and dragging. */
    @SuppressWarnings("unchecked")
    public DragRecyclerView build() {
        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mManager);
        if (mAdapter != null) {
            // The listener is handed to the adapter only here, so a removed-item listener set
            // after build does not reach the adapter.
            mAdapter.setOnItemRemovedListener(mOnItemRemovedListener);
            setAdapter(mAdapter);
        }
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // holder.getAdapterPosition below may be RecyclerView.NO_POSITION (-1) while an
                // adapter update is still waiting for layout.
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && mItemClickListener != null) {
                    ViewHolder holder = getChildViewHolder(child);
                    mItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                }
                // The detector's return value is ignored by the touch listener, so returning false
                // changes nothing there.
                return false;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                // Never intercepts, so item views and the ItemTouchHelper still receive every
                // event; the detector only watches.
                return false;
            }
        });
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                // Pinned items get no movement flags, so a long press on them never starts a drag.
                if (viewHolder.getAdapterPosition() < mKeepItemCount) {
                    return 0;
                }
                // Drag flags only, with no swipe flags, so a swipe never starts and onSwiped stays
                // empty.
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                // Stops other items from being dropped into the pinned region. With
                // keepItemCount(1), dragging item 2 over item 0 is refused, so item 0 stays first.
                if (mAdapter == null || target.getAdapterPosition() < mKeepItemCount) {
                    return false;
                }
                // The adapter's result tells ItemTouchHelper whether the move happened.
                return mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts on a long press anywhere on an item; no separate drag handle is
                // needed.
                return true;
            }

            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // onDrag runs when a drag starts; clearView below calls onDragFinished once the
                // item is released. Both super calls keep ItemTouchHelper's default handling.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof BaseDragViewHolder) {
                    ((BaseDragViewHolder) viewHolder).onDrag();
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof BaseDragViewHolder) {
                    ((BaseDragViewHolder) viewHolder).onDragFinished();
                }
            }
        }).attachToRecyclerView(this);
        return this;
    }
}
