/*
 * Abstract base whose getters all return neutral defaults (0, "", false or null), so a host
 * overrides only the values its page provides and fragments can read any of them without a null
 * listener check on the method itself. It also defines the PAGE_SERIES and PAGE_SPEC constants
 * used by getPageType.
 */
package com.calbedor.main.carspeed.fragment;

import androidx.fragment.app.Fragment;

import com.calbedor.main.carspeed.bean.ChatInfo;
import com.calbedor.main.carspeed.bean.SeriesEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.bean.specsummary.SpecSummaryEntity;
import com.calbedor.mainlib.common.view.BaseFragment;

public abstract class IOnGetParamsListener {
    //父类为了分发操作给各个fragment设置参数用的。

    public BaseFragment getFragment() {
        return null;
    }
    public int getADvertId(){
        return 0;
    }
    public int getFromType(){
        return 0;
    }
    public String getSeriesTime(){
        return "";
    }
    public String getLocationName(){
        return "";
    }
    public String getSeriesName(){
        return "";
    }
    public int getCityId(){
        return 0;
    }
    public int getSeriesId() {
        return 0;
    }

    public int getBrandId() {
        return 0;
    }

    public int getSpecId(){ return 0;}

    public String getSpecIds(){ return "";}

    public String getBrandName() {
        return "";
    }

    public String getSpecName(){ return "";}

    public boolean getBottomDialogShowOrHide(){return false;}

    public interface PageType {
        /**
         * Interface fields are implicitly static and final, so these act as constants.
         */
        public static int PAGE_SERIES = 0;
        public static int PAGE_SPEC = 1;
    }


    public boolean isAddedFragment(){
        return false;
    }

    /**
     * The default 0 equals PageType.PAGE_SERIES, so a host that does not override this is treated
     * as a series page.
     */
    public int getPageType(){
        return 0;
    }

    public int getSalestate(){
        return 0;
    }

    public int getOption(){ return 0;}

    public int getViewPageIndex() {
        return 0;
    }

    /**
     * Defaults to null when the host has no tab fragment to report.
     */
    public Fragment getCurrentTabSelectFragment(){
        return null;
    }

    public String getActiveNum(){
        return "";
    }

    public ChatInfo getChatInfo(){
        return null;
    }

    public boolean interceptBackPressed(){ return false;}

    public int getLevelid(){
        return 0;
    }

    public SeriesEntity getSeriesEntity(){ return null;}

    public SeriesOperateEntity getSeriesOperateEntity(){ return null;}

    public SeriesSummaryEntity getSeriesSummaryEntity(){ return null;}

    public SpecSummaryEntity getSpecSummaryEntity(){ return null;}

    public boolean isLoadComplate(){ return false;}

    public int getProId() {
        return 0;
    }

    public int getStatusHeight(){
        return 0;
    }

}
