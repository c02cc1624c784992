/*
 * Groups what is reported when playback finishes: a BaseReportInfo, an error code, sub-code and
 * message, a user duration, and the list of operations recorded during play. Each field starts
 * null or zero and changes only through its setter.
 */
package com.calbedor.mediaplayer.entity;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlayFinishReportEntity {

    private BaseReportInfo baseReportInfo;

    private int errorCode;

    private int errorSubCode;

    private String errorMessage;

    private long userDuration;

    /**
     * A CopyOnWriteArrayList lets one thread iterate while another adds, because each write copies
     * the backing array. The getter hands back this same list, so anything added through it
     * appears in the report.
     */
    private CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos;

    public BaseReportInfo getBaseReportInfo() {
        return baseReportInfo;
    }

    public void setBaseReportInfo(BaseReportInfo baseReportInfo) {
        this.baseReportInfo = baseReportInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorSubCode() {
        return errorSubCode;
    }

    public void setErrorSubCode(int errorSubCode) {
        this.errorSubCode = errorSubCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getUserDuration() {
        return userDuration;
    }

    public void setUserDuration(long userDuration) {
        this.userDuration = userDuration;
    }

    public CopyOnWriteArrayList<PlayerOperInfo> getPlayerOperInfos() {
        return mPlayerOperInfos;
    }

    public void setPlayerOperInfos(CopyOnWriteArrayList<PlayerOperInfo> playerOperInfos) {
        mPlayerOperInfos = playerOperInfos;
    }

}
