/*
 * Gives every ISeriesFunctionPresenter callback an empty body, with false, 0 or null for those
 * that return a value, so each series function module overrides only the hooks it handles. The
 * constructor stores the context and params listener in public fields for subclasses. onDestroy
 * clears the context, so any use of mContext after it sees null. getBottomDialogShowOrHide is not
 * implemented here, so each concrete subclass must supply it.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;

public abstract class AbsSeriesFunctionModule implements ISeriesFunctionPresenter {

    public Context mContext;
    public IOnGetParamsListener mParamsListener;


    /**
     * Neither argument is checked; both are stored as given.
     */
    public AbsSeriesFunctionModule(Context context, IOnGetParamsListener listener) {
        mContext = context;
        mParamsListener = listener;
    }

    @Override
    public void initHotChatInfo() {

    }

    ////绘制topBar
    @Override
    public void initTopBarView() {

    }

    //更新topBar
    @Override
    public void updateTopBarView() {

    }

    @Override
    public void updateFloatDanmuInfo() {

    }

    @Override
    public void updateFloatLiveInfo() {

    }

    @Override
    public void updateVSCount() {

    }

    @Override
    public void updateListVSState() {

    }

    @Override
    public void updateBaseOperationInfo() {

    }

    /**
     * Not part of the interface, so callers reach it only through this type or a subclass; the
     * default does nothing.
     */
    public void onScrolling(int position, int offsetY) {

    }

    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrollDown() {

    }

    //绘制float广告
    @Override
    public void initFloatADView() {

    }

    ////////绘制广告////////////
    @Override
    public void initADView() {

    }

    @Override
    public void updateHeadView() {

    }

    @Override
    public void initHeadView() {

    }

    @Override
    public void updateBaseInfo() {

    }


    @Override
    public void onRefresh(int position) {
    }

    @Override
    public void updateBuyCarInfo() {

    }

    @Override
    public void updateBottomBarView() {

    }

    @Override
    public void initCenterFlutterView(FragmentManager fragmentManager) {

    }

    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager) {

    }

    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager, int viewPagerType) {

    }

    /**
     * Defaults to false, matching the empty closeDrawer: unless a subclass overrides it, callers
     * see no drawer open.
     */
    @Override
    public boolean isOpenDrawer() {
        return false;
    }

    @Override
    public void closeDrawer() {
    }

    @Override
    public void initSeriesRNInfo() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void updateSpecListView(boolean isOnClickTopListScreeningOperate) {

    }

    /**
     * Zero is the default pager type for a subclass that keeps no pager.
     */
    @Override
    public int getViewPagerCurrentType() {
        return 0;
    }

    @Override
    public void updateSpecListViewClueLabel(boolean isNew) {

    }

    @Override
    public void updateBigDataRecommend() {

    }

    @Override
    public void onRequestLayout() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * A subclass that overrides this and still needs the context has to use it before calling
     * super, since the default sets it to null.
     */
    @Override
    public void onDestroy() {
        mContext = null;
    }

    @Override
    public void attentionSeries() {

    }

    @Override
    public void attentionSeries(SeriesSummaryEntity seriesBrandInfo) {

    }

    @Override
    public void loadVrInfo() {

    }

    @Override
    public void initBottomBarView() {

    }

    @Override
    public void updateBottomLabel(boolean show) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean isFloatBallBlackPage() {
        return false;
    }

    /**
     * Null means no selected fragment, so callers have to handle it for subclasses that do not
     * override this.
     */
    @Override
    public Fragment getCurrentSelectFragment() {
        return null;
    }

    @Override
    public void updateGlodADInfo(AdvertItemBean advertInfoEntity) {

    }

    @Override
    public void resetFloatTop() {

    }

}
