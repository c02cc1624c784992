/*
 * Declares the abstract set of calls that native code makes into the page's JavaScript over an
 * AHJsBridgeWebView: reporting a chosen city or a failed choice, reporting share success or
 * failure, and asking the page for share data. Subclasses pass the web view up to the base class
 * and implement every call.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v1;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JavaCallJSProtocol;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebView;

/**
 * 负责管理Native普采回调JS的方法
 *
 */
public abstract class JavaCallJsProtocolV1 extends JavaCallJSProtocol {

    public static final String NATIVESHAREFINISH = "nativesharefinish";
    public static final String GETSHAREINFO = "getshareinfo";
    public static final String CHOOSECITYFINISH = "choosecityfinish";

    public JavaCallJsProtocolV1(AHJsBridgeWebView ahJsBridgeWebView) {
        super(ahJsBridgeWebView);

    }

    /**
     * 选择城市成功通知
     *
     * @param cityId
     * @param provinceId
     */
    public abstract void chooseCitySuccessNotify(final int cityId, final int provinceId);

    /**
     * 选择城市失败通知
     */
    public abstract void chooseCityFailureNotify(String message);


    /**
     * Android调用JS获取分享的信息
     */
    public abstract void getShareInfo(GetShareInfoCallback callback);

    /**
     * getShareInfo returns nothing, so the share data reaches the caller only through this
     * callback's onCallback.
     */
    public interface GetShareInfoCallback {
        void onCallback(ShareInfo info);
    }

    public interface ShareInfo {
        String getUrl();

        String getTitle();

        String getContent();

        String getImgUrl();

        String getPlatform();
    }

    public abstract void shareSuccessNotify(final String sPlatform);

    public abstract void shareFailureNotify(String message);
}
