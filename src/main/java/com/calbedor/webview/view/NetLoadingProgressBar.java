/*
 * Progress bar that sizes itself to its background drawable's intrinsic width and height when it
 * has one, ignoring the parent's measure specs; without a background it measures like a normal
 * ProgressBar.
 */
package com.calbedor.webview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 用以显示WebView
 * 加载进度的ProgressBar
 */
public class NetLoadingProgressBar extends ProgressBar {

    public NetLoadingProgressBar(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public NetLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetLoadingProgressBar(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        Drawable bg = getBackground();

        // 不设置背景时的处理
        if (bg == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // For example, a 600x4 background image gives a 600x4 bar whatever space the layout
            // offers.
            setMeasuredDimension(bg.getIntrinsicWidth(), bg.getIntrinsicHeight());
        }
    }
}
