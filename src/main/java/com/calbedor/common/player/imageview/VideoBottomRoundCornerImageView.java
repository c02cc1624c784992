/*
 * When enabled and the view has a size, draws the image inside a clip path whose two bottom
 * corners are rounded; otherwise it draws exactly as the parent does.
 */
package com.calbedor.common.player.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/** A cover image whose bottom corners can be rounded. */
public class VideoBottomRoundCornerImageView extends AHVideoImageView {
    private boolean mShowBottomRoundCorner;
    /**
     * Reused and reset on each draw instead of allocating a new path per frame.
     */
    private final Path mPath = new Path();

    public VideoBottomRoundCornerImageView(Context context) {
        super(context);
    }

    public VideoBottomRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowBottomRoundCorner(boolean show) {
        mShowBottomRoundCorner = show;
        // Redraws at once, so the change shows without waiting for another invalidation.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShowBottomRoundCorner && getWidth() > 0 && getHeight() > 0) {
            // 4 dp in pixels; at density 3 the radius is 12 px.
            float r = 4 * getResources().getDisplayMetrics().density;
            mPath.reset();
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the last two corners get radius r.
            mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{0, 0, 0, 0, r, r, r, r}, Path.Direction.CW);
            // save and restore keep the clip from affecting anything drawn after this view.
            canvas.save();
            canvas.clipPath(mPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
