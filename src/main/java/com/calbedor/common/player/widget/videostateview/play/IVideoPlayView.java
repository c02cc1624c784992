package com.calbedor.common.player.widget.videostateview.play;

import com.calbedor.common.player.widget.videostateview.IVideoStateView;

/** The layer over the playing video: styled for playing or for stopped/paused. */
public interface IVideoPlayView extends IVideoStateView {
    void playingStyle();

    void stopStyle();
}
