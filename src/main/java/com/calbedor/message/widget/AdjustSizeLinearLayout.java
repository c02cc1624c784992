package com.calbedor.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A root LinearLayout that reports the soft keyboard: when its height shrinks by more than a
 * quarter of the old height the keyboard is taken as shown (with its height), when it grows back
 * as hidden.
 */
public class AdjustSizeLinearLayout extends LinearLayout {

    public interface SoftkeyBoardListener {
        void keyBoardVisable(int height);

        void keyBoardInvisable(int move);
    }

    private SoftkeyBoardListener mListener;

    public AdjustSizeLinearLayout(Context context) {
        super(context);
    }

    public AdjustSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSoftKeyBoardListener(SoftkeyBoardListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener == null || oldh == 0 || w != oldw) {
            return;
        }
        int diff = oldh - h;
        if (diff > oldh / 4) {
            mListener.keyBoardVisable(diff);
        } else if (-diff > h / 4) {
            mListener.keyBoardInvisable(-diff);
        }
    }
}
