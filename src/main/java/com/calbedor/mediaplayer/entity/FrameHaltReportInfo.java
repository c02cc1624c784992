/*
 * Pairs the common report parameters with a list of stall records. The parameters start as an
 * empty BaseReportInfo, while the list stays null until setFrameHaltInfoArrayList is called.
 */
package com.calbedor.mediaplayer.entity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 卡顿报表model
 */
public class FrameHaltReportInfo {

    private BaseReportInfo mBaseReportInfo= new BaseReportInfo(); //公参
    /**
     * A copy-on-write list, so iteration sees a snapshot while other threads add entries.
     */
    private CopyOnWriteArrayList<FrameHaltInfo> frameHaltInfoArrayList; //卡顿信息

    public BaseReportInfo getBaseReportInfo() {
        return mBaseReportInfo;
    }

    public void setBaseReportInfo(BaseReportInfo baseReportInfo) {
        mBaseReportInfo = baseReportInfo;
    }

    public CopyOnWriteArrayList<FrameHaltInfo> getFrameHaltInfoArrayList() {
        return frameHaltInfoArrayList;
    }

    public void setFrameHaltInfoArrayList(CopyOnWriteArrayList<FrameHaltInfo> frameHaltInfoArrayList) {
        this.frameHaltInfoArrayList = frameHaltInfoArrayList;
    }
}
