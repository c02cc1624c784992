/*
 * Exposes two JavaScript bridge methods to a web page. selectprovincecity opens a province and
 * city picker and answers later from onActivityResult. getnowlocationinfo answers at once with the
 * location province and city read from ConfigUtils. The picker flow works only because the page
 * callback is stored in mSelectCityCallback first and read back when the picker returns. Both
 * replies are JSON built by string concatenation, with ids left unquoted and names quoted.
 */
package com.calbedor.svideo.utils;

import android.app.Activity;
import android.content.Intent;

import com.calbedor.browser.BaseJavaScriptBridgeEvent;
import com.calbedor.browser.Utils;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.webview.AHWebView;
import com.calbedor.lib.webview.utils.JavascriptBridge;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.mainlib.business.location.activity.LocationProvinceCityActivity;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.LocationEntity;
import com.calbedor.uikit.utils.LogUtil;
import com.calmeria.architecture.ui.page.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title : H5调用
 */
public class JavaScriptBridgeSelectCityEvent extends BaseJavaScriptBridgeEvent {
    public static final String TAG = "JavaScriptBridgeSelectCityEvent";
    /**
     * Holds the callback of the latest selectprovincecity call, so a newer call replaces it and
     * only that caller gets the picker result. It is not cleared after use.
     */
    public JavascriptBridge.Callback mSelectCityCallback;

    public JavaScriptBridgeSelectCityEvent(BaseActivity context, AHWebView webview) {
        super(context, webview);

        /**
         * 选择城市
         */
        jsBind("selectprovincecity", new JavascriptBridge.Method() {
            @Override
            public void execute(final Object data, final JavascriptBridge.Callback callback) {
                // If the callback, context, payload or web view is missing, the call is dropped
                // and the page never gets a reply.
                if (callback == null || mContext == null || data == null || mWebView == null) {
                    return;
                }
                mSelectCityCallback = callback;
                JSONObject jsObj = Utils.obj2Json(data);
                // Both flags default to true when the payload leaves them out.
                Boolean is_china = jsObj.optBoolean("is_china",true);
                Boolean is_gps = jsObj.optBoolean("is_gps",true);
                // Nothing is sent back to the page here; the reply comes from onActivityResult
                // once the picker finishes.
                LocationProvinceCityActivity.invoke(mContext, LocationHelperWrapper.getChoseCityName(),is_gps,is_china);
            }
        });

        /**
         * 当前定位城市
         */
        jsBind("getnowlocationinfo", new JavascriptBridge.Method() {
            @Override
            public void execute(final Object data, final JavascriptBridge.Callback callback) {
                if (callback == null || mContext == null || data == null || mWebView == null) {
                    return;
                }
                String provincename = ConfigUtils.getInstance().getLocationProvinceName();
                String provinceId = ConfigUtils.getInstance().getLocationProvinceId();
                String cityname = ConfigUtils.getInstance().getLocationCityName();
                String cityId = ConfigUtils.getInstance().getLocationCityId();

                try {
                    // Ids go in without quotes, so numeric ids become JSON numbers. If the
                    // assembled text is not valid JSON, the exception is logged and the callback
                    // is never called.
                    JSONObject mJsonObj = new JSONObject("{\"provincename\":\"" + provincename + "\"," +
                            "\"provinceid\":" + provinceId + "," +
                            "\"cityname\":\"" + cityname + "\"," +
                            "\"cityid\":" + cityId + "}");
                    callback.execute(Utils.success(mJsonObj));
                } catch (JSONException e) {
                    LogUtil.e(TAG, null, e);
                }
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code or a result other than RESULT_OK is ignored, and the stored
        // callback stays unanswered.
        if (requestCode == LocationProvinceCityActivity.CODE_LOACTION && resultCode == Activity.RESULT_OK) {

            LocationEntity mLocationEntity = data.getExtras().getParcelable(LocationProvinceCityActivity.INTENT_LOCATION_ENTITY);
            CityEntity mCityEntity = data.getExtras().getParcelable(LocationProvinceCityActivity.INTENT_CITY_ENTITY);

            JSONObject mJsonObj = null;
            // Both entities must be present; if either is missing, the reply falls back to cid 0,
            // pid 0 and the fixed name literal.
            if (mLocationEntity != null && mCityEntity != null) {
                String pid = mCityEntity.getProvinceId();
                String cid = mCityEntity.getId();
                String cityname = mCityEntity.getName();
                try{
                    // For example, cid "110100", pid "110000" and name "X" give
                    // {"cid":110100,"pid":110000,"cityname":"X"}.
                    mJsonObj= new JSONObject("{\"cid\":" + cid + "," +
                            "\"pid\":" + pid + "," +
                            "\"cityname\":\"" + cityname + "\"}");
                }catch (JSONException e){
                    LogUtil.e(TAG, null, e);
                }
            } else {
                try{
                    mJsonObj= new JSONObject("{\"cid\":" + 0 + "," +
                            "\"pid\":" + 0 + "," +
                            "\"cityname\":\"" + "全国" + "\"}");
                }catch (JSONException e){
                    LogUtil.e(TAG, null, e);
                }
            }
            // If no selectprovincecity call ever stored a callback, the result is dropped. If JSON
            // building failed above, null is passed to Utils.success.
            JavascriptBridge.Callback callback = mSelectCityCallback;
            if (null == callback) {
                return;
            }
            callback.execute(Utils.success(mJsonObj));

        }
    }

    /**
     * The lifecycle hooks have no work to do for these bindings.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
