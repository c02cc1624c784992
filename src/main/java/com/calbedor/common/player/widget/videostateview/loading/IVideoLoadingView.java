package com.calbedor.common.player.widget.videostateview.loading;

import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.widget.videostateview.IVideoStateView;

/** The player's loading state view: first loading (with a cover) or buffering during play. */
public interface IVideoLoadingView extends IVideoStateView {
    AHVideoImageView getAHPictureView();

    void initialLoadingStyle();

    void bufferLoadingStyle();
}
