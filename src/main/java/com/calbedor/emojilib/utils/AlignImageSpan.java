/*
 * Draws an inline drawable with one of four vertical alignments: top, centre, baseline or bottom.
 * getSize enlarges the line's font metrics so the line is tall enough for the drawable in the
 * chosen alignment. draw then shifts the canvas to the matching offset between the line's top and
 * bottom before drawing. The extra 2px of the centre case appears in both methods, so the two must
 * be changed together.
 */
package com.calbedor.emojilib.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * 通过ImageSpan，设置行内图片的对齐方式
 */

public class AlignImageSpan extends ImageSpan {
    /**
     * 顶部对齐
     */
    public static final int ALIGN_TOP             = 3;
    /**
     * 居中对齐
     */
    public static final int ALIGN_CENTER          = 4;
    /**
     * Marks int parameters that take one of the alignment constants; it is kept only in source, so
     * it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Alignment {

    }

    /**
     * Weak cache of the drawable used by getSize, so measuring does not keep the drawable alive by
     * itself.
     */
    private WeakReference<Drawable> mDrawableRef;

    /**
     * Defaults to centre alignment.
     */
    public AlignImageSpan(Drawable b) {
        this(b, ALIGN_CENTER);
    }

    /**
     * @param b     要显示的图片
     * @param align Drawable的对齐方式
     */
    public AlignImageSpan(Drawable b, @Alignment int align) {
        super(b, align);
    }


    /**
     * Returns the right edge of the drawable bounds as the span's advance width. The metrics are
     * changed only when fm is non-null, and all values are relative to the baseline, with negative
     * values above it.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable dr = getCachedDrawable();
        Rect rect = dr.getBounds();
        if (fm != null) {
            Paint.FontMetrics fmPaint = paint.getFontMetrics();
            // Gaps between top and ascent and between bottom and descent, added back so the
            // enlarged line keeps the font's extra padding.
            float baseTop = fmPaint.top - fmPaint.ascent;
            float baseBottom = fmPaint.bottom - fmPaint.descent;
            float fontHeight = fmPaint.descent - fmPaint.ascent;
            float h = rect.height();

            // ALIGN_BASELINE and ALIGN_BOTTOM come from DynamicDrawableSpan, and any unknown value
            // falls through to the bottom case.
            switch (mVerticalAlignment) {
                case ALIGN_TOP:
                    // The drawable's top sits at the font ascent, so its bottom lands at h +
                    // ascent: ascent -20 and h 30 give descent 10.
                    float descent = h + fmPaint.ascent;
                    fm.descent = (int) descent;
                    fm.bottom = (int) (descent + baseBottom);
                    break;
                case ALIGN_BASELINE:
                    fm.ascent = (int) -h;
                    fm.top = (int) (fm.ascent + baseTop);
                    break;
                case ALIGN_CENTER:
                    // Midpoint between ascent and descent: ascent -20 and descent 6 give a font
                    // height of 26 and centerY -7, so a 40px drawable spans -27 to 13.
                    float centerY = fmPaint.descent - fontHeight / 2f;
                    // half height uses integer division
                    float y1 = centerY - rect.height() / 2;
                    float y2 = centerY + rect.height() / 2;

                    fm.ascent = (int) y1;
                    fm.top = (int) (y1 + baseTop);
                    fm.descent = (int) y2;
                    fm.bottom = (int) (y2 + baseBottom) + 2;
                    break;
                case ALIGN_BOTTOM:
                default:
                    // The drawable's bottom sits on the font descent: descent 6 and h 30 give
                    // ascent -24.
                    float ascent = fmPaint.descent - h;
                    fm.ascent = (int) ascent;
                    fm.top = (int) (ascent + baseTop);
                    break;
            }
        }

        return rect.right;
    }

    /**
     * Uses the span's drawable directly rather than the weak cache; save and restore undo the
     * translate so later drawing is not shifted.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Rect rect = b.getBounds();
        canvas.save();
        float transY;
        switch (mVerticalAlignment) {
            case ALIGN_TOP:
                transY = top;
                break;
            case ALIGN_BASELINE:
                transY = y - rect.height();
                break;
            case ALIGN_CENTER:
                // Centres the drawable in the line box and adds 2px to match the extra bottom set
                // in getSize: top 0, bottom 50 and height 40 give trans 5 and transY 7.
                int h = bottom - top;
                int trans = (h - rect.height()) / 2;
                transY = trans + top + 2;
                break;
            case ALIGN_BOTTOM:
            default:
                transY = bottom - rect.height();
                break;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns the cached drawable, or fetches it again through getDrawable and re-caches it when
     * the weak reference is unset or was cleared.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }

}
