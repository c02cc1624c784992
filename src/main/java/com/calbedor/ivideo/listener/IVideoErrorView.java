package com.calbedor.ivideo.listener;

import android.view.View;

/** The swipe feed's error state view with its retry button. */
public interface IVideoErrorView {
    View getRootVideoStateView();

    View getReplayView();
}
