/*
 * Serves picture screens through IPicModel by running three network calls: a tab-and-spec request,
 * a picture-page request and a spec price inquiry. setParam gives the first two servants the query
 * values that getTabData and getPicsData then send with. Each callback answers the
 * OnLoadDataListener with the caller's own NetReqKey, so one listener can tell which request came
 * back, and each failure carries a short message plus the AHError. releaseRequest hands all three
 * servants to RequestUtil.
 */
package com.calbedor.main.carspeed.mvp.model;

import com.calbedor.main.carspeed.bean.CarPicMixedEntity;
import com.calbedor.main.carspeed.bean.SpecInquiryPriceResult;
import com.calbedor.main.carspeed.servant.CarPicImageServant;
import com.calbedor.main.carspeed.servant.CarPicTabAndSpecServant;
import com.calbedor.main.carspeed.servant.SpecInquiryPriceServant;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.RequestUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

public class CarPicsModel implements IPicModel {

    /**
     *  图片切换 tab 和 图片数据 两个接口
     */
    private CarPicTabAndSpecServant mCarPicTabServant = new CarPicTabAndSpecServant(true);
    private CarPicImageServant mCarPicImageServant = new CarPicImageServant(true);

    /**
     *  询价
     */
    private SpecInquiryPriceServant mSpecInquiryPriceServant = new SpecInquiryPriceServant();

    /**
     * specid, seriesId, colorId and neishiType go to both servants, while categoryId and the
     * paging values pageIndex, pageSize and startIndex go only to the picture servant.
     */
    public void setParam(int seriesId, int specid, int categoryId, int colorId, int pageIndex, int pageSize,
                         int startIndex, int neishiType) {
        if (mCarPicTabServant != null) {
            mCarPicTabServant.setParam(seriesId, specid, colorId, neishiType);
        }
        if (mCarPicImageServant != null) {
            mCarPicImageServant.setParam(seriesId, specid, categoryId, colorId, pageIndex, pageSize, startIndex, neishiType);
        }
    }

    @Override
    public void getTabData(final NetReqKey key, final OnLoadDataListener listener) {
        if (mCarPicTabServant != null) {
            // On success the parsed entity is passed on unchanged, together with the key the
            // caller supplied.
            mCarPicTabServant.getCarPicTabSpecData(new ResponseListener<CarPicMixedEntity>() {
                @Override
                public void onReceiveData(CarPicMixedEntity data, EDataFrom dataFrom, Object tag) {
                    if (listener != null) {
                        listener.onSuccess(key, data);
                    }
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    // super.onFailure runs the base ResponseListener handling before the listener
                    // hears of the error.
                    super.onFailure(error, o);
                    if (listener != null) {
                        listener.onFailure(key, "load pic tab failure", error);
                    }
                }
            });
        }
    }

    @Override
    public void getPicsData(final NetReqKey key, final OnLoadDataListener listener) {
        if (mCarPicImageServant != null) {
            mCarPicImageServant.getCarPicImageData(new ResponseListener<CarPicMixedEntity>() {
                @Override
                public void onReceiveData(CarPicMixedEntity data, EDataFrom dataFrom, Object tag) {
                    if (listener != null) {
                        listener.onSuccess(key, data);
                    }
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    // The failure message differs from the tab request's message, but the key is
                    // still what a listener should use to tell the two calls apart.
                    super.onFailure(error, o);
                    if (listener != null) {
                        listener.onFailure(key, "load pic image failure", error);
                    }
                }
            });
        }
    }

    @Override
    public void loadSpecInquiryPrice(int seriesId, int specId, final NetReqKey key, final OnLoadDataListener listener) {
        // The chosen city id is read once, when the call starts, and turned into a string by
        // concatenating it with an empty string.
        String cityId =  LocationHelperWrapper.getChoseCityId()+"";
        if (mSpecInquiryPriceServant != null) {
            // Unlike the other two calls, this one takes seriesId and specId directly instead of
            // using the values from setParam.
            mSpecInquiryPriceServant.getSpecInquiryPriceData(seriesId, specId, cityId, new ResponseListener<SpecInquiryPriceResult>() {

                @Override
                public void onReceiveData(SpecInquiryPriceResult data, EDataFrom dataFrom, Object tag) {
                    if (listener != null) {
                        listener.onSuccess(key, data);
                    }
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                    if (listener != null) {
                        listener.onFailure(key, "load pics failure", error);
                    }
                }
            });
        }
    }

    @Override
    public void releaseRequest() {
        // RequestUtil is called for all three servants, including any that never sent a request.
        RequestUtil.releaseRequest(mCarPicTabServant);
        RequestUtil.releaseRequest(mCarPicImageServant);
        RequestUtil.releaseRequest(mSpecInquiryPriceServant);
    }



}
