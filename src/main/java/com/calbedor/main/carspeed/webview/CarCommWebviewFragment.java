/*
 * Shows an H5 page in a web view inside a scrollable, lazily loaded pager fragment. onCreate reads
 * the arguments (URL, refresh mode, city and user-agent flags) and builds a page-time recorder;
 * onCreateView sets up the web view with a custom client and loads the page either at once or when
 * the fragment becomes visible, until a page finish sets isLoaded. The client routes special URL
 * schemes to dialing, video, browser, payment or in-app screens, and shows the error layout when
 * loading fails. Each resume refreshes the page through a JavaScript protocol call or reloads it
 * when the chosen city changed. Login requests keep their callback in shared static fields, which
 * result code 1239 replays.
 */
package com.calbedor.main.carspeed.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.pv.PVCarCommonWebviewUtils;
import com.calbedor.main.carspeed.util.pv.SummaryTimeRecorder;
import com.calbedor.main.carspeed.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.main.carspeed.webview.handler.ScrollConflictHandler;
import com.calbedor.main.carspeed.webview.handler.WebViewConfigHandler;
import com.calbedor.main.carspeed.webview.protocol.CommJavaCallJsProtocolImplV2;
import com.calbedor.mainlib.business.ui.commonbrowser.fragment.Built_Constant;
import com.calbedor.mainlib.business.ui.commonbrowser.util.CommonBrowserUtils;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JavaCallJsProtocolV2;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.util.ActivityHeightUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.AHBaseFragmentPagerAdapter;
import com.calbedor.uikit.loading.AHUILoadingView;
import com.calbedor.webview.listener.WebViewInsidebrowserListener;
import com.calbedor.webview.listener.WebViewLoginListener;
import com.calbedor.webview.view.AHWebViewClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarCommWebviewFragment extends BaseScrollFragment
        implements WebViewInsidebrowserListener, WebViewLoginListener, LazyFragmentPagerAdapter.ILazyLoadFragment, AHBaseFragmentPagerAdapter.IDestroyIntercept {

    private static final String TAG = "CarCommWebviewFragment";

    /**
     * Argument keys read in onCreate; with arguments present isInitLoad defaults to true,
     * refreshtype to 0 and the other two to false.
     */
    public static final String KEY_INIT_LOAD = "isInitLoad";
    public static final String KEY_REFRESH_TYPE = "refreshtype";
    public static final String KEY_USE_CLIENT_CITY = "useclientcity";
    public static final String KEY_USE_NEW_UA = "use_new_ua";

    private String activityName;
    private int mFromType;
    private boolean isLoadError;//webviewClient监听出错
    /**
     * Set only in onPageFinished and never cleared, so after the first finish loadUrl does nothing
     * and refreshOnCityChange becomes active.
     */
    private boolean isLoaded;//webviewClient监听加载完成
    private AHUILoadingView mErrorLayout;
    private SummaryTimeRecorder mPageTimeRecorder;
    private boolean isInitLoad;
    private int mRefreshType;
    /**
     * City id used for the last URL build, compared against the currently chosen city in
     * refreshOnCityChange.
     */
    private int mCityId;
    private boolean mUseClientCity;
    /**
     * Base page URL from the url argument; onRefreshWebView replaces it.
     */
    private String mLoadUrl = "";
    private String mTypeId = "";
    private boolean mUseNewUA = false;

    private ScrollConflictHandler mScrollConflictHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, so isInitLoad is false here even though
        // the argument default is true.
        if (getArguments() != null) {
            mLoadUrl = getArguments().getString("url");
            mTypeId = getArguments().getString("typeid");
            mFromType = getArguments().getInt("fromtype");
            activityName = getArguments().getString("activityname", "");
            isInitLoad = getArguments().getBoolean(KEY_INIT_LOAD, true);
            mRefreshType = getArguments().getInt(KEY_REFRESH_TYPE, 0);
            mUseClientCity = getArguments().getBoolean(KEY_USE_CLIENT_CITY, false);
            mUseNewUA = getArguments().getBoolean(KEY_USE_NEW_UA, false);
        }
        // Captured so a later city change can be detected against it.
        mCityId = LocationHelperWrapper.getChoseCityId();
        initRecordPageTimePV();

        // Created here because initViews registers it on the web view during onCreateView.
        mScrollConflictHandler = new ScrollConflictHandler(getActivity());
    }

    /**
     * For fromtype 1 the typeids "13" and "14" become recorder ids "28" and "29" and others pass
     * through; fromtype 2 passes the typeid with series summary off; any other fromtype leaves the
     * recorder null, which every lifecycle use checks.
     */
    private void initRecordPageTimePV() {
        if (mFromType == 1) {
            if ("13".equals(mTypeId)) {
                mPageTimeRecorder = new SummaryTimeRecorder("28", this);
            } else if ("14".equals(mTypeId)) {
                mPageTimeRecorder = new SummaryTimeRecorder("29", this);
            } else {
                mPageTimeRecorder = new SummaryTimeRecorder(mTypeId, this);
            }
        } else if (mFromType == 2) {
            mPageTimeRecorder = new SummaryTimeRecorder(mTypeId, this);
            mPageTimeRecorder.setSeriesSummary(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Page views are reported by this fragment itself through PVCarCommonWebviewUtils in
        // onResume, onPause and setUserVisibleHint.
        setPvEnabled(false);
        vMainView = inflater.inflate(R.layout.fragment_car_common_webview, null);
        initViews();
        return vMainView;
    }

    private View vMainView;

    private CarCommBrowserWebView vBrowserWebView;

    /**
     * The error layout is set up first because the client callbacks show and hide it.
     */
    private void initViews() {
        initErrorLayout();
        initShareHandler();
        vBrowserWebView = vMainView.findViewById(R.id.cars_h5_webview);
        if (vBrowserWebView != null) {
            CommonWebViewClient webViewClient = new CommonWebViewClient(vBrowserWebView);
            webViewClient.setLoginListener(this);
            webViewClient.setInsidebrowserListener(this);

            vBrowserWebView.setWebViewClient(webViewClient);
            if (mUseNewUA) {
                WebViewConfigHandler.initConfigWebViewNewUa(getContext(), vBrowserWebView);
            } else {
                WebViewConfigHandler.initConfigWebView(getContext(), vBrowserWebView);
            }
            mScrollConflictHandler.addJavascriptInterface(vBrowserWebView);
        }
        // When neither holds, the first load waits for setUserVisibleHint.
        if (isInitLoad || getUserVisibleHint()) {
            loadUrl();
        }
    }

    private void initErrorLayout() {
        mErrorLayout = vMainView.findViewById(R.id.errorLayout);
        mErrorLayout.setActionListener(new AHUILoadingView.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {
            }

            @Override
            public void onFailStatusAction(View view) {
                // Retry loads mLoadUrl as is, without the cityid parameter that buildLoadUrl adds.
                if (vBrowserWebView != null) {
                    vBrowserWebView.loadUrl(mLoadUrl);
                }
                mErrorLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Inner client sharing isLoadError, isLoaded and mErrorLayout with the fragment.
     */
    private final class CommonWebViewClient extends AHWebViewClient {

        public CommonWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load starts with no error and the error layout hidden.
            isLoadError = false;
            mErrorLayout.setVisibility(View.GONE);

            // The progress helper reports back; if an error was flagged or it reports
            // initiativeFinish, the error layout is shown with loading type 1 and the flag reset
            // so one failure shows once.
            vBrowserWebView.getWebLoadProgressHelper().onPageStarted(url, false, initiativeFinish -> {
                if ((isLoadError || initiativeFinish)) {
                    mErrorLayout.setVisibility(View.VISIBLE);
                    mErrorLayout.setLoadingType(1);
                    isLoadError = false;
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Flagged before the helper is notified so its callback sees the error.
            isLoadError = true;
            // 出错时停止加载
            vBrowserWebView.getWebLoadProgressHelper().onReceivedError(failingUrl);
            vBrowserWebView.stopLoading();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            isLoaded = true;

            vBrowserWebView.getWebLoadProgressHelper().onPageFinished(initiativeFinish -> {
                if ((isLoadError || initiativeFinish)) {
                    mErrorLayout.setVisibility(View.VISIBLE);
                    mErrorLayout.setLoadingType(1);
                    isLoadError = false;
                }
            });

            // Calls the page's setSpecialVersion function after every finished load on API 19 and
            // above.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.loadUrl("javascript:setSpecialVersion(1)");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Showing the layer view does not end routing; the URL still goes through the checks
            // below.
            if (!TextUtils.isEmpty(url) && url.contains("key_activity_height")) {
                ActivityHeightUtil.showLayerView(getActivity());
            }
            // Checks run in order and the first match wins; returning true keeps the web view from
            // loading the URL.
            if (url.startsWith("tel:")) {
                CommonBrowserUtils.callTel(getActivity(), url);
                return true;
            } else if (url.endsWith("3gp") || url.endsWith("mp4")) {
                CommonBrowserUtils.goMp4And3gp(getActivity(), url);
                return true;
            } else if (url.endsWith("apk")) {
                // apk, youku download and local share URLs are consumed with no action.
                return true;
            } else if (url.startsWith("wtai://wp/mc")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + url.substring(url.indexOf(";") + 1, url.length())));
                IntentHelper.startActivity(getActivity(), intent);
                return true;
            } else if (url.startsWith("browser:")) {
                String scheme = url.replace("browser:", "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                IntentHelper.startActivity(getActivity(), intent);
                return true;
            } else if (url.startsWith("youku://download")) {// 下载优酷视频
                return true;
            } else if (url.startsWith("local://share")) {
                return true;
            } else if (url.startsWith(Built_Constant.SHUOKE)) {
                // Copies newsid, title and pageindex into an autosvideo shuokedetail URI.
                Uri uri = Uri.parse(url);
                String newsid = uri.getQueryParameter("newsid");
                String title = uri.getQueryParameter("title");
                String pageIndex = uri.getQueryParameter("pageindex");
                uri = Uri.parse("autosvideo://shuokedetail").buildUpon()
                        .appendQueryParameter("newsid", newsid)
                        .appendQueryParameter("title", title)
                        .appendQueryParameter("pageindex", pageIndex)
                        .build();
                // The screen opens only outside plugin mode or once plugins are initialized; the
                // URL is consumed either way.
                if (!PluginConstant.isPlugin() || PluginsInfo.getInstance().isInited()) {
                    IntentHelper.startActivity(getActivity(), new Intent(Intent.ACTION_VIEW, uri));
                }
                return true;
            } else if (url.startsWith(Built_Constant.CAR_COMPARE)) {// 参数对比
                try {
                    // specids "1,2" becomes speclist [{"specid":"1"},{"specid":"2"}]; if parsing
                    // throws, the URL falls through to the base client check below.
                    String specIdStr = Uri.parse(url).getQueryParameter("specids");
                    String[] specIds = specIdStr.split(",");
                    JSONArray jsonArr = new JSONArray();
                    for (String value : specIds) {
                        JSONObject obj = new JSONObject();
                        obj.put("specid", value);
                        jsonArr.put(obj);
                    }
                    Uri uri = Uri.parse("autosvideo://carcompare/paramcontrast").buildUpon()
                            .appendQueryParameter("speclist", jsonArr.toString())
                            .build();
                    if (!PluginConstant.isPlugin() || PluginsInfo.getInstance().isInited()) {
                        IntentHelper.startActivity(getActivity(), new Intent(Intent.ACTION_VIEW, uri));
                    }

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("://") && !url.startsWith("autosvideo") && !url.startsWith("http://") && !url.startsWith("https://")) {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setPackage("com.eg.android.AlipayGphone");
                        IntentHelper.startActivity(getContext(), intent);
                    } catch (Exception e) {
                        LogUtil.e(TAG, null, e);
                    }
                } else if (url.startsWith("weixin")) {// 微信
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setPackage("com.tencent.mm");
                        IntentHelper.startActivity(getContext(), intent);
                    } catch (Exception e) {
                        LogUtil.e(TAG, null, e);
                    }
                }
                return true;
            }
            // The base client gets the remaining URLs first; AUTOHOME URLs then open native pages,
            // and anything else loads in the web view.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            } else if (url.startsWith(Built_Constant.AUTOHOME)) {// H5内容打开APP native页面
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                IntentHelper.startActivity(getContext(), intent);
                return true;
            }
            return false;
        }
    }

    private void initShareHandler() {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh follows the same path as a resume.
        updateH5View();
    }

    @Override
    public void transOperal(String url) {
        // The intent carries only data and no action, so the system resolves the target from the
        // URI.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        IntentHelper.startActivity(getActivity(), intent);
    }

    @Override
    public View getScrollableView() {
        return vBrowserWebView;
    }

    @Override
    public void loginOperal(Map<String, String> log) {
        // Missing keys store null.
        String CALL_BACK_TYPE = log.get("callbacktype");
        String CALL_BACK = log.get("callback");

        // Static fields shared by all instances; onActivityResult reads them when request 1239
        // returns.
        Built_Constant.CALL_BACK_TYPE_VALUE = CALL_BACK_TYPE;
        Built_Constant.CALL_BACK_VALUE = CALL_BACK;

        Intent loginIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("autosvideo://login/login"));
        IntentHelper.startActivityForResult(this, loginIntent, 1239);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPageTimeRecorder != null) {
            mPageTimeRecorder.onResume();
        }
        // Runs on every resume, so the page refreshes each time the fragment returns.
        updateH5View();
        // Page views count only while the fragment is the visible pager page.
        if (getUserVisibleHint()) {
            PVCarCommonWebviewUtils.pvCommWebviewBegin(activityName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPageTimeRecorder != null) {
            mPageTimeRecorder.onPause();
        }
        if (getUserVisibleHint()) {
            PVCarCommonWebviewUtils.pvCommWebviewEnd(activityName);
        }
    }

    private void updateH5View() {
        if (vBrowserWebView == null) {
            return;
        }
        // Type 0 asks the page to refresh through the protocol when it is the Comm implementation,
        // type 1 reloads on a city change, and other values do nothing.
        if (mRefreshType == 0) {
            JavaCallJsProtocolV2 protocol = vBrowserWebView.getJavaCallJsProtocol();
            if (protocol != null && protocol instanceof CommJavaCallJsProtocolImplV2) {
                ((CommJavaCallJsProtocolImplV2) protocol).onWebRefreshView();
            }
        } else if (mRefreshType == 1) {
            refreshOnCityChange();
        }
    }

    protected void refreshOnCityChange() {
        // Only after a page has finished and the city differs, e.g. stored 1 and chosen 2: mCityId
        // becomes 2 and the URL is rebuilt with cityid=2.
        if (isLoaded && mCityId != LocationHelperWrapper.getChoseCityId()) {
            if (vBrowserWebView == null) {
                return;
            }
            mCityId = LocationHelperWrapper.getChoseCityId();
            vBrowserWebView.loadUrl(buildLoadUrl());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can be set before the fragment is attached, when there is nothing to load
        // into.
        if (!isAdded()) {
            return;
        }
        // Called on both show and hide; the null view and isLoaded checks keep it from reloading a
        // finished page.
        loadUrl();

        if (mPageTimeRecorder != null) {
            // Resuming then pausing when hidden leaves the recorder paused.
            mPageTimeRecorder.onResume();
            if (!isVisibleToUser) {
                mPageTimeRecorder.onPause();
            }
        }

        if (isVisibleToUser) {
            PVCarCommonWebviewUtils.pvCommWebviewBegin(activityName);
        } else {
            PVCarCommonWebviewUtils.pvCommWebviewEnd(activityName);
        }
    }

    private void loadUrl() {
        if (vBrowserWebView != null && !isLoaded) {
            // The city is read again so the loaded URL and mCityId agree for later comparisons.
            mCityId = LocationHelperWrapper.getChoseCityId();
            vBrowserWebView.loadUrl(buildLoadUrl());
        }
    }

    private String buildLoadUrl() {
        if (mUseClientCity) {
            String url = mLoadUrl;
            if (!TextUtils.isEmpty(url) && !url.contains("?")) {
                url += "?";
            } else {
                url += "&";
            }
            url += "cityid=" + mCityId;
            return url;
        }
        return mLoadUrl;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRefreshWebView(String url) {
        // The same URL is ignored; a new one is loaded raw, without cityid, and isLoaded is not
        // reset.
        if (mLoadUrl.equals(url)) {
            return;
        }
        mLoadUrl = url;
        vBrowserWebView.loadUrl(url);
    }

    @Override
    public void onSkinChangedFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1239 acts: "refresh" reloads, and "js" calls the stored
        // function with no arguments, e.g. callback "onLogin" runs "javascript:onLogin()".
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1239:
                        if ("refresh".equals(Built_Constant.CALL_BACK_TYPE_VALUE)) {
                            vBrowserWebView.reload();
                        } else if ("js".equals(Built_Constant.CALL_BACK_TYPE_VALUE)) {
                            vBrowserWebView.loadUrl("javascript:" + Built_Constant.CALL_BACK_VALUE + "()");
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onDestroyItem(int position) {
        return false;
    }

}
