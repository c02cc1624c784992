package com.calbedor.message.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a track and a knob. A tap toggles it; with an OnExpandListener set, a
 * tap only reports onBtnClick with the state asked for and the owner sets the switch (e.g. after a
 * server call succeeds). Each change of the state, by a tap or by setChecked, reports onChecked.
 */
public class BaseSwitch extends View {

    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }

    public interface OnExpandListener {
        void onBtnClick(boolean requestedChecked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedListener mOnCheckedListener;
    private OnExpandListener mOnExpandListener;
    protected int mOnColor = Color.parseColor("#FF3E7BF6");
    protected int mOffColor = Color.parseColor("#FFDDDDDD");

    public BaseSwitch(Context context) {
        this(context, null);
    }

    public BaseSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnExpandListener != null) {
                    mOnExpandListener.onBtnClick(!mChecked);
                } else {
                    setChecked(!mChecked);
                }
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    /** Sets the state; a change is reported to the OnCheckedListener, as CompoundButton does. */
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
            if (mOnCheckedListener != null) {
                mOnCheckedListener.onChecked(mChecked);
            }
        }
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.mOnCheckedListener = listener;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.mOnExpandListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (44 * density), widthMeasureSpec);
        int h = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        mRect.set(0, 0, w, h);
        mPaint.setColor(mChecked ? mOnColor : mOffColor);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        float r = h / 2 - h / 12;
        float cx = mChecked ? w - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, r, mPaint);
    }
}
