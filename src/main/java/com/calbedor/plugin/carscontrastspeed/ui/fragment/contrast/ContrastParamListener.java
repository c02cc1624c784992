/*
 * Callback contract through which comparison views ask their host for orientation, pinned index,
 * source type, page mode and comparison data, and tell it that the attention config list has
 * changed.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast;

import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ConfigIndexBean;

import java.util.List;
import java.util.Map;

public interface ContrastParamListener {
    boolean isPortrait();
    //动态切换常用配置入口
    boolean showAttentionEntry();
    int getPinnedIndex();
    String getFromType();
    boolean isFromSpecPK();
    boolean isFromSeries();
    boolean isPageModeNormal();
    boolean isPageModeSelect();
    int getPageMode();
    Map<String, List<CompareEntity>> getCompareMapData();
    //改变常用配置
    void onAttentionConfigChanged();
    //获取当前常用配置数据
    List<ConfigIndexBean> getAttentionConfigList();
}
