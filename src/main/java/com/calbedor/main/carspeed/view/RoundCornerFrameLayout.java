/*
 * FrameLayout that clips its children's drawing to a rounded rectangle covering its full size,
 * rebuilding the path on every draw so size changes need no extra handling.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/** A frame layout whose children are clipped to rounded corners. */
public class RoundCornerFrameLayout extends FrameLayout {

    /**
     * The path and rect are reused across draws so that drawing allocates no new objects.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius is 4 dp converted to pixels, e.g. 12 px at density 3.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /**
     * The radius is in pixels, not dp; invalidate triggers a redraw so the new corners show at
     * once.
     */
    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving before the clip and restoring to that count afterwards keeps the clip from
        // affecting later drawing on the same canvas.
        int save = canvas.save();
        canvas.clipPath(mPath);
        // Only the children are clipped; the layout's own background is drawn before dispatchDraw
        // and keeps square corners.
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
