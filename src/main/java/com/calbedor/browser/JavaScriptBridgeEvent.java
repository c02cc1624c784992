/*
 * Registers native handlers that web page script can call by name through the bridge inherited
 * from BaseJavaScriptBridgeEvent, and pushes activity lifecycle events back to the page. Each
 * handler reads its arguments as a JSONObject through Utils.obj2Json and replies through the
 * supplied callback with the returncode/message/result envelope that Utils builds. Login is the
 * one deferred flow: when no user is signed in, the handler keeps the page's callback, starts a
 * login activity for result, and onActivityResult answers that stored callback later. The title
 * handlers switch to the UI thread before changing the title bar and replying.
 */
package com.calbedor.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.util.SpUtils;
import com.calbedor.lib.util.SystemHelper;
import com.calbedor.lib.webview.AHWebView;
import com.calbedor.lib.webview.utils.JavascriptBridge;
import com.calbedor.svideo.notchtools.core.NotchProperty;
import com.calbedor.uikit.utils.NetUtil;
import com.calmeria.architecture.ui.page.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JavaScriptBridgeEvent extends BaseJavaScriptBridgeEvent {
    /**
     * Request code that links the login activity's result back to this object in onActivityResult;
     * it differs from the 2001–2003 codes used by JavaScriptBridgeImgEvent.
     */
    private final int req_code_login = 1000;
    /**
     * Callback of the latest login call that needed sign-in; each such call overwrites it, so only
     * the most recent page request receives the answer.
     */
    private JavascriptBridge.Callback mCallbackLogin;

    public JavaScriptBridgeEvent(BaseActivity context, AHWebView ahWebView) {
        super(context, ahWebView);
        initHideKeyboard();
        bindLogin();
        bindAppBrowser();
        bindPop();
        bindSetTitle();
        bindNativePage();
        bindGetdeviceinfo();
        bindNativeaction();
        bindCallLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers whatever the resultCode is, because callbackLogin re-reads the stored user
        // instead of trusting the activity result; a cancelled login therefore reports failure.
        if (requestCode == req_code_login) {
            callbackLogin();
        }
    }

    @Override
    public void onPause() {
        initLifecycle("onPause");
    }

    @Override
    public void onResume() {
        initLifecycle("onResume");
    }

    /**
     * Sends the page a "lifecycle" event such as {"state":"onPause"}; the empty callback means any
     * reply from the page is ignored.
     */
    public void initLifecycle(String state) {
        LogUtils.e("JavaScriptBridgeEvent", "state:" + state);
        final Map<String, String> map = new HashMap<>();
        map.put("state", state);
        jsInvoke("lifecycle", Utils.map2Json(map), new JavascriptBridge.Callback() {
            @Override
            public void execute(Object response) {
            }
        });
    }

    private void invokeTest() {//测试事件
        jsInvoke("onTest", null, new JavascriptBridge.Callback() {
            @Override
            public void execute(Object response) {
                Utils.obj2Json(response);
            }
        });
    }

    /**
     * Applies the same signed-in test as the login handler: userid must be positive and pcpopclub
     * non-empty. With userid 0 the page gets returncode 1; with userid 42 it gets returncode 0,
     * message "OK" and result {"userid":"42","pcpopclub":...}.
     */
    private void callbackLogin() {
        final int userid = UserHelper.getInstance().getUserId();
        final String pcpopclub = UserHelper.getInstance().getPcpopclub();
        if (userid <= 0 || TextUtils.isEmpty(pcpopclub)) {
            mCallbackLogin.execute(Utils.fail());
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("userid", String.valueOf(userid));
            map.put("pcpopclub", pcpopclub);
            mCallbackLogin.execute(Utils.success(map));
        }
    }

    /**
     * H5调用登录
     */
    private void bindLogin() {
        // A missing callback or context drops the call with no reply; an already signed-in user is
        // answered at once, otherwise the answer waits for the login activity.
        jsBind("login", (args, callback) -> {
            if (callback == null || mContext == null) {
                return;
            }
            final int userid = UserHelper.getInstance().getUserId();
            final String pcpopclub = UserHelper.getInstance().getPcpopclub();
            if (userid <= 0 || TextUtils.isEmpty(pcpopclub)) {
                mCallbackLogin = callback;
                // Opens the login screen through an implicit VIEW intent on a custom-scheme URI,
                // started for result so onActivityResult receives req_code_login.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autosvideo://login"));
                mContext.startActivityForResult(intent, req_code_login);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("userid", String.valueOf(userid));
                map.put("pcpopclub", pcpopclub);
                callback.execute(Utils.success(map));
            }
        });
    }

    /**
     * 隐藏H5键盘
     */
    protected void initHideKeyboard() {
        // Ignores its arguments and never invokes the callback; the keyboard is hidden using the
        // web view's window token.
        jsBind("hideKeyboard", new JavascriptBridge.Method() {

            @Override
            public void execute(final Object args, final JavascriptBridge.Callback callback) {
                Utils.hideKeybord(mContext, mWebView);
            }
        });
    }

    /**
     * 打开原生页
     */
    private void bindNativePage() {
        // Takes the "url" field (empty string when absent) and leaves the reply, if any, to the
        // inherited schemeCallback.
        jsBind("nativepage", new JavascriptBridge.Method() {
            @Override
            public void execute(Object args, JavascriptBridge.Callback callback) {
                if (callback == null || mContext == null || args == null) {
                    return;
                }
                JSONObject object = Utils.obj2Json(args);
                String url = object.optString("url");
                schemeCallback(url, callback);
            }
        });
    }

    /**
     * 打开浏览器
     */
    private void bindAppBrowser() {
        // Same body as the nativepage handler: the "url" field goes to schemeCallback together
        // with the callback.
        jsBind("appbrowser", new JavascriptBridge.Method() {
            @Override
            public void execute(Object args, JavascriptBridge.Callback callback) {
                if (callback == null || mContext == null || args == null) {
                    return;
                }
                JSONObject object = Utils.obj2Json(args);
                String url = object.optString("url");
                schemeCallback(url, callback);
            }
        });
    }

    /**
     * 关闭页面
     */
    private void bindPop() {
        jsBind("pop", new JavascriptBridge.Method() {
            @Override
            public void execute(Object args, JavascriptBridge.Callback callback) {
                // The activity is asked to finish before the reply is sent, so the reply is
                // delivered while the page is closing.
                if (callback != null && mContext != null) {
                    mContext.finish();
                    callback.execute(Utils.success("关闭页面成功"));
                }
            }
        });
    }

    /**
     * 显示/隐藏Native标题栏 0：显示  1：隐藏
     */
    private void bindTopBar() {
        jsBind("hideTopBar", new JavascriptBridge.Method() {
            @Override
            public void execute(Object args, final JavascriptBridge.Callback callback) {
                if (callback != null && mContext != null && args != null && mWebView != null) {
                    JSONObject object = Utils.obj2Json(args);
                    // Only 1 hides the bar; 0, a missing field (optInt yields 0) or any other
                    // number shows it.
                    final int hide = object.optInt("hide");
                    // View changes must run on the UI thread, and the callback runs after the
                    // change so the page sees the updated bar.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.setTitleBarVisibility(hide == 1 ? View.GONE : View.VISIBLE);
                            callback.execute(Utils.success());
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置native title
     */
    private void bindSetTitle() {
        jsBind("setTitle", new JavascriptBridge.Method() {
            @Override
            public void execute(Object args, final JavascriptBridge.Callback callback) {
                if (callback != null && mContext != null && args != null && mWebView != null) {
                    JSONObject object = Utils.obj2Json(args);
                    // A missing "title" yields an empty string, which clears the displayed title.
                    final String title = object.optString("title");
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.setTitleText(title);
                            callback.execute(Utils.success());
                        }
                    });
                }
            }
        });
    }

    /**
     * 机器网络等参数
     */
    private void bindGetdeviceinfo() {
        jsBind("getdeviceinfo", new JavascriptBridge.Method() {
            @Override
            public void execute(Object args, JavascriptBridge.Callback callback) {
                if (callback == null || mContext == null || args == null) {
                    return;
                }
                // Every value is sent as a string, including the fixed platform code "2".
                Map<String, String> map = new HashMap<>();
                // map 里面填充值
                map.put("appver", ConfigUtils.getInstance().getAppVersion());
                map.put("deviceid", SystemHelper.getDeviceId());
                map.put("platform", "2");
                // Both settings are read back by key from SpUtils storage and passed through as
                // stored.
                map.put("WifiAutoPlay", SpUtils.decodeString("WifiAutoPlay"));
                map.put("RemindTime", SpUtils.decodeString("RemindTime"));
                map.put("devicefirm", Build.BRAND);
                map.put("devicename", Build.MODEL);
                map.put("sysver", Build.VERSION.RELEASE);
                // Top_Safe_Area stays 0 when there is no notch property; otherwise it is the
                // larger of notch and status bar height converted to dp, e.g. notch 80 px and
                // status bar 72 px gives 80 px before conversion.
                int height = 0;
                NotchProperty notchProperty = mContext.getStatusNotchProperty();
                if (mContext != null && notchProperty != null) {
                    int notchheight = notchProperty.geNotchHeight();
                    int statusBarHeight = notchProperty.getStatusBarHeight();
                    height = Math.max(notchheight, statusBarHeight);
                    height = ScreenUtils.pxToDpInt(mContext, height);
                }
                map.put("Top_Safe_Area", String.valueOf(height));
                String type = NetUtil.getNetworkType(mContext);
                // Any type string not listed in the switch keeps the initial -1.
                int network = -1;//网络状态，0:wifi 1:4G 2:3G 3:2G 4:无网络 -1未知
                switch (type) {
                    case "NETWORK_TYPE_4G":
                        network = 1;
                        break;
                    case "NETWORK_TYPE_3G":
                        network = 2;
                        break;
                    case "NETWORK_TYPE_2G":
                        network = 3;
                        break;
                    case "NETWORK_TYPE_UNCONNECTED":
                        network = 4;
                        break;
                    case "NETWORK_TYPE_UNKNOWN":
                        network = -1;
                        break;
                    case "NETWORK_TYPE_WIFI":
                        network = 0;
                        break;
                }
                map.put("network", String.valueOf(network));
                callback.execute(Utils.success(map));
            }
        });
    }

    /**
     * native事件分发
     */
    private void bindNativeaction() {
        jsBind("nativeaction", new JavascriptBridge.Method() {
            @Override
            public void execute(Object args, JavascriptBridge.Callback callback) {
                if (callback == null || mContext == null || args == null || mWebView == null) {
                    return;
                }
                JSONObject object = Utils.obj2Json(args);
                String actiontype = object.optString("actiontype");
                String actionname = object.optString("actionname");
                // Only the notify/refresh pair is handled: it reloads the page and reports
                // success; any other combination reports failure.
                if ("notify".equals(actiontype) && "refresh".equals(actionname)) {
                    mWebView.reload();
                    callback.execute(Utils.success());
                } else {
                    callback.execute(Utils.fail());
                }
            }
        });
    }

    /**
     * 显示/隐藏loading
     */
    private void bindCallLoading() {
        jsBind("callloading", (args, callback) -> {
            if (callback == null || mContext == null || args == null || mWebView == null) {
                return;
            }
            JSONObject object = Utils.obj2Json(args);
            // A missing "type" reads as 0 and hides the loading view; values other than 0 and 1
            // change nothing yet still report success.
            int type = object.optInt("type");//0：隐藏  1：显示
            if (type == 0) {
                mWebView.hideLoading();
            } else if (type == 1) {
                mWebView.showLoading();
            }
            callback.execute(Utils.success());
        });
    }

}
