/*
 * Draws a TextView's text slightly heavier by switching its own paint to fill-and-stroke just
 * before each draw; nothing else about the TextView is changed.
 */
package com.calbedor.lib.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView whose text is drawn half-bold: filled and outlined with a thin stroke. */
public class MediumBoldTextView extends AppCompatTextView {
    private static final float STROKE_WIDTH = 0.6f;

    public MediumBoldTextView(Context context) {
        this(context, null);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // This is set on every draw, before the super call lays down the glyphs, so the stroke
        // applies to them; the paint keeps this style afterwards.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        super.onDraw(canvas);
    }
}
