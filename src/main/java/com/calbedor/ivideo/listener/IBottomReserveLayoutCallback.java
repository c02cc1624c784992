package com.calbedor.ivideo.listener;

import android.view.View;

import com.calbedor.ivideo.modle.ImmersiveVideoBean;
import com.calbedor.ivideo.weiget.AHImmersiveVideoView;

/**
 * 底部预留区域
 */
public interface IBottomReserveLayoutCallback {
    /**
     * 获取底部预留区域
     *
     * @param immersiveView  全屏容器
     * @param immersiveBean  视频信息
     * @param currentIndexPosition  当前播放视频位置
     */
    View obtainBottomReserveLayout(AHImmersiveVideoView immersiveView,
                                            ImmersiveVideoBean immersiveBean, int currentIndexPosition);

    /**
     * 处理业务数据
     *
     * @param bottomReserveLayout      业务接入方获取业务布局
     * @param immersiveBean 视频信息
     * @param currentIndexPosition 当前播放视频位置
     */
    View onBottomReserveBindData(View bottomReserveLayout, ImmersiveVideoBean immersiveBean,
                                       int currentIndexPosition);
}
