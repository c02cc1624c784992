package com.calbedor.common.player.widget.videostateview;

import android.view.View;

/**
 *视频容器上的状态View
 *
 */
public interface IVideoStateView {

    /**
     * 获取实现类本身
     */
    View getView();

}
