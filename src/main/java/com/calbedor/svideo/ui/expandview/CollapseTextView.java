/*
 * A TextView that ends its text with a small icon drawn as an image span, and records its laid-out
 * height so callers can size it when collapsed or expanded. When the text ends in "...",
 * getSpanImageStringBuilder uses getCollapseSeizeSeat to count how many trailing characters the
 * dots, a space and the icon need, cuts them, and then appends a space.
 * setCollapseTextWithEndSpanImage then places a SelfImageSpan over that last character.
 * calculateRealTextViewHeight must run after layout, because getMaxTextViewHeight and
 * getLineHeight read the values it caches.
 */
package com.calbedor.svideo.ui.expandview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.calbedor.svideo.ui.R;

@SuppressLint("AppCompatCustomView")
public class CollapseTextView extends AppCompatTextView {
    /**
     * Text counts as shortened only when it ends with this literal, and the width of this literal
     * is part of the room reserved for the icon.
     */
    private static final String ellipsisDots = "...";
    /**
     * Appended as the last character of each built text, and the end icon span covers exactly this
     * one character.
     */
    private static final String blackSpace = " ";

    /**
     * Horizontal gaps around the icon, added to the span's advance and to the room
     * getCollapseSeizeSeat reserves.
     */
    private int mImageMarginLeft;
    private int mImageMarginRight;

    /**
     * Set by calculateRealTextViewHeight to the total height of all lines plus the vertical
     * compound padding, the first line's height, and the drawn width of the last line.
     */
    private int mRealTextViewHeight;
    private int mLineHeight;
    private float mLastLineViewWidth;

    /**
     * -1 means not yet measured; setEndSpanImage sets both back to -1 so they are measured again
     * with the new drawables.
     */
    private int mExpandDrawableWidth = -1;
    private int mCollapseSeizeSeat = -1;


    private int mExpandDrawable = R.drawable.uilib_icon_text_collapse;
    private int mCollapseDrawable = R.drawable.uilib_icon_text_expand;

    public CollapseTextView(Context context) {
        super(context);
    }

    public CollapseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the text as given, with no trimming and no end icon.
     */
    public void setCollapseText(CharSequence charSequence, boolean isCollapsed) {
        super.setText(charSequence);
    }

    public void setCollapseTextWithEndSpanImage(CharSequence text, boolean isCollapsed) {
        setCollapseTextWithEndSpanImage(getSpanImageStringBuilder(text), isCollapsed);
    }


    public SpannableStringBuilder getSpanImageStringBuilder(CharSequence text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (text.toString().endsWith(ellipsisDots)) {
            int seizeSeat = getCollapseSeizeSeat(text);
            if (text.length() > seizeSeat) {
                // The cut count includes the existing dots, so they are replaced rather than
                // doubled. Example: 20 chars with a count of 3 keep the first 17, then "..." and a
                // space are added.
                spannableStringBuilder.append(text.toString().substring(0, text.length() - seizeSeat)).append(ellipsisDots).append(blackSpace);
            } else {
                spannableStringBuilder.append(text).append(blackSpace);
            }
        } else {
            spannableStringBuilder.append(text).append(blackSpace);
        }
        return spannableStringBuilder;
    }

    /**
     * Counts how many trailing characters must go so "...", the collapse icon and a space fit where
     * they stood. Text without "..." returns the cached value, -1 before any measure.
     */
    public int getCollapseSeizeSeat(CharSequence text) {
        SelfImageSpan todayIconSpan = new SelfImageSpan(getCollapseDrawable());

        // The reserved width uses the collapsed icon, which setCollapseTextWithEndSpanImage shows
        // in the collapsed state, plus both margins.
        float drawableWidth = todayIconSpan.getDrawable().getIntrinsicWidth() + mImageMarginLeft + mImageMarginRight;

        if (text.toString().endsWith(ellipsisDots)) {
            TextPaint piant = getPaint();
            int textNum = text.length();
            float fontWidth = 0;
            float blackSpaceWidth = piant.measureText(blackSpace);
            float totalWidth = drawableWidth + blackSpaceWidth + piant.measureText(ellipsisDots);
            // Walks back from the last character, summing single-character widths until the sum
            // passes the reserved width. Example: ten 10px chars and 25px reserved give sums of
            // 10, 20 and 30, so index ends at 6 and the count is (10-1)-6 = 3.
            int index = textNum - 1;
            while (true) {
                // Index 0 is never measured, so at most length-1 characters are counted and the
                // first character always survives the cut.
                if (index > 0) {
                    fontWidth = fontWidth + piant.measureText(text.charAt(index) + "");
                    if (totalWidth < fontWidth) {
                        // 当前字符也计入被占用的字符数
                        index--;
                        break;
                    }
                } else {
                    break;
                }
                index--;
            }
            mCollapseSeizeSeat = (textNum - 1) - index;
        }
        return mCollapseSeizeSeat;
    }


    /**
     * Needs a layout; without one getLineCount is below 1 and the cached values stay unchanged.
     */
    public void calculateRealTextViewHeight() {
        if (getLineCount() < 1) {
            return;
        }
        int endLineNum = getLineCount();
        // The top of the line past the last one equals the height of all lines together.
        int allLinePX = super.getLayout().getLineTop(endLineNum);
        mLastLineViewWidth = getLayout().getLineWidth(endLineNum - 1);
        mLineHeight = super.getLayout().getLineTop(1);
        mRealTextViewHeight = allLinePX + (getCompoundPaddingTop() + getCompoundPaddingBottom());
    }

    /**
     * Does the same sum for another TextView without touching this view's cached fields; that view
     * must already have a layout.
     */
    public int getRealTextViewHeight(TextView textView) {
        int allLinePX = textView.getLayout().getLineTop(textView.getLineCount());
        return allLinePX + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
    }

    /**
     * Measures only when nothing is cached yet; without a layout the value stays 0, so any count
     * returns 0.
     */
    public int getLineHeight(int lineNum) {
        if (mLineHeight == 0) {
            calculateRealTextViewHeight();
        }
        return mLineHeight * lineNum;
    }

    /**
     * Uses the values from calculateRealTextViewHeight. Example: with a 300px width, a 280px last
     * line and a 30px icon, the total is 310, which is not below 300, so one line height is added.
     */
    public int getMaxTextViewHeight(boolean hasEndSpanImage) {
        if (hasEndSpanImage) {
            int expandImageWidth = getExpandSpanImageWidth();
            int textViewRowWidth = getWidth();
            if (mLastLineViewWidth + expandImageWidth < textViewRowWidth) {
                //最后一行末尾有足够空间则不增加行高
                return mRealTextViewHeight;
            } else {
                return (int) Math.ceil(mRealTextViewHeight + mLineHeight);
            }
        } else {
            return mRealTextViewHeight;
        }
    }

    /**
     * Caches only the expand icon's intrinsic width; the margins are not included.
     */
    public int getExpandSpanImageWidth() {
        if (mExpandDrawableWidth == -1) {
            SelfImageSpan expandSpan = new SelfImageSpan(getContext().getDrawable(mExpandDrawable));
            mExpandDrawableWidth = expandSpan.drawable.getIntrinsicWidth();
        }
        return mExpandDrawableWidth;
    }

    public void setCollapseTextWithEndSpanImage(SpannableStringBuilder spannableStringBuilder, boolean isCollapsed) {
        SelfImageSpan terminalIconSpan = new SelfImageSpan(getContext().getDrawable(mCollapseDrawable));
        // When expanded, the expand drawable is swapped in and moved up by half the gap between
        // text size and icon height; for example, 42px text and a 30px icon give 6px.
        if (!isCollapsed) {
            terminalIconSpan = new SelfImageSpan(getContext().getDrawable(mExpandDrawable));
            terminalIconSpan.setVerticalMargin((Math.abs(getTextSize() - terminalIconSpan.drawable.getIntrinsicHeight() )) / 2);
        }
        terminalIconSpan.setMargin(mImageMarginLeft, mImageMarginRight);
        // Bounds are needed because draw centers the icon using getBounds().bottom and
        // Drawable.draw paints inside the bounds.
        terminalIconSpan.getDrawable().setBounds(0, 0, terminalIconSpan.drawable.getIntrinsicWidth(), terminalIconSpan.drawable.getIntrinsicHeight());

        // Covers only the last character, which the CharSequence overload makes the appended
        // space; an empty builder would give a start of -1 and make setSpan throw.
        spannableStringBuilder.setSpan(terminalIconSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableStringBuilder);
    }

    long timeDown;
    long timeMove;
    float downX;
    float downY;
    float moveX;
    float moveY;

    boolean isEventMove;

    /**
     * After a move that comes more than 500ms after the press, the up event is consumed here and
     * never reaches TextView, so no click is performed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Clears the flag so each gesture is judged on its own.
                timeDown = System.currentTimeMillis();
                isEventMove = false;
                downX = event.getRawX();
                downY = event.getRawY();
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                if (isEventMove) {
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            case MotionEvent.ACTION_MOVE:
                timeMove = System.currentTimeMillis();
                //按下超过500ms后移动视为长按，抬起时不再交给父类处理
                if ((timeMove - timeDown) > 500) {
                    this.isEventMove = true;
                    moveX = event.getRawX();
                    moveY = event.getRawY();

                    downX = moveX;
                    downY = moveY;
                }
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * ImageSpan that keeps its own drawable, widens its advance by the side margins and centers
     * the icon on the text line.
     */
    static class SelfImageSpan extends ImageSpan {

        public SelfImageSpan(Drawable drawable) {
            super(drawable);
            this.drawable = drawable;
        }

        private int mMarginLeft;
        private int mMarginRight;
        private float mVerticalMargin;
        private Drawable drawable;


        public void setMargin(int marginLeft, int marginRight) {
            this.mMarginLeft = marginLeft;
            this.mMarginRight = marginRight;
        }

        public void setVerticalMargin(float verticalMargin) {
            this.mVerticalMargin = verticalMargin;
        }


        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Example: baseline 100, ascent -40 and descent 10 give a midpoint of 85, and a
            // 30px-tall icon gets a top of 70, so its center is at 85.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;//算出居中的Y位置
            canvas.save();
            // A positive mVerticalMargin moves the icon upward.
            canvas.translate(x + mMarginLeft, transY - mVerticalMargin);
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return mMarginLeft + super.getSize(paint, text, start, end, fm) + mMarginRight;
        }
    }

    private Drawable getCollapseDrawable() {
        return getContext().getDrawable(mCollapseDrawable);
    }


    /**
     * Later measurements use the new icons; text already shown keeps its old span until it is set
     * again.
     */
    public void setEndSpanImage(int expandDrawable, int collapseDrawable) {
        mCollapseSeizeSeat = -1;
        mExpandDrawableWidth = -1;
        mExpandDrawable = expandDrawable;
        this.mCollapseDrawable = collapseDrawable;
    }

    /**
     * Applies to spans built and counts measured after this call; no cache is cleared.
     */
    public void setEndSpanImageMargin(int left, int right) {
        mImageMarginLeft = left;
        mImageMarginRight = right;
    }
}
