/*
 * Supplies empty default bodies for every presenter callback, so each concrete module overrides
 * only the hooks it needs. It holds the two pieces of state all modules share: the hosting context
 * and the params listener, both set once in the constructor. onDestroy then clears the context, so
 * a subclass that overrides onDestroy must call super for that to happen.
 */
package com.calbedor.main.carspeed.fragment.specsummary.base;

import android.content.Context;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

import com.calbedor.location.model.AHLocation;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;

public abstract class AbsSpecFunctionModule implements ISpecFunctionPresenter {

    /**
     * Becomes null after onDestroy; code that runs later, such as a late click or response
     * callback, cannot assume it is still set.
     */
    public Context mContext;
    //传递参数
    public IOnGetParamsListener mParamsListener;

    public AbsSpecFunctionModule(Context context, IOnGetParamsListener paramsListener) {
        this.mContext = context;
        this.mParamsListener = paramsListener;
    }


    @Override
    public void initTopBarView() {

    }

    @Override
    public void updateOperationInfo() {

    }

    @Override
    public void initBottomBarView() {

    }

    @Override
    public void initSpecAdView() {

    }

    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager) {

    }

    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager, int showType) {

    }

    @Override
    public void initSpecInfoView() {

    }

    @Override
    public void initHotChatInfo() {

    }

    @Override
    public void updateBottomLabel(boolean isGetShareCompete) {

    }

    /**
     * By default the view-pager type is 0 and no drawer is reported open, unless a subclass
     * overrides these.
     */
    @Override
    public int getViewPagerCurrentType() {
        return 0;
    }

    @Override
    public void initCenterFlutterView(FragmentManager supportFragmentManager) {

    }

    @Override
    public void closeDrawer() {

    }

    @Override
    public boolean isOpenDrawer() {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause(){

    }

    @Override
    public void onDestroy() {
        this.mContext = null;
    }

    @Override
    public void updateLocationName(String name) {

    }

    @Override
    public void updateLocationName(boolean isFailed, int locationid, String locationName) {

    }

    @Override
    public void updateBigDataInfo() {

    }

    @Override
    public void onActivityResult() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * onRequestLayout and onScrolling are not part of the presenter interface; they are plain
     * hooks that a subclass may override and that do nothing by default.
     */
    public void onRequestLayout() {

    }

    public void onScrolling(int i, int i1) {

    }

    @Override
    public void onRefreshLocation(AHLocation ahLocation) {

    }

    @Override
    public void onRefresh(int showType) {

    }

    @Override
    public void updateVSCount() {

    }

    @Override
    public void updateSpecListViewClueLabel(boolean isclueInfo) {

    }
}
