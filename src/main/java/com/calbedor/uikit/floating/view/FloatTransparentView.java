package com.calbedor.uikit.floating.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** A transparent overlay that reports the first touch of each gesture (a touch outside the open ball). */
public class FloatTransparentView extends View {

    public interface FloatTouchListener {
        void onTouch();
    }

    private FloatTouchListener mTouchListener;

    public FloatTransparentView(Context context) {
        super(context);
    }

    public void setTouchListener(FloatTouchListener touchListener) {
        mTouchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
            if (mTouchListener != null) {
                mTouchListener.onTouch();
            }
        }
        return true;
    }
}
