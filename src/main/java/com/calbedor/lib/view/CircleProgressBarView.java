/*
 * Draws a faint full ring as the track and a round-capped arc over it for progress. Both strokes
 * are 3 dp wide. setMax and setProgress clamp their input and invalidate. The gradient shader is
 * built lazily in onDraw and rebuilt after each colour change.
 */
package com.calbedor.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled clockwise from the top to progress / max, in one colour or a gradient. */
public class CircleProgressBarView extends View {
    private int mMax = 100;
    private int mProgress;
    private int[] mGradualColors;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressBarView(Context context) {
        this(context, null);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 3 dp to pixels; at density 2 this is 6 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.parseColor("#4DFFFFFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.WHITE);
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        // A floor of 1 keeps the division in onDraw away from zero.
        mMax = max > 0 ? max : 1;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamps to 0..mMax: with max 100, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public void setGradualChangeColors(int[] colors) {
        mGradualColors = colors;
        // Clearing the shader makes the next onDraw build a gradient from the new colours; null or
        // a single colour leaves the progress arc white.
        mProgressPaint.setShader(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke so the ring is not clipped at the view's edges.
        float half = mProgressPaint.getStrokeWidth() / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        if (mGradualColors != null && mGradualColors.length > 1 && mProgressPaint.getShader() == null) {
            mProgressPaint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, mGradualColors, null));
        }
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // Starts at -90 degrees, the top; progress 25 of 100 sweeps 90 degrees clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mProgressPaint);
    }
}
