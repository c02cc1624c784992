package com.calbedor.common.player.listener;

import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;

/** Choices made in the TV bottom menu; empty by default. */
public class SimpleTVPlayBottomMenuListener {
    public void onTVPlayVideoDefinitionChoosed(VideoInfo videoInfo) {
    }

    public void onTVPlayVideoSourceChoosed(VideoBizViewData data) {
    }
}
