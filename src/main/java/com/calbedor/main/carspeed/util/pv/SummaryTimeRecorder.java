/*
 * Measures how long a fragment stays shown between onResume and onPause and reports the time
 * through PVCommonUtil, as series or spec dwell time depending on isSeriesSummary. onResume starts
 * the timer only when the fragment's user-visible hint is set. onPause reports the elapsed
 * milliseconds once and then clears isRecording, so a second pause without a visible resume
 * reports nothing.
 */
package com.calbedor.main.carspeed.util.pv;

import com.calbedor.mainlib.common.view.BaseFragment;

public class SummaryTimeRecorder {
    private static final String TAG = "SummaryTimeRecorder";
    private long mStartTime;
    private boolean isRecording=true;
    private boolean isSeriesSummary=true;
    private String mTypeId;
    private String seriesid,specid;
    private int modules;
    private BaseFragment mFragment;
    public void setTypeId(String typeId) {
        mTypeId = typeId;
    }

    public void setSpecid(String specid) {
        this.specid = specid;
    }

    public void setParams(String seriesid,int modules) {
        this.seriesid = seriesid;
        this.modules = modules;
    }


    public void setSeriesSummary(boolean seriesSummary) {
        isSeriesSummary = seriesSummary;
    }

    public SummaryTimeRecorder(String typeId,BaseFragment fragment) {
        mTypeId = typeId;
        mFragment=fragment;
    }

    public void onResume(){
        if(mFragment.getUserVisibleHint()){
            isRecording=true;
            mStartTime=System.currentTimeMillis();
        }
    }
    public void onPause(){
        if(!isRecording)
            return;
        // A value of zero means no visible onResume has run yet; otherwise, resuming at 10000 ms
        // and pausing at 13500 ms reports 3500.
        if(mStartTime==0){
            return;
        }
        long time=System.currentTimeMillis()-mStartTime;
        if(isSeriesSummary){
            PVCommonUtil.recordPvSeriesTimesStatus(mTypeId,time,seriesid,"",modules);
        }else {
            PVCommonUtil.recordPvSpecTimesStatus(mTypeId,time,seriesid,specid);
        }
        isRecording=false;
    }

}
