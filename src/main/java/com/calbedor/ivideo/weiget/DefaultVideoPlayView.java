/*
 * Inflates the paused-state layout into this frame and keeps two children: the play_start button,
 * for the caller's resume action, and the screenshot_view. Neither child is cast, so any view type
 * may sit under those ids. The frame itself is the root state view.
 */
package com.calbedor.ivideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.common.player.R;
import com.calbedor.ivideo.listener.IVideoPlayView;

/** The swipe feed's default paused view: a play button over the screenshot view. */
public class DefaultVideoPlayView extends FrameLayout implements IVideoPlayView {
    private View mPlayButton;
    private View mScreenshotView;

    public DefaultVideoPlayView(Context context) {
        this(context, null);
    }

    public DefaultVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.immersive_video_play, this);
        mPlayButton = findViewById(R.id.play_start);
        mScreenshotView = findViewById(R.id.screenshot_view);
    }

    @Override
    public View getRootVideoStateView() {
        return this;
    }

    @Override
    public View getPlayButtonView() {
        return mPlayButton;
    }

    @Override
    public View getScreenshotView() {
        return mScreenshotView;
    }
}
