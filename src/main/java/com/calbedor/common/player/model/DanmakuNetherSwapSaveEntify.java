package com.calbedor.common.player.model;

import com.calbedor.danmaku.AHDanmakuView;

/** The danmaku view handed to a player view that takes over playback, and whether it was prepared. */
public class DanmakuNetherSwapSaveEntify {
    private final AHDanmakuView mAHDanmakuView;
    private final boolean mDanmakuPrepared;

    public DanmakuNetherSwapSaveEntify(AHDanmakuView danmakuView, boolean danmakuPrepared) {
        mAHDanmakuView = danmakuView;
        mDanmakuPrepared = danmakuPrepared;
    }

    public AHDanmakuView getAHDanmakuView() {
        return mAHDanmakuView;
    }

    public boolean isDanmakuPrepared() {
        return mDanmakuPrepared;
    }
}
