package com.calbedor.uikit.picture.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The RecyclerView of the uikit lists (its callers use it as a plain RecyclerView). */
public class FixedTouchRecycleView extends RecyclerView {

    public FixedTouchRecycleView(Context context) {
        super(context);
    }

    public FixedTouchRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTouchRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
