/*
 * Abstract base for exposure and click reporters. It holds a flag that permits one exposure until
 * it is reset, the enfrom and copa values of the current report, a from type, and optional extra
 * params. The record methods are empty, package-private hooks; StatsAEImpl overrides recordShow to
 * post events.
 */
package com.calbedor.main.carspeed.stats;

import com.calbedor.mainlib.business.analysis.UmsParams;

import java.util.Map;

public abstract class IStatsPV {

    /**
     * 是否可显示曝光
     */
    private boolean isUIVisibleZ = true;

    /**
     * Defaults to true, so the first qualifying visibility check after construction reports.
     */
    public boolean isUIVisibleZ() {
        return isUIVisibleZ;
    }

    public void setUIVisibleZ(boolean UIVisibleZ) {
        isUIVisibleZ = UIVisibleZ;
    }

    /**
     * enfrom
     */
    private String mEnfrom;
    public String getEnfrom() {
        return mEnfrom;
    }
    public void setEnfrom(String enfrom) {
        mEnfrom = enfrom;
    }

    /**
     * copa
     */
    private String mCopa;
    public String getCopa() {
        return mCopa;
    }
    public void setCopa(String copa) {
        mCopa = copa;
    }


    public enum ViewEnum{
        LIST,VIEW,CARD;
    }

    /**
     * Defaults to 0; StatsAEImpl only acts on 1 and 2.
     */
    private int mFromType;

    public int getFromType() {
        return mFromType;
    }
    public void setFromType(int fromType) {
        this.mFromType = fromType;
    }

    /**
     * Empty no-op defaults; a subclass that does not override them reports nothing.
     */
    void recordShow(){

    }

    void recordShow(String activityName){

    }

    void recordClick(String activityName,String enfrom, String copa , String seriesid){

    }
    void recordClick(String activityName, UmsParams params){}

    /**
     * Null until set; StatsAEImpl reads it only when the from type is 2.
     */
    private Map<String,String> extendParams;

    public Map<String, String> getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(Map<String, String> extendParams) {
        this.extendParams = extendParams;
    }

}
