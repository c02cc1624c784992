package com.calbedor.common.player.listener;

/** The danmaku buttons: the switch and the input box; empty by default. */
public class SimpleDanmakuOperateListener {
    public void onDanmakuSwitchClick(boolean isOpen) {
    }

    public void onDanmakuInputClick(boolean isFullScreen) {
    }
}
