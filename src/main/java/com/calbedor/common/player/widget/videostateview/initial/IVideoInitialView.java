package com.calbedor.common.player.widget.videostateview.initial;

import android.view.View;
import android.widget.ImageView;

import com.calbedor.common.player.widget.videostateview.IVideoStateView;

/** The player's initial state view: a cover image and a play button. */
public interface IVideoInitialView extends IVideoStateView {
    ImageView getThumbImageView();

    View getPlayButtonView();
}
