package com.calbedor.uikit.tabbar.adapter;

import com.calbedor.uikit.tabbar.bean.TabEntity;

/** A pager adapter that also gives each page's tab entry (title icon, default icon). */
public interface IAHPagerAdapter {

    TabEntity getPageTabEntity(int position);
}
