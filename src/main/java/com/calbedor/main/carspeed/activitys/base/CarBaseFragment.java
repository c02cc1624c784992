/*
 * Base fragment for the car pages. It declares the error layout and series summary setters that
 * subclasses must implement, and gives back, skin, float ball and new intent hooks that do nothing
 * or return false.
 */
package com.calbedor.main.carspeed.activitys.base;

import android.content.Intent;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.mainlib.common.view.BaseFragment;

public abstract class CarBaseFragment extends BaseFragment {

    /**
     * @return 当前页面是否结束本页面
     */
    public boolean onKeyDownBack() {
        // false means a back press does not end the page.
        return false;
    }

    /**
     * 当前页面如果需要设置控件对下拉刷新控件中的空白页又影响的话，需要子类实现该方法
     */
    public abstract void setParentErrorLayout(GYErrorLayout errorlayout);

    /**
     * 初始化车型概述数据
     */
    public abstract void setInitBaseData(SeriesSummaryEntity entity);

    @Override
    public void onSkinChangedFragment() {

    }

    public boolean isFloatBallBlackPage() {
        return false;
    }

    /**
     * @return 当前Fragment是否拦截Tab中的监听
     */
    public boolean tryInterceptBackPressed() {
        // false lets the tab's own back handling go ahead.
        return false;
    }

    public void onNewIntent(Intent intent) {

    }
}
