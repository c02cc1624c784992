package com.calbedor.ivideo.listener;

import android.view.View;

import com.calbedor.ivideo.weiget.imageview.AHImageView;

/** The swipe feed's initial state view: a cover and a play button. */
public interface IVideoInitialView {
    View getRootVideoStateView();

    AHImageView getBackgroudView();

    View getPlayButtonView();
}
