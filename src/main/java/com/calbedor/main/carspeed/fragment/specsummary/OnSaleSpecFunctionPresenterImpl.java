/*
 * Presenter for the on-sale spec page. It hands each screen-section request to one of four view
 * modules, all built from the same root view and params listener. Lifecycle, configuration and
 * operation-data calls go to every module, in the order the modules were added to the list. One
 * shared transport listener links two modules: scroll positions go to the info module and layout
 * requests go to the tab pager module. The constructor must finish before any init or update call,
 * because those calls use the module fields without null checks.
 */
package com.calbedor.main.carspeed.fragment.specsummary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.calbedor.location.model.AHLocation;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.carspeed.fragment.specsummary.base.AbsSpecFunctionModule;
import com.calbedor.main.carspeed.fragment.specsummary.base.ISpecFunctionPresenter;

import java.util.ArrayList;
import java.util.List;

public class OnSaleSpecFunctionPresenterImpl implements ISpecFunctionPresenter {

	/**
	 * Holds the top bar, bottom, info and tab pager modules, in that order, so every broadcast
	 * call reaches the top bar first and the tab pager last.
	 */
	List<AbsSpecFunctionModule> mFunctionModules = new ArrayList<>();
	AbsSpecFunctionModule mSpecBottomViewModule;
	AbsSpecFunctionModule mSpecInfoViewModule;
	AbsSpecFunctionModule mSpecTopViewModule;
	AbsSpecFunctionModule mSpecTabPagerViewModule;
	/**
	 * This field initializer runs before the constructor body, so the module fields may still be
	 * null when it is created. The callbacks read the fields only when invoked, and the null
	 * checks cover any call that arrives before assignment.
	 */
	private AbsOutTransportListener mOutTransportListener = new AbsOutTransportListener() {
		@Override
		public void onScrolling(int currentY, int maxY) {
			if (mSpecInfoViewModule != null) {
				mSpecInfoViewModule.onScrolling(currentY, maxY);
			}
		}

		@Override
		public void onRequestLayout() {
			if (mSpecTabPagerViewModule != null) {
				mSpecTabPagerViewModule.onRequestLayout();
			}
		}
	};
	
	public OnSaleSpecFunctionPresenterImpl(Context context, View rootView, IOnGetParamsListener paramsListener) {
		// Every module gets the same root view and params listener, so each finds its own views
		// inside the shared layout.
		mSpecTopViewModule = new SpecTopBarViewModule(context, rootView, paramsListener);
		mSpecBottomViewModule = new SpecBottomViewModule(context, rootView, paramsListener);
		// The tab pager module receives the shared listener, so its own events can reach the info
		// module through onScrolling.
		mSpecTabPagerViewModule = new SpecTabPagerViewModule(context, rootView, paramsListener);
		((SpecTabPagerViewModule)mSpecTabPagerViewModule).setOutTransportListener(mOutTransportListener);
		
		// The info module receives the same listener instance as the tab pager module.
		mSpecInfoViewModule = new OnSaleSpecInfoViewModule(context, rootView, paramsListener);
		((OnSaleSpecInfoViewModule)mSpecInfoViewModule).setOutTransportListener(mOutTransportListener);

		// The add order fixes the order used by onResume, onPause, onDestroy, updateOperationInfo
		// and onConfigurationChanged.
		mFunctionModules.add(mSpecTopViewModule);
		mFunctionModules.add(mSpecBottomViewModule);
		mFunctionModules.add(mSpecInfoViewModule);
		mFunctionModules.add(mSpecTabPagerViewModule);
	}

	@Override
	public void initTopBarView() {
		mSpecTopViewModule.initTopBarView();
	}

	@Override
	public void initBottomBarView() {
		mSpecBottomViewModule.initBottomBarView();
	}

	@Override
	public void initSpecInfoView() {
		mSpecInfoViewModule.initSpecInfoView();
	}

	@Override
	public void initHotChatInfo() {
		mSpecInfoViewModule.initHotChatInfo();
	}

	@Override
	public void initSpecAdView() {
	}

	@Override
	public void initCenterFlutterView(FragmentManager fragmentManager) {
	}

	@Override
	public void initFunTabViewPager(FragmentManager fragmentManager,int carType) {
	}

	@Override
	public void initFunTabViewPager(FragmentManager fragmentManager) {
		mSpecTabPagerViewModule.initFunTabViewPager(fragmentManager);
	}

	@Override
	public void updateLocationName(String locationName) {
		// The city name goes to the top bar, tab pager and info modules; the bottom module does
		// not receive it.
		mSpecTopViewModule.updateLocationName(locationName);
		mSpecTabPagerViewModule.updateLocationName(locationName);
		mSpecInfoViewModule.updateLocationName(locationName);
	}

	@Override
	public void updateLocationName(boolean isSetCityId, int provinceId, String provinceName) {
		// The province form of the update goes only to the info module.
		mSpecInfoViewModule.updateLocationName(isSetCityId, provinceId, provinceName);
	}

	@Override
	public void updateVSCount() {
		mSpecTopViewModule.updateVSCount();
		mSpecBottomViewModule.updateVSCount();
	}

	@Override
	public void updateBottomLabel(boolean isShoucang) {
		// Any exception from the bottom module is caught and dropped, so the caller carries on as
		// if the label was set.
		try {
			mSpecBottomViewModule.updateBottomLabel(isShoucang);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		for (AbsSpecFunctionModule module : mFunctionModules) {
			module.onResume();
		}
	}

	@Override
	public void onPause() {
		for (AbsSpecFunctionModule module : mFunctionModules) {
			module.onPause();
		}
	}

	@Override
	public void onDestroy() {
		for (AbsSpecFunctionModule module : mFunctionModules) {
			module.onDestroy();
		}
	}

	@Override
	public void updateSpecListViewClueLabel(boolean isSeriesSaleDealerList) {
	}

	@Override
	public void onRefresh(int mCityId) {
		mSpecTabPagerViewModule.onRefresh(mCityId);
	}

	@Override
	public void onRefreshLocation(AHLocation mLocation) {
		mSpecTabPagerViewModule.onRefreshLocation(mLocation);
	}

	@Override
	public void updateOperationInfo() {
		// Each module pulls the operation data it needs through its own params listener.
		for (AbsSpecFunctionModule module : mFunctionModules) {
			module.updateOperationInfo();
		}
	}

	@Override
	public void updateBigDataInfo() {
		if (mSpecInfoViewModule != null) {
			mSpecInfoViewModule.updateBigDataInfo();
		}
	}

	/* (non-Javadoc)
	 * @see com.calbedor.main.carspeed.fragment.specsummary.base.ISpecFunctionPresenter#onActivityResult()
	 */
	@Override
	public void onActivityResult() {
		mSpecTabPagerViewModule.onActivityResult();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Before the info module sees the result, the tab pager module gets the same parameterless
		// call that onActivityResult() makes.
		mSpecTabPagerViewModule.onActivityResult();
		if (mSpecInfoViewModule != null) {
			mSpecInfoViewModule.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean isOpenDrawer() {
		// Reports no open drawer when there is no tab pager module.
		if(mSpecTabPagerViewModule == null){
			return false;
		}
		return mSpecTabPagerViewModule.isOpenDrawer();
	}

	@Override
	public void closeDrawer() {
		if (mSpecTabPagerViewModule != null){
			mSpecTabPagerViewModule.closeDrawer();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		for (AbsSpecFunctionModule module : mFunctionModules) {
			module.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public int getViewPagerCurrentType() {
		if (mSpecTabPagerViewModule != null){
			return mSpecTabPagerViewModule.getViewPagerCurrentType();
		}
		// Returns -1 when no tab pager module exists, so callers can tell this apart from a real
		// tab type.
		return -1;
	}

	@Override
	public boolean getBottomDialogShowOrHide() {
		// Defaults to false when the info module is absent.
		boolean isShowed = false;
		if (mSpecInfoViewModule != null){
			isShowed =  mSpecInfoViewModule.getBottomDialogShowOrHide();
		}
		return isShowed;
	}
}
