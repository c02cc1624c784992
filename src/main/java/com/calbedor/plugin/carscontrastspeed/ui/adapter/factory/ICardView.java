package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.view.View;
import android.view.ViewGroup;

/**
 * Implementations here create their views in initBodyView and fill them in initData, so initData
 * relies on initBodyView having run first.
 */
public interface ICardView<T> {
    /**
     * 初始化标题头
     *
     * @param titleView
     */
    void initHeadView(ViewGroup titleView);

    /**
     * 初始化内容
     *
     * @param bodyView
     */
    void initBodyView(ViewGroup bodyView);

    /**
     * 初始化数据
     *
     * @param leftEntity
     * @param rightEntity
     */
    void initData(T leftEntity, T rightEntity);

    View getView();
}
