/*
 * Draws one white dot per chapter point along a bar, placing each at its time's share of the
 * padded width. setData copies the list and setVideoTotalMills supplies the length, and either one
 * triggers a redraw.
 */
package com.calbedor.common.player.widget.commvideo.videopoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Marks the chapter points along the progress bar: one dot at time / total of the width. */
public class VideoPointGroupLayout extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<VideoPointEntity> mData = new ArrayList<>();
    private int mTotalMills;

    public VideoPointGroupLayout(Context context) {
        this(context, null);
    }

    public VideoPointGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void setData(List<VideoPointEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        invalidate();
    }

    public void setVideoTotalMills(int totalMills) {
        mTotalMills = totalMills;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until a positive total and a laid-out width exist, which also avoids
        // dividing by zero.
        if (mTotalMills <= 0 || getWidth() <= 0) {
            return;
        }
        // The radius is half the view height, so each dot fills the height and sits vertically
        // centred.
        float r = getHeight() / 2f;
        for (VideoPointEntity e : mData) {
            // With no padding, a width of 1000, a point at 30000 and a total of 120000, x is 250;
            // points past the end clamp to the right edge.
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight())
                    * Math.min(1f, e.getTimePointMills() / (float) mTotalMills);
            canvas.drawCircle(x, r, r, mPaint);
        }
    }
}
