/*
 * Builds a horizontal strip of tab views from an AHBaseSlidingBarAdapter inside one horizontal
 * LinearLayout and draws a full-width underline and a current-tab indicator under them. The
 * adapter's views are rebuilt into the strip whenever the adapter is set, reports a change or the
 * expand option changes, and each tab's index is kept in its tag for click handling. Taps,
 * setSelection and subclasses all move currentPosition and currentPositionOffset, scroll the bar
 * to centre that tab and redraw, so onDraw always paints from that shared state. Badges are shown
 * only on tabs that are AHTabBarTextBadgeView.
 */
package com.calbedor.uikit.tabbar;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calbedor.uikit.tabbar.adapter.AHBaseSlidingBarAdapter;
import com.calbedor.uikit.utils.ScreenUtils;
import com.calbedor.uikit.view.AHBadgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A horizontally scrolling row of tabs (views from an {@link AHBaseSlidingBarAdapter}) with an
 * indicator drawn under the current tab. Tapping a tab selects it and tells the
 * {@link OnItemClickListener}.
 */
public class AHBaseSlidingTabBar extends HorizontalScrollView implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int position, View view, ViewGroup parentView);
    }

    /**
     * The only child of the scroll view; every tab lives here, and its child index is the tab
     * position.
     */
    protected TabbarLinearLayout tabsContainer;
    protected int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way the indicator has moved from the current tab toward the next
     * one.
     */
    protected float currentPositionOffset = 0f;

    protected int tabPadding;
    protected int tabMargins;
    protected int firstTabMarginLeft;
    protected int firstTabPaddingLeft;
    protected int fistTabExtraMarginLeft;
    protected int lastTabMarginRight;
    protected int lastTabPaddingRight;

    protected LinearLayout.LayoutParams defaultTabLayoutParams;
    protected LinearLayout.LayoutParams firstTabLayoutParams;
    protected LinearLayout.LayoutParams lastTabLayoutParams;

    protected int mStyle;
    protected boolean shouldExpand = false;
    public boolean isUsedNewStyle = false;
    protected boolean mIsFromRN = false;
    protected Locale locale;

    private boolean centerMode = false;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The indicator and underline paints share rectPaint, so onDraw sets the colour before each
     * rectangle.
     */
    private int indicatorColor = Color.parseColor("#FF0055FF");
    private int indicatorHeight;
    /**
     * A length of 0 lets the indicator span the whole tab; fixedIndicatorLength wins over this
     * when above 0.
     */
    private int indicatorLength;
    private int fixedIndicatorLength;
    private int indicatorMarginBottom;
    private boolean indicatorVisible = true;
    private boolean underlineVisible = true;
    private int underlineColor = Color.parseColor("#1A000000");
    private int underlineHeight = 1;

    private AHBaseSlidingBarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * A change reuses the existing tab views as convert views; an invalidation builds every tab
     * afresh.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged(true);
        }

        @Override
        public void onInvalidated() {
            notifyDataSetChanged(false);
        }
    };

    public AHBaseSlidingTabBar(Context context) {
        this(context, null);
    }

    public AHBaseSlidingTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBaseSlidingTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        locale = getResources().getConfiguration().locale;

        tabsContainer = new TabbarLinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        tabPadding = ScreenUtils.dpToPxInt(context, 12);
        tabMargins = 0;
        firstTabPaddingLeft = tabPadding;
        lastTabPaddingRight = tabPadding;
        indicatorHeight = ScreenUtils.dpToPxInt(context, 2);
        buildTabLayoutParams();
    }

    /**
     * Tabs keep the LayoutParams object given when added, so a rebuild is needed before new
     * margins reach tabs already shown.
     */
    private void buildTabLayoutParams() {
        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        defaultTabLayoutParams.setMargins(tabMargins, 0, tabMargins, 0);
        firstTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        firstTabLayoutParams.setMargins(firstTabMarginLeft + fistTabExtraMarginLeft, 0, tabMargins, 0);
        lastTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lastTabLayoutParams.setMargins(tabMargins, 0, lastTabMarginRight, 0);
    }

    // ---- tabs ----

    public void setAdapter(AHBaseSlidingBarAdapter adapter) {
        // Unregistering first keeps a replaced adapter from still rebuilding this bar.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        notifyDataSetChanged(false);
    }

    public AHBaseSlidingBarAdapter getAdapter() {
        return adapter;
    }

    protected void notifyDataSetChanged() {
        notifyDataSetChanged(false);
    }

    /**
     * Rebuilds the tabs from the adapter; with isReuseView the old tab views are offered back to
     * the adapter as convert views.
     */
    protected void notifyDataSetChanged(boolean isReuseView) {
        // The old views are collected before removeAllViews, because after it the strip has no
        // children left to offer back.
        List<View> old = new ArrayList<>();
        if (isReuseView) {
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                old.add(tabsContainer.getChildAt(i));
            }
        }
        tabsContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convert = i < old.size() ? old.get(i) : null;
            View tab = adapter.getView(i, convert, tabsContainer);
            // addView throws when the view already has a parent, so a view returned still attached
            // elsewhere is detached first.
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            // onClick reads this tag back as the tab position.
            tab.setTag(i);
            tab.setFocusable(true);
            tab.setOnClickListener(this);
            addTab(i, count, tab);
        }
        // Keeps the selection inside the new tabs: with 3 tabs a position of 5 becomes 2, and with
        // none it becomes 0.
        if (currentPosition >= count) {
            currentPosition = Math.max(0, count - 1);
        }
        currentPositionOffset = 0f;
        // Posted so the scroll runs after layout, when the new tabs have their final left edges
        // and widths.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
        invalidate();
    }

    private void addTab(int position, int count, View tab) {
        // In centre mode the first tab takes the plain padding, while the last tab still takes
        // lastTabPaddingRight.
        int left = (position == 0 && !centerMode) ? firstTabPaddingLeft : tabPadding;
        int right = (position == count - 1) ? lastTabPaddingRight : tabPadding;
        tab.setPadding(left, tab.getPaddingTop(), right, tab.getPaddingBottom());
        LinearLayout.LayoutParams params;
        // Expanded tabs each get new params with width 0 and weight 1, so all tabs share the bar
        // width equally.
        if (shouldExpand) {
            params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        } else if (position == 0 && !centerMode) {
            params = firstTabLayoutParams;
        } else if (position == count - 1 && !centerMode) {
            params = lastTabLayoutParams;
        } else {
            params = defaultTabLayoutParams;
        }
        tabsContainer.addView(tab, position, params);
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the Integer tag set when the tab was added.
        int position = (Integer) v.getTag();
        currentPosition = position;
        currentPositionOffset = 0f;
        scrollToChild(position, 0);
        invalidate();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, v, this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Makes position the current tab, without telling the item-click listener. */
    public void setSelection(int position) {
        // A position past the last tab is still stored; scrollToChild then does nothing and onDraw
        // skips the indicator.
        if (position < 0) {
            return;
        }
        currentPosition = position;
        currentPositionOffset = 0f;
        scrollToChild(position, 0);
        updateChildViewWhenScroll(position, 0);
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Scrolls so the tab at position (moved right by offset px) sits in the middle of the bar. */
    public void scrollToChild(int position, int offset) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View child = tabsContainer.getChildAt(position);
        // Centres the tab: with a bar 360 px wide, a tab at left 400 and 80 px wide and offset 0,
        // the scroll is 400 − (360 − 80) / 2 = 260.
        int newScrollX = tabsContainer.getLeft() + child.getLeft() + offset
                - (getWidth() - child.getWidth()) / 2;
        // Tabs near the start would give a negative scroll, so it is held at 0.
        scrollTo(Math.max(0, newScrollX), 0);
    }

    /** Called as the current tab or its offset (px toward the next tab) changes. */
    protected void updateChildViewWhenScroll(int currentPosition, int currentPositionOffset) {
        invalidate();
    }

    /** Reapplies the look after a skin (day/night) change: here a redraw. */
    protected void changedSkin() {
        invalidate();
    }

    // ---- layout options ----

    public void setIsCenterMode(boolean isCenterMode) {
        centerMode = isCenterMode;
        // Centring only has room to act when the strip is as wide as the bar, hence the
        // fill-viewport update.
        tabsContainer.setGravity(isCenterMode ? Gravity.CENTER : Gravity.START | Gravity.TOP);
        applyFillViewport();
    }

    public boolean isCenterMode() {
        return centerMode;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        applyFillViewport();
        if (adapter != null) {
            notifyDataSetChanged(false);
        }
    }

    /**
     * Centre mode and expanded tabs both need the strip stretched to the bar's width; otherwise
     * the strip wraps its tabs and scrolls.
     */
    private void applyFillViewport() {
        boolean fill = centerMode || shouldExpand;
        setFillViewport(fill);
        ViewGroup.LayoutParams lp = tabsContainer.getLayoutParams();
        lp.width = fill ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        tabsContainer.setLayoutParams(lp);
    }

    public void setTabHorizontalMargin(int margin) {
        tabMargins = margin;
        firstTabMarginLeft = margin;
        lastTabMarginRight = margin;
        // Only tabs added after this call pick up the new margins.
        buildTabLayoutParams();
    }

    public void setTabHorizontalPadding(int padding) {
        tabPadding = padding;
        firstTabPaddingLeft = padding;
        // The paddings are read in addTab, so they apply to tabs added after this call.
        lastTabPaddingRight = padding;
    }

    public int getTabHorizontalPadding() {
        return tabPadding;
    }

    public void setFirstTabPaddingLeft(int padding) {
        firstTabPaddingLeft = padding;
    }

    public void setDividerDrawable(Drawable divider) {
        tabsContainer.setDividerDrawable(divider);
        tabsContainer.setShowDividers(divider == null ? LinearLayout.SHOW_DIVIDER_NONE : LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void setScaleBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public Drawable getScaleBackground() {
        return getBackground();
    }

    public int getDefaultBackgroundColor() {
        return Color.WHITE;
    }

    // ---- indicator ----

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        invalidate();
    }

    public void setUnderlineVisible(boolean visible) {
        underlineVisible = visible;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setIndicatorLength(int length) {
        indicatorLength = length;
        invalidate();
    }

    public void setFixedIndicatorLength(int length) {
        fixedIndicatorLength = length;
        invalidate();
    }

    public void setIndicatorMarginBottom(int marginBottom) {
        indicatorMarginBottom = marginBottom;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    /** Changes the indicator colour and redraws at once. */
    public void setRealTimeIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        int base = tabsContainer.getLeft();
        if (underlineVisible) {
            rectPaint.setColor(underlineColor);
            // The canvas is in scrolled coordinates, so the underline starts at getScrollX to stay
            // under the visible width as the tabs scroll.
            canvas.drawRect(getScrollX(), height - underlineHeight, getScrollX() + getWidth(), height, rectPaint);
        }
        // currentPosition may exceed the tab count after setSelection, so the indicator is skipped
        // rather than reading a missing child.
        if (!indicatorVisible || currentPosition >= count) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Interpolates both edges toward the next tab: at offset 0.25 with the current tab at
            // 0–100 and the next at 100–220, the indicator spans 25–130.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int length = fixedIndicatorLength > 0 ? fixedIndicatorLength : indicatorLength;
        // A set length keeps the indicator centred on the moving span: for 25–130 and a length of
        // 40 the centre is 77.5 and it spans 57.5–97.5.
        if (length > 0) {
            float center = (left + right) / 2f;
            left = center - length / 2f;
            right = center + length / 2f;
        }
        rectPaint.setColor(indicatorColor);
        float bottom = height - indicatorMarginBottom;
        // Tab edges are relative to the strip, so the strip's left edge is added to place them in
        // the bar's coordinates.
        canvas.drawRect(base + left, bottom - indicatorHeight, base + right, bottom, rectPaint);
    }

    // ---- badges ----

    protected boolean isLastPosition(int position, String value) {
        // True only for the final tab and only when there is text to show.
        return position == tabsContainer.getChildCount() - 1 && !TextUtils.isEmpty(value);
    }

    public void showBadge(int position) {
        // A null value and stroke width of −1 end in a dot badge at the badge's current offsets
        // with its stroke left unchanged.
        showBadge(position, null, -1);
    }

    public void showBadge(int position, String value) {
        showBadge(position, value, false, -1);
    }

    public void showBadge(int position, String value, int strokeWidth) {
        showBadge(position, value, false, strokeWidth);
    }

    public void showBadge(int position, String value, boolean sharpCorner) {
        showBadge(position, value, sharpCorner, -1);
    }

    public void showBadge(int position, String value, boolean sharpCorner, int strokeWidth) {
        // getChildAt gives null for a position outside the tabs, and the instanceof check then
        // skips it like any other tab kind.
        View view = tabsContainer.getChildAt(position);
        if (view instanceof AHTabBarTextBadgeView) {
            AHBadgeView badge = ((AHTabBarTextBadgeView) view).getBadgeView();
            showBadge(position, value, badge.getHorizontalOffset(), badge.getVerticalOffset(), sharpCorner, strokeWidth);
        }
    }

    public void showBadge(int position, String value, float overlayHorizontal, float overlayVertical) {
        showBadge(position, value, overlayHorizontal, overlayVertical, false, -1);
    }

    /** Shows value in a badge on the tab at position, or a dot when value is empty. */
    public void showBadge(int position, String value, float overlayHorizontal, float overlayVertical,
                          boolean sharpCorner, int strokeWidth) {
        View view = tabsContainer.getChildAt(position);
        if (!(view instanceof AHTabBarTextBadgeView)) {
            return;
        }
        AHBadgeView badge = ((AHTabBarTextBadgeView) view).getBadgeView();
        badge.setHorizontalOffset(overlayHorizontal);
        badge.setVerticalOffset(overlayVertical);
        // A negative strokeWidth leaves the badge's current stroke width as it is.
        if (strokeWidth >= 0) {
            badge.setBadgeStrokeWidth(strokeWidth);
        }
        // Both null and an empty string give a dot badge.
        if (TextUtils.isEmpty(value)) {
            badge.showCircleDotBadge();
        } else {
            badge.showTextBadge(value, sharpCorner);
        }
    }

    public void hideBadge(int position) {
        View view = tabsContainer.getChildAt(position);
        if (view instanceof AHTabBarTextBadgeView) {
            ((AHTabBarTextBadgeView) view).getBadgeView().hideBadge();
        }
    }
}
