package com.calbedor.mainlib.business.cardbox.nonoperate.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The title text of a card body; layouts inflate it and callers use it as a TextView. */
public class NoNullSpaceTextView extends AppCompatTextView {

    public NoNullSpaceTextView(Context context) {
        super(context);
    }

    public NoNullSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoNullSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
