/*
 * Exposes the parameters and loaded data of a picture-browsing screen for reading: series, spec
 * and color ids, the source image bounds, color, category and spec collections, inquiry prices,
 * and the paging and category cursor. The only setters are for the series name, the current page
 * and the category index, so these are the only values a caller can move here.
 */
package com.calbedor.main.carspeed.mvp.presenter;

import com.calbedor.main.carspeed.bean.CarPicColorEntity;
import com.calbedor.main.carspeed.bean.ImageEntity;
import com.calbedor.main.carspeed.bean.ImgCate;
import com.calbedor.main.carspeed.bean.MoreSendlInfo;
import com.calbedor.main.carspeed.bean.SpecInquiryPriceBean;

import java.util.List;
import java.util.Map;

public interface IPicParamsPresenter {
    int getSeriesId();

    int getSpecId();

    int getColorId();

    boolean isShowAR();

    boolean isChannelReload();

    int getTabId();

    int getCarType();

    int getNeiShiType();

    /**
     * The source image bounds come as four separate values (x, y, width, height) and have to be
     * read together to rebuild one rectangle.
     */
    int getSourceImgX();

    int getSourceImgY();

    int getSourceImgW();

    int getSourceImgH();

    boolean isFromNewsOrVR();

    String getPvId();

    List<ImageEntity> getNewsInitPicData();

    List<CarPicColorEntity> getPicColorList();

    List<ImgCate> getPicCateList();

    Map getSpecMap();

    String getSeriesName();

    void setSeriesName(String seriesName);

    MoreSendlInfo getMoreSendlInfo();
    int getAllCategoryPicNum();
    List<Integer> getPages();
    int getCurrentPage();
    void setCurrentPage(int currentPage);
    int getCurrentCategoryId();
    boolean isCategoryYZ();
    int getCateIndex();
    void setCateIndex(int index);
    boolean isThreadLoading();

    Map<Integer,SpecInquiryPriceBean> getSpecInquiryMap();
}
