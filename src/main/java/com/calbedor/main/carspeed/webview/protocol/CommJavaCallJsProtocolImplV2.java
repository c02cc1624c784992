/*
 * Implements the native-to-page side of the JS bridge: each method sends a named call through
 * executeMethod. getShareInfo asks the page for share data and hands its callback either a
 * ShareInfo or null. The notify methods report share and city-choice results in an envelope of
 * returncode (0 on success, 1 on failure), message and result. Payloads are built as strings and
 * parsed, and the call is still sent with a null payload if parsing fails.
 */
package com.calbedor.main.carspeed.webview.protocol;

import android.text.TextUtils;

import com.calbedor.mainlib.business.view.jsbridgewebview.BaseJSBridgeWebView;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JavaCallJsProtocolV2;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class CommJavaCallJsProtocolImplV2 extends JavaCallJsProtocolV2 {
    private static final String TAG = "CommJavaCallJsProtocolImpl";

    public CommJavaCallJsProtocolImplV2(BaseJSBridgeWebView baseJSBridgeWebView) {
        super(baseJSBridgeWebView);
    }

    @Override
    public void getShareInfo(final GetShareInfoCallback currentCallback) {
        // The callback is invoked once per result, with null on every rejection path.
        executeMethod("getshareinfo", null, new AHJsBridgeWebViewClient.Callback() {
            @Override
            public void execute(Object result) {
                if (result == null) {
                    LogUtil.w(TAG, "getshareinfo result null");
                    currentCallback.onCallback(null);
                    return;
                }
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    // All five fields are required; optString yields an empty string for an absent
                    // key, so any missing or empty field ends the check with a null result.
                    String platform = jsonObject.optString("platform");
                    if (TextUtils.isEmpty(platform)) {
                        LogUtil.w(TAG, "getshareinfo no platform");
                        currentCallback.onCallback(null);
                        return;
                    }
                    String url = jsonObject.optString("url");
                    if (TextUtils.isEmpty(url)) {
                        LogUtil.w(TAG, "getshareinfo no url");
                        currentCallback.onCallback(null);
                        return;
                    }
                    String title = jsonObject.optString("title");
                    if (TextUtils.isEmpty(title)) {
                        LogUtil.w(TAG, "getshareinfo no title");
                        currentCallback.onCallback(null);
                        return;
                    }
                    String content = jsonObject.optString("content");
                    if (TextUtils.isEmpty(content)) {
                        LogUtil.w(TAG, "getshareinfo no content");
                        currentCallback.onCallback(null);
                        return;
                    }
                    String imgUrl = jsonObject.optString("imgurl");
                    if (TextUtils.isEmpty(imgUrl)) {
                        LogUtil.w(TAG, "getshareinfo no imgUrl");
                        currentCallback.onCallback(null);
                        return;
                    }
                    ShareInfo shareInfo = new ShareInfo(platform, url, title, content, imgUrl);
                    currentCallback.onCallback(shareInfo);
                } else {
                    LogUtil.w(TAG, "getshareinfo result not json object");
                    currentCallback.onCallback(null);
                }
            }
        });
    }

    @Override
    public void shareSuccessNotify(String platform) {
        // JSONObject.quote turns the platform into an escaped JSON string literal, so quotes
        // inside it cannot break the payload; platform abc gives
        // {"returncode":0,"message":"ok","result":{"platform":"abc"}}.
        String jsonStr = "{\"returncode\":0" +
                ",\"message\":\"ok\"" +
                ",\"result\":{\"platform\":" + JSONObject.quote(platform) + "}}";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "share success notify", e);
        }
        // Sent even if parsing failed, in which case the payload is null.
        executeMethod("nativesharefinish", jsonObj, null);
    }

    @Override
    public void shareFailureNotify(String error) {
        // A failure reuses nativesharefinish, with returncode 1 and the quoted error as message.
        String jsonStr = "{\"returncode\":1" +
                ",\"message\":" + JSONObject.quote(error) +
                ",\"result\":{}}";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "share failure notify", e);
        }
        executeMethod("nativesharefinish", jsonObj, null);
    }


    @Override
    public void chooseCitySuccessNotify(int pid, int cid) {
        // pid and cid are ints and go in unquoted; pid 3 and cid 15 give result
        // {"pid":3,"cid":15}.
        String jsonStr = "{\"returncode\":0" +
                ",\"message\":\"ok\"" +
                ",\"result\":{\"pid\":" + pid + "" +
                ",\"cid\":" + cid + "}" +
                "}";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "choose city success notify", e);
        }
        executeMethod("choosecityfinish", jsonObj, null);
    }

    @Override
    public void chooseCityFailureNotify(String error) {
        String jsonStr = "{\"returncode\":1" +
                ",\"message\":" + JSONObject.quote(error) +
                ",\"result\":{}}";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "choose city failure notify", e);
        }

        // Same page method as a successful choice; the page tells them apart by returncode.
        executeMethod("choosecityfinish", jsonObj, null);
    }

    public static final String ONWEBREFRESHVIEW = "onWebRefreshView";

    /**
     * 原生刷新webview
     */
    public void onWebRefreshView() {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Invokes the page's onWebRefreshView handler with whatever the parse above left, which is
        // null if it threw.
        executeMethod(ONWEBREFRESHVIEW, jsonObj, null);
    }

    /**
     * Holds the five checked share fields and has no setters; there are no extra options, so
     * getExtOptions returns null and getOptions returns an empty string.
     */
    public class ShareInfo implements JavaCallJsProtocolV2.ShareInfo {

        private String platform;
        private String url;
        private String title;
        private String content;
        private String imgUrl;

        public ShareInfo(String platform, String url, String title, String content, String imgUrl) {
            this.platform = platform;
            this.url = url;
            this.title = title;
            this.content = content;
            this.imgUrl = imgUrl;
        }

        @Override
        public String getPlatform() {
            return platform;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getImgUrl() {
            return imgUrl;
        }

        @Override
        public String getExtOptions() {
            return null;
        }

        @Override
        public String getOptions() {
            return "";
        }

    }
}
