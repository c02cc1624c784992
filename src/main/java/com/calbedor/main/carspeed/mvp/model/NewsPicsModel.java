/*
 * Feeds a picture screen from one combined news-picture request plus a spec price inquiry, behind
 * the same IPicModel calls as the tabbed model. There is no separate tab request, so getTabData
 * simply runs the picture request. setParam passes the query values to NewsPicServant, and
 * getPicsData then sends them. The price inquiry starts only after LocationHelper reports a city
 * through its callback, so its answer arrives through two nested callbacks. releaseRequest
 * releases both servants through RequestUtil.
 */
package com.calbedor.main.carspeed.mvp.model;

import com.calbedor.main.carspeed.bean.CarPicMixedEntity;
import com.calbedor.main.carspeed.bean.ImgCate;
import com.calbedor.main.carspeed.bean.SpecInquiryPriceResult;
import com.calbedor.main.carspeed.servant.NewsPicServant;
import com.calbedor.main.carspeed.servant.SpecInquiryPriceServant;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.RequestUtil;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.List;

public class NewsPicsModel implements IPicModel {
    //只有一个大接口
    private NewsPicServant mNewsPicServant = new NewsPicServant();

    /**
     * Final, so every inquiry and releaseRequest use this same servant.
     */
    private final SpecInquiryPriceServant mSpecInquiryPriceServant = new SpecInquiryPriceServant();

    /**
     * Every value is forwarded unchanged to NewsPicServant; none of them is read by this class
     * afterwards.
     */
    public void setParam(String seriesId, String specId, String imgId,
                         int autoshowid, int pageIndex, int pageSize, int typeId, int from,
                         List<ImgCate> cateList, int colorid, int isinner, int ischange) {
        if (mNewsPicServant != null) {
            mNewsPicServant.setParam(seriesId, specId, imgId, autoshowid, pageIndex, pageSize,
                    typeId, from, cateList, colorid, isinner, ischange);
        }
    }

    @Override
    public void getTabData(NetReqKey key, OnLoadDataListener listener ) {//无tab列表
        // The listener gets the picture entity under whatever key the caller passed, such as
        // INIT_PIC_DATA, so a tab request and a page request look alike apart from that key.
        getPicsData(key,listener);
    }

    @Override
    public void getPicsData(final NetReqKey key, final OnLoadDataListener listener) {
        if (mNewsPicServant != null) {
            mNewsPicServant.getNewsPic(new ResponseListener<CarPicMixedEntity>() {
                @Override
                public void onReceiveData(CarPicMixedEntity data, EDataFrom dataFrom, Object tag) {
                    if (listener != null) {
                        listener.onSuccess(key, data);
                    }
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    // Base handling runs before the listener is told. This message is the same one
                    // the inquiry failure uses, so only the key tells the two apart.
                    super.onFailure(error, o);
                    if (listener != null) {
                        listener.onFailure(key, "load pics failure", error);
                    }
                }
            });
        }
    }

    @Override
    public void loadSpecInquiryPrice(
            int seriesId,
            int specId,
            final NetReqKey key,
            final OnLoadDataListener listener) {
        // The city comes from the location callback and is passed through
        // LocationHelperWrapper.getDefaultCityId before the request. If that callback never fires,
        // no inquiry is sent and the listener is never called.
        LocationHelper.getInstance().getSyncCity(
                (cityId1, cityName, provinceId, provinceName) -> {
                    if (mSpecInquiryPriceServant != null) {
                        mSpecInquiryPriceServant.getSpecInquiryPriceData(
                                seriesId,
                                specId,
                                LocationHelperWrapper.getDefaultCityId(cityId1),
                                new ResponseListener<SpecInquiryPriceResult>() {
                                    @Override
                                    public void onReceiveData(SpecInquiryPriceResult data, EDataFrom dataFrom, Object o) {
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
                });
    }

    @Override
    public void releaseRequest() {
        // This does not touch a city lookup that is still pending, so if that callback fires
        // afterwards it still calls the inquiry servant.
        RequestUtil.releaseRequest(mNewsPicServant);
        RequestUtil.releaseRequest(mSpecInquiryPriceServant);
    }
}
