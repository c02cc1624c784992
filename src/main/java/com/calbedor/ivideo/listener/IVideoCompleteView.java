package com.calbedor.ivideo.listener;

import android.view.View;

import com.calbedor.ivideo.weiget.imageview.AHImageView;

/** The swipe feed's completed state view: the cover and a replay button. */
public interface IVideoCompleteView {
    View getRootVideoStateView();

    AHImageView getBackgroudView();

    View getPlayButtonView();
}
