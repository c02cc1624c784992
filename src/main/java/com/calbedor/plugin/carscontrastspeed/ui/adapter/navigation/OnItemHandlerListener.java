/*
 * Callbacks from the comparison header to its host: the new leading pair after a snap, a removal,
 * the full list, a replace request and an add request.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.navigation;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

import java.util.List;

public interface OnItemHandlerListener<T> {

    void onItemDraged(int currentSwitchIndex, T firstItem, T lastItem);

    void onItemRemoved(int deletSwitchIndex, T deletItem);

    void onHeadList(List<SpecEntity> datas);

    void  onChoiceSpec(int seriesIds, int specId);

    void onAddSpecHead();

}
