package com.calbedor.ivideo.listener;

import android.widget.FrameLayout;

import com.calbedor.ivideo.modle.ImmersiveVideoBean;
import com.calbedor.ivideo.weiget.AHImmersiveVideoView;

/**
 * 获取FrameLayout，自行实现子组件布局
 */
public interface RegisterOutsideUI {
    /**
     * @param immersiveView        全屏容器
     * @param immersiveBean        视频信息
     * @param currentIndexPosition 当前播放视频位置
     * @return 自行实现布局
     */
    FrameLayout getOutsideUI(AHImmersiveVideoView immersiveView,
                             ImmersiveVideoBean immersiveBean, int currentIndexPosition);

    /**
     * @param outsideRootLayout    业务接入方获取自行实现布局
     * @param immersiveBean 视频信息
     * @param currentIndexPosition 当前播放视频位置
     */
    void onOutsideUIBinderData(FrameLayout outsideRootLayout, ImmersiveVideoBean immersiveBean,
                               int currentIndexPosition);
}
