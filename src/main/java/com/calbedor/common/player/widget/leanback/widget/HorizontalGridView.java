/*
 * A single-row horizontal RecyclerView for focus navigation. Whenever focus lands on a different
 * child, that child's adapter position becomes the selected position and is reported to the
 * listener. setSelectedPosition scrolls to an item, then focuses and reports it after layout.
 * Spacing goes between items through a decoration, and a positive row height fixes the measured
 * height.
 */
package com.calbedor.common.player.widget.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-row horizontal list for TV focus navigation: the focused child becomes the selected
 * position and is reported to the OnChildViewHolderSelectedListener.
 */
public class HorizontalGridView extends RecyclerView {
    public static final int FOCUS_SCROLL_ALIGNED = 0;
    public static final int FOCUS_SCROLL_ITEM = 1;

    private OnChildViewHolderSelectedListener mSelectedListener;
    /**
     * Stays NO_POSITION until a child takes focus or a selection is set.
     */
    private int mSelectedPosition = NO_POSITION;
    private int mHorizontalSpacing;
    /**
     * Values of 0 or less leave the height to the parent's measure spec.
     */
    private int mRowHeight = -1;

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Only items after the first get a left gap, so spacing 20 puts 20px between items
                // and none before the first.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = mHorizontalSpacing;
                }
            }
        });
        // Lets children take focus before this view does, so D-pad focus lands on items.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setNumRows(int numRows) {
        // one row only
    }

    public void setGravity(int gravity) {
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        // Offsets are cached, so they are recomputed for the new spacing.
        invalidateItemDecorations();
    }

    public void setRowHeight(int height) {
        mRowHeight = height;
        requestLayout();
    }

    public void setFocusScrollStrategy(int strategy) {
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mSelectedListener = listener;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(final int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        scrollToPosition(position);
        // An item off screen gets its view only in the layout the scroll asks for, so the holder
        // is looked up after that layout.
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                // The holder can still be null if the item is not laid out; the listener is then
                // told the position with a null holder.
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
                notifySelected(position, holder);
            }
        });
    }

    private void notifySelected(int position, ViewHolder holder) {
        // The position is stored before the listener runs, so getSelectedPosition inside the
        // callback already returns the new value.
        mSelectedPosition = position;
        if (mSelectedListener != null) {
            mSelectedListener.onChildViewHolderSelected(this, holder, position, 0);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        ViewHolder holder = getChildViewHolder(child);
        int position = holder == null ? NO_POSITION : holder.getAdapterPosition();
        // Focus moving within the already selected child is not reported again.
        if (position != NO_POSITION && position != mSelectedPosition) {
            notifySelected(position, holder);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mRowHeight > 0) {
            // A set row height overrides the parent's height spec with an exact size.
            heightSpec = MeasureSpec.makeMeasureSpec(mRowHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
