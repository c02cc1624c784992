/*
 * Declares a second version of the native-to-JavaScript contract with the same city and share
 * notifications, plus two share-data requests that take the newer callback type. It extends the
 * common base directly rather than the first version, so the two are not interchangeable as types;
 * only its ShareInfo builds on the first version's.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JavaCallJSProtocol;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v1.JavaCallJsProtocolV1;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebView;

/**
 * JSBridge V2分享新增getShareInfoWhenClick接口
 */
public abstract class JavaCallJsProtocolV2 extends JavaCallJSProtocol {

    public static final String NATIVESHAREFINISH = "nativesharefinish";
    public static final String CHOOSECITYFINISH = "choosecityfinish";
    public static final String GETSHAREINFO = "getshareinfo";
    public static final String GETSHAREINFOWHENCLICK ="getShareInfoWhenClick";

    public JavaCallJsProtocolV2(AHJsBridgeWebView ahJsBridgeWebView) {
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
    @Deprecated
    public abstract void getShareInfo(GetShareInfoCallback callback);

    /**
     * Has an empty body, as does getShareInfoWhenClick below, so in a subclass that does not
     * override it the call does nothing and the callback is never invoked.
     */
    public void getShareInfo2(GetShareInfoCallback2 callback){}

    @Deprecated
    public interface GetShareInfoCallback {
        void onCallback(ShareInfo info);
    }

    public interface GetShareInfoCallback2 {

    }

    /**
     * Because it extends the first version's ShareInfo, any instance can be passed where the older
     * type is expected; the redeclared getters keep the same signatures, and only getOptions and
     * getExtOptions are new.
     */
    public interface ShareInfo extends JavaCallJsProtocolV1.ShareInfo {

        @Override
        String getPlatform();

        String getOptions();

        String getExtOptions();
        /***********************老接口数据兼容****************************/
        @Override
        String getContent();

        @Override
        String getImgUrl();

        @Override
        String getTitle();

        @Override
        String getUrl();
    }

    public abstract void shareSuccessNotify(final String sPlatform);

    public abstract void shareFailureNotify(String message);

    /**
     * Android触发点击分享时调用JS获取分享的信息
     * @param callback
     */
    public void getShareInfoWhenClick(GetShareInfoCallback2 callback){}
}
