/*
 * Lays out a bar with three slots (left, middle, right), each a LinearLayout from an inflated
 * layout resource, and places one caller-supplied view in each. Every view or margin setter stores
 * its value and calls show(), which empties all three slots and re-adds each non-null view with
 * its margins. recalculateMiddleWidth limits the middle slot to the bar width minus twice the
 * wider side slot, so the middle stays centered. It runs on the first pre-draw and, when pad fit
 * is on, after each size change. markRecalculateMiddleWidth makes the next pass apply the width
 * even when the middle already fits.
 */
package com.calbedor.lib.navbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.lib.R;
import com.calbedor.lib.util.ScreenUtils;

/**
 * 一般的导航条
 */
public class AHBaseNavigationBar extends RelativeLayout {

    protected LinearLayout leftLayout, rightLayout;

    private LinearLayout middleLayout;

    private int width, height;

    /**
     * Consumed and reset by recalculateMiddleWidth.
     */
    private boolean forceRecalculateMiddleWidth = false;

    /**
     * Field initializers run after the super constructor and before init(), so getContext() is
     * already set here and init() can read this value.
     */
    protected final int HORIZONTAL_MARGIN = ScreenUtils.dpToPxInt(getContext(), 15);

    /**
     * 导航条左边主View
     */
    protected View leftNavigationView;

    /**
     * 导航条中间主View
     */
    protected View middleNavigationView;

    /**
     * 导航条右边主View
     */
    protected View rightNavigationView;

    /**
     * 左边主View的margin
     */
    protected int leftMargin;

    /**
     * 中间主View的margin
     */
    protected int middleMargin;

    /**
     * 右边主View的margin
     */
    protected int rightMargin;

    /**
     * 中间主View左边的margin
     */
    private int leftMiddleMargin;

    /**
     * 中间主View右边的margin
     */
    private int rightMiddleMargin;

    /**
     * 如果为true则使用大屏屏幕适配
     */
    private boolean usePadFit;

    public AHBaseNavigationBar(Context context) {
        this(context, null);
    }

    public AHBaseNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBaseNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // init assigns middleMargin directly, so leftMiddleMargin and rightMiddleMargin stay 0
        // until setMiddleMargin or their own setters run.
        rightMargin = leftMargin = HORIZONTAL_MARGIN;
        middleMargin = ScreenUtils.dpToPxInt(getContext(), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.ahlib_common_color09));
        // Passing this as the parent attaches the layout's children to the bar, so the
        // findViewById calls below can find the three slots.
        LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_navigation_bar, this);
        leftLayout = findViewById(R.id.ah_common_navigation_layout_left);
        rightLayout = findViewById(R.id.ah_common_navigation_layout_right);
        middleLayout = findViewById(R.id.ah_common_navigation_layout_middle);
        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener normally removes itself on its first call, so the width pass runs
                // once at first draw; returning true lets that draw go ahead.
                if(getViewTreeObserver().isAlive() || usePadFit) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                recalculateMiddleWidth();
                return true;
            }
        });
    }

    /**
     * 标记是否更新中间layout的宽度
     */
    public void markRecalculateMiddleWidth() {
        this.forceRecalculateMiddleWidth = true;
    }

    private void recalculateMiddleWidth() {
        if (leftLayout == null ||
                middleLayout == null ||
                rightLayout == null) {
            return;
        }

        // leftSideWidthMax ends up as the wider of the two side slots, margins included. Reserving
        // it on both sides keeps the middle centered rather than merely between the sides.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        int leftSideWidthMax = leftLayout.getMeasuredWidth() +
                layoutParams.leftMargin + layoutParams.rightMargin;
        layoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        leftSideWidthMax = Math.max(leftSideWidthMax, rightLayout.getMeasuredWidth() +
                layoutParams.leftMargin + layoutParams.rightMargin);
        layoutParams = (RelativeLayout.LayoutParams) middleLayout.getLayoutParams();
        // Example: bar 1080, left slot 150+45, right slot 100+45, so the reserve is 195 and the
        // available width is 1080-390=690. A 700-wide middle with no margins is set to 690. A
        // 500-wide one is left alone unless the pass is forced. The >= also resets a middle that
        // exactly fills the space.
        if ((forceRecalculateMiddleWidth || middleLayout.getMeasuredWidth() +
                layoutParams.leftMargin + layoutParams.rightMargin >= getMeasuredWidth() - leftSideWidthMax * 2)) {
            forceRecalculateMiddleWidth = false;
            layoutParams.width = getMeasuredWidth() - leftSideWidthMax *  2 -
                    layoutParams.leftMargin - layoutParams.rightMargin;
            middleLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without pad fit, size changes never trigger a width pass.
        if (!usePadFit) {
            return;
        }
        if(width != w || height != h) {
            // Posting defers the pass until the current layout finishes, so the measured widths
            // reflect the new size. Forcing it lets the middle grow back to the full available
            // width after it was shrunk.
            post(new Runnable() {
                @Override
                public void run() {
                    forceRecalculateMiddleWidth = true;
                    recalculateMiddleWidth();
                }
            });
        }
        // The last size starts at 0 and 0, so the first non-empty size change counts as a change.
        width = w;
        height = h;
    }

    /**
     * Only sets the flag; onSizeChanged and the pre-draw listener read it later.
     */
    public void setUsePadFit(boolean usePadFit) {
        this.usePadFit = usePadFit;
    }

    /**
     * Each view setter returns this for chaining and rebuilds all three slots through show().
     */
    public AHBaseNavigationBar setLeftNavigationView(View leftNavigationView) {
        this.leftNavigationView = leftNavigationView;
        show();
        return this;
    }

    public AHBaseNavigationBar setMiddleNavigationView(View middleNavigationView) {
        this.middleNavigationView = middleNavigationView;
        show();
        return this;
    }

    public AHBaseNavigationBar setRightNavigationView(View rightNavigationView) {
        this.rightNavigationView = rightNavigationView;
        show();
        return this;
    }

    public View getLeftNavigationView() {
        return leftNavigationView;
    }

    public View getMiddleNavigationView() {
        return middleNavigationView;
    }

    public View getRightNavigationView() {
        return rightNavigationView;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        show();
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        show();
    }

    public int getMiddleMargin() {
        return middleMargin;
    }

    /**
     * Overwrites both per-side middle margins; calling setLeftMiddleMargin or setRightMiddleMargin
     * afterwards can change one side.
     */
    public void setMiddleMargin(int middleMargin) {
        this.middleMargin = middleMargin;
        leftMiddleMargin = middleMargin;
        rightMiddleMargin = middleMargin;
        show();
    }

    /**
     * Clearing first matters because addView throws if the child still has a parent, and every
     * setter re-adds all three views.
     */
    public void show() {
        leftLayout.removeAllViews();
        middleLayout.removeAllViews();
        rightLayout.removeAllViews();
        if (leftNavigationView != null) {
            // The margin goes on the slot, not on the view inside it. When a side view is null,
            // its slot keeps whatever margin it had before.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            leftLayout.setLayoutParams(layoutParams);
            leftLayout.addView(leftNavigationView);
        }
        if (rightNavigationView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            rightLayout.setLayoutParams(layoutParams);
            rightLayout.addView(rightNavigationView);
        }
        if (middleNavigationView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) middleLayout.getLayoutParams();
            layoutParams.leftMargin = leftMiddleMargin;
            layoutParams.rightMargin = rightMiddleMargin;
            middleLayout.setLayoutParams(layoutParams);
            middleLayout.addView(middleNavigationView);
        }
    }

    public int getLeftMiddleMargin() {
        return leftMiddleMargin;
    }

    public void setLeftMiddleMargin(int leftMiddleMargin) {
        this.leftMiddleMargin = leftMiddleMargin;
        show();
    }

    public int getRightMiddleMargin() {
        return rightMiddleMargin;
    }

    public void setRightMiddleMargin(int rightMiddleMargin) {
        this.rightMiddleMargin = rightMiddleMargin;
        show();
    }

    /**
     * Exposes the middle slot for direct changes that show() and recalculateMiddleWidth do not
     * cover.
     */
    public LinearLayout getMiddleLayout() {
        return middleLayout;
    }

}
