/*
 * Callbacks a page state uses to drive its host: page-view tracking, outer scrolling, container
 * layout and page refresh.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home.base;

public interface IPageOptionListener {
    //pv
    void beginPV(int type);

    void endPV();

    //界面切换刷新
    void onStateChangeListener();

    //控制ScrollableLayout是否可以滚动
    void updateScrollableLayout(boolean isEnable);

    //更新容器
    void updateContainer(boolean arrangeHead);

    //刷新界面
    void onRefreshPage();
}
