/*
 * Registers itself as its own scroll listener and keeps a caller's scroll listener apart,
 * forwarding both scroll callbacks to it. On each scroll it finds the section of the first visible
 * row, gets and lays out that section's header view from the adapter, and records a vertical
 * offset so the next section's header pushes the pinned one up. dispatchDraw then paints that
 * header over the rows. The pinned header is only drawn, never added as a child, so taps on it
 * land on the rows beneath. Pinning needs an adapter implementing PinnedSectionedHeaderAdapter,
 * and the click helpers and setSelection(section, position) need a SectionBaseAdapter, possibly
 * wrapped in a HeaderViewListAdapter.
 */
package com.calbedor.uikit.nav.headerlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A sectioned ListView whose current section's header stays pinned at the top while its rows
 * scroll under it (setPinnedHeaderListView(false) turns the pinning off). Its click listeners get
 * the section and the position in the section.
 */
public class AHPinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** The adapter side of the pinned header: which rows are headers and their views. */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionHeaderViewType(int section);

        int getCount();

        boolean isSectionPinned(int section);
    }

    /**
     * The caller's scroll listener. The ListView's own listener slot holds this view.
     */
    private OnScrollListener mOnScrollListener;
    private PinnedSectionedHeaderAdapter mAdapter;
    /**
     * This is null whenever nothing should be pinned; dispatchDraw skips drawing then.
     */
    private View mCurrentHeader;
    /**
     * The view type of the held header. When the type changes, the adapter is asked for a fresh
     * view instead of reusing one of another type.
     */
    private int mCurrentHeaderViewType = 0;
    /**
     * The vertical shift of the pinned header: 0, or negative while the next section's header
     * pushes it up.
     */
    private float mHeaderOffset;
    private boolean mShouldPin = true;
    /**
     * The section the held header was last laid out for.
     */
    private int mCurrentSection = 0;
    private int mWidthMode;
    private int mHeightMode;

    public AHPinnedHeaderListView(Context context) {
        super(context);
        // Calls super because this class's setOnScrollListener override only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }

    public AHPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public AHPinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public void setPinnedHeaderListView(boolean shouldPin) {
        mShouldPin = shouldPin;
        if (!shouldPin) {
            // Dropping the header makes dispatchDraw stop painting it at once, and invalidate
            // triggers that redraw.
            mCurrentHeader = null;
        }
        invalidate();
    }

    public void setPinHeaders(boolean shouldPin) {
        setPinnedHeaderListView(shouldPin);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The held header came from the previous adapter. An adapter without the sectioned
        // interface leaves mAdapter null, which turns pinning off.
        mCurrentHeader = null;
        mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Nothing is pinned when there is no adapter, the adapter is empty, pinning is off, the
        // first visible row is a list header view added with addHeaderView, or its section is not
        // pinned. Rows hidden by an earlier pin are then made visible again.
        if (mAdapter == null || mAdapter.getCount() == 0 || !mShouldPin || firstVisibleItem < getHeaderViewsCount()
                || !mAdapter.isSectionPinned(mAdapter.getSectionForPosition(firstVisibleItem - getHeaderViewsCount()))) {
            mCurrentHeader = null;
            mHeaderOffset = 0.0f;
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                View header = getChildAt(i - firstVisibleItem);
                if (header != null) {
                    header.setVisibility(VISIBLE);
                }
            }
            return;
        }
        // Turns the list position into an adapter position by skipping the list's own header
        // views.
        firstVisibleItem -= getHeaderViewsCount();
        int section = mAdapter.getSectionForPosition(firstVisibleItem);
        int viewType = mAdapter.getSectionHeaderViewType(section);
        // Passes the held view as convertView only when its type matches the new section's header
        // type.
        mCurrentHeader = getSectionHeaderView(section, mCurrentHeaderViewType != viewType ? null : mCurrentHeader);
        ensurePinnedHeaderLayout(mCurrentHeader);
        mCurrentHeaderViewType = viewType;
        mHeaderOffset = 0.0f;
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            if (mAdapter.isSectionHeader(i)) {
                View header = getChildAt(i - firstVisibleItem);
                if (header == null) {
                    continue;
                }
                float headerTop = header.getTop();
                float pinnedHeaderHeight = mCurrentHeader.getMeasuredHeight();
                header.setVisibility(VISIBLE);
                // Worked case: a pinned header 40 px tall and the next header row with top 25 and
                // height 40 give an offset of 25 - 40 = -15. The pinned copy is drawn 15 px
                // higher, so the incoming header pushes it up. A header row at or above the top
                // edge is hidden so it does not show twice under the pinned copy.
                if (pinnedHeaderHeight >= headerTop && headerTop > 0) {
                    mHeaderOffset = headerTop - header.getHeight();
                } else if (headerTop <= 0) {
                    header.setVisibility(INVISIBLE);
                }
            }
        }
        // Redraws so dispatchDraw paints the header at its new offset.
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private View getSectionHeaderView(int section, View oldView) {
        // Lays the view out again when the section changed or the view is fresh, because its
        // content may now differ.
        boolean shouldLayout = section != mCurrentSection || oldView == null;
        View view = mAdapter.getSectionHeaderView(section, oldView, this);
        if (shouldLayout) {
            ensurePinnedHeaderLayout(view);
            mCurrentSection = section;
        }
        return view;
    }

    private void ensurePinnedHeaderLayout(View header) {
        // Measures only when a layout was requested. The width uses the list's width with the
        // width mode of the list's last measure. The height is exact when the layout params give a
        // positive height, otherwise unbounded. Layout is placed at 0,0 because the header is
        // drawn from the canvas origin.
        if (header.isLayoutRequested()) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), mWidthMode);
            int heightSpec;
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws the rows first so the pinned header paints on top of them.
        super.dispatchDraw(canvas);
        if (mAdapter == null || !mShouldPin || mCurrentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(0, mHeaderOffset);
        // The clip follows the translation, so only the header's own height, shifted by the
        // offset, is painted.
        canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the width mode for ensurePinnedHeaderLayout, which runs outside a measure pass.
        mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
    }

    /** Scrolls to a row of a section (relativePosition -1: the section's header). */
    public void setSelection(int section, int relativePosition) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionBaseAdapter) || section < 0) {
            return;
        }
        // The + 1 skips the section's header row, so relativePosition -1 lands on the header
        // itself. Example: a section whose header is at flat 3 and relativePosition 0 give 4, plus
        // the list's header views. Other adapters and negative sections are ignored.
        int flat = ((SectionBaseAdapter) adapter).getPositionForSection(section) + 1 + relativePosition;
        setSelection(flat + getHeaderViewsCount());
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // This only stores the listener; the ListView keeps this view as its real scroll listener.
        mOnScrollListener = l;
    }

    public void setOnItemClickListener(AHPinnedHeaderListView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AHPinnedHeaderListView.OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener);
    }

    /**
     * Unwraps the HeaderViewListAdapter that ListView adds around the adapter when it has header
     * or footer views. It returns null for any other adapter.
     */
    private static SectionBaseAdapter sectionAdapter(AdapterView<?> adapterView) {
        ListAdapter adapter = (ListAdapter) adapterView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionBaseAdapter ? (SectionBaseAdapter) adapter : null;
    }

    private static int rawPosition(AdapterView<?> adapterView, int position) {
        if (adapterView instanceof ListView) {
            // Subtracts the list's header views so positions match the adapter. A click on such a
            // header view gives a negative position, which both listeners ignore.
            return position - ((ListView) adapterView).getHeaderViewsCount();
        }
        return position;
    }

    /** A click on a row: onItemClick with its section and position in it, or onSectionClick on a header. */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            SectionBaseAdapter adapter = sectionAdapter(adapterView);
            int position = rawPosition(adapterView, rawPosition);
            if (adapter == null || position < 0) {
                return;
            }
            int section = adapter.getSectionForPosition(position);
            int sectionPosition = adapter.getPositionInSectionForPosition(position);
            // -1 is the in-section position of a section's header row.
            if (sectionPosition == -1) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, sectionPosition, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    /** A long press on a row, with its section and position in it, or on a header. */
    public abstract static class OnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            SectionBaseAdapter adapter = sectionAdapter(adapterView);
            int position = rawPosition(adapterView, rawPosition);
            if (adapter == null || position < 0) {
                // Returns false for taps it cannot map, so the long press is not consumed.
                return false;
            }
            int section = adapter.getSectionForPosition(position);
            int sectionPosition = adapter.getPositionInSectionForPosition(position);
            if (sectionPosition == -1) {
                return onSectionLongClick(adapterView, view, section, id);
            }
            return onItemLongClick(adapterView, view, section, sectionPosition, id);
        }

        public abstract boolean onItemLongClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract boolean onSectionLongClick(AdapterView<?> adapterView, View view, int section, long id);
    }
}
