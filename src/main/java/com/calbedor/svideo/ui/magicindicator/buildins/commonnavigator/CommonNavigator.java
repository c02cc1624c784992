/*
 * Builds a tab strip from its adapter and keeps it in step with pager events. init builds the
 * views when the navigator is attached to its MagicIndicator, or when an adapter is set while it
 * already has a parent; each build replaces every child. After each layout, the title bounds go to
 * the indicator, followed by the current index. Page events mark the selected title, blend the
 * leaving and entering titles during a swipe, and pass through to the indicator. The last selected
 * index survives rebuilds.
 */
package com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calbedor.svideo.ui.magicindicator.abs.IPagerNavigator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The usual tab strip: a row of titles from the adapter (sharing the width equally in adjust mode,
 * else side by side and scrolling) with the adapter's indicator drawn over them. Page changes select
 * the matching title and move the indicator.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    /**
     * Read only by init.
     */
    private CommonNavigatorAdapter mAdapter;
    /**
     * Read only by init, so a change takes effect at the next build.
     */
    private boolean mAdjustMode;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    /**
     * The bounds of each title, rebuilt on every layout; the indicator is handed this same list
     * object.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * The last selected page, starting at 0; init and onLayout reselect it after a rebuild.
     */
    private int mCurrentIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        // Without a parent, building waits for onAttachToMagicIndicator.
        if (getParent() != null) {
            init();
        }
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public boolean getAdjustMode() {
        return mAdjustMode;
    }

    /** Adjust mode: the titles share the strip's width equally instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** The row of title views (built once the navigator is set on its MagicIndicator). */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    private void init() {
        // Drops the old row, scroll view and indicator so that repeated builds do not stack up.
        removeAllViews();
        mPositionDataList.clear();
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTitleContainer.setGravity(Gravity.CENTER_VERTICAL);
        if (mAdjustMode) {
            addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the strip to the viewport's width when the titles are
            // narrower than the viewport.
            scrollView.setFillViewport(true);
            // the titles and their indicator scroll together and the strip is as wide as its titles
            FrameLayout strip = new FrameLayout(getContext());
            strip.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            scrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With no adapter, the strip is left empty and no indicator receives events.
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // Only titles that are Views are added; page positions are matched against the row's
            // child indexes.
            if (title instanceof View) {
                // In adjust mode, 3 titles in a 300 px row each get weight 1 and so 100 px;
                // otherwise each title is as wide as its content.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        // Added after the titles into the row's own parent (the navigator in adjust mode, the
        // strip otherwise), so the indicator draws over the titles and scrolls with them.
        if (mIndicator instanceof View) {
            ((FrameLayout) mTitleContainer.getParent()).addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Applies the remembered selection to the new titles.
        selectTitles(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Nothing to measure before the first build.
        if (mTitleContainer == null) {
            return;
        }
        // Rebuilt from scratch on each layout, so a resize or a change in the number of titles
        // shows up.
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            // The bounds come first and then the current index, so the indicator can place itself
            // without waiting for a page event.
            mIndicator.onPositionDataProvide(mPositionDataList);
            mIndicator.onPageSelected(mCurrentIndex);
        }
    }

    private int titleCount() {
        return mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
    }

    private IPagerTitleView titleAt(int index) {
        // An out-of-range index yields null, and callers skip it, for example position + 1 when
        // the last page is reported.
        if (index < 0 || index >= titleCount()) {
            return null;
        }
        View v = mTitleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    private void selectTitles(int selected) {
        int count = titleCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titleAt(i);
            if (title == null) {
                continue;
            }
            // At most one title is selected; an index outside the row deselects every title.
            if (i == selected) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titleCount();
        // position is the left page of the pair being shown and positionOffset runs from 0 to 1
        // towards the next page. At position 1 with offset 0.3, title 1 leaves by 30% and title 2
        // enters by 30%.
        IPagerTitleView leaving = titleAt(position);
        IPagerTitleView entering = titleAt(position + 1);
        if (leaving != null) {
            leaving.onLeave(position, count, positionOffset, true);
        }
        if (entering != null) {
            entering.onEnter(position + 1, count, positionOffset, true);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first so that later builds and layouts reselect this page.
        mCurrentIndex = position;
        selectTitles(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Attachment is when the views are built, because setAdapter builds only when the
        // navigator has a parent.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
