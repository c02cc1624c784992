/*
 * Draws five stars across its width and turns touches into a rating. onTouchEvent maps the
 * finger's x to a mark, and setStarMark clamps and rounds it, stores it, redraws and tells the
 * listener. onDraw then fills every star whose index is below the mark, so a mark of 2.5 colours
 * three whole stars. Each star's outline is rebuilt into one shared Path just before it is drawn.
 */
package com.calbedor.mainlib.business.view.satisfywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars the user taps or drags to rate; the listener hears the mark (whole stars
 * when integer marks are set, else in halves).
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    /**
     * Rated stars are filled with mOnPaint and the rest with mOffPaint; both colours are set in
     * the constructor.
     */
    private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every star on every draw, so onDraw allocates nothing.
     */
    private final Path mPath = new Path();
    private boolean mIntegerMark;
    /**
     * setStarMark keeps this in the range 0 to 5, rounded for the mode that was set when it ran.
     */
    private float mMark;
    private OnStarChangeListener mListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnPaint.setColor(Color.parseColor("#FFB400"));
        mOffPaint.setColor(Color.parseColor("#E5E5E5"));
        setClickable(true);
    }

    public void setIntegerMark(boolean integerMark) {
        mIntegerMark = integerMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mListener = listener;
    }

    public float getStarMark() {
        return mMark;
    }

    public void setStarMark(float mark) {
        // Clamps to 0..5, then rounds: up to a whole star in integer mode (2.1 becomes 3),
        // otherwise to the nearest half (2.3 gives 4.6, which rounds to 5, which becomes 2.5; 2.2
        // becomes 2). The listener hears only real changes.
        float m = Math.max(0, Math.min(STAR_COUNT, mark));
        m = mIntegerMark ? (float) Math.ceil(m) : Math.round(m * 2) / 2f;
        if (m != mMark) {
            mMark = m;
            invalidate();
            if (mListener != null) {
                mListener.onStarChange(mMark);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star asks for a 28 dp square, so an unconstrained bar is 140 dp by 28 dp;
        // resolveSize lets the parent's limits win.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The width is split into five cells, and x divided by the cell width is the mark; for
            // example, x = 150 on a 500 px bar gives 1.5. Nothing is set while the view has no
            // width yet.
            float cell = getWidth() / (float) STAR_COUNT;
            if (cell > 0) {
                setStarMark(event.getX() / cell);
            }
            // Calling performClick on release keeps accessibility click handling working.
            // Returning true, starting from the down event, keeps the rest of the gesture coming
            // to this view.
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) STAR_COUNT;
        // The outer radius is 0.45 of the smaller of cell width and height, so the stars fit
        // whether the bar is wide or tall.
        float r = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < STAR_COUNT; i++) {
            star(cell * i + cell / 2, getHeight() / 2f, r);
            canvas.drawPath(mPath, i < mMark ? mOnPaint : mOffPaint);
        }
    }

    /**
     * Ten points, 36 degrees apart, alternate between the outer radius r and an inner radius of
     * 0.45 r, starting straight up at 90 degrees. y is subtracted because screen y grows downward.
     */
    private void star(float cx, float cy, float r) {
        mPath.reset();
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 2 + i * Math.PI / 5;
            float rr = i % 2 == 0 ? r : r * 0.45f;
            float x = (float) (cx + rr * Math.cos(a));
            float y = (float) (cy - rr * Math.sin(a));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }
}
