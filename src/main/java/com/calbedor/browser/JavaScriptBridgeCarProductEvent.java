/*
 * Lets the page open a native brand and series picker and get the chosen series and spec back. The
 * choosecarspec handler stores the page's callback and starts the picker for a result.
 * onActivityResult matches the request code, and onResultBrandList turns the returned objects into
 * a JSON reply sent through the stored callback. Only the latest callback is kept, so a second
 * request before a result replaces the first.
 */
package com.calbedor.browser;

import android.app.Activity;
import android.content.Intent;

import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.util.JsonParseUtils;
import com.calbedor.lib.webview.AHWebView;
import com.calbedor.lib.webview.utils.JavascriptBridge;
import com.calmeria.architecture.ui.page.BaseActivity;

import java.io.Serializable;

import org.json.JSONObject;

//品牌车系选择
public class JavaScriptBridgeCarProductEvent extends BaseJavaScriptBridgeEvent {
    /**
     * Holds the callback of the latest picker request until the result arrives. It is not cleared
     * afterwards.
     */
    private JavascriptBridge.Callback mJsCallBackBrandList;

    private static int SELECT_CAR_BRAND_REQUESTCODE = 104;

    public JavaScriptBridgeCarProductEvent(BaseActivity context, AHWebView webview) {
        super(context, webview);
        bindCarBrandList();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a result without data sends nothing to the page, so the stored
        // callback gets no answer in that case.
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (requestCode == SELECT_CAR_BRAND_REQUESTCODE) {
                onResultBrandList(data);
            }
        }
    }

    //region 选择BrandList
    private void bindCarBrandList() {
        jsBind("choosecarspec", (args, callback) -> {
            // Requests without args or a callback are ignored. A fast double tap returns before
            // the callback is stored, leaving any earlier one in place.
            if (callback != null && mContext != null && args != null) {
                try {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    mJsCallBackBrandList = callback;

                    Intent intent = new Intent();
                    // The picker is started by class name. If it cannot be started, the exception
                    // is printed and the page gets no reply.
                    intent.setClassName(mContext, "com.calbedor.plugin.carscontrastspeed.ui.activity.SelectBrandActivity");
                    intent.putExtra("title", "品牌");
                    intent.putExtra("fromType", "6853442");
                    mContext.startActivityForResult(intent, SELECT_CAR_BRAND_REQUESTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    private void onResultBrandList(Intent data) {
        Serializable seriesSerializable = data.getSerializableExtra("series");
        Serializable specSerializable = data.getSerializableExtra("spec");
        // The reply fails only when both extras are empty. Either one alone is enough.
        if (EmptyUtil.isEmpty(seriesSerializable) && EmptyUtil.isEmpty(specSerializable)) {
            if (mJsCallBackBrandList != null) {
                mJsCallBackBrandList.execute(Utils.fail("选择车型车系数据有误"));
            }
            return;
        }
        try {
            JSONObject carJson = new JSONObject();
            if (EmptyUtil.isNotEmpty(seriesSerializable)) {
                // Each object is serialised to JSON and its id and name are read back. A series of
                // {id:66, name:"X"} gives seriesid 66 and seriesName "X". A missing id becomes 0
                // and a missing name an empty string.
                JSONObject seriesJson = new JSONObject(JsonParseUtils.toJson(seriesSerializable));
                int seriesid = seriesJson.optInt("id", 0);
                String seriesName = seriesJson.optString("name");
                carJson.put("seriesid", seriesid);
                carJson.put("seriesName", seriesName);
            }

            if (EmptyUtil.isNotEmpty(specSerializable)) {
                JSONObject specJson = new JSONObject(JsonParseUtils.toJson(specSerializable));
                int specid = specJson.optInt("id", 0);
                String specname = specJson.optString("name");
                carJson.put("specid", specid);
                carJson.put("specname", specname);
            }

            if (mJsCallBackBrandList != null) {
                mJsCallBackBrandList.execute(Utils.success("ok", carJson));
            }
        } catch (Exception e) {
            // A parse or put error is printed and reported to the page as a failure carrying the
            // exception text.
            e.printStackTrace();
            if (mJsCallBackBrandList != null) {
                mJsCallBackBrandList.execute(Utils.fail(e.toString()));
            }
        }
    }

    //endregion

}
