/*
 * A horizontal bar view drawn as a rectangle whose width follows a clamped 0–100 value; the same
 * value shows the view below 100 and hides it at 100.
 */
package com.calbedor.lib.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The thin loading bar over the web page: filled to the page's load progress (0-100). */
public class AHWebProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public AHWebProgress(Context context) {
        this(context, null);
    }

    public AHWebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#2D7CFF"));
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setWebProgress(int progress) {
        // The value is clamped first, so 150 becomes 100 and hides the bar, and -5 becomes 0 and
        // shows an empty bar.
        mProgress = Math.max(0, Math.min(100, progress));
        if (mProgress >= 100) {
            hide();
        } else {
            show();
        }
        invalidate();
    }

    public int getWebProgress() {
        return mProgress;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is proportional: a 1080 px wide view at progress 45 fills 1080 × 45 / 100 =
        // 486 px.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
