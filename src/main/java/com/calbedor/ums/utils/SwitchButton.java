/*
 * Draws a pill-shaped track with a white knob at the left when off and at the right when on. A
 * click flips the state through setChecked, which redraws the view and notifies the listener.
 */
package com.calbedor.ums.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** An on/off switch: a tap toggles it and tells the listener; on is green, off is grey. */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Setting the current state again does nothing, so the listener hears only real changes,
        // including changes made from code.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        mPaint.setColor(mChecked ? Color.parseColor("#4CAF50") : Color.parseColor("#BDBDBD"));
        // A corner radius of h/2 rounds the ends into half circles.
        canvas.drawRoundRect(0, 0, w, h, h / 2f, h / 2f, mPaint);
        mPaint.setColor(Color.WHITE);
        float r = h / 2f - 2;
        // The knob radius is h/2 - 2, centred at h/2 when off or at w - h/2 when on. For example,
        // w=100 and h=40 give radius 18 at x=20 or x=80.
        canvas.drawCircle(mChecked ? w - h / 2f : h / 2f, h / 2f, r, mPaint);
    }
}
