package com.calbedor.common.player.listener;

import com.calbedor.common.player.model.VideoInfo;

/** The definition list: a definition chosen, or the list left with back. */
public interface SwitchVideoDefinitionListener {
    void onSwitchListener(boolean isAutoChooseVideo, VideoInfo videoInfo);

    void onBackView();
}
