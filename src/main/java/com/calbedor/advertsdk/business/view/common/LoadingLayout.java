/*
 * A frame that holds one centred ProgressBar in its default style. It starts GONE, and
 * showLoadingView and hideLoadingView only switch the frame's visibility. Repeated calls therefore
 * change nothing further, and the bar itself is never touched.
 */
package com.calbedor.advertsdk.business.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinner over an ad's content while its material loads. */
public class LoadingLayout extends FrameLayout {
    private final ProgressBar mProgressBar;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // GONE rather than INVISIBLE, so the hidden spinner takes up no space in its parent's
        // layout.
        setVisibility(View.GONE);
    }

    public void showLoadingView() {
        setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        setVisibility(View.GONE);
    }
}
