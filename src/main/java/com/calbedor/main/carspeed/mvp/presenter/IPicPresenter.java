/*
 * Declares the actions a picture screen hands to its presenter. These cover lifecycle entry points
 * (initData with saved state, onActivityResult), tab, page and picture loading, and click handlers
 * for color, download, share, spec change, category and close. Index-based methods map a pager
 * position to data, counts and categories. getIPicParamsPresenter keeps read access to screen
 * parameters separate from these actions.
 */
package com.calbedor.main.carspeed.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.calbedor.main.carspeed.bean.CarPicColorEntity;
import com.calbedor.main.carspeed.bean.ImageEntity;

public interface IPicPresenter {
    void initData(Bundle savedInstanceState);

    void loadTabData();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void checkNewData(int index);

    void onDataClear();

    boolean isShowError();

    void onClickFailed();

    void onLoadCar();

    void onFailStatusAction();

    void loadPictureData(boolean clear);

    int getBeforeNum(int index);

    int getCategoryIndex(int index);

    ImageEntity getCurrentData(int index);

    /**
     * Link to the parameter interface, so views read state there and send actions here.
     */
    IPicParamsPresenter getIPicParamsPresenter();

    boolean showFilterEntry();

    void initShareInfo(ImageEntity current);

    boolean isPortrait();

    void invokeNativeScheme(String scheme);

    void onClickColor(CarPicColorEntity colorData);

    void onClickDownload(int index);

    int onAskPrice();

    void onShareClick();

    void setADType(int type);

    void onClickChangeSpec();

    void onCloseClick();

    void onPicCategoryClick(int index);

    void onloadMoreCalculate(int index);

    void releaseRequestModel();
}
