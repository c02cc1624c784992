/*
 * Wraps a ResponseListener so monitored ad positions get their page-view report sent before the
 * wrapped listener sees the response, and failed requests are counted. The withMonitor flag turns
 * both steps off; forwarding to the wrapped listener happens either way.
 */
package com.calbedor.advertlib.common.sdk.request;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.service.AdvertReportMonitor;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

public class AdvertResponseMonitor extends ResponseListener<AdvertResultBean> {
    private ResponseListener mRawResponseListener;
    private boolean mWithMonitor;
    public AdvertResponseMonitor(boolean withMonitor, ResponseListener originalResponseListener) {
        mRawResponseListener = originalResponseListener;
        mWithMonitor = withMonitor;
    }
    @Override
    public void onReceiveData(AdvertResultBean advertResultBean, EDataFrom eDataFrom, Object tag) {
        if (mWithMonitor && advertResultBean != null && advertResultBean.list != null && !advertResultBean.list.isEmpty()) {
            for (AdvertItemBean advertItemBean : advertResultBean.list) {
                if (advertItemBean != null
                        && AdvertReportMonitor.contains(advertItemBean.areaid)) {
                    AdvertReporter.sendReportOnce(advertItemBean.pvurls,advertItemBean.areaid);
                    // Clearing pvurls after sending keeps later code from reporting the same views
                    // again.
                    advertItemBean.pvurls = null;
                }
            }
        }
        mRawResponseListener.onReceiveData(advertResultBean,eDataFrom,tag);
    }

    @Override
    public void onFailure(AHError ahError, Object tag) {
        super.onFailure(ahError, tag);
        mRawResponseListener.onFailure(ahError, tag);
        // Null errors and native network errors are not reported, and the wrapped listener hears
        // about the failure before the error is reported.
        if (mWithMonitor && ahError != null && ahError.errorType != EErrorType.NET_NATIVE_NETWORK_ERROR) {
            AdvertReportMonitor.reportRequestError();
        }
    }
}
