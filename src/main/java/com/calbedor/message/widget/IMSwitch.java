package com.calbedor.message.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The switch of the chat and notice settings (and the app's settings screens). */
public class IMSwitch extends BaseSwitch {

    public IMSwitch(Context context) {
        super(context);
    }

    public IMSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
