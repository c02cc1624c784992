/*
 * Manages one shared VR panorama page: a container inflated once with a web view, a loading/error
 * layout, a back button and a share drawer, which is moved between activities rather than rebuilt.
 * init stores the original URL and color ids and measures the screen in dp, and it builds the
 * views only on the first call. getVRView detaches the container so the caller can add it to a new
 * parent, and initLoadUrl or loadUrl builds the final URL and loads it. The page reports back
 * through the "send2RN" bridge method, whose click types update the chosen color, a zoom counter,
 * back-button visibility and a reload flag that onResumeWebView reads. Closing is requested by
 * posting a DataChangeEvent on EventBus, and onDestroyWebView destroys the web view and clears the
 * singleton.
 */
package com.calbedor.main.carspeed.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.VRLandScapeActivity;
import com.calbedor.main.carspeed.bean.DataChangeEvent;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.webview.CarCommBrowserWebView;
import com.calbedor.main.carspeed.webview.handler.ShareOptionHandler;
import com.calbedor.main.carspeed.webview.handler.WebViewConfigHandler;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JavaCallJsProtocolV2;
import com.calbedor.uikit.share.AHShareDrawer;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;
import com.calbedor.webview.listener.WebViewInsidebrowserListener;
import com.calbedor.webview.view.AHWebViewClient;
import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 车身详情页车身参考图VR全景展示 优化后单例在spec.Activity   Start与 VR.LandScapeActivity     End
 * 存留防止内存泄露
 */
public class CarSeriesSpecPicVRFull {

    /**
     * Created lazily by getInstance and set back to null in onDestroyWebView, so the next
     * getInstance returns a fresh object with isInit false.
     */
    private static CarSeriesSpecPicVRFull instance;
    private ViewGroup group;

    private RelativeLayout mVRFloatContainer;//VR单例容器

    //VR展示WebView相关操作
    private GYErrorLayout mShowErrorLayout;
    private AHShareDrawer mShareDrawer;
    private CarCommBrowserWebView mVRShowWebView;
    private ShareOptionHandler mShareOptionHandler;
    private ImageView mVRBtnBack;

    /**
     * Color ids the user picked inside the VR page, filled by click types 2 and 4. They start
     * empty and are only read through the getters.
     */
    private String mCurrVREColor = "";
    private String mCurrVRIColor = "";
    /**
     * Set true when the page reports a color change for the side being shown. Cleared only by
     * ResetBoolean or the setter.
     */
    private boolean mIsSwitchColor = false;
    private String mCurrOriginUrl = "";
    /**
     * Net zoom count: click type 5 adds one and type 6 subtracts one, so two zoom-ins and one
     * zoom-out leave 1. It is reset to 0 by loadUrl and ResetBoolean.
     */
    private int mIsSwitch;
    /**
     * Set by initLoadUrl and exposed through setLoaded/isLoaded. It does not affect any logic in
     * this class.
     */
    private boolean isLoaded = false;
    /**
     * Guards initShowWebView so the views and bridge are created once per instance.
     */
    private boolean isInit = false;
    private boolean isLoadingFinsh = false;//该页面是否加载完成
    private boolean isHideBackBtn = false;//hs与app协定返回键是否隐藏
    /**
     * Set by click type 10 and consumed by onResumeWebView, which reloads once and clears it.
     */
    private boolean mIsLoadMaterialFail = false;
    /**
     * Screen size in dp, found by dividing pixels by density; 1080 px at density 3.0 gives 360.
     * Both values are appended to every loaded URL.
     */
    private int mWidth;
    private int mHeight;
    private boolean mIsExterior;
    private boolean mIsResetColorId;//是否需要替换原始VR页面的colorid
    private String mPreVREColor;//外观最原始的ColorId
    private String mPreVRIColor;//内饰最原始的colorId

    private CarSeriesSpecPicVRFull() {
    }

    //提供给LandScapeActivity 判断是否需要初始化WebView
    public boolean isInit() {
        return isInit;
    }

    public boolean ismIsExterior() {
        return mIsExterior;
    }

    /**
     * Creates the instance on first use under a class lock. The second null check stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static CarSeriesSpecPicVRFull getInstance() {
        if (instance == null) {
            synchronized (CarSeriesSpecPicVRFull.class) {
                if (instance == null) {
                    instance = new CarSeriesSpecPicVRFull();
                }
            }
        }
        return instance;
    }

    //用来在Activity恢复时判断外观内饰颜色是否发生过改变  注意最后使用完需要置空instance重新赋值 防止内存溢出
    public boolean ismIsSwitchColor() {
        return mIsSwitchColor;
    }

    public void setmIsSwitchColor(boolean mIsSwitchColor) {
        this.mIsSwitchColor = mIsSwitchColor;
    }

    public int getmIsSwitch() {
        return mIsSwitch;
    }

    //获取颜色ID 显示VR的外观和内饰

    /**
     * @param isExterior 是否展示外观
     * @param url        VR展示Url
     */
    public void init(Context context, boolean isExterior, String url, String VREColor, String VRIColor) {
        // The URL and color ids are overwritten on every call, but the views are built only while
        // isInit is false. The context must be an Activity, because initShowWebView casts it.
        this.mPreVREColor = VREColor;
        this.mPreVRIColor = VRIColor;
        this.mCurrOriginUrl = url;
        this.mIsExterior = isExterior;
        // Width and height are measured again on every init, so a different or rotated activity
        // updates the dp size before the URL is built.
        initDeviceInfo(context);
        if (!isInit) {
            initShowWebView(context);
            isInit = true;
        }
    }

    /**
     * 获取屏幕的宽高
     */
    private void initDeviceInfo(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);// 获取屏幕密度
        mWidth = (int) (ScreenUtils.getDeviceScreenWidth(context) / displaymetrics.density);// 屏幕宽度(dp)
        mHeight = (int) (ScreenUtils.getDeviceScreenHeight(context) / displaymetrics.density); //屏幕高度(dp)
    }

    /**
     * A View can have only one parent, so the container is removed from its old parent before
     * being handed out. The share drawer is rebuilt only for VRLandScapeActivity. The result is
     * null until init has run.
     */
    public View getVRView(Activity activity) {
        if (null != mVRFloatContainer && null != mVRFloatContainer.getParent())
            ((ViewGroup) mVRFloatContainer.getParent()).removeView(mVRFloatContainer);
        if (null != activity && activity instanceof VRLandScapeActivity) {
            initShareDrawer(activity);
        }
        return mVRFloatContainer;
    }

    /**
     * Replaces any previous drawer with one tied to the given activity, hidden by default. Nothing
     * is added when the container does not exist yet.
     */
    private void initShareDrawer(Activity activity) {
        if (null != mShareDrawer && null != mVRFloatContainer)
            mVRFloatContainer.removeView(mShareDrawer);
        mShareDrawer = new AHShareDrawer(activity);
        mShareDrawer.setVisibility(View.GONE);
        if (null != mVRFloatContainer)
            mVRFloatContainer.addView(mShareDrawer);
    }

    private void initShowWebView(final Context context) {
        group = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Inflated with a null parent, so it stays unattached until a caller adds it to a layout.
        mVRFloatContainer = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_series_spec_vr_head, null);

        // The listener looks up mVRShowWebView only when it is called, because the web view is
        // assigned further down in this method.
        mShareOptionHandler = new ShareOptionHandlerImpl(null, new ShareOptionHandler.IGetParamsListener() {
            @Override
            public JavaCallJsProtocolV2 getJavaCallJsProtocolV2() {
                return mVRShowWebView.getJavaCallJsProtocol();
            }

            @Override
            public String getUrl() {
                return mVRShowWebView.getUrl();
            }
        });

        mShowErrorLayout = (GYErrorLayout) mVRFloatContainer.findViewById(R.id.errorlayout);
        mShowErrorLayout.setIsLandActivity(true);
        mShowErrorLayout.setStyle(false);
        // The retry action on the error layout reloads the current page. The no-data action does
        // nothing.
        mShowErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                mVRShowWebView.reload();
            }

            @Override
            public void onNoDataStatusAction(View v) {

            }
        });

        mVRShowWebView = (CarCommBrowserWebView) mVRFloatContainer
                .findViewById(R.id.vr_webview);
        mVRShowWebView.setIWebViewBridge(mShareOptionHandler);
        mVRShowWebView.setHorizontalScrollBarEnabled(false);
        mVRShowWebView.setVerticalScrollBarEnabled(false);

        // This client records load errors and switches the error layout between loading, failed
        // and hidden when each page finishes.
        CommonWebViewClient commonWebViewClient = new CommonWebViewClient(mVRShowWebView);
        commonWebViewClient.setInsidebrowserListener(new WebViewInsidebrowserListener() {
            @Override
            public void transOperal(String url) {
            }
        });
        mVRShowWebView.setWebViewClient(commonWebViewClient);
        WebViewConfigHandler.initConfigWebView(context, mVRShowWebView);

        mVRBtnBack = (ImageView) mVRFloatContainer.findViewById(R.id.btn_back);
        mVRBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }

        });
        // Moves the back button to the left edge when the views are built.
        updateBackBtnParams();

        // Every "send2RN" call from the page is routed to handleProtocolMethod with isLiteWeb
        // false. The captured context is the activity passed to the first init.
        mVRShowWebView.bindProtocolMethod("send2RN", new AHJsBridgeWebViewClient.Method() {
            @Override
            public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
                handleProtocolMethod(context, args, false);
            }
        });
    }

    //新的Intent从vRLandScapeActivity跳转过来
    public void onNewIntent(Intent intent) {
        if (mShareOptionHandler != null)
            mShareOptionHandler.onNewIntent(intent);
    }

    /**
     * Order of checks: if the current URL contains the original URL's host, the page counts as the
     * VR start page and the view closes even when history exists. Otherwise the web view goes back
     * if it can, and closes when it cannot.
     */
    public void onBack() {
        // Defaults to true so that, without a web view, the host check decides the outcome.
        boolean canGoBack = true;
        if (mVRShowWebView != null)
            canGoBack = mVRShowWebView.canGoBack();
        LogUtil.d("hyp", "canGoBack:" + canGoBack + "  url:" + mVRShowWebView.getUrl());
        String host = Uri.parse(mCurrOriginUrl).getHost();//获取到域名信息即可
        if (!TextUtils.isEmpty(mVRShowWebView.getUrl()) && mVRShowWebView.getUrl().contains(host))// 后退到vr下载页面 退出
            dismissFloatVRView();
        else if (canGoBack)
            mVRShowWebView.goBack();
        else
            dismissFloatVRView();
    }

    /**
     * addRule(verb, 0) removes ALIGN_PARENT_RIGHT, and the one-argument addRule sets
     * ALIGN_PARENT_LEFT. The params object is changed in place.
     */
    private void updateBackBtnParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVRBtnBack
                .getLayoutParams();
        mVRBtnBack.setImageResource(R.drawable.icon_back_vr_left);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    }

    /**
     * Ignores anything that is not a JSONObject and does nothing for a finishing activity. The
     * work is posted with runOnUiThread because invokeProtocolMethod changes views.
     */
    private void handleProtocolMethod(Context context, final Object args,
                                      final boolean isLiteWeb) {
        if (args == null || !(args instanceof JSONObject))
            return;
        final Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing())
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                invokeProtocolMethod(args, isLiteWeb);
            }
        });
    }

    public String getmCurrVREColor() {
        return mCurrVREColor;
    }

    public String getmCurrVRIColor() {
        return mCurrVRIColor;
    }

    private void invokeProtocolMethod(final Object args, final boolean isLiteWeb) {
        JSONObject data = (JSONObject) args;
        LogUtil.d("hyp", "ProtocolMethod:" + data);
        // optString returns an empty string for a missing key, so a missing or unknown clicktype
        // matches no case and has no effect.
        String clickType = data.optString("clicktype");
        switch (clickType) {
            case "2": //眼镜切换展示外观
                // A color is accepted only for the side currently shown: type 2 only in exterior
                // mode and type 4 only in interior mode.
                if (mIsExterior) {
                    mCurrVREColor = data.optString("selectcolor");
                    mIsSwitchColor = true;
                }
                break;
            case "4": //眼镜切换展示内饰
                if (!mIsExterior) {
                    mCurrVRIColor = data.optString("selectcolor");
                    mIsSwitchColor = true;
                }
                break;
            case "5": //放大效果
                ++mIsSwitch;
                break;
            case "6": //缩小效果
                --mIsSwitch;
                break;
            case "7":
                onBack(); //返回按钮
                break;
            case "8":
                // The hide request is stored and applied only after the page has finished loading.
                // onPageFinished also calls checkIsHideBack, so the button is hidden whichever
                // event comes first.
                isHideBackBtn = true;
                checkIsHideBack();
                //隐藏返回按钮
                break;
            case "9":
                // Shows the button without clearing isHideBackBtn, so a later onPageFinished hides
                // it again through checkIsHideBack.
                mVRBtnBack.setVisibility(View.VISIBLE);
                //显示返回按钮
                break;
            case "10":
                mIsLoadMaterialFail = true;
                //材质加载失败，标志置为true，在onResume中重新加载
                break;
        }
    }

    /**
     * Only detaches the container from its parent; the views and the web view state are kept.
     */
    public void restoreView() {
        if (mVRFloatContainer != null && mVRFloatContainer.getParent() != null) {
            ((ViewGroup) mVRFloatContainer.getParent()).removeView(mVRFloatContainer);
        }
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Loads with the stored original URL and color ids and with isResetColorId false, so any
     * colorid parameter is kept.
     */
    public void initLoadUrl() {
        loadUrl(mIsExterior,false,mCurrOriginUrl,mPreVREColor,mPreVRIColor);
        isLoaded = true;
    }

    /**
     * @param isExterior
     * @param isResetColorId  切换外观内饰的IntetColorID后对浏览器所传的Url需要做对应变化
     * @param showurl
     */
    public void loadUrl(boolean isExterior, boolean isResetColorId, String showurl, String VREColor, String VRIColor) {
        // Each load resets the zoom count and the loading-finished flag, and stores the side and
        // URL that onBack and getFinalUrl read later.
        mIsSwitch = 0;//切换点击放大缩小次数置零
        mIsExterior = isExterior;
        mIsResetColorId=isResetColorId;
        mCurrOriginUrl = showurl;
        isLoadingFinsh = false;//加载时置false显示加载效果，加载完成的回调中置为true
        // The loading view stays visible until onPageFinished hides it or switches it to the
        // failed state.
        mShowErrorLayout.setVisibility(View.VISIBLE);
        mShowErrorLayout.showLoading();

        //最终url优化
        String currShowUrl = getCurrShowUrl(showurl, VREColor, VRIColor);
        mVRShowWebView.loadUrl(currShowUrl);
        LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " CarSeriesSpecPicVRFull loadUrl:" + currShowUrl);

    }

    /**
     * The side picks which color id is used. An empty or null id skips buildExtendUrl, so only the
     * dp size and the interior renaming are applied.
     */
    private String getCurrShowUrl(String showurl, String vrecolor, String vricolor) {
        String colorid;
        if (mIsExterior)
            colorid = vrecolor;
        else
            colorid = vricolor;
        if (TextUtils.isEmpty(colorid))
            return getFinalUrl(showurl);
        return getFinalUrl(buildExtendUrl(showurl, mIsExterior ? colorid : colorid));
    }

    /**
     * Example for interior with color 9, no reset and a URL ending "?colorid=5": buildExtendUrl
     * appends "&color=9", and the replace then turns it into "paintingid=9" while "colorid=5"
     * stays, followed by "&mwidth" and "&mheight". When there is no "color=", colorid is renamed
     * to intcolorid instead.
     */
    private String getFinalUrl(String url) {
        if (mIsExterior) {
            url = url + "&mwidth=" + mWidth;
            url = url + "&mheight=" + mHeight;
        } else {
            // 内饰：color参数改为paintingid，否则colorid改为intcolorid
            url = url.indexOf("color=") != -1 ? url.replace("color=", "paintingid=") :
                    url.replace("colorid=", "intcolorid=");
            url = url + "&mwidth=" + mWidth;
            url = url + "&mheight=" + mHeight;
        }
        return url;
    }

    /**
     * Three paths. With no "color" key and mIsResetColorId false, "color" is appended through
     * buildUpon and gets encoded. In the other two paths the query is rebuilt by hand from scheme,
     * authority and path only, so any fragment is not copied. Values come back decoded from
     * getQueryParameter and are encoded again when written, and a repeated key keeps only its first value.
     */
    private String buildExtendUrl(String orginUri, String selectcolor) {
        LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " Show orginUri:" + orginUri);
        Uri u = Uri.parse(orginUri);

        Set<String> set = u.getQueryParameterNames();
        if (!set.contains("color")) {
            if (mIsResetColorId) {
                // The query is rebuilt by hand so that colorid can be dropped. With keys k and
                // colorid and color 9, the result holds k and color=9 and no colorid.
                String tmpUri = u.getScheme() + "://" + u.getEncodedAuthority() + u.getEncodedPath() + "?";
                for (String key : set) {
                    String value = Uri.encode(u.getQueryParameter(key));
                    if (key.equalsIgnoreCase("colorid")) {//外观采用默认内饰的颜色Id
                        continue;
                    }
                    tmpUri = tmpUri + key + "=" + value + "&";
                }
                // selectcolor is written as given, while the copied values are passed through
                // Uri.encode.
                tmpUri = tmpUri + "color=" + selectcolor + "&";
                // Always true here because the color line ends with "&", so exactly one trailing
                // "&" is removed.
                if (tmpUri.endsWith("&")) {
                    tmpUri = tmpUri.substring(0, tmpUri.length() - 1);
                }
                LogUtil.d("hyp", (!mIsExterior ? "内饰" : "外观") + " Show newUri:" + tmpUri);

                return tmpUri;
            }
            // Keeps the existing query, including colorid, and adds color at the end.
            String newUri = u.buildUpon().appendQueryParameter("color", selectcolor).build().toString();
            LogUtil.d("hyp", (!mIsExterior ? "内饰" : "外观") + " Show newUri:" + newUri);
            return newUri;
        } else {
            String tmpUri = u.getScheme() + "://" + u.getEncodedAuthority() + u.getEncodedPath() + "?";
            //重新拼接&字符
            for (String key : set) {
                String value = Uri.encode(u.getQueryParameter(key));
                // The existing color value is swapped for selectcolor in its place among the keys.
                if (key.equalsIgnoreCase("color")) {
                    tmpUri = tmpUri + key + "=" + selectcolor + "&";
                    continue;
                }
                // colorid is dropped only when a reset is requested, the same as in the no-color
                // branch.
                if (mIsResetColorId && key.equalsIgnoreCase("colorid")) {//外观采用默认内饰的颜色Id
                    continue;
                }
                tmpUri = tmpUri + key + "=" + value + "&";
            }
            if (tmpUri.endsWith("&")) {
                tmpUri = tmpUri.substring(0, tmpUri.length() - 1);
            }
            LogUtil.d("hyp", (!mIsExterior ? "内饰" : "外观") + " Show newUri:" + tmpUri);
            return tmpUri;
        }
    }

    //置为初始状态,由外部调用
    public void ResetBoolean() {
        // Clears the flags so the next init builds the views again and the side falls back to
        // exterior. The stored colors, URL and hide-back flag are left as they are.
        isInit = false;
        isLoaded = false;
        mIsSwitchColor = false;
        mIsSwitch = 0;
        mIsExterior = true;
    }


    private void dismissFloatVRView() {
        // The view does not close itself; it posts a DataChangeEvent(101, 0) on the default
        // EventBus for subscribers to act on.
        EventBus.getDefault().post(new DataChangeEvent(101, 0));
    }


    /**
     * 需要在生命周期回调内
     */
    public void onResumeWebView() {
        // Exceptions are caught and printed so that a failure here does not escape the calling
        // lifecycle callback.
        try {
            if (mShareOptionHandler != null) {
                mShareOptionHandler.onResume();
            }
            if (mVRShowWebView != null)
                mVRShowWebView.onResume();
            // A reload requested by click type 10 is done once, on the next resume.
            if (mIsLoadMaterialFail) {
                mVRShowWebView.reload();
                mIsLoadMaterialFail = false;
                LogUtil.d("hyp", "reload:");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPauseWebView() {
        try {
            if (mShareOptionHandler != null) {
                mShareOptionHandler.onPause();
            }
            if (mVRShowWebView != null)
                mVRShowWebView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroyWebView() {
        try {
            if (mShareOptionHandler != null) {
                mShareOptionHandler.onDestroy();
            }
            if (mVRShowWebView != null) {
                // Destroys the web view and clears the singleton, so the next getInstance builds a
                // new object and init creates new views.
                mVRShowWebView.destroy();
                mVRShowWebView = null;
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards activity results, for example from share flows, to the share handler when it
     * exists.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mShareOptionHandler != null)
            mShareOptionHandler.onActivityResult(activity, requestCode, resultCode, data);

    }

    /**
     * isLoadError is cleared on each page start, set by onReceivedError and read in onPageFinished
     * to choose between the failed and the hidden error layout.
     */
    private final class CommonWebViewClient extends AHWebViewClient {

        private boolean isLoadError;

        public CommonWebViewClient(WebView view) {
            super(view);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            isLoadError = true;
            LogUtil.d("hyp", "onReceivedError:");
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            isLoadError = false;

        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (isLoadError) {
                // The failed state offers the retry action wired in initShowWebView, which reloads
                // the page.
                mShowErrorLayout.showLoadFaild();
                mShowErrorLayout.setVisibility(View.VISIBLE);
                mShowErrorLayout.setLoadingType(1);
            } else {
                mShowErrorLayout.hideView();
                mShowErrorLayout.setVisibility(View.GONE);

                // Marks the page as loaded, then applies any hide request the page sent earlier.
                isLoadingFinsh = true;
                checkIsHideBack();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }
    }

    public void checkIsHideBack() {
        // Hides the button only when the page has finished loading and a hide was requested.
        // INVISIBLE keeps the button's layout space.
        if (isLoadingFinsh && isHideBackBtn && mVRBtnBack != null) {
            mVRBtnBack.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Share handler used by the VR web view; scroll-conflict reports are ignored.
     */
    public class ShareOptionHandlerImpl extends ShareOptionHandler {

        public ShareOptionHandlerImpl(Context context, IGetParamsListener listener) {
            super(context, listener);
        }

        @Override
        public void onScrollConflict(List<Integer[]> list) {

        }
    }

}
