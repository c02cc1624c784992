/*
 * Centres the text and its right compound drawable as one group: before each draw it sets the
 * right padding to the unused width and shifts the canvas right by half of that width.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class AHDrawableRightCenterTextView extends TextView {

    public AHDrawableRightCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AHDrawableRightCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHDrawableRightCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();

        if (drawables != null) {
            // Index 2 is the right drawable, since compound drawables come as left, top, right,
            // bottom.
            Drawable drawableRight = drawables[2];

            if (drawableRight != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableRight.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: a 200px view with 100px text, a 16px drawable and 4px padding has a
                // body of 120, so the right padding becomes 80 and the canvas shifts 40.
                this.setPadding(0, getPaddingTop(),
                        (int) (getWidth() - bodyWidth), getPaddingBottom());
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }

        }
        super.onDraw(canvas);
    }

}
