package com.calbedor.business.callback;

import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FrameHaltInfo;
import com.calbedor.mediaplayer.entity.LivePullReportEntity;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 添加数据回调接口
 */
public interface IReportSystemCollectCallback {

    /**
     * 获取业务层日志
     */
    CopyOnWriteArrayList<PlayerOperInfo> getBusinessPlayFinishReportParams();


    /**
     * 填充首帧上报,如果您的业务属于特殊业务，首帧可能存在一些偏差，可以调用该方法添加
     */
    void fillFirstFrameRenderReportParams(FirstFrameReportInfo firstFrameReportInfo, boolean isAd);

    /**
     * 填充卡顿上报,如果您的业务属于特殊业务，卡顿可能存在一些偏差，可以调用该方法添加
     */
    void fillFrameHaltReprotParams(FrameHaltInfo frameHaltInfo);

    /**
     * 填充拉流结束报表,如果您的业务属于特殊业务，拉流日志可能存在一些偏差，可以调用该方法添加
     */
    void fillLivePullStreamReportParams(LivePullReportEntity livePullReportEntity);

}
