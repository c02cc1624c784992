package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One choice of a single/multiple selection list: a text that shows whether it is checked and
 * whether it can be clicked. The left and right variants differ in the side their text keeps to.
 */
public class AHSingleORMultipleView extends RelativeLayout {

    private static final int COLOR_CHECKED = Color.parseColor("#FF3A8CFF");
    private static final int COLOR_NORMAL = Color.parseColor("#FF111E36");
    private static final int COLOR_DISABLED = Color.parseColor("#FFC5CAD4");

    private final TextView mTextView;
    private boolean mIsLeft;

    public AHSingleORMultipleView(Context context, boolean isLeft) {
        super(context);
        mTextView = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        addView(mTextView, lp);
        setIsLeft(isLeft);
    }

    public void setIsLeft(boolean isLeft) {
        mIsLeft = isLeft;
        LayoutParams lp = (LayoutParams) mTextView.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.addRule(isLeft ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        mTextView.setLayoutParams(lp);
        mTextView.setGravity((isLeft ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
    }

    public boolean isLeft() {
        return mIsLeft;
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    /** Shows the checked state, and greys the choice out when it cannot be clicked. */
    public void setCheckedClickable(boolean checked, boolean clickable) {
        setSelected(checked);
        setEnabled(clickable);
        mTextView.setTextColor(!clickable ? COLOR_DISABLED : (checked ? COLOR_CHECKED : COLOR_NORMAL));
    }
}
