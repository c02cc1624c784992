/*
 * Fills a rectangle from the left edge whose width is the progress share of the view's width,
 * using a paint preset to #3F7CF6. Each setter redraws the view.
 */
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The thin bar over a web page showing its load progress (0-100) in the reached colour. */
public class WebLoadProgressBar extends View {
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentProgress;

    public WebLoadProgressBar(Context context) {
        this(context, null);
    }

    public WebLoadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReachedPaint.setColor(Color.parseColor("#3F7CF6"));
    }

    public void setReachedBarColor(int color) {
        mReachedPaint.setColor(color);
        invalidate();
    }

    public int getCutrrentProgress() {
        return mCurrentProgress;
    }

    public void setCurrentProgress(int progress) {
        // Clamps to 0-100, so 130 becomes 100 and -5 becomes 0, and the bar never draws past
        // either edge.
        mCurrentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a width of 600 at progress 45 draws 600 * 45 / 100f = 270 pixels. The float
        // divisor keeps any fraction of a pixel.
        canvas.drawRect(0, 0, getWidth() * mCurrentProgress / 100f, getHeight(), mReachedPaint);
    }
}
