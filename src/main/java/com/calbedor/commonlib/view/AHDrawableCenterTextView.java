/*
 * A TextView that centres its left compound drawable and its text together as one block. Before
 * the normal drawing runs, it shifts the canvas horizontally by half the unused width.
 */
package com.calbedor.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 左侧图标，文字的方式不用relativelayout布局而要用这个类改写一下；
 */
public class AHDrawableCenterTextView extends AppCompatTextView {
    public AHDrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public AHDrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHDrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Of the drawables in left, top, right, bottom order, only the left one is considered;
            // without it the view draws normally.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Half the width left over beside the block. For example, a 300px view with 120px
                // of text, a 24px icon and 8px padding has a body of 152, so the canvas shifts
                // right by 74.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        // The default drawing runs after the translation, so the icon and the text move together.
        super.onDraw(canvas);
    }
}
