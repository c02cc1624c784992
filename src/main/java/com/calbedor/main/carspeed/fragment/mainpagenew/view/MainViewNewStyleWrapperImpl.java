/*
 * Composes one main-page view out of several child wrappers that share the same activity, header
 * view and presenter. The constructor builds the children and puts the list, entry, brand and
 * history wrappers into a list in that order. Lifecycle, restore, dynamic-data and intel calls are
 * forwarded to every child in that list. List data, letters, scroll-callback setup and history
 * updates go only to the one child that handles them. Scroll events go to every listed child
 * except the list wrapper.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.calbedor.main.carspeed.bean.BrandBean;
import com.calbedor.main.carspeed.bean.HomeEntryInfoBean;
import com.calbedor.main.carspeed.bean.IntelInfo;
import com.calbedor.main.carspeed.fragment.mainpagenew.persenter.MainPageNewStylePersenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainViewNewStyleWrapperImpl extends AbsMainViewWrapper<MainPageNewStylePersenter> {
	private MainSearchViewWrapper searchViewWrapper;
	private AbsMainViewWrapper listViewWrapper;
	private AbsMainViewWrapper conditionEntryViewWrapper;
	private AbsMainViewWrapper rankViewWrapper;
	private AbsMainViewWrapper homeEntryViewWrapper;
	private AbsMainViewWrapper brandViewWrapper;
	private AbsMainViewWrapper mainHistoryViewWrapper;
	/**
	 * Filled only by the constructor; the forwarding loops visit children in insertion order:
	 * list, entry, brand, history.
	 */
	private List<AbsMainViewWrapper> wrappers = new ArrayList<>();

	public MainViewNewStyleWrapperImpl(Activity act, View view, View headerView, MainPageNewStylePersenter p) {
		// The parent receives only the header view, while the list child below is the only one
		// given the full page view as well.
		super(act, headerView, p);

		// Kept outside the wrappers list, so none of the forwarding loops reach it.
		searchViewWrapper = new MainSearchViewWrapper(act, headerView, p);
		
		listViewWrapper = new MainListViewNewStyleWrapper(act, view, headerView, p);

		wrappers.add(listViewWrapper);

		homeEntryViewWrapper = new MainEntryViewNewStyleWrapper(act, headerView, p);
		wrappers.add(homeEntryViewWrapper);

		brandViewWrapper = new MainHeaderBrandNewStyleWrapper(act, headerView, p);
		wrappers.add(brandViewWrapper);

		mainHistoryViewWrapper = new MainHistoryViewNewStyleWrapper(act, headerView, p);
		wrappers.add(mainHistoryViewWrapper);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void restore(int index, int position) {
		// The parent restores first, then each child gets the same index and position.
		super.restore(index, position);
		for (IMainViewWrapper wrapper : wrappers) {
			wrapper.restore(index, position);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (IMainViewWrapper wrapper : wrappers) {
			wrapper.onDestroy();
		}
	}

	@Override
	public void showDynamicData(HomeEntryInfoBean homeEntryInfoBean) {
		// No super call here: only the listed children receive the bean.
		for (IMainViewWrapper wrapper : wrappers) {
			wrapper.showDynamicData(homeEntryInfoBean);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for (IMainViewWrapper wrapper : wrappers) {
			wrapper.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void showListData(Map<String, List<BrandBean>> result) {
		// Only the parent and the list child get the grouped brand map; the header children are
		// not given it.
		super.showListData(result);
		if(listViewWrapper!=null){
			listViewWrapper.showListData(result);
		}
	}


	@Override
	public void showIntelInfo(IntelInfo info) {
		for (IMainViewWrapper wrapper : wrappers) {
			wrapper.showIntelInfo(info);
		}
	}



	@Override
	public void updateHistoryPart() {
		super.updateHistoryPart();
		if(mainHistoryViewWrapper!=null){
			mainHistoryViewWrapper.updateHistoryPart();
		}
	}

	/**
	 * 设置滚动监听
	 * @param listOnScrollCallBack
	 */
	@Override
	public void setListScrollCallback(MainPageNewStyleFragment.ListOnScrollCallBack listOnScrollCallBack){
		if(listViewWrapper!=null){
			listViewWrapper.setListScrollCallback(listOnScrollCallBack);
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		for (IMainViewWrapper wrapper : wrappers) {
			// Skips the list child, so scroll positions reach only the entry, brand and history
			// wrappers.
			if(!(wrapper instanceof MainListViewNewStyleWrapper)){
				wrapper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

		}

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		for (IMainViewWrapper wrapper : wrappers) {
			// Same exclusion as in onScroll: the list child never gets scroll-state changes
			// through this path.
			if((wrapper instanceof MainListViewNewStyleWrapper)){
				continue;
			}
			wrapper.onScrollStateChanged(view, scrollState);
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if(mainHistoryViewWrapper!=null){
			mainHistoryViewWrapper.setUserVisibleHint(isVisibleToUser);
		}
		if(listViewWrapper!=null){
			listViewWrapper.setUserVisibleHint(isVisibleToUser);
		}
	}
	public int getListViewWrapperHashCode(){
		// Gives 0 when no list child exists, so callers can compare it without a null check.
		return listViewWrapper==null?0:listViewWrapper.hashCode();
	}

	@Override
	public void updateLetters() {
		// The list child updates its letters before the parent does.
		if(listViewWrapper!=null){
			listViewWrapper.updateLetters();
		}
		super.updateLetters();
	}


}
