/*
 * Builds a horizontally scrolling strip of tappable text entries, one per chapter point, adds it
 * to the given root, and colours the entry whose part is playing. setData rebuilds the entries and
 * clears the selection. setCurrentPlayTime moves the highlight as playback advances, setLargeSize
 * switches the text size, and setVisibility shows or hides the strip together with the optional
 * dot layout on the progress bar.
 */
package com.calbedor.common.player.widget.commvideo.videopoint;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter-point list in the bottom bar: one entry per point (time and text) in a horizontal
 * strip inside root. The entry of the part being played is marked selected.
 */
public class VideoPointHolder {
    private final Context mContext;
    private final ViewGroup mRoot;
    private final HorizontalScrollView mScroll;
    private final LinearLayout mItems;
    private final List<VideoPointEntity> mData = new ArrayList<>();
    private OnVideoPointItemClickListener<VideoPointEntity> mItemClickListener;
    private VideoPointGroupLayout mGroupLayout;
    private boolean mLargeSize;
    /**
     * Index of the highlighted entry, or -1 when none is highlighted.
     */
    private int mSelected = -1;

    public VideoPointHolder(Context context, ViewGroup root, View.OnTouchListener touchListener) {
        mContext = context;
        mRoot = root;
        mScroll = new HorizontalScrollView(context);
        mScroll.setHorizontalScrollBarEnabled(false);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        mScroll.addView(mItems);
        // The touch listener goes on the scroll view, so touches on the strip reach the caller.
        if (touchListener != null) {
            mScroll.setOnTouchListener(touchListener);
        }
        if (root != null) {
            // With a null root the strip is built but never attached, and visibility calls then do
            // nothing to it.
            root.addView(mScroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @SuppressWarnings("unchecked")
    public void setItemClickListener(OnVideoPointItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setVpGroupLayout(VideoPointGroupLayout groupLayout) {
        mGroupLayout = groupLayout;
    }

    public void setData(List<VideoPointEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Resets the selection so the next setCurrentPlayTime recolours the freshly built entries.
        mSelected = -1;
        mItems.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            // Final copies are captured by each entry's click listener, which reports that point
            // and its index.
            final int position = i;
            final VideoPointEntity entity = mData.get(i);
            TextView item = new TextView(mContext);
            item.setText(entity.getTimePointStr() + " " + (entity.getDesc() == null ? "" : entity.getDesc()));
            item.setTextColor(Color.WHITE);
            // 8dp is converted to pixels for the current screen density, with half of it used as
            // vertical padding.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onVideoPointItemClick(entity, position, v);
                    }
                }
            });
            mItems.addView(item);
        }
        // New entries start with the default size, so the current large or small size is applied
        // again here.
        applyTextSize();
    }

    /** Marks the point whose part contains timeMills; playFromStart scrolls back to the start. */
    public void setCurrentPlayTime(int timeMills, boolean playFromStart) {
        // Picks the last point whose time is not after timeMills. For points at 0, 60000 and
        // 120000 and a time of 90000, index 1 is chosen; before the first point none is.
        int selected = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getTimePointMills() <= timeMills) {
                selected = i;
            }
        }
        // Entries are recoloured only when the chosen index changes, not on every time update.
        if (selected != mSelected) {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).isSelected = i == selected;
                View child = mItems.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(i == selected ? 0xFF3F8CFF : Color.WHITE);
                }
            }
            mSelected = selected;
        }
        if (playFromStart) {
            // Scrolls only when asked to; a changed selection alone does not move the strip.
            mScroll.scrollTo(0, 0);
        }
    }

    public boolean isLargeSize() {
        return mLargeSize;
    }

    public void setLargeSize(boolean largeSize) {
        mLargeSize = largeSize;
        applyTextSize();
    }

    private void applyTextSize() {
        for (int i = 0; i < mItems.getChildCount(); i++) {
            View child = mItems.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, mLargeSize ? 14 : 12);
            }
        }
    }

    public void setVisibility(int visibility) {
        if (mRoot != null) {
            // The whole root is shown or hidden, and the progress-bar dots follow the same
            // visibility.
            mRoot.setVisibility(visibility);
        }
        if (mGroupLayout != null) {
            mGroupLayout.setVisibility(visibility);
        }
    }

    public boolean isVisibility() {
        // Counts as visible only when the root is shown and there is at least one point.
        return mRoot != null && mRoot.getVisibility() == View.VISIBLE && !mData.isEmpty();
    }
}
