/*
 * Shows single-line text shortened either by a weighted character budget (any char above 255
 * counts 2, others 1) or by the view's measured width, optionally ending in a suffix such as "…".
 * The four convenience setters turn off ellipsizing, force a single line and call the
 * four-argument setTextWithEllipsis. That method cuts by budget, shows the text and arms a
 * MeasureWidthLayoutListener, which onLayout registers. After layout, the listener measures the
 * text and, if it is too wide, binary-searches the longest prefix plus suffix that fits.
 */
package com.calbedor.advertlib.business.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 限制文字长度的TextView
 */
public class CharLimitTextView extends AppCompatTextView {
    /**
     * Points at the listener for the latest text only; older listeners compare themselves against
     * it and unregister, and it is cleared once a width fit has run.
     */
    private MeasureWidthLayoutListener layoutListener;//布局完成后获取View宽度，计算合适的SubString
    /**
     * Suffix that findPerfectText adds to each candidate when trimming by width; an empty string
     * gives a plain cut.
     */
    private String appendText;

    public CharLimitTextView(Context context) {
        super(context);
    }

    public CharLimitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharLimitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据实际长度进行切割﹒不添加尾缀
     *
     * @param text
     */
    public void setTextWithCutTailAutoFix(String text) {
        this.setEllipsize(null);
        this.setSingleLine(true);
        setTextWithEllipsis(text, 0, -1, "");
    }

    /**
     * 根据长度进行切割﹒不添加尾缀
     *
     * @param text
     * @param textLength 文字长度，每个中文字长度为2，英文字长度为1
     */
    public void setTextWithCutTail(String text, int textLength) {
        this.setEllipsize(null);
        this.setSingleLine(true);
        setTextWithEllipsis(text, 0, textLength, "");
    }

    /**
     * 根据实际长度进行切割，添加尾缀为"…"
     *
     * @param text
     */
    public void setTextWithEllipsisAutoFix(String text) {
        this.setEllipsize(null);
        this.setSingleLine(true);
        setTextWithEllipsis(text, 0, -1, "…");
    }

    /**
     * 根据长度进行切割，添加尾缀为"…"
     *
     * @param text
     * @param textLength 文字长度，每个中文字长度为2，英文字长度为1
     */
    public void setTextWithEllipsis(String text, int textLength) {
        this.setEllipsize(null);
        this.setSingleLine(true);
        setTextWithEllipsis(text, 0, textLength, "…");
    }

    /**
     * 设置有省略号文字
     *
     * @param text
     * @param textStart   开始位置 （不建议使用可直接调用setTextWithCutTail）
     * @param textLength  文字长度，每个中文字长度为2，英文字长度为1
     * @param appendtext   尾缀
     */
    public void setTextWithEllipsis(String text, int textStart, int textLength, String appendtext) {
        // Null or empty text, or a null suffix, leaves the shown text and the pending listener
        // unchanged.
        if (text == null || "".equals(text) || appendtext == null) {
            return;
        }
        this.appendText = appendtext;
        // A length below 1, such as the -1 the auto-fit setters pass, skips the budget cut and
        // leaves all trimming to the width check.
        if (textLength >= 1) {
            text = getSubString(text, textStart, textLength, appendtext);
        }
        super.setText(text);
        layoutListener = new MeasureWidthLayoutListener(text);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (layoutListener != null) {
            // Removing before adding keeps the same listener from being registered twice across
            // repeated layouts.
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * 截取字符串并加 ...
     *
     * @param orignal 原字符串
     * @param start   从第几个位置开始
     * @param count   截取的字节数，1个汉字2个字节
     * @param appendStr   尾缀
     * @return
     */
    private String getSubString(String orignal, int start, int count, String appendStr) {
        // count becomes start plus budget, so chars whose running weight falls before start are
        // skipped. For "ab中文" with start 0 and count 3, a and b reach 2, and 中 would reach 4 > 3,
        // so i steps back and the loop stops. Since i < 4, "ab…" is returned; the suffix is not
        // counted in the budget.
        StringBuffer subString = new StringBuffer();
        int len = 0;
        int i = 0;
        count = start + count;
        for (i = 0; len < count && i < orignal.length(); ) {
            char currentChar = orignal.charAt(i);// 大于255视为双字节字符
            i++;
            if (currentChar > 255) {
                len += 2;
                if (len > count) {
                    i--;
                    break;
                }
                if (len < start + 2) {
                    continue;
                }
            } else {
                len += 1;
                if (len < start + 1) {
                    continue;
                }
            }
            subString.append(currentChar);
        }
        // i short of the end means at least one char was dropped, so the suffix is added only when
        // the text was cut.
        if (i < orignal.length()) {
            subString.append(appendStr);
        }
        return subString.toString();
    }


    private class MeasureWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private String theVisibleText;

        public MeasureWidthLayoutListener(String theVisibleText) {
            this.theVisibleText = theVisibleText;
        }

        @Override
        public void onGlobalLayout() {
            // A listener left over from an earlier text unregisters itself without touching the
            // view.
            if (layoutListener != this) {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                return;
            }
            int availableTextWidth = getWidth()
                    - getPaddingRight()
                    - getPaddingLeft();
            // Zero width means the view has no size yet; the listener stays registered and tries
            // again on the next global layout.
            if (availableTextWidth != 0) {
                Rect bounds = new Rect();
                TextPaint paint = getPaint();
                paint.getTextBounds(theVisibleText, 0, theVisibleText.length(), bounds);
                if (bounds.width() > availableTextWidth) {
                    setText(findPerfectText(theVisibleText, availableTextWidth, paint, bounds));
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                layoutListener = null;
            }
        }

        public String findPerfectText(String shownText, int maxWidth, TextPaint paint, Rect bounds) {
            // Candidates are prefixes of 0 to length-1 chars plus appendText, so the full text is
            // never tried. For a 10-char text, the first probe is the 4-char prefix plus the
            // suffix.
            int length = shownText.length() - 1;
            int startIndex = 0;
            int endIndex = length;
            boolean findResult = false;
            StringBuffer buffer = new StringBuffer(shownText);
            String selectedStr = null;
            String fittedStr = null;
            while (startIndex <= endIndex && startIndex <= length && endIndex <= length) {

                int selectIndex = (startIndex + endIndex) >> 1;
                selectedStr = buffer.substring(0, selectIndex) + appendText;
                paint.getTextBounds(selectedStr, 0, selectedStr.length(), bounds);
                if (bounds.width() > maxWidth) {
                    endIndex = selectIndex - 1;
                    findResult = true;
                } else {
                    startIndex = selectIndex + 1;
                    findResult = false;
                    fittedStr = selectedStr;
                }
            }
            // If the last probe was too wide, the last prefix that fit is returned; otherwise the
            // last probe itself fit and is the longest found.
            return findResult ? fittedStr : selectedStr;
        }
    }

}
