/*
 * Extends the base presenter contract with series-page calls: following a series, VR, ads, head
 * and base info, scroll direction, activity results and list updates. AbsSeriesFunctionModule
 * gives empty defaults for all of them except getBottomDialogShowOrHide.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;

public interface ISeriesFunctionPresenter extends IBaseFunctionPresenter {

    //关注车系
    void attentionSeries();

    void attentionSeries(SeriesSummaryEntity seriesBrandInfo);

    void loadVrInfo();

    /**
     * Every subclass of AbsSeriesFunctionModule has to provide this one, since that class gives it
     * no default.
     */
    boolean getBottomDialogShowOrHide();

    void onRequestLayout();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onScrollUp();

    void onScrollDown();

    boolean isFloatBallBlackPage();

    Fragment getCurrentSelectFragment();

    //绘制float广告
    void initFloatADView();

    ////////绘制广告////////////
    void initADView();

    void initSeriesRNInfo();

    void updateHeadView();

    void initHeadView();

    void updateBaseInfo();

    void updateGlodADInfo(AdvertItemBean advertInfoEntity);

    void updateBaseOperationInfo();

    void resetFloatTop();

    void updateBuyCarInfo();

    void updateBottomBarView();

    void updateBigDataRecommend();

    void initHotChatInfo();

    //更新topBar
    void updateTopBarView();

    void updateFloatDanmuInfo();

    void updateFloatLiveInfo();

    void updateListVSState();

    void updateSpecListView(boolean isFailOperate);
}
