/*
 * Draws five stars, all traced from one reusable path. Each star is first painted in the empty
 * colour. The part of the score that falls on that star is then painted over it in the fill
 * colour, through a clip rectangle that grows from the star's left edge. The measured size comes
 * from the star size and gap plus padding, adjusted to the parent's constraints.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A five-star score display: setStar(3.5f) fills three and a half stars.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    /**
     * Kept in 0..5 by setStar; onDraw turns it into a fill fraction for each star.
     */
    private float mStar = 0f;
    private final float mStarSize;
    private final float mStarPadding;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFillPaint.setColor(Color.parseColor("#FFFF6600"));
        mEmptyPaint.setColor(Color.parseColor("#FFE0E3EA"));
        // Star size of 12dp and gap of 3dp, converted to pixels once for the screen's density.
        mStarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mStarPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    /** The score shown, clamped to 0..5. */
    public void setStar(float star) {
        // Clamps the value, so setStar(7) stores 5 and setStar(-1) stores 0.
        mStar = Math.max(0f, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return mStar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps. At a density of 2 that is 5*24 + 4*6 = 144 px, plus the
        // horizontal padding.
        int w = (int) (STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarPadding) + getPaddingLeft() + getPaddingRight();
        int h = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            buildStar(left, top);
            canvas.drawPath(mStarPath, mEmptyPaint);
            // Fill fraction of star i. With mStar 3.5, stars 0 to 2 get 1, star 3 gets 0.5, and
            // star 4 gets -0.5, which is clamped to 0 so the star is not filled.
            float fill = Math.max(0f, Math.min(1f, mStar - i));
            if (fill > 0f) {
                int save = canvas.save();
                // Clips to the left part of the star, whose width is mStarSize times fill; the
                // save and restore keep this clip from affecting later stars.
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                canvas.drawPath(mStarPath, mFillPaint);
                canvas.restoreToCount(save);
            }
            left += mStarSize + mStarPadding;
        }
    }

    private void buildStar(float left, float top) {
        // The path is reset first so that the previous star's outline is not drawn again.
        mStarPath.reset();
        float cx = left + mStarSize / 2f;
        float cy = top + mStarSize / 2f;
        float outer = mStarSize / 2f;
        // An inner radius of 0.4 times the outer one sets how deep the notches between the points
        // are.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices, 36 degrees apart, starting straight up at pi/2 and alternating between
            // outer tips (even i) and inner notches. y is subtracted because screen y grows
            // downward.
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
