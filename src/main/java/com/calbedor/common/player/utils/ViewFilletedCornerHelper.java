/*
 * Keeps four corner radii and the view size and rebuilds one rounded-rectangle path whenever
 * either changes. The path stays empty until onSizeChanged supplies a positive width and height.
 * dispatchDrawBegin and dispatchDrawEnd must be paired around the children's drawing, while onDraw
 * clips the view's own content.
 */
package com.calbedor.common.player.utils;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Rounds a view's corners: the host calls it from onSizeChanged, dispatchDraw (begin/end around
 * super) and onDraw, and the content is clipped to a rounded rectangle. A radius of 0 everywhere
 * leaves the view square.
 */
public class ViewFilletedCornerHelper {
    private float mTopLeft;
    private float mTopRight;
    private float mBottomLeft;
    private float mBottomRight;
    private int mWidth;
    private int mHeight;
    private final Path mPath = new Path();
    /**
     * Remembers whether begin saved the canvas, so end restores only what begin saved.
     */
    private boolean mClipped;

    public void setCornerRadius(float radius) {
        // Negative radii are clamped to 0.
        mTopLeft = mTopRight = mBottomLeft = mBottomRight = Math.max(0f, radius);
        buildPath();
    }

    public void setCornerRadius(int radius) {
        setCornerRadius((float) radius);
    }

    public void setTopLeftRadius(int radius) {
        mTopLeft = Math.max(0, radius);
        buildPath();
    }

    public void setTopRightRadius(int radius) {
        mTopRight = Math.max(0, radius);
        buildPath();
    }

    public void setBottomLeftRadius(int radius) {
        mBottomLeft = Math.max(0, radius);
        buildPath();
    }

    public void setBottomRightRadius(int radius) {
        mBottomRight = Math.max(0, radius);
        buildPath();
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        buildPath();
    }

    private boolean hasCorners() {
        return mTopLeft > 0 || mTopRight > 0 || mBottomLeft > 0 || mBottomRight > 0;
    }

    private void buildPath() {
        mPath.reset();
        // An empty path turns clipping off in both draw paths.
        if (mWidth <= 0 || mHeight <= 0 || !hasCorners()) {
            return;
        }
        // Path.addRoundRect takes an x and a y radius per corner, clockwise from top-left, so each
        // corner gets a circular arc.
        float[] radii = {mTopLeft, mTopLeft, mTopRight, mTopRight, mBottomRight, mBottomRight, mBottomLeft, mBottomLeft};
        mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), radii, Path.Direction.CW);
    }

    public void dispatchDrawBegin(Canvas canvas) {
        mClipped = hasCorners() && !mPath.isEmpty();
        if (mClipped) {
            canvas.save();
            canvas.clipPath(mPath);
        }
    }

    public void dispatchDrawEnd(Canvas canvas) {
        if (mClipped) {
            canvas.restore();
            mClipped = false;
        }
    }

    public void onDraw(Canvas canvas) {
        if (hasCorners() && !mPath.isEmpty()) {
            // Clips without saving, so the clip holds until the caller's canvas state is restored.
            canvas.clipPath(mPath);
        }
    }
}
