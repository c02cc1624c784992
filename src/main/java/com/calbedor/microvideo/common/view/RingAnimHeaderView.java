/*
 * Builds a horizontal, centred refresh header from a 20dp ProgressBar ring followed by a text
 * line, and drives both from the pull gesture. init creates the ring and the text, so it must have
 * run before setProgress or onState, which both use them. setProgress turns the ring in proportion
 * to the pull, and onState chooses the ring's visibility and which of the three inherited status
 * texts to show.
 */
package com.calbedor.microvideo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The default refresh header: a spinning ring and a line of text. */
public class RingAnimHeaderView extends AbsRefreshableHeaderView {
    private ProgressBar mRing;
    private TextView mText;

    public RingAnimHeaderView(Context context) {
        super(context);
    }

    public RingAnimHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 10dp to pixels; at density 2.0 this is 20px, used both as the vertical padding
        // and as the gap before the text.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mRing = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(mRing, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setPadding(pad, 0, 0, 0);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setProgress(float progress) {
        // Progress maps linearly to degrees: 0.25 gives 90 and 1.0 a full turn.
        mRing.setRotation(360f * progress);
    }

    @Override
    public void onState(RefreshableView.HeaderState state) {
        // Switching on a null enum would throw, so a null state leaves the views unchanged.
        if (state == null) {
            return;
        }
        switch (state) {
            case STATE_RESET:
                mRing.setVisibility(View.INVISIBLE);
                mText.setText(mPullStatusIndictorText);
                break;
            case STATE_PULL_TO_REFRESH:
                mRing.setVisibility(View.VISIBLE);
                mText.setText(mPullStatusIndictorText);
                break;
            // The ring's visibility stays whatever the previous state set.
            case STATE_RELEASE_TO_REFRESH:
                mText.setText(mReleaseStatusIndictorText);
                break;
            case STATE_REFRESHING:
                mRing.setVisibility(View.VISIBLE);
                mText.setText(mRefreshingStatusIndictorText);
                break;
            default:
                break;
        }
    }
}
