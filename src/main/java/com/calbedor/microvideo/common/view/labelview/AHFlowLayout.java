/*
 * Places children left to right in rows and starts a new row when the next child's width plus
 * margins would overflow the width inside the padding; each row is then aligned by the gravity
 * value. onMeasure and onLayout apply the same wrapping rule. The measure pass sums row widths and
 * heights to size the view and records the row count that getLineNum reads. The layout pass walks
 * the children again using their measured sizes and positions them. Children that are GONE take no
 * space, and the layout-params overrides give every child MarginLayoutParams, which both passes
 * cast to.
 */
package com.calbedor.microvideo.common.view.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, wrapping to a new row when the width is used up. Gravity 0 packs
 * rows to the left, 1 centres them and 2 packs them to the right.
 */
public class AHFlowLayout extends ViewGroup {
    public static final int GRAVITY_LEFT = 0;
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_RIGHT = 2;

    private int mGravity = GRAVITY_LEFT;
    /**
     * Row count from the last onMeasure; 0 before the first measure or when no child is visible.
     */
    private int mLineNum;

    public AHFlowLayout(Context context) {
        super(context);
    }

    public AHFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** How many lines the last measure laid the visible labels on. */
    public int getLineNum() {
        return mLineNum;
    }

    /**
     * Any int is stored; onLayout checks only for 1 and 2, so any other value lays rows out
     * left-aligned.
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width the spec size is no limit, so all children stay on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when it already holds something, so a child wider than maxWidth
            // still gets a row of its own. With maxWidth 100 and widths 60, 50, 30: 60 fits, 60+50
            // exceeds 100 and wraps, then 50+30 = 80 shares the second row, giving 2 lines.
            if (!unbounded && lineWidth + cw > maxWidth && lineWidth > 0) {
                lines++;
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // The last open row counts only if it holds some width.
        mLineNum = lineWidth > 0 ? lines + 1 : lines;
        // resolveSize fits the content size, padding included, to the parent's constraint.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row width here comes from the final bounds, and wrapping is applied whatever the measure
        // mode was.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        int start = 0;
        int count = getChildCount();
        while (start < count) {
            int lineWidth = 0;
            int lineHeight = 0;
            int end = start;
            // Collects children start..end-1 for one row, using the same wrap rule as onMeasure.
            while (end < count) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) {
                    end++;
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                if (lineWidth + cw > maxWidth && lineWidth > 0) {
                    break;
                }
                lineWidth += cw;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                end++;
            }
            int x = getPaddingLeft();
            // Centring adds half the spare width: with maxWidth 100 and a row of 80, x grows by
            // 10; right alignment adds the whole 20.
            if (mGravity == GRAVITY_CENTER) {
                x += (maxWidth - lineWidth) / 2;
            } else if (mGravity == GRAVITY_RIGHT) {
                x += maxWidth - lineWidth;
            }
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = x + lp.leftMargin;
                int ct = y + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            y += lineHeight;
            // Forces at least one step forward so the outer loop always advances.
            start = end == start ? start + 1 : end;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Copies margins from a MarginLayoutParams; other params are converted with zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes addView convert them through generateLayoutParams, so the
        // casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
