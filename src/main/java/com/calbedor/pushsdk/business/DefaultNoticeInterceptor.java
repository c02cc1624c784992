/*
 * Default notice interceptor that answers each notice callback by sending a report request through
 * NotificationServant and then claiming the call. The servant's HTTP status becomes SUCCESS or
 * FAILURE, which is passed to the caller's IPushCallback together with the result entity.
 */
package com.calbedor.pushsdk.business;

import android.content.Context;

import com.calbedor.net.ResponseListener;
import com.calbedor.pushsdk.bean.CommonResultEntity;
import com.calbedor.pushsdk.callback.IPushCallback;
import com.calbedor.pushsdk.interceptor.OnAppNoticeInterceptListener;
import com.calbedor.pushsdk.servant.NotificationServant;

public class DefaultNoticeInterceptor implements OnAppNoticeInterceptListener {

    private Context context;

    public DefaultNoticeInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Builds a new servant for each call. Only status 200 counts as SUCCESS. The callback may be
     * null, and then the response is dropped.
     */
    public void report(String recvtime, String pushtime, final IPushCallback reportCallback) {
        NotificationServant mAppNoticeServant = new NotificationServant();
        mAppNoticeServant.report(context, recvtime, pushtime, new ResponseListener<CommonResultEntity>() {
            @Override
            public void onResponse(int i, CommonResultEntity appReportResultEntity) {
                if (reportCallback != null) {
                    String reason = i == 200 ? "SUCCESS" : "FAILURE";
                    reportCallback.onCallback(appReportResultEntity, reason);
                }
            }
        });
    }

    /**
     * 上报通知
     * @param callback 回调
     * @return 是否接管通知接口调用
     */
    @Override
    public boolean onInterceptAppNotice(String userAction, String certificateName, IPushCallback callback) {
        // The first two arguments are forwarded, in order, as report's recvtime and pushtime.
        report(userAction, certificateName, callback);
        return true;
    }
}
