/*
 * Registers two bridge methods that open share dialogs. h5sharevideo reads videoid, pvareaid and
 * fromsubcategoryid from the payload, and h5share hands the whole payload to Gson as an
 * H5ShareDataBean. Each binding stores the page callback in mShareCallback before the dialog and
 * its listener are built. The listener copies that field when it is created, so each dialog
 * answers the page that opened it even if a later call replaces the field. Success, failure and
 * cancel go back to the page, while progress events are only logged.
 */
package com.calbedor.svideo.utils;

import android.content.Intent;

import com.calbedor.browser.BaseJavaScriptBridgeEvent;
import com.calbedor.browser.Utils;
import com.calbedor.lib.webview.AHWebView;
import com.calbedor.lib.webview.utils.JavascriptBridge;
import com.calbedor.share.bean.H5ShareDataBean;
import com.calbedor.share.core.platforms.inter.ShareListener;
import com.calbedor.share.dialog.H5ShareDialogFragment;
import com.calbedor.share.dialog.ShareChannelDialogFragment;
import com.calbedor.uikit.utils.LogUtil;
import com.google.gson.Gson;
import com.calmeria.architecture.ui.page.BaseActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * @title : H5调用
 */
public class JavaScriptBridgeShareEvent extends BaseJavaScriptBridgeEvent {
    /**
     * Shared by both share bindings. Each dialog reports its result to the callback that was stored
     * when that dialog opened.
     */
    public JavascriptBridge.Callback mShareCallback;

    /**
     * Both bindings are registered during construction; a subclass can override either init method
     * to change or skip one binding.
     */
    public JavaScriptBridgeShareEvent(BaseActivity context, AHWebView webview) {
        super(context, webview);
        initShare();
        initH5Share();
    }

    protected void initShare() {
        /**
         * 分享功能
         */
        jsBind("h5sharevideo", new JavascriptBridge.Method() {
            @Override
            public void execute(final Object data, final JavascriptBridge.Callback callback) {
                // A missing callback, context, payload or web view drops the call without opening
                // a dialog or replying.
                if (callback == null || mContext == null || data == null || mWebView == null) {
                    return;
                }
                // This must happen before shareData runs, because the listener built there copies
                // the field at construction.
                mShareCallback = callback;
                JSONObject jsObj = Utils.obj2Json(data);
                // optString gives an empty string for any key that is absent, so the dialog still
                // opens with blank ids.
                String videoid = jsObj.optString("videoid");
                String pvareaid = jsObj.optString("pvareaid");
                String fromsubcategoryid = jsObj.optString("fromsubcategoryid");

                shareData(videoid, pvareaid, fromsubcategoryid);

            }
        });
    }

    protected void initH5Share() {
        /**
         * 分享功能
         */
        jsBind("h5share", new JavascriptBridge.Method() {
            @Override
            public void execute(final Object data, final JavascriptBridge.Callback callback) {
                if (callback == null || mContext == null || data == null || mWebView == null) {
                    return;
                }
                mShareCallback = callback;
                // The payload's string form is taken as JSON text by h5ShareData.
                h5ShareData(data.toString());
            }
        });
    }

    /**
     * Builds the channel dialog for one video, attaches a listener that forwards the outcome, and
     * shows it.
     */
    public void shareData(String vid,String pvareaid,String fromsubcategoryid){
        ShareChannelDialogFragment shareChannelDialogFragment = ShareChannelDialogFragment.Companion.newInstance(2, vid, pvareaid, fromsubcategoryid, false, false, "", "", "", 2);
        shareChannelDialogFragment.setShareListener(new ShareListener() {
            private static final String TAG = "BrowserActivity";
            // This copy shadows the outer field, and it is taken when the listener is created,
            // which is right after the binding stored the callback.
            private final JavascriptBridge.Callback mShareCallback = JavaScriptBridgeShareEvent.this.mShareCallback;
            @Override
            public void onStartProgress() {
                LogUtil.d(TAG, "onStartProgress");
            }

            @Override
            public void onEndProgress() {
                LogUtil.d(TAG, "onEndProgress");
            }

            @Override
            public void shareSuccess() {
                LogUtil.d(TAG, "shareSuccess");
                // mShareCallback here is the listener's own copy, taken when the dialog opened.
                JavascriptBridge.Callback callback = mShareCallback;
                if (null == callback) {
                    return;
                }
                // The plain success reports with no data, while the map overload below forwards
                // the map as the success payload.
                callback.execute(Utils.success());
            }

            @Override
            public void shareSuccess(Map<String, String> map) {
                LogUtil.d(TAG, "shareSuccess");
                JavascriptBridge.Callback callback = mShareCallback;
                if (null == callback) {
                    return;
                }
                callback.execute(Utils.success(map));
            }

            @Override
            public void shareFailure(String msg) {
                LogUtil.d(TAG, "shareFailure");
                JavascriptBridge.Callback callback = mShareCallback;
                if (null == callback) {
                    return;
                }
                // A failure message is sent to the page through Utils.fail.
                callback.execute(Utils.fail(msg));
            }

            @Override
            public void shareFailure(Map<String, String> map) {
                LogUtil.d(TAG, "shareFailure");
                JavascriptBridge.Callback callback = mShareCallback;
                if (null == callback) {
                    return;
                }
                // Map failures forward the map through Utils.fail in the same way.
                callback.execute(Utils.fail(map));
            }

            @Override
            public void shareCancel() {
                LogUtil.d(TAG, "shareCancel");
                JavascriptBridge.Callback callback = mShareCallback;
                if (null == callback) {
                    return;
                }
                // A cancel reaches the page on the same fail path as a failure, told apart only by
                // the fixed message.
                callback.execute(Utils.fail("取消分享"));
            }
        });
        // The dialog is shown on the activity's support fragment manager under the dialog class's
        // own tag.
        shareChannelDialogFragment.show(mContext.getSupportFragmentManager(), ShareChannelDialogFragment.Companion.getTAG());
    }

    /**
     * Gson turns the page JSON into a bean, and the dialog built from it reports back through a
     * listener like the one in shareData.
     */
    public void h5ShareData(String data) {
        // Malformed JSON makes Gson throw here, and nothing in this method catches it, so no
        // dialog opens.
        H5ShareDataBean h5ShareData = new Gson().fromJson(data, H5ShareDataBean.class);
        H5ShareDialogFragment shareDialogFragment = H5ShareDialogFragment.Companion.newInstance(h5ShareData);
        // Same reporting rules as shareData: each outcome goes to the callback stored when this
        // dialog opened.
        shareDialogFragment.setShareListener(new ShareListener() {
            private static final String TAG = "BrowserActivity";
            // The callback is captured at listener creation, so later h5share or h5sharevideo
            // calls do not redirect this dialog's reply.
            private final JavascriptBridge.Callback mShareCallback = JavaScriptBridgeShareEvent.this.mShareCallback;
            @Override
            public void onStartProgress() {
                LogUtil.d(TAG, "onStartProgress");
            }

            @Override
            public void onEndProgress() {
                LogUtil.d(TAG, "onEndProgress");
            }

            @Override
            public void shareSuccess() {
                LogUtil.d(TAG, "shareSuccess");
                JavascriptBridge.Callback callback = mShareCallback;
                if (null == callback) {
                    return;
                }
                callback.execute(Utils.success());
            }

            @Override
            public void shareSuccess(Map<String, String> map) {
                LogUtil.d(TAG, "shareSuccess");
                JavascriptBridge.Callback callback = mShareCallback;
                if (null == callback) {
                    return;
                }
                // The success map is forwarded unchanged to the page.
                callback.execute(Utils.success(map));
            }

            @Override
            public void shareFailure(String msg) {
                LogUtil.d(TAG, "shareFailure");
                JavascriptBridge.Callback callback = mShareCallback;
                if (null == callback) {
                    return;
                }
                callback.execute(Utils.fail(msg));
            }

            @Override
            public void shareFailure(Map<String, String> map) {
                LogUtil.d(TAG, "shareFailure");
                JavascriptBridge.Callback callback = mShareCallback;
                if (null == callback) {
                    return;
                }
                callback.execute(Utils.fail(map));
            }

            @Override
            public void shareCancel() {
                LogUtil.d(TAG, "shareCancel");
                JavascriptBridge.Callback callback = mShareCallback;
                if (null == callback) {
                    return;
                }
                // A cancel is reported as a failure with the same fixed message used by shareData.
                callback.execute(Utils.fail("取消分享"));
            }
        });
        // The dialog is shown on the activity's support fragment manager.
        shareDialogFragment.show(mContext.getSupportFragmentManager(), H5ShareDialogFragment.Companion.getTAG());
    }

    /**
     * Share results arrive through the listeners, so activity results are not used here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
