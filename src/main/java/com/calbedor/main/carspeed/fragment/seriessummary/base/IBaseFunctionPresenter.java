/*
 * Shared lifecycle and view-setup contract for function presenters: host-driven calls for the tab
 * pager, top and bottom bars, drawer, refresh, resume, pause, configuration changes and destroy.
 * initFunTabViewPager has an overload that also takes an int type.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.base;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

public interface IBaseFunctionPresenter {
    void updateSpecListViewClueLabel(boolean isNew);

    int getViewPagerCurrentType();

    void updateVSCount();

    void initCenterFlutterView(FragmentManager fragmentManager);

    void initFunTabViewPager(FragmentManager fm);

    void initFunTabViewPager(FragmentManager fm, int type);

    void initBottomBarView();

    void updateBottomLabel(boolean isNew);

    ////绘制topBar
    void initTopBarView();

    void closeDrawer();

    void onRefresh(int position);

    void onDestroy();

    void onResume();

    void onPause();

    void onConfigurationChanged(Configuration newConfig);

    boolean isOpenDrawer();
}
