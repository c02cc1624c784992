/*
 * Hosts a web page in a BrowserContainer built from the launch intent, and forwards lifecycle
 * events, activity results and login broadcasts to it so its cookies are refreshed. When the
 * intent's newvideotype extra is "newcar", it also overlays a floating view with a countdown. On
 * each resume it waits, if needed, for VideoPlayTimingManager's task init, then shows the float
 * after a short delay; onPause cancels that wait and stops the countdown. A tap on the float sends
 * logged-out users to login and, once the countdown has finished, opens the home game tab.
 */
package com.calbedor.svideo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.browser.BrowserConfig;
import com.calbedor.browser.BrowserContainer;
import com.calbedor.browser.JavaScriptBridgeBaseModelEvent;
import com.calbedor.browser.JavaScriptBridgeCarProductEvent;
import com.calbedor.lib.integral.VideoPlayTimingManager;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.SchemeUtils;
import com.calbedor.lib.view.floatwindow.FloatWindow;
import com.calbedor.lib.view.floatwindow.floatingview.CarLibActivityFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.FloatingCarLibActivityManager;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetViewListener;
import com.calbedor.share.core.ShareHelper;
import com.calbedor.svideo.utils.JavaScriptBridgeQRScanEvent;
import com.calbedor.svideo.utils.JavaScriptBridgeSelectCityEvent;
import com.calbedor.svideo.utils.JavaScriptBridgeShareEvent;
import com.calmeria.architecture.ui.page.BaseActivity;
import com.calmeria.architecture.utils.DisplayUtils;

public class BrowserActivity extends BaseActivity {
    private final static String TAG = "DevTag111";

    /**
     * Owns the web view; the lifecycle and result callbacks below forward to it, so it must be set
     * in onCreate before any of them run.
     */
    private BrowserContainer mContainer;
    /**
     * Holds the newest helper created by getShareHelper; stays null until that is called, and
     * onActivityResult skips it then.
     */
    private ShareHelper mShareHelper = null;

    @Override
    public void initView() {
    }

    /**
     * Raw newvideotype intent extra, read in onCreate; isCarLibActivityFloat turns on the floating
     * view only when it is "newcar".
     */
    private String newvideotype = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status style and light mode are assigned before super.onCreate, so they are already set
        // while the base class's creation runs; light mode is the inverse of the config's dark
        // flag.
        mStatusStyle = 5;

        BrowserConfig browserConfig = new BrowserConfig(this);
        isLightMode = !browserConfig.isdark;

        super.onCreate(savedInstanceState);
        mContainer = new BrowserContainer(this, browserConfig);
        setContentView(mContainer);

        // The navigation bar takes the webview background color for dark pages and the white
        // resource otherwise.
        int color = getColor(browserConfig.isdark ? com.calbedor.svideo.R.color.ahlib_webview_bg : com.calbedor.svideo.R.color.ahlib_colorFFFFFF);
        getWindow().setNavigationBarColor(color);

        // finish() only schedules closing, so the rest of this setup still runs when the URL is
        // not valid.
        if (mContainer.isNoValidUrl()) {
            finish();
        }
        newvideotype = getIntent().getStringExtra("newvideotype");


        // The float's host layer fills the content area but is pushed 25 dp down from the top.
        if (isCarLibActivityFloat()) {
            floatRootLayout = new FrameLayout(getBaseContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = DisplayUtils.dp2px(getBaseContext(), 25);
            addContentView(floatRootLayout, layoutParams);
        }

        // Any broadcast with the login action refreshes the container's cookies, whatever its
        // login_state extra says.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.calbedor.svideo.ACTION_LOGIN".equals(action)) {
                    boolean login = intent.getBooleanExtra("login_state", false);
                    mContainer.updateCookie();
                }
            }
        }, new IntentFilter("com.calbedor.svideo.ACTION_LOGIN"));
    }

    /**
     * Builds a new ShareHelper on every call and keeps only the newest, so activity results reach
     * just the last one handed out.
     */
    @Override
    public Object getShareHelper() {
        mShareHelper = new ShareHelper(this);
        return mShareHelper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the container first, then to the share helper if one has been created.
        mContainer.onActivityResult(requestCode, resultCode, data);
        if (null != mShareHelper) {
            mShareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "BrowserActivity onPause() called");
        mContainer.onPause();

        if (isCarLibActivityFloat()) {
            // Cancelling and clearing the callback means a task init that completes after pause
            // does nothing, because the callback checks isCancel before showing the float.
            if (taskInitCallBack != null) {
                taskInitCallBack.cancel();
                taskInitCallBack = null;
            }
            stopCountDown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "BrowserActivity onResume() called");
        mContainer.onResume();

        // Each resume runs the float setup again, pairing with the teardown done in onPause.
        if (isCarLibActivityFloat()) {
            restarFloatingCarLibActivity();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContainer.onDestroy();
    }

    /**
     * Creates the JavaScript bridge handlers, each bound to this activity and the container's web
     * view, and passes all five to the container in one call; mContainer must already exist.
     */
    @Override
    public void initData() {
        JavaScriptBridgeShareEvent shareEvent = new JavaScriptBridgeShareEvent(this, mContainer.mWebView);
        JavaScriptBridgeQRScanEvent qrScanEvent = new JavaScriptBridgeQRScanEvent(this, mContainer.mWebView);
        JavaScriptBridgeSelectCityEvent selectCityEvent = new JavaScriptBridgeSelectCityEvent(this, mContainer.mWebView);
        JavaScriptBridgeCarProductEvent carProductEvent = new JavaScriptBridgeCarProductEvent(this, mContainer.mWebView);
        JavaScriptBridgeBaseModelEvent baseModelEvent = new JavaScriptBridgeBaseModelEvent(this, mContainer.mWebView);
        mContainer.initData(shareEvent, qrScanEvent, selectCityEvent, carProductEvent, baseModelEvent);
    }

    /**
     * Assigned inside the delayed show in initFloat, so it stays null until the first float
     * appears; stopCountDown and the click handler read it.
     */
    FloatingCarLibActivityManager floatingCountDownManager = null;

    /**
     * When VideoPlayTimingManager reports isDownloadedViewCarActivity as false, registers a
     * callback with taskInit and shows the float only when it fires and has not been cancelled;
     * otherwise shows it at once. The callback is kept in taskInitCallBack so onPause can cancel
     * it.
     */
    private void restarFloatingCarLibActivity() {
        if (!VideoPlayTimingManager.INSTANCE.isDownloadedViewCarActivity()) {
            taskInitCallBack = new VideoPlayTimingManager.TaskInitCallBack() {
                @Override
                public void callback() {
                    if (isCancel()) {
                        return;
                    }
                    initFloat();
                }
            };
            VideoPlayTimingManager.INSTANCE.taskInit(taskInitCallBack);
        } else {
            initFloat();
        }
    }

    /**
     * Pending taskInit callback, set by restarFloatingCarLibActivity and cleared in onPause.
     */
    VideoPlayTimingManager.TaskInitCallBack taskInitCallBack;

    /**
     * Host layer for the float, created in onCreate only for "newcar" launches and null otherwise.
     */
    private FrameLayout floatRootLayout = null;

    private boolean isCarLibActivityFloat() {
        // A null or empty extra gives false; any value other than exactly "newcar" also gives
        // false.
        return !TextUtils.isEmpty(newvideotype) && newvideotype.equals("newcar");
    }

    /**
     * If the manager says the float should not show, removes any float already on the layer and
     * stops. Otherwise waits 10 ms through a Handler on the current thread's looper, then creates
     * the float, adds it to floatRootLayout and starts its countdown.
     */
    private void initFloat() {
        if (!FloatingCarLibActivityManager.get().isShowFloat()) {
            FloatWindow.INSTANCE.dismissCarLibActivityFloat(floatRootLayout);
            return;
        } else {
            new Handler().postDelayed(() -> {
                floatingCountDownManager = FloatWindow.INSTANCE.showCarLibActivityFloat(floatRootLayout, new MagnetViewListener() {
                    @Override
                    public void onRemove(MagnetFloatingView magnetView) {
                        // When the float is removed, the countdown float on the same layer is
                        // dismissed too.
                        FloatWindow.INSTANCE.dismissCoutDownFloat(floatRootLayout);
                    }

                    @Override
                    public void onClick(MagnetFloatingView magnetView) {
                        // Fast double taps are ignored. Logged-out users are sent to the login
                        // scheme; logged-in users go on only once the countdown has finished, and
                        // before that the tap does nothing.
                        if (!ClickUtil.isFastDoubleClick()) {
                            if (magnetView != null && magnetView instanceof CarLibActivityFloatingView) {
                                if (!UserHelper.getInstance().isLogin()) {
                                    SchemeUtils.Companion.openSchemeActivity(BrowserActivity.this, "autosvideo://login");
                                } else {
                                    if (floatingCountDownManager.isCountDownFinish()) {
                                        // Records the click, removes the float from the manager
                                        // and from the layer, then opens the home game tab.
                                        FloatingCarLibActivityManager.get().statisticalClick("23733");
                                        FloatingCarLibActivityManager.get().remove();
                                        FloatWindow.INSTANCE.dismissCarLibActivityFloat(floatRootLayout);
                                        SchemeUtils.Companion.openSchemeActivity(BrowserActivity.this, "autosvideo://main/home?tabtype=game&pvareaid=6853647");
                                    }
                                }
                            }

                        }
                    }

                }, false, false);
                floatingCountDownManager.show(floatRootLayout);
                floatingCountDownManager.startCountDown();

            }, 10);
        }
    }

    /**
     * Stops only when a float has been created and still has a view, so a call before the first
     * show is a no-op.
     */
    private void stopCountDown() {
        if (floatingCountDownManager != null && floatingCountDownManager.getView() != null) {
            floatingCountDownManager.stopCountDown();
        }
    }
}
