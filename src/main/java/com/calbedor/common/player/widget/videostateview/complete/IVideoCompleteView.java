package com.calbedor.common.player.widget.videostateview.complete;

import android.view.View;
import android.widget.ImageView;

import com.calbedor.common.player.widget.videostateview.IVideoStateView;

/** The player's complete state view: a cover image and a play button. */
public interface IVideoCompleteView extends IVideoStateView {
    ImageView getThumbImageView();

    View getPlayButtonView();
}
