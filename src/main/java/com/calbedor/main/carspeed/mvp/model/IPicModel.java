/*
 * Defines the contract for picture models: calls for tabs, picture pages and a spec price inquiry,
 * each answered through OnLoadDataListener with the caller's NetReqKey, plus releaseRequest.
 */
package com.calbedor.main.carspeed.mvp.model;

import com.calbedor.net.error.AHError;

public interface IPicModel {

    public enum NetReqKey {
        INIT_PIC_DATA,//图片tab,数据
        LOAD_MORE_PIC_DATA,
        LOAD_SPEC_INQUIRYP_RICE//询价
    }

    interface OnLoadDataListener {
        void onSuccess(IPicModel.NetReqKey key, Object data);
        void onFailure(IPicModel.NetReqKey key, String msg, AHError error);
    }

    void getTabData(NetReqKey key, OnLoadDataListener listener);

    void getPicsData(final NetReqKey key, final OnLoadDataListener listener);

    void loadSpecInquiryPrice(int seriesId, int specId, final NetReqKey key, final OnLoadDataListener listener);

    void releaseRequest();

}
