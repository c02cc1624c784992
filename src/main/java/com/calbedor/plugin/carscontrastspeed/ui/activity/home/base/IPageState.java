/*
 * Contract for one display state of the comparison page; the host shows it with a FragmentManager,
 * forwards deletes to it, then detaches or destroys it.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home.base;

import androidx.fragment.app.FragmentManager;

public interface IPageState {
    //页面切换的前置操作
    void preOperation();

    //显示页面
    void showPage(FragmentManager mFragmentManager);

    //删除全部对比车
    boolean deleteAllSpec();

    //删除选择车
    boolean deleteCheckedSpec();

    //清空fragment
    void onDetached(FragmentManager mFragmentManager);

    //销毁
    void onDestroy();

    //刷新页面
    void refreshPageFragment();

    //获取当前索引
    int getCurrenntIndex();
}
