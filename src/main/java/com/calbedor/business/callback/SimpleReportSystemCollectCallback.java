/*
 * Provides a do-nothing IReportSystemCollectCallback that adds no report data, so it can be passed
 * wherever the callback is required but no business data is available.
 */
package com.calbedor.business.callback;

import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FrameHaltInfo;
import com.calbedor.mediaplayer.entity.LivePullReportEntity;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 空数据回调类
 */
public class SimpleReportSystemCollectCallback implements IReportSystemCollectCallback {

    @Override
    public CopyOnWriteArrayList<PlayerOperInfo> getBusinessPlayFinishReportParams() {
        // Returns null rather than an empty list, so callers must treat null as "no business log
        // entries".
        return null;
    }

    @Override
    public void fillFirstFrameRenderReportParams(FirstFrameReportInfo firstFrameReportInfo, boolean isAd) {

    }

    @Override
    public void fillFrameHaltReprotParams(FrameHaltInfo frameHaltInfo) {

    }

    @Override
    public void fillLivePullStreamReportParams(LivePullReportEntity livePullReportEntity) {

    }
}
