/*
 * Gives every IMainViewWrapper method an empty default, so each concrete wrapper overrides only
 * the callbacks it renders. It holds the host Activity, the shared header view and a final
 * presenter. Subclasses reach the presenter through getPresenter and find their views in headView.
 * onDestroy drops the Activity and header references, and restore can later take the Activity back
 * from a MainPageNewStylePersenter. The defaults for getShowBrandData and getLoadingView return
 * null, so callers that reach the base versions must handle null.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.bean.BrandBean;
import com.calbedor.main.carspeed.bean.BrandSeriesEntity;
import com.calbedor.main.carspeed.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.carspeed.bean.HomeEntryInfoBean;
import com.calbedor.main.carspeed.bean.IntelInfo;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.bean.SeriesDynamicEntity;
import com.calbedor.main.carspeed.bean.newcar.RankResultBean;
import com.calbedor.main.carspeed.fragment.mainpagenew.persenter.MainPageNewStylePersenter;
import com.calbedor.mvp.base.AbsBasePresenter;

import java.util.List;
import java.util.Map;

/**
 * PRESENTER is bound to AbsBasePresenter, so each subclass gets a typed presenter, such as
 * MainPageNewStylePersenter, without casting.
 */
public abstract class AbsMainViewWrapper<PRESENTER extends AbsBasePresenter> implements IMainViewWrapper {
    /**
     * Not final because onDestroy clears it and restore may assign it again; subclass code must
     * expect null after destruction.
     */
    protected Activity activity;
    protected View headView;
    /**
     * Final and set once in the constructor, so it outlives onDestroy, which clears only activity
     * and headView.
     */
    private final PRESENTER presenter;

    public AbsMainViewWrapper(Activity activity, View headView, PRESENTER presenter) {
        this.activity = activity;
        this.headView = headView;
        this.presenter = presenter;
    }

    /**
     * Final so subclasses cannot swap in another presenter; it returns null if the constructor
     * received null.
     */
    protected final PRESENTER getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        // Clearing both references lets the Activity and its view tree be collected even while
        // this wrapper object is still referenced.
        activity = null;
        headView = null;
    }

    @Override
    public void showDynamicData(HomeEntryInfoBean bean) {
    }

    @Override
    public void showIntelInfo(IntelInfo intelInfo) {
    }

    @Override
    public void showSeriesDynamicData(SeriesDynamicEntity seriesDynamicEntity) {
    }

    @Override
    public void showAttentionData(List<Series> carInfoEntities) {
    }

    @Override
    public void updateLetters() {
    }

    @Override
    public void updateSelectState() {
    }

    @Override
    public void updateHistoryPart() {
    }

    @Override
    public void showListData(Map<String, List<BrandBean>> dataListHaveHeader) {
    }

    @Override
    public void showHistoryData(List<Series> carInfoEntities) {
    }

    /**
     * The base default returns null rather than an empty map, so a caller using it gets no brand
     * data.
     */
    @Override
    public Map<String, List<BrandBean>> getShowBrandData() {
        return null;
    }

    @Override
    public void restore(int firstVisibleItem, int top) {
        // Refills activity only when it was cleared, for example by onDestroy, and the presenter
        // is a MainPageNewStylePersenter that still holds an Activity. The scroll position
        // arguments are not used here.
        if (activity == null && getPresenter() != null && getPresenter() instanceof MainPageNewStylePersenter
                && ((MainPageNewStylePersenter)getPresenter()).getActivity() != null)
            activity = ((MainPageNewStylePersenter)getPresenter()).getActivity();
    }

    @Override
    public void onLoadContentStart() {

    }

    @Override
    public void onLoadContentError() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityCreated(Bundle savedInstanceState) {

    }

    public void onStop() {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void setListScrollCallback(MainPageNewStyleFragment.ListOnScrollCallBack mCallback) {
    }

    @Override
    public void showRankData(RankResultBean rankResultBean) {
    }

    @Override
    public void showHotBrandData(List<IntelBrand> brands) {
    }

    @Override
    public void showSeriesData(BrandSeriesEntity brandSeriesEntity) {
    }

    @Override
    public void showLoadingView(int visibility) {

    }

    @Override
    public void setLoadingView(GYErrorLayout loadingView) {

    }

    @Override
    public void setLoadingView(GYErrorLayout loadingView, GYErrorLayout.LoadActionListener loadActionListener) {

    }

    /**
     * The base default reports no loading view; a subclass that stores one through setLoadingView
     * must override this too.
     */
    @Override
    public GYErrorLayout getLoadingView() {
        return null;
    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showToast(String message, int duration) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showProgressDialog(String message, boolean cancelable, boolean cancelable_out_side) {

    }

    @Override
    public void showProgressDialog(String message, boolean cancelable, boolean cancelable_out_side, DialogInterface.OnCancelListener onCancelListener) {

    }

    @Override
    public void hideProgressDialog() {

    }
}
