package com.calbedor.uikit.tabbar;

import android.util.SparseArray;

import com.calbedor.uikit.tabbar.bean.TabBarStyleInfo;
import com.calbedor.uikit.tabbar.bean.TabEntity;

import java.util.List;

/** Gives a tab bar its navigation entries and the per-position styles. */
public interface IAHNavDateListener {

    List<TabEntity> getNavDatas();

    SparseArray<TabBarStyleInfo> getTabBarStyle();
}
