/*
 * Draws a two-digit number as separate tens and units digits, each centered in its half of the
 * view, and slides a changed digit upward. setDigit records the old and new digits, decides which
 * of them animate, and starts a 300 ms linear Animation whose progress moves mTranslateOffset from
 * zero up to the view height. onDraw draws the old digit at the shifted baseline and the new digit
 * one view height below it. As the offset grows, the new digit rises into the center while the old
 * one leaves through the top.
 */
package com.calbedor.advertsdk.business.view.creative.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 倒计时数字view
 */

public class CountDownView extends View {
    /**
     * 数字的字体大小
     */
    private int mTextSize = 15;

    /**
     * 线粗细
     */
    private int mTextStrokeWidth = 3;

    /**
     * 字体颜色
     */
    private int mTextColor = Color.WHITE;

    /**
     * 要画的数字，整数 两位
     */
    private volatile int mDrawDigit = 0;

    /**
     * 十位数字 0~9
     */
    private volatile int mTenDigit = 0;

    /**
     * 个位数字 0~9
     */
    private volatile int mUnitsDigit = 0;

    /**
     * 执行动画后上一次值
     */
    private int oldTenDigit;
    private int oldUnitsDigit;

    /**
     * 是否始执行平移
     */
    private boolean isTranslateTenDigit = false;
    /**
     * setDigit overwrites both flags on every call, so these starting values only matter for a
     * draw before the first setDigit.
     */
    private boolean isTranslateUnitsDigit = true;

    /**
     * 平移动画时间
     */
    private static final int TRANSLATE_DURATION = 300;

    /**
     * 平移偏移值
     */
    private volatile int mTranslateOffset;

    /**
     * 动画
     */
    private Animation mTranslateAnimimation;

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of the digit 0 at the pixel text size. It stands in for the digit width when centering
     * each digit in its half.
     */
    private final float mTextAdjustWidth;

    public CountDownView(final Context context) {
        this(context, null);
    }

    public CountDownView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStrokeWidth(mTextStrokeWidth);
        // mTextSize holds 15 dp until this line and pixels afterwards; onDraw reapplies the pixel
        // value.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTextSize,
                getResources().getDisplayMetrics());
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextAdjustWidth = mTextPaint.measureText("0");
    }

    public void setDigit(final int digit, boolean isLinitData) {
        mDrawDigit = digit;
        oldTenDigit = mTenDigit;
        // Only the last two decimal places are kept. For example, 123 gives a tens digit of 2 and
        // a units digit of 3.
        mTenDigit = (mDrawDigit / 10) % 10;
        oldUnitsDigit = mUnitsDigit;
        mUnitsDigit = mDrawDigit % 10;
        // The tens digit slides only when it changed. The units digit slides on every non-initial
        // call, even when its value is unchanged.
        if (mTenDigit != oldTenDigit) {
            isTranslateTenDigit = true;
        } else {
            isTranslateTenDigit = false;
        }
        // Initial data is drawn in place, with no slide for either digit.
        if (isLinitData) {
            isTranslateTenDigit = false;
            isTranslateUnitsDigit = false;
        } else {
            isTranslateUnitsDigit = true;
        }
        // A single Animation is built lazily and reused for every change.
        if (null == mTranslateAnimimation) {
            mTranslateAnimimation = new Animation() {
                @Override
                protected void applyTransformation(final float interpolatedTime, final Transformation t) {
                    // The offset grows linearly from 0 to the measured height. After the animation
                    // ends it stays at full height, which leaves the new digit on the centered
                    // baseline.
                    setTranslateOffset((int) (getMeasuredHeight() * interpolatedTime));
                    invalidate();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            mTranslateAnimimation.setDuration(TRANSLATE_DURATION);
            mTranslateAnimimation.setInterpolator(new LinearInterpolator());
        }
        // Clearing first makes a change that arrives mid-slide restart the slide from zero.
        clearAnimation();
        if (!isLinitData)
            startAnimation(mTranslateAnimimation);
        //将动画对象与当前的View进行关联
    }

    public void setTranslateOffset(final int translateOffset) {
        mTranslateOffset = translateOffset;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Paint settings are reapplied each frame, so size, color and stroke always come from the
        // fields.
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStrokeWidth(mTextStrokeWidth);
        mTextPaint.setTextSize(mTextSize);
        drawTenDigit(canvas);
        drawUnitsDigit(canvas);
    }

    private void drawTenDigit(final Canvas canvas) {
        String tenDigit = mTenDigit + "";
        Rect tenRect = new Rect();
        mTextPaint.getTextBounds(tenDigit, 0, tenDigit.length(), tenRect);
        float x = calculateTenDigitX();
        canvas.save();
        if (isTranslateTenDigit) {
            float translateY = calculateTenDigitTranslateY(tenDigit, tenRect);
            canvas.translate(x, translateY);
            canvas.drawText(oldTenDigit + "", 0, 0, mTextPaint);
            // The old digit sits at the shifted baseline and the new one a full view height lower.
            // Once the offset equals the height, the old digit is above the view and the new one
            // is centered.
            canvas.drawText(tenDigit, 0, getMeasuredHeight(), mTextPaint);
        } else {
            float y = calculateTenDigitY();
            canvas.translate(x, y);
            canvas.drawText(tenDigit, 0, 0, mTextPaint);
        }
        canvas.restore();
    }

    private float calculateTenDigitX() {
        // Centers a digit in the left half. With width 40 and digit width 10, x is (20 - 10) / 2 -
        // 1 = 4.
        float tenX = (this.getMeasuredWidth() / 2.0f - mTextAdjustWidth) / 2.0f;
        tenX = tenX - 1; //adjust by hand

        return tenX;
    }

    private float calculateTenDigitY() {
        Paint.FontMetricsInt tenFontMetricsInt = mTextPaint.getFontMetricsInt();
        // Baseline that centers the font's line box vertically; top is negative. With height 60,
        // top -40 and bottom 10, the result is (60 - 10 - 40) / 2 + 40 = 45.
        return (getMeasuredHeight() - tenFontMetricsInt.bottom + tenFontMetricsInt.top) / 2.0f - tenFontMetricsInt.top;
    }

    private float calculateTenDigitTranslateY(final String tenDigit, final Rect tenRect) {
        Paint.FontMetricsInt tenFontMetricsInt = mTextPaint.getFontMetricsInt();
        // The same centered baseline as calculateTenDigitY, moved up by the current slide offset.
        return (getMeasuredHeight() - tenFontMetricsInt.bottom + tenFontMetricsInt.top) / 2.0f - tenFontMetricsInt.top - mTranslateOffset;
    }


    private void drawUnitsDigit(final Canvas canvas) {
        String unitsDigit = mUnitsDigit + "";
        Rect unitsRect = new Rect();
        mTextPaint.getTextBounds(unitsDigit, 0, unitsDigit.length(), unitsRect);
        float x = calculateUnitsDigitX();
        float y = calculateUnitsDigitY();
        canvas.save();
        if (isTranslateUnitsDigit) {
            canvas.translate(x, y);
            canvas.drawText(oldUnitsDigit + "", 0, 0, mTextPaint);
            canvas.drawText(unitsDigit, 0, getMeasuredHeight(), mTextPaint);
        } else {
            canvas.translate(x, y);
            canvas.drawText(unitsDigit, 0, 0, mTextPaint);
        }
        canvas.restore();
    }

    private float calculateUnitsDigitX() {
        float x = this.getMeasuredWidth() / 2.0f;
        // Centers a digit in the right half. With width 40 and digit width 10, x is 20 + (20 - 10)
        // / 2 = 25.
        x = x + (x - mTextAdjustWidth) / 2;

        return x;
    }

    private float calculateUnitsDigitY() {
        // The units slide is applied through this y value, while the tens digit gets its shift
        // from calculateTenDigitTranslateY.
        return calculateTenDigitY() - (isTranslateUnitsDigit ? mTranslateOffset : 0);
    }
}
