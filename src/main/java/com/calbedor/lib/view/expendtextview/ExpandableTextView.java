/*
 * setContent resets the text to folded and renders it at once if the view has a width; otherwise
 * it shows the raw text and renders after layout via post. render measures the content with a
 * StaticLayout using the view's paint, line spacing and width inside padding. Content within the
 * line limit is shown plain. Longer content gets a clickable action span that flips mStatus and
 * calls render again.
 */
package com.calbedor.lib.view.expendtextview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that folds to a few lines: content longer than that shows its first lines and "展开";
 * tapping "展开" shows it whole with "收起", which folds it again.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final String TEXT_EXPAND = "展开";
    private static final String TEXT_CONTRACT = "收起";
    private static final String ELLIPSIS = "...";

    private CharSequence mContent = "";
    /**
     * Default fold height in lines.
     */
    private int mLimitLines = 4;
    private StatusType mStatus = StatusType.STATUS_CONTRACT;
    private int mActionColor = Color.parseColor("#2D7CFF");

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLimitLines(int limitLines) {
        // The minimum of 1 keeps the line index used in render from going negative. The new limit
        // takes effect on the next render.
        mLimitLines = Math.max(1, limitLines);
    }

    public StatusType getStatus() {
        return mStatus;
    }

    public void setContent(CharSequence content) {
        mContent = content == null ? "" : content;
        mStatus = StatusType.STATUS_CONTRACT;
        if (getWidth() > 0) {
            render();
        } else {
            setText(mContent);
            // Runs render after the view has been laid out and has a real width.
            post(this::render);
        }
    }

    private int availableWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            // Before measurement, the screen width minus padding stands in for the view's width.
            width = getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
        }
        return width;
    }

    private void render() {
        int width = availableWidth();
        if (width <= 0) {
            setText(mContent);
            return;
        }
        StaticLayout layout = new StaticLayout(mContent, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // Short content gets no action and keeps the current movement method.
        if (layout.getLineCount() <= mLimitLines) {
            setText(mContent);
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (mStatus == StatusType.STATUS_EXPAND) {
            sb.append(mContent).append(" ");
            appendAction(sb, TEXT_CONTRACT, StatusType.STATUS_CONTRACT);
        } else {
            // Character offset where the last allowed line ends. The trim takes 3 + 2 + 1 = 6
            // characters: if line four ends at 120, 114 characters are kept before the ellipsis
            // and the action.
            int end = layout.getLineEnd(mLimitLines - 1);
            // leave room on the last line for the ellipsis and the action
            end = Math.max(0, end - (ELLIPSIS.length() + TEXT_EXPAND.length() + 1));
            sb.append(mContent.subSequence(0, end)).append(ELLIPSIS);
            appendAction(sb, TEXT_EXPAND, StatusType.STATUS_EXPAND);
        }
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(sb);
    }

    private void appendAction(SpannableStringBuilder sb, String text, final StatusType next) {
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Stores the target state first, so render builds the opposite layout.
                mStatus = next;
                render();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(mActionColor);
                // Draws the action in the set colour without the default link underline.
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
