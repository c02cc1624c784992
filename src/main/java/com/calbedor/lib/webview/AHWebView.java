/*
 * Wraps an observable web view in a vertical layout with a title bar (back and close buttons and a
 * title), a thin top progress bar and an error or loading overlay, all stacked in one frame.
 * Construction inflates the layout, applies the web settings and installs a long-press handler
 * that offers to save images to the DCIM folder on a background thread. Callers then opt in to the
 * built-in page client (bindJavaScriptBridgeSelf) and chrome client (bindWebChromeClientSelf).
 * These clients drive the title, the progress bar and the overlay through the shared loadingState
 * and mTitleStr fields, and forward page events to an optional listener. setCookie writes signed
 * app cookies for the host list, and onDestory tears the web view down.
 */
package com.calbedor.lib.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.calbedor.lib.R;
import com.calbedor.lib.net.BaseRequest;
import com.calbedor.lib.permission.PermissionBean;
import com.calbedor.lib.permission.PermissionUtils;
import com.calbedor.lib.permission.listener.PermissionCallBack;
import com.calbedor.lib.service.LogUploadIntentService;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ABUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.util.ToastUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.webview.utils.JavascriptBridge;
import com.calbedor.uikit.utils.LogUtil;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * reload, setUserAgent, setProgressBarStyle and the back-button handler dereference mWebView
 * without a null check, so they must not run after onDestory has cleared it.
 */
public class AHWebView extends LinearLayout {

    private static final String TAG = "AHWebView";
    /**
     * This listener is consulted only from the page client that bindJavaScriptBridgeSelf installs,
     * and always after that client has done its own handling; setting it without binding the
     * bridge has no effect.
     */
    private OnAHWebClientListener webClientListener;
    private ObservableWebView mWebView;
    /**
     * Stays null until bindJavaScriptBridgeSelf runs, so getJsb returns null before that.
     */
    private JavascriptBridge jsb;
    private LinearLayout mRootView;
    private TextView mTvTitle;
    /**
     * Holds a fixed title set by setTitleText. While it is null, the page clients overwrite the
     * title bar with the loading text on start, the page's own title on success, or the failure
     * text on error.
     */
    private String mTitleStr = null;
    /**
     * Shown as the title at every page start while no fixed title is set.
     */
    private String mLoadingStr = "正在加载...";
    private FrameLayout mVBContainer;
    private RelativeLayout mRlTopBar;
    private AHWebProgress mProgressBar;
    private GYErrorLayout mErrorLayout;
    private ImageView mVBack, mVClose, mBackImageView;
    /**
     * Records the last URL passed to loadUrl, or the base URL passed to loadDataWithBaseURL.
     * In-page navigation and reload do not update it.
     */
    private String mCurrentLoadUrl;

    //  进度条样式，默认line
    private int PROGRESS_BAR_STYLE = PROGRESS_BAR_STYLE_LINE;
    // 线型进度条样式
    public static int PROGRESS_BAR_STYLE_LINE = 1;
    // 圆型加载loading样式
    public static int PROGRESS_BAR_STYLE_ROUND = 2;

    /**
     * Gates both the show call in loadUrl and the progress updates in the chrome client. setStyle
     * can clear it but nothing here sets it back to true.
     */
    public boolean showTopProgressBar = true;
    /**
     * setCookie writes every cookie once for each host in this array.
     */
    public static final String[] HOST_COOKIE = new String[]{".webhost.example"};
    private boolean isShowErrorBack = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays true while the current load has not failed. The error callbacks and stopLoading clear
     * it, and only reload sets it back; loadUrl leaves it untouched. onPageFinished reads it to
     * choose between hiding the loading UI and showing the failure title.
     */
    private boolean loadingState = true;

    /**
     * Consulted by the back button only when the web view has history to go back to.
     */
    private OnInterceptBackListener onInterceptBackListener;
    private OnBackClickListener mOnBackClickListener;
    private OnCloseClickListener mOnCloseClickListener;
    private OnScrollChangedCallback mOnScrollChangedCallback;

    /**
     * The other two constructors chain here, so each construction path runs init exactly once.
     */
    public AHWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AHWebView(Context context) {
        this(context, null);
    }

    public AHWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // The context is stored first because the long-press handler, dialogs, toasts and cookie
        // sync all read this field rather than getContext().
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ahlib_webview, this);
        mRootView = (LinearLayout) findViewById(R.id.ahlib_ll);
        mRlTopBar = findViewById(R.id.rl_topbar);
        mVBack = findViewById(R.id.iv_back);
        mVClose = findViewById(R.id.iv_close);
        mTvTitle = findViewById(R.id.tv_title);
        mVBContainer = (FrameLayout) findViewById(R.id.frame);
        mWebView = (ObservableWebView) findViewById(R.id.webview);
        // Colour 0 is fully transparent, so the root background chosen in setStyle shows through
        // before the page paints.
        mWebView.setBackgroundColor(0);
        // The close button stays hidden until showButton(CLOSCE) runs or the first in-page back
        // navigation reveals it.
        mVClose.setVisibility(GONE);
        mVBack.setOnClickListener(mBackOnClick);
        mVClose.setOnClickListener(mCloseOnClick);

        // The relay stays installed even with no external callback, and the null check makes the
        // scroll events a no-op in that case.
        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                if (mOnScrollChangedCallback != null) {
                    mOnScrollChangedCallback.onScroll(dx, dy);
                }
            }
        });

        ObservableWebView.setWebContentsDebuggingEnabled(false);//关闭 webview 调试
        // This must run after mWebView is found, because initSaveImg returns early when the web
        // view is null.
        initSaveImg();
        mProgressBar = new AHWebProgress(context);

        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);

        // The app-private directory named database holds the geolocation data; Context.getDir
        // creates it when it is missing.
        final String browserType = context.getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setGeolocationDatabasePath(browserType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 兼容模式：不允许加载不安全的脚本等混合内容
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The extension can be null. In that case the scrollbar changes are skipped and the rest
        // of init proceeds.
        IX5WebViewExtension webViewExtension = mWebView.getX5WebViewExtension();
        if (webViewExtension != null) {
            webViewExtension.setVerticalTrackDrawable(null);
            webViewExtension.setHorizontalScrollBarEnabled(false);
            webViewExtension.setVerticalScrollBarEnabled(false);
        }
        int pxtopbarHeight = ScreenUtils.dpToPxInt(getContext(), 2);
        // The error layout is added before the progress bar. Later children of a FrameLayout draw
        // on top, so the 2 dp progress bar stays visible above the overlay.
        mVBContainer.addView(mErrorLayout = new GYErrorLayout(getContext()));
        mVBContainer.addView(mProgressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pxtopbarHeight));
    }

    public void setStyle(boolean isdark, boolean hideTopProgress) {
        // The dark flag picks a matching set of backgrounds, icons and title colour. Passing false
        // for hideTopProgress leaves the progress bar setting as it was; it does not turn the bar
        // back on.
        mRootView.setBackground(ContextCompat.getDrawable(getContext(), isdark ? R.color.ahlib_webview_bg : R.color.ahlib_colorFFFFFF));
        mRlTopBar.setBackground(ContextCompat.getDrawable(getContext(), isdark ? R.color.ahlib_webview_bg : R.color.ahlib_colorFFFFFF));
        mVBack.setImageResource(isdark ? R.drawable.ahlib_webview_back_white : R.drawable.ahlib_webview_back_black);
        mVClose.setImageResource(isdark ? R.drawable.ahlib_webview_delete_white : R.drawable.ahlib_webview_delete_black);
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), isdark ? R.color.ahlib_colorFFFFFF : R.color.ahlib_color000000));
        mErrorLayout.setStyle(isdark);
        if (hideTopProgress) {
            showTopProgressBar = false;
            mProgressBar.hide();
        }
    }

    /**
     * 展开显示返回按钮
     *
     * @param isdark
     */
    public void setExpandBackImage(boolean isShowErrorBack, boolean isdark, int rootPaddingTop) {
        this.isShowErrorBack = isShowErrorBack;
        // Builds a floating back icon in the frame. onReceivedErrorView shows it only while the
        // title bar is hidden, and a click on it fires the close listener rather than the back
        // handler. Each call adds another icon, and the field keeps only the newest one.
        mBackImageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The caller's offset becomes the top margin, and the icon is a 22 dp square placed 20 dp
        // from the left edge.
        layoutParams.topMargin = rootPaddingTop;
        layoutParams.leftMargin = ScreenUtils.dpToPxInt(getContext(), 20);
        layoutParams.width = ScreenUtils.dpToPxInt(getContext(), 22);
        layoutParams.height = ScreenUtils.dpToPxInt(getContext(), 22);
        mVBContainer.addView(mBackImageView, layoutParams);
        mBackImageView.setOnClickListener(mCloseOnClick);
        mBackImageView.setVisibility(GONE);
        mBackImageView.setImageResource(isdark ? R.drawable.ahlib_webview_back_white : R.drawable.ahlib_webview_back_black);
    }

    /**
     * This is the constructor context. The save-image dialog and the geolocation prompt need it to
     * be an Activity and are skipped or denied otherwise.
     */
    private Context context;

    //保存图片
    private void initSaveImg() {
        // Installs the long-press handler that lets the user save an image.
        if (mWebView == null) {
            return;
        }

        mWebView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit result is captured once here. The permission callback later reads its
                // extra, which is the image URL or data URI.
                final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                if (context == null || hitTestResult == null) {
                    return false;
                }

                if (!(context instanceof Activity)) {
                    return false;
                }

                // Only image hits return true and so consume the long press. Every other hit
                // returns false, which keeps the default long-press behaviour.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("保存图片到本地？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // Storage permission is requested only after the user confirms. The
                            // dialog is dismissed on both the grant path and the deny path.
                            PermissionUtils.getInstance().checkPermission(context, new PermissionCallBack() {
                                @Override
                                public void onGranted() {
                                    final String url = hitTestResult.getExtra();
                                    saveImage(url);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.INSTANCE.showToast("保存图片需要您开启相关权限");
                                    dialog.dismiss();
                                }
                            }, getPicPermissionList());
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return true;
                }
                return false;
            }
        });
    }

    private ArrayList<PermissionBean> getPicPermissionList() {
        // Builds a single-entry list that asks to write external storage, along with its rationale
        // text.
        ArrayList<PermissionBean> permissionList = new ArrayList<>();
        permissionList.add(new PermissionBean("android.permission.WRITE_EXTERNAL_STORAGE", "可保存图片至手机相册", "", ""));
        return permissionList;
    }


    private void saveImage(final String url) {
        // Empty URLs are ignored. The work runs on a new thread because openStream and the
        // decoding block, and results reach the user through saveImageToast, which posts them to
        // the UI thread.
        if (TextUtils.isEmpty(url)) return;
        System.out.println("img=== url:" + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileType = "";//.jpg  .png .gif
                String fileName = "";//image_201912011623045.jpg;
                Bitmap myBitmap = null;
                FileOutputStream fileOutputStream = null;
                // The name is made from the time to the second plus the extension. Two saves with
                // the same extension in the same second target the same file, and the second
                // overwrites the first.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String time = sdf.format(new Date());
                try {
                    // A data URI such as data:image/png;base64,<payload> splits on commas into
                    // exactly two parts, giving ".png" and the bytes to decode. Any other number
                    // of parts sets ".jpg" but leaves the bitmap null, so the save reports
                    // failure.
                    if (url.startsWith("data:image") && url.contains(";base64,")) {
                        String[] baseUrl = url.split(",");
                        if (baseUrl != null && baseUrl.length == 2) {
                            fileType = "." + baseUrl[0].replace("data:image/", "").replace(";base64", "");
                            byte[] decodedImage = Base64.decode(baseUrl[1], Base64.DEFAULT);
                            myBitmap = BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.length);
                        } else {
                            fileType = ".jpg";
                        }
                    } else {
                        // The extension comes from the last dot in the last path segment, so
                        // .../a/photo.png gives ".png". A segment with no dot, or no segment at
                        // all, falls back to ".jpg".
                        String lastSegment = Uri.parse(url).getLastPathSegment();
                        fileType = (lastSegment != null && lastSegment.lastIndexOf(".") >= 0) ? lastSegment.substring(lastSegment.lastIndexOf(".")) : ".jpg";
                        InputStream inputStream = new URL(url).openStream();
                        myBitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                    }

                    fileName = time + fileType;
                    // Files go straight into the public DCIM directory with no subfolder.
                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File file = new File(path, fileName);
                    // BitmapFactory returns null for data it cannot decode, and that case falls to
                    // the failure toast. Both branches always set fileType, so the emptiness check
                    // never decides the outcome.
                    if (myBitmap != null && !TextUtils.isEmpty(fileType)) {
                        fileOutputStream = new FileOutputStream(file);
                        // A PNG is written when the extension ends with "png". Every other
                        // extension, with any quality setting ignored for PNG, is written as JPEG
                        // at quality 100 under that extension.
                        myBitmap.compress(fileType.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        saveImageToast("图片已保存到本地");
                        //发送广播通知系统图库
                        if (mWebView != null) {
                            // The media scan broadcast is posted to the UI thread so the gallery
                            // can pick up the new file.
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                }
                            });
                        }
                    } else {
                        System.out.println("img=== bitmap != null");
                        saveImageToast("保存失败");
                    }
                } catch (Exception e) {
                    System.out.println("img=== " + e.getMessage());
                    saveImageToast("保存失败");
                } finally {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * 在主线程弹出保存结果提示
     *
     * @param msg
     */
    private void saveImageToast(final String msg) {
        // Messages are dropped silently when the context is missing, the message is empty, or the
        // web view has already been destroyed.
        if (context == null || TextUtils.isEmpty(msg)) return;
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * 拼接userAgent
     *
     * @param str
     */
    public void setUserAgent(String str) {
        // The suffix is appended with no separator, so the caller must supply any leading space.
        // Each call appends again, so calling twice with the same suffix repeats it. The combined
        // string is logged before it is applied.
        String newUserAgent = mWebView.getSettings().getUserAgentString() + str;
        //发送日志
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("newUserAgent", newUserAgent);
        sendLog2Service(jsonObject, "setUserAgent");
        mWebView.getSettings().setUserAgentString(newUserAgent);
    }

    /**
     * 是否绑定默认的js桥
     * Whether to bind the default js bridge
     */
    public void bindJavaScriptBridgeSelf() {
        jsb = new JavascriptBridge(mWebView) {
            // Set to false when a page finishes or fails, so the pending 300 ms task skips the
            // round loading. The task then resets it to true for the next start. For example, a
            // page that finishes after 200 ms gets no overlay. A page still loading at 300 ms gets
            // the overlay until onPageFinished calls hideLoading.
            private boolean delayState = true;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // These schemes, and any URL ending in apk, go to the system as an ACTION_VIEW
                // intent, and returning true stops the web view from loading them. The NEW_TASK
                // flag lets startActivity work from a context that is not an Activity.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
                        || url.startsWith("sms:")
                        || url.startsWith("weixin://wap/pay?")
                        || url.endsWith("apk")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } else if (url.startsWith("intent") && url.toLowerCase().contains("scheme=mqqwpa")) {
                    //添加intent类型的智能识别 qq://
                    Uri uri = Uri.parse(url);
                    String pchttpUrl = String.format("mqqwpa://%s%s?%s", uri.getHost(), uri.getPath(), uri.getQuery());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pchttpUrl));
                    context.startActivity(intent);
                    return true;
                }
                // URLs with the bridge scheme always reach super so the bridge can handle them.
                // For all other URLs, the listener's return value is final, and super decides only
                // when no listener is set.
                if (webClientListener != null && !url.startsWith(JavascriptBridge.BRIDGE_SCHEME + "://")) {
                    return webClientListener.shouldOverrideUrlLoading(view, url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener is notified before this view updates its own UI. A cleared
                // loadingState means an error already showed the overlay, so the overlay stays and
                // only the title changes.
                super.onPageFinished(view, url);
                if (webClientListener != null) {
                    webClientListener.onPageFinished(view, url);
                }
                if (loadingState) {
                    delayState = false;
                    mProgressBar.hide();
                    hideLoading();
                    if (mTitleStr == null) {
                        setTitle(view.getTitle());
                    }
                } else {
                    if (mTitleStr == null) {
                        setTitle("加载失败");
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                String originUrl = view.getUrl();
                String browserUrl = request.getUrl().toString();
                // Only errors on the main document count, that is, when the request URL equals the
                // view's current URL; a 404 on an image or script leaves the page up. Codes 404
                // and 500 always show the error view, and other codes do so only for the
                // experiment page. The listener is called in every case.
                if (errorResponse != null && originUrl.equals(browserUrl)) {
                    int errorCode = errorResponse.getStatusCode();
                    //h5游戏
                    boolean enableH5GameErrorShowLoading = ABUtils.INSTANCE.isEnableH5GameErrorShowLoading();
                    LogUtil.e("webdebug", "errorcode: " + errorCode);
                    if (errorCode == 404 || errorCode == 500 || isEnableInnerH5ErrorPage(browserUrl, enableH5GameErrorShowLoading)) {
                        delayState = false;
                        loadingState = false;
                        onReceivedErrorView();
                    }
                }
                if (webClientListener != null) {
                    webClientListener.onReceivedHttpError(view, request, errorResponse);
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String originUrl = view.getUrl();
                String browserUrl = request.getUrl().toString();
                if (error != null) {
                    int errorCode = error.getErrorCode();
                    //h5游戏
                    boolean enableH5GameErrorShowLoading = ABUtils.INSTANCE.isEnableH5GameErrorShowLoading();
                    // The ERROR_ constants are inherited from the web view client. Timeout, proxy
                    // auth, connect, host lookup and unknown errors on the main document switch to
                    // the error view, as does any code on the experiment page.
                    if (originUrl.equals(browserUrl) && (errorCode == ERROR_TIMEOUT || errorCode == ERROR_PROXY_AUTHENTICATION ||
                            errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_UNKNOWN
                            || isEnableInnerH5ErrorPage(browserUrl, enableH5GameErrorShowLoading))) {
                        delayState = false;
                        loadingState = false;
                        onReceivedErrorView();
                    }
                }
                if (webClientListener != null) {
                    webClientListener.onReceivedError(view, request, error);
                }
                super.onReceivedError(view, request, error);
            }

            /**
             * 是否开启三方h5错误时展示内嵌页面
             * @param originUrl 原始连接
             * @param h5ShowErrorLoadingStatus ab实验是否命中
             * @return
             */
            private boolean isEnableInnerH5ErrorPage(String originUrl, boolean h5ShowErrorLoadingStatus) {
                // Returns true only when the experiment flag is on and the URL contains the fixed
                // page address. In that case any error code for that main document shows the
                // built-in error page.
                return h5ShowErrorLoadingStatus &&
                        !TextUtils.isEmpty(originUrl)
                        && originUrl.contains("https://video.webhost.example/integral/index");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each start sets the loading title unless a fixed title exists. It then schedules
                // the 300 ms check that may show the round loading overlay, using a Handler bound
                // to the looper of the thread running this callback.
                super.onPageStarted(view, url, favicon);
                if (mTitleStr == null) {
                    setTitle(mLoadingStr);
                }
                if (webClientListener != null) {
                    webClientListener.onPageStarted(view, url, favicon);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingState && delayState && PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
                            showLoading();
                        }
                        delayState = true;
                    }
                }, 300);
            }
        };
        // Calling this again installs a fresh client with its own delayState, replacing the
        // previous one.
        mWebView.setWebViewClient(jsb);
    }

    /**
     * 是否使用默认的 WebChromeClient
     * Whether to use the default WebChromeClient
     */
    public void bindWebChromeClientSelf() {
        // Replaces any chrome client that was set earlier.
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * 获取JavascriptBridge
     *
     * @return
     */
    public JavascriptBridge getJsb() {
        return jsb;
    }

    public void setWebClientListener(OnAHWebClientListener listener) {
        // Takes effect only through the client installed by bindJavaScriptBridgeSelf.
        this.webClientListener = listener;
    }

    public void stopLoading() {
        // Does not call the web view's own stopLoading. It marks the load as failed, shows the
        // error overlay and, without a fixed title, the failure title.
        loadingState = false;
        onReceivedErrorView();
        if (mTitleStr == null) {
            setTitle("加载失败");
        }
    }

    public void reload() {
        // loadingState is reset before reloading so the next onPageFinished hides the loading UI
        // instead of keeping the failure state. The error overlay's retry button also comes
        // through here.
        loadingState = true;
        mWebView.reload();
    }

    public void loadUrl(String url) {
        // Empty URLs and a destroyed web view make this a no-op, so nothing is recorded or logged.
        if (TextUtils.isEmpty(url) || mWebView == null) {
            return;
        }

        // The URL is recorded before loading, so getLoadUrl returns it even if the load later
        // fails.
        mCurrentLoadUrl = url;

        // 移除检索框等JavaBridge接口
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        mWebView.loadUrl(url);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", url);
        sendLog2Service(jsonObject, "WebView_loadUrl");
        // Only loadUrl shows the top bar. loadDataWithBaseURL neither shows it nor logs.
        if (showTopProgressBar) {
            mProgressBar.show();
        }
    }

    /***
     * 返回当前需要加载的Url
     * @return
     */
    public String getLoadUrl() {
        return mCurrentLoadUrl;
    }

    /**
     * 可以加载文本内容
     *
     * @param data    文本内容
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                    String encoding, String historyUrl) {
        // An empty base URL makes this a no-op even when data is present. A destroyed web view
        // also skips the load and leaves the recorded URL unchanged.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        if (mWebView != null) {
            mCurrentLoadUrl = baseUrl;
            // 移除检索框等JavaBridge接口
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }


    /**
     * 设置进度条样式
     * Set progress bar style
     *
     * @param style
     */
    public void setProgressBarStyle(int style) {
        // The line style hides the overlay, and the round style hides the top bar without clearing
        // showTopProgressBar. Any other number is stored with no visible change, and onPageStarted
        // then never shows the round loading.
        PROGRESS_BAR_STYLE = style;
        if (style == PROGRESS_BAR_STYLE_LINE) {
            mErrorLayout.hideView();
        } else if (style == PROGRESS_BAR_STYLE_ROUND) {
            mProgressBar.hide();
        }
    }

    /**
     * @return the WebView
     */
    public WebView getWebView() {
        // Returns null after onDestory.
        return mWebView;
    }

    /**
     * 默认的 WebChromeClient：进度、确认框与定位权限
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress values reach the top bar only while it is enabled. The web view requests
            // focus on every progress callback.
            if (showTopProgressBar) {
                mProgressBar.setWebProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
            if (view != null) {
                view.requestFocus();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts use the default handling.
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            // Returning true tells the web view this dialog will settle the result. The OK button
            // confirms. The neutral button and any cancel both call cancel, so the page's confirm
            // call always gets an answer.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("对话框");
            b.setMessage(message);
            b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            b.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });

            // Every key is consumed, including back, so the back key cannot dismiss the dialog.
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    return true;
                }
            });
            AlertDialog dialog = b.create();
            dialog.show();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissionsCallback callback) {
            // Without a live Activity, no dialog can be shown, so the request is denied at once.
            // Every answer passes false for retain, so no decision is remembered and the page asks
            // again on its next request.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setMessage(origin + " 请求获取您的位置信息，是否允许？");
            b.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, true, false);
                }
            });
            b.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, false, false);
                }
            });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.invoke(origin, false, false);
                }
            });
            b.create().show();
        }

    }

    /**
     * 错误布局显示
     */
    private void onReceivedErrorView() {
        // The floating back icon appears only if setExpandBackImage created it and the title bar
        // is not visible.
        if (mBackImageView != null && mRlTopBar.getVisibility() != VISIBLE) {
            mBackImageView.setVisibility(VISIBLE);
        }
        mErrorLayout.showLoadFaild(v -> {
            // The retry handler does not reload while the network is unavailable. Instead it shows
            // a toast and calls this method again, which re-registers the handler. When the
            // network is back, it hides the floating icon and calls reload.
            if (!isNetworkAvailable(getContext())) {
                ToastUtils.INSTANCE.showToast("当前网络不可用，请检查网络设置");
                onReceivedErrorView();
                return;
            }
            if (mBackImageView != null) {
                mBackImageView.setVisibility(GONE);
            }
            reload();
        });
    }

    private View.OnClickListener mBackOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With history, an intercept listener receives a callback and must call
            // intercepBackSuccess. Passing false lets the web view go back, and passing true keeps
            // the page. Without history, the click goes to the back listener, or does nothing when
            // none is set.
            if (mWebView.canGoBack()) {
                if (onInterceptBackListener != null) {
                    onInterceptBackListener.onIntercepBackSuccessCallback(new OnInterceptBackSuccessListener() {
                        @Override
                        public void intercepBackSuccess(boolean isSuccess) {
                            if (!isSuccess) {
                                backWebView();
                            }
                        }
                    });
                } else {
                    backWebView();
                }
            } else {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onBackClick();
                }
            }
        }
    };

    private View.OnClickListener mCloseOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The floating back icon from setExpandBackImage shares this handler.
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onCloseClick();
            }
        }
    };

    public void setCookie(HashMap<String, String> paramMap) {

        // A null map is replaced with an empty one. Otherwise the caller's map is modified in
        // place, because all the fixed keys and the signature are put into it.
        if (null == paramMap) {
            paramMap = new HashMap<String, String>();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // The expiry is one calendar year from now at the same time of day, formatted as
        // yyyy-MM-dd HH:mm:ss.
        date.setYear(date.getYear() + 1);
        paramMap.put("path", "/");
        paramMap.put("isFromApp", "1");
        paramMap.put("expires", sdf.format(date));
        paramMap.put("domain", "");
        paramMap.put("app_key", "YOUR_APP_KEY");
        paramMap.put("app_platform", "Android");
        paramMap.put("app_sysver", Build.VERSION.RELEASE);

        paramMap.put("userid", String.valueOf(UserHelper.getInstance().getUserId()));
        paramMap.put("pcpopclub", UserHelper.getInstance().getPcpopclub());

        // The signature covers every entry present at this point, including the caller's own keys,
        // and is added after being computed, so it does not sign itself.
        String app_sign = BaseRequest.getRequestSignWithMap(paramMap);
        paramMap.put("app_sign", app_sign);

        // createInstance must run before the getInstance().sync() call below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
//      将获取设置cookie信息全部转为string刷入到cookie
        cookieManager.setAcceptCookie(true);
        String cookieStr;
        // Each entry, including path and expires, becomes its own name=value cookie for every
        // host. The domain entry instead writes domain=<host>. Each cookie is set separately, so
        // HashMap's unspecified order does not matter.
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            if ("domain".equals(entry.getKey())) {
                for (int i = 0; i < HOST_COOKIE.length; i++) {
                    cookieManager.setCookie(HOST_COOKIE[i], "domain=" + HOST_COOKIE[i]);
                }
            } else {
                cookieStr = entry.getKey() + "=" + entry.getValue();
                for (int i = 0; i < HOST_COOKIE.length; i++) {
                    cookieManager.setCookie(HOST_COOKIE[i], cookieStr);
                }
            }
        }
        Log.d(TAG, "setCookie() sync() start");
        CookieSyncManager.getInstance().sync();
        Log.d(TAG, "setCookie() sync() finish");
    }

    /**
     * activity onDestory 中调用
     */
    public void onDestory() {
        // Child views are removed first so the web view is detached before it is stopped and
        // destroyed. Clearing the field then makes the null-checked methods return early.
        removeAllViews();

        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    public void setTitleBarVisibility(int Visibility) {
        // Takes View visibility constants. Hiding the bar is what lets the floating back icon
        // appear on errors.
        if (mRlTopBar != null) {
            mRlTopBar.setVisibility(Visibility);
        }
    }

    public void setTitleText(String title) {
        // A non-null title stays fixed against all automatic title changes. Passing null clears
        // the text and lets the page clients set the title again.
        mTitleStr = title;
        setTitle(title);
    }

    private void setTitle(String title) {
        // Does nothing if the title view was not found.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Selects which title-bar button showButton reveals.
     */
    public enum Config {
        BACk,//左边返回按钮
        CLOSCE,  //右边X关闭按钮
    }

    public void showButton(Config type) {
        // This only ever makes a button visible; nothing in this class hides one again.
        switch (type) {
            case BACk:
                mVBack.setVisibility(VISIBLE);
                break;
            case CLOSCE:
                mVClose.setVisibility(VISIBLE);
                break;
        }
    }


    private void backWebView() {
        // After each in-page back step, the close button is revealed if it was hidden, so the user
        // can leave the page without stepping back through its whole history.
        mWebView.goBack();
        if (mVClose.getVisibility() != View.VISIBLE) {//webView后退时，若X按钮未展示则自动展示
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AHWebView.this.showButton(AHWebView.Config.CLOSCE);
                }
            });
        }
    }

    public void setOnInterceptBackListener(OnInterceptBackListener onInterceptBack) {
        onInterceptBackListener = onInterceptBack;
    }

    public interface OnScrollChangedCallback {
        public void onScroll(int x, int y);
    }

    public interface OnInterceptBackListener {
        /**
         * The implementer receives a success listener and must call it. A result of false makes
         * the view perform the back navigation itself.
         */
        void onIntercepBackSuccessCallback(OnInterceptBackSuccessListener IntercepListener);
    }

    public interface OnInterceptBackSuccessListener {
        void intercepBackSuccess(boolean isSuccess);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    /**
     * Receives page events after the built-in client has handled them. The return value of
     * shouldOverrideUrlLoading is the final decision for every URL outside the bridge scheme.
     */
    public interface OnAHWebClientListener {
        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    public void setOnBackClickListener(OnBackClickListener mOnBackClickListener) {
        this.mOnBackClickListener = mOnBackClickListener;
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        mOnCloseClickListener = onCloseClickListener;
    }

    private void sendLog2Service(JSONObject jsonObject, String type) {
        // The TAG key is written into the caller's object before it is passed on for upload.
        jsonObject.put("TAG", TAG);
        LogUploadIntentService.sendLog2Service(jsonObject, type, false);
    }

    public static boolean isNetworkAvailable(Context context) {
        // Returns false when there is no active network. getActiveNetworkInfo needs the
        // network-state permission.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    public void showLoading() {
        // The overlay is shown only when it is not already visible, so an error page is never
        // replaced by the loading state.
        if (mErrorLayout != null && !mErrorLayout.isViewVisible()) {
            mErrorLayout.showLoading();
        }
    }

    public void hideLoading() {
        // 错误状态 1 表示加载中
        if (mErrorLayout != null && mErrorLayout.isViewVisible() && mErrorLayout.getErrorState() == 1) {
            mErrorLayout.hideView();
        }
    }

}
