/*
 * Callbacks the picture screen's view offers its presenter: closing, loading, error and no-data
 * states, sharing, page and bottom-bar updates. It also gives read access to the image list
 * currently shown.
 */
package com.calbedor.main.carspeed.mvp.ui.view;

import com.calbedor.main.carspeed.bean.ImageEntity;

import java.util.List;

public interface IPicView {
	void onChannelReload();

	void setDetailBtnVisible(boolean isReal);

	/**
	 * 关闭界面
	 */
	void close();

	/**
	 * NetWorkError
	 */
	void renderNetworkError();

	/**
	 * 初始化转圈
	 */
	void showLoading();

	void dismissError();

	boolean isShowError();

	/**
	 * 更新底部布局
	 *
	 * @param cateIndex
	 */
	void updateBottomViewForInit(int cateIndex);

	void share();

	void pageChanged(int position);

	List<ImageEntity> getImgData();

	void setPageCurrentItem(int position);

	void nodataError();


	void updateBtnStateFromIndex(int currentPage);

	/**
	 * Replaces the image list the pager shows. Call updateUIData or a page method afterwards if
	 * the visible state must follow.
	 */
	void onPageImgDataChange(List<ImageEntity> dataList);

	void updateUIData();
}
