package com.calbedor.lib.view.richtext;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Folds a long text in a TextView to a few lines, ending in the "open" icon; a tap on the text
 * shows it whole, ending in the "close" icon, and a tap folds it again. isSpread() tells whether
 * the text is long enough to need folding.
 */
public class UtilMoreText {
    private static final int MAX_LINES = 2;

    private final TextView mTextView;
    private final String mText;
    private Drawable mDrawableOpen;
    private Drawable mDrawableClose;
    private boolean mOpened;
    private final boolean mSpread;
    private int mFoldEnd;

    public UtilMoreText(TextView textView, String text) {
        mTextView = textView;
        mText = text == null ? "" : text;
        if (mTextView != null) {
            mTextView.setText(mText);
        }
        mSpread = measure();
    }

    private boolean measure() {
        if (mTextView == null || TextUtils.isEmpty(mText)) {
            return false;
        }
        int width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
        if (width <= 0) {
            width = mTextView.getResources().getDisplayMetrics().widthPixels
                    - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
        }
        if (width <= 0) {
            return false;
        }
        StaticLayout layout = new StaticLayout(mText, mTextView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= MAX_LINES) {
            return false;
        }
        // leave room on the last shown line for the ellipsis and the icon
        mFoldEnd = Math.max(0, layout.getLineEnd(MAX_LINES - 1) - 4);
        return true;
    }

    public boolean isSpread() {
        return mSpread;
    }

    public void setmDrawableOpen(Drawable drawableOpen) {
        mDrawableOpen = drawableOpen;
    }

    public void setmDrawableClose(Drawable drawableClose) {
        mDrawableClose = drawableClose;
    }

    /** Shows the folded text and lets a tap switch between folded and whole. */
    public void createString() {
        if (mTextView == null || !mSpread) {
            return;
        }
        show();
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOpened = !mOpened;
                show();
            }
        });
    }

    private void show() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Drawable icon;
        if (mOpened) {
            sb.append(mText);
            icon = mDrawableClose;
        } else {
            sb.append(mText, 0, mFoldEnd).append("...");
            icon = mDrawableOpen;
        }
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            int start = sb.length();
            sb.append(" ");
            sb.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView.setText(sb);
    }
}
