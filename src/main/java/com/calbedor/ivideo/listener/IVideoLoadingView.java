package com.calbedor.ivideo.listener;

import android.view.View;

import com.calbedor.ivideo.weiget.imageview.AHImageView;

/** The swipe feed's loading state view: the cover under a spinner. */
public interface IVideoLoadingView {
    View getRootVideoStateView();

    AHImageView getBackgroudView();
}
