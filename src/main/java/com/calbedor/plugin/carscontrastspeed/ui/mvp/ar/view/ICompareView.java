/*
 * Defines the calls the comparison presenter makes on its view: bind either all config rows or
 * only the differing ones, build the model header, show the section popup and switch between the
 * two display modes. Both data setters take a flat row list plus a section-keyed map.
 */
package com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.view;

import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.mvp.AHIBaseUI;
import com.calbedor.mvp.base.IBaseUI;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ICompareView extends AHIBaseUI, IBaseUI {

    /**
     * 显示隐藏相同配置按钮
     */
    void setVisibleSameBtnView(int status);

    /**
     * Finishes the list once data exists, setting the pinned header and footer.
     */
    void fillUI();

    /**
     * 绑定全配置数据源
     */
    void setAllCompareData(ArrayList<CompareEntity> comparelist2,
                           Map<String, List<CompareEntity>> configDataMap);

    /**
     * 绑定隐藏相同配置数据源
     */
    void setOutSameCompareData(ArrayList<CompareEntity> comparelist2,
                               Map<String, List<CompareEntity>> configDataMap);


    /**
     * Builds one header column per spec, in list order.
     */
    void buildHeaderItem(List<SpecEntity> mSpecList);

    /**
     * Shows the section jump menu built from chooseEntities.
     */
    void initPopWindows(boolean isCurrentAllConfig, List<ChooseEntity> chooseEntities);

    /**
     * Marks the all-parameters mode.
     */
    void setAllConfigMode();

    /**
     * Marks the hide-same mode.
     */
    void setHideSameConfigMode();
}
