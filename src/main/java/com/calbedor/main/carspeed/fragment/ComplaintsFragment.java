/*
 * Shows a web page inside an embedded WebView, with a back button, a title bar and a loading/error
 * view. The URL comes from the hosting activity's intent or from setLoadUrl. onViewCreated runs
 * its setup steps in a fixed order: read the URL, find the views, apply the skin colour, configure
 * and load the WebView, then attach listeners. Both web clients share the isLoadError flag. That
 * flag, the progress helper callbacks and the about:blank check together decide when the error
 * layout is shown in place of the page.
 */
package com.calbedor.main.carspeed.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.webview.handler.WebViewConfigHandler;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.util.WebLoadProgressHelper;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.uikit.loading.AHUILoadingView;
import com.calbedor.webview.view.AHWebChromeClient;
import com.calbedor.webview.view.AHWebViewClient;
import com.tencent.smtt.sdk.WebView;

public class ComplaintsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Key looked up both as a query parameter of the launching URI and as a string extra of the
     * launching intent.
     */
    private static final String M_URL_KEY = "url";

    /**
     * A page that finishes on this URL is treated as a failed load in onPageFinished.
     */
    public static final String BLANK_PAGE = "about:blank";
    private static final String TITLE = "不实价格举报_汽车之家";
    protected UmsParams mPvParams = null;

    private TextView comment_back_TextView;
    private AHLoadProgressWebView mBrowserWebView;
    /**
     * Set by an error page title, onReceivedError or a finished about:blank page, and cleared at
     * each onPageStarted or once the error layout has been shown.
     */
    private boolean isLoadError = false;
    private TextView navigation_title_TextView;
    private static final String TAG = "ComplaintsFragment";
    private static final String FROM_KEY = "from";
    /**
     * Stays "-1" unless the activity was opened with a data URI; in that case it takes the "from"
     * query parameter, which is null when the parameter is absent.
     */
    private String from = "-1";
    private View mRootView;
    /**
     * Loaded once by initWebView and again on every retry from the error layout.
     */
    private String mUrl = "";
    private Activity mActivity;


    /**
     * Needs initView to have run first, because it uses mBrowserWebView; the clients are installed
     * before loadUrl so that the first page's callbacks reach them.
     */
    private void initWebView() {
        WebViewConfigHandler.initConfigWebView(getContext(), mBrowserWebView);
        mBrowserWebView.setWebChromeClient(new CommonWebViewChromeClient());
        mBrowserWebView.setWebViewClient(new CommonWebViewClient(mBrowserWebView));
        LogUtil.i(TAG, "待加载的URL = " + mUrl);
        mBrowserWebView.loadUrl(mUrl);
    }

    /**
     * A data URI on the intent takes precedence and replaces mUrl with its "url" parameter, which
     * may be null. Otherwise the "url" extra is used only when it is non-empty, so a value given
     * through setLoadUrl is kept when the extra is missing.
     */
    private void handleInitData() {
        mActivity = getActivity();
        if (mActivity != null) {
            Intent intent = mActivity.getIntent();
            Uri uri = intent.getData();
            if (uri == null) {
                // 如果不是从H5跳转过来的，表示是从app内部其他页面跳转的
                if (!TextUtils.isEmpty(mActivity.getIntent().getStringExtra(M_URL_KEY))) {
                    mUrl = intent.getStringExtra(M_URL_KEY);
                }
            } else {
                from = uri.getQueryParameter(FROM_KEY);
                mUrl = uri.getQueryParameter(M_URL_KEY);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mRootView = inflater.inflate(R.layout.fragment_complaints, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // handleInitData must come before initWebView so mUrl is set, and initView must come
        // before the later steps, which all read the view fields it assigns.
        handleInitData();
        initView();
        changedSkin();
        initWebView();
        setListener();
    }

    private void setListener() {
        comment_back_TextView.setOnClickListener(this);
        // On the fail-state action, the loading view switches to type 4 and the same mUrl is
        // loaded again; the no-data action does nothing.
        mErrorLayout.setActionListener(new AHUILoadingView.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                mErrorLayout.setLoadingType(4);
                mBrowserWebView.loadUrl(mUrl);
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });
    }

    private void initView() {
        navigation_title_TextView = (TextView) mRootView.findViewById(R.id.navigation_title_TextView);
        // Limits the title width to 12 ems, which also constrains page titles set later by
        // onReceivedTitle.
        navigation_title_TextView.setMaxEms(12);
        navigation_title_TextView.setText(TITLE);
        comment_back_TextView = (TextView) mRootView.findViewById(R.id.comment_back_TextView);
        mBrowserWebView = (AHLoadProgressWebView) mRootView.findViewById(R.id.common_brower_WebView);
        // Assigns the inherited mErrorLayout, which getErrorLayout, the retry listener and every
        // load callback use.
        mErrorLayout = (AHUILoadingView) mRootView.findViewById(R.id.topic_page_loading_layout);
    }

    @Override
    protected AHUILoadingView getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void onSkinChangedFragment() {
        changedSkin();
    }

    private void changedSkin() {
        // Looks the colour up by resource name for the current skin; onSkinChangedFragment calls
        // this again when the skin changes.
        mRootView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
    }

    /**
     * Affects the first load only if called before onViewCreated, and handleInitData can still
     * overwrite it with a value from the intent.
     */
    public void setLoadUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_back_TextView:
                // Finishes the activity captured in handleInitData rather than popping the
                // fragment.
                mActivity.finish();
                break;
        }
    }

    private final class CommonWebViewChromeClient extends AHWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Forwards progress to the web view's progress helper, which drives the completion
            // callbacks registered in onPageStarted and onPageFinished.
            mBrowserWebView.getWebLoadProgressHelper().onProgressChanged(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Either error page title marks the load as failed; the title is then blanked, so the
            // header keeps its previous text (initially TITLE) instead of showing the error page's
            // title.
            if (TextUtils.equals("找不到网页", title) || TextUtils.equals("Webpage not available", title)) {
                isLoadError = true;
            }

            if (isLoadError) {
                title = "";
            }
            if (!TextUtils.isEmpty(title)) {
                navigation_title_TextView.setText(title);
            }
        }
    }

    private final class CommonWebViewClient extends AHWebViewClient {

        public CommonWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.d(TAG, "开始加载....");
            // Each new load starts clean: the flag is reset and the error layout is hidden before
            // the progress helper is told about the page.
            isLoadError = false;
            mErrorLayout.setVisibility(View.GONE);
            mBrowserWebView.getWebLoadProgressHelper().onPageStarted(url, false, new WebLoadProgressHelper.Callback() {
                @Override
                public void onCallback(boolean initiativeFinish) {
                    // Shows the error layout as type 1 when an error was flagged or the helper
                    // reports initiativeFinish as true, then clears the flag so the same error is
                    // not shown twice.
                    if (isLoadError || initiativeFinish) {
                        //加载失败视图显示
                        mErrorLayout.setVisibility(View.VISIBLE);
                        mErrorLayout.setLoadingType(1);
                        isLoadError = false;
                    }
                }
            });
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            LogUtil.d(TAG, "页面加载出错");
            // The toast appears only when the network check fails; the error view below is used
            // for every received error.
            if (!NetUtil.CheckNetState()) {
                AHUIToast.makeNormalText(mActivity, mActivity.getString(R.string.network_error_info), Toast.LENGTH_SHORT);
            }
            //加载失败视图显示
            isLoadError = true;
            // Marks the failure in the progress helper and stops loading, so the helper's callback
            // finds isLoadError set and shows the error layout.
            mBrowserWebView.getWebLoadProgressHelper().onReceivedError(failingUrl);
            mBrowserWebView.stopLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Same completion handling as in onPageStarted, registered again for the finish event.
            mBrowserWebView.getWebLoadProgressHelper().onPageFinished(new WebLoadProgressHelper.Callback() {
                @Override
                public void onCallback(boolean initiativeFinish) {
                    if (isLoadError || initiativeFinish) {
                        //加载失败视图显示
                        mErrorLayout.setVisibility(View.VISIBLE);
                        mErrorLayout.setLoadingType(1);
                        isLoadError = false;
                    }
                }
            });
            // A load that ends on about:blank is flagged as failed and set to type 1. The layout's
            // visibility is not changed here, so the flag is picked up by the helper callback.
            if (BLANK_PAGE.equals(url)) {
                //加载失败视图显示
                isLoadError = true;
                mErrorLayout.setLoadingType(1);
            }
        }
    }
}
