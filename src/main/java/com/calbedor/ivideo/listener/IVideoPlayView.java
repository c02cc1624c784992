package com.calbedor.ivideo.listener;

import android.view.View;

/** The swipe feed's paused state view: a play button over the last frame. */
public interface IVideoPlayView {
    View getRootVideoStateView();

    View getPlayButtonView();

    View getScreenshotView();
}
