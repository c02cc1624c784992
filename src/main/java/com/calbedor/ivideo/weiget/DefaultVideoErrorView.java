/*
 * Inflates the loading-error layout into this frame and keeps its btn_retry child. getReplayView
 * returns that child so the caller can attach the retry action, and the frame itself serves as the
 * root state view.
 */
package com.calbedor.ivideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.common.player.R;
import com.calbedor.ivideo.listener.IVideoErrorView;

/** The swipe feed's default error view with a retry button. */
public class DefaultVideoErrorView extends FrameLayout implements IVideoErrorView {
    private View mRetryButton;

    public DefaultVideoErrorView(Context context) {
        this(context, null);
    }

    public DefaultVideoErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.immersive_videoplayer_loading_error, this);
        mRetryButton = findViewById(R.id.btn_retry);
    }

    @Override
    public View getRootVideoStateView() {
        // Because this method returns the frame itself, showing or hiding the state view toggles
        // the whole frame.
        return this;
    }

    @Override
    public View getReplayView() {
        return mRetryButton;
    }
}
