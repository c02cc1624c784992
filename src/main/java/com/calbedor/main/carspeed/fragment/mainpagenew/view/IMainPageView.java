/*
 * Declares the display contract of the main car page: callbacks that receive loaded data such as
 * the grouped brand map, browsing history, followed series, intel info, rankings, hot brands,
 * series details and series dynamics, plus notices for load start and load error. It also inherits
 * the generic UI contracts of AHIBaseUI and IBaseUI. getShowBrandData lets a caller read back the
 * brand map currently shown.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.view;

import com.calbedor.main.carspeed.bean.BrandBean;
import com.calbedor.main.carspeed.bean.BrandSeriesEntity;
import com.calbedor.main.carspeed.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.carspeed.bean.HomeEntryInfoBean;
import com.calbedor.main.carspeed.bean.IntelInfo;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.bean.SeriesDynamicEntity;
import com.calbedor.main.carspeed.bean.newcar.RankResultBean;
import com.calbedor.mainlib.common.mvp.AHIBaseUI;
import com.calbedor.mvp.base.IBaseUI;

import java.util.List;
import java.util.Map;

public interface IMainPageView extends AHIBaseUI, IBaseUI {

    void onLoadContentStart();

    void onLoadContentError();

    void showListData(Map<String, List<BrandBean>> dataListHaveHeader);

    void showHistoryData(List<Series> carHistoryEntity);

    void showAttentionData(List<Series> carInfoEntities);

    void updateSelectState();

    void showIntelInfo(IntelInfo intelInfo);

    Map<String, List<BrandBean>> getShowBrandData();

    void showDynamicData(HomeEntryInfoBean homeEntryInfoBean);

    void showRankData(RankResultBean rankResultBean);

    void showHotBrandData(List<IntelBrand> brands);

    void showSeriesData(BrandSeriesEntity brandSeriesEntity);

    void showSeriesDynamicData(SeriesDynamicEntity seriesDynamicEntity);
}
