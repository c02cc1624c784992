/*
 * Shows a string in at most two lines. Line one holds as many characters as fit the view width. If
 * line two is too wide, it keeps its last three characters and replaces trimmed text before them
 * with an ellipsis. onSizeChanged records the width and setText stores the string and schedules a
 * redraw. onDraw rebuilds both lines from these values on every pass before painting them.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;

public class SmartHideTextView extends View {
    private static final String TAG = "SmartHideTextView";
    public SmartHideTextView(Context context) {
        super(context);
        init();
    }

    public SmartHideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private TextPaint mPaint;
    private int mLineHeight;

    private void init() {
        mPaint = new TextPaint();
        mPaint.setTextSize(ScreenUtils.dpToPx(getContext(), 14));
        mPaint.setColor(getResources().getColor(R.color.color_black));
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // onDraw translates by this amount before each line, so the baselines fall at 18dp and
        // 36dp.
        mLineHeight = ScreenUtils.dpToPxInt(getContext(), 18);
    }

    private String mText;
    private int mWidth;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        buildLines();
        canvas.save();
        canvas.translate(0, mLineHeight);
        canvas.drawText(lineOne, 0,0, mPaint);
        canvas.translate(0, mLineHeight);
        canvas.drawText(lineTwo, 0, 0, mPaint);
        canvas.restore();
    }

    public void setText(String text) {
        mText = text;
        // postInvalidate can be called from any thread; the lines are rebuilt in onDraw, not here.
        postInvalidate();
    }

    private String lineOne;
    private String lineTwo;

    private void buildLines() {
        if(TextUtils.isEmpty(mText)) {
            lineTwo = lineOne = "";
            return;
        }
        // Until the first size change the width is 0, so both lines stay empty.
        if(mWidth == 0) {
            lineTwo = lineOne = "";
            Log.w(TAG, "buildLines: mWidth=" + mWidth);
            return;
        }
        float textWidth = mPaint.measureText(mText);
        if(textWidth > mWidth) {
            // The scan starts at half the length, capped at 5 characters, and grows while the
            // prefix fits; ten 20 px characters in 110 px start at 5 (100 px), stop at 6 (120 px),
            // then step back to 5.
            int min = Math.min(mText.length()/2, 5);
            while (min<mText.length() && mPaint.measureText(mText,0, min) <= mWidth) {
                min++;
            }
            // Steps back from the first count tried that did not fit; the whole text is already
            // too wide, so the loop never stops by reaching the full length with a fitting prefix.
            if(min != 0) {
                min--;
            }
            lineOne = mText.substring(0, min);
            lineTwo = mText.substring(min);
            if(lineTwo.length() > 3) {//第二行过长时保留末尾3个字符, 中间用省略号代替
                String replace = "..." + lineTwo.substring(lineTwo.length()-3);
                String replaceFirst = lineTwo.substring(0, lineTwo.length()-3);
                // Runs only while the current line is too wide, so a remainder that fits keeps no
                // ellipsis; "ABCDEFGH" becomes "ABCD...FGH", then "ABC...FGH", down to "...FGH" at
                // the shortest.
                while (lineTwo.length()>3 && !replaceFirst.isEmpty() && mPaint.measureText(lineTwo) > mWidth) {
                    replaceFirst = replaceFirst.substring(0, replaceFirst.length()-1);
                    lineTwo = replaceFirst + replace;
                }
            }
        } else {
            lineOne = mText;
            lineTwo ="";
        }
    }
}
