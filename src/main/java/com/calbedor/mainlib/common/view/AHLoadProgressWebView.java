/*
 * Extends the JS-bridge web view with a thin load progress bar painted along the top of the
 * visible page. Every loadUrl call is routed through HttpHttpsManager, so the URL is rewritten
 * before loading. init builds the bar, decides whether to attach it as a child, and hands the view
 * and bar to a WebLoadProgressHelper, which callers get through getWebLoadProgressHelper. onDraw
 * paints the bar itself over the page content.
 */
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.calbedor.ahcommonlib.R;
import com.calbedor.mainlib.business.view.jsbridgewebview.BaseJSBridgeWebView;
import com.calbedor.mainlib.common.util.HttpHttpsManager;
import com.calbedor.mainlib.common.util.WebLoadProgressHelper;

import java.util.Map;

/**
 * 加载进度条webview
 */
public class AHLoadProgressWebView extends BaseJSBridgeWebView {

    private Context mContext;

    /**
     * webview加载进度条
     */
    private WebLoadProgressBar mWebLoadProgressBar;

    /**
     * 加载页面进度条的高度
     */
    private float mWebLoadProgressHeight;

    private WebLoadProgressHelper mWebLoadProgressHelper;

    public AHLoadProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public AHLoadProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AHLoadProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mWebLoadProgressBar = new WebLoadProgressBar(mContext);
        // The bar is added as a child unless the hosting context implements ILoadProgressBarShow
        // and returns false; a context that does not implement the interface always gets the bar.
        if(context instanceof  ILoadProgressBarShow) {
            if(((ILoadProgressBarShow) context).isLoadProgressBarShow()) {
                AHLoadProgressWebView.this.addView(mWebLoadProgressBar);
            }
        } else {
            AHLoadProgressWebView.this.addView(mWebLoadProgressBar);
        }
        // Starting hidden at zero progress means onDraw paints nothing until the bar is made
        // visible with nonzero progress.
        mWebLoadProgressBar.setVisibility(View.GONE);
        mWebLoadProgressBar.setCurrentProgress(0);
        mWebLoadProgressBar.setReachedBarColor(Color.rgb(40, 115, 255));
        mWebLoadProgressHeight = mContext.getResources().getDimension(R.dimen.webview_load_progress_height);
        mWebLoadProgressHelper = new WebLoadProgressHelper(mContext, this, mWebLoadProgressBar);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mWebLoadProgressBar.getVisibility() != View.GONE && mWebLoadProgressBar.getVisibility() != View.INVISIBLE
                && mWebLoadProgressBar.getCutrrentProgress() != 0) {

            canvas.save();
            // Translating by the scroll offset keeps the bar pinned to the top of the visible area
            // as the page scrolls. The clip then limits drawing to the height read from the
            // progress dimension resource.
            canvas.translate(0, getScrollY());
            canvas.clipRect(0, 0, getMeasuredWidth(), mWebLoadProgressHeight);

            mWebLoadProgressBar.draw(canvas);
            canvas.restore();

        }

    }

    public WebLoadProgressHelper getWebLoadProgressHelper() {
        return mWebLoadProgressHelper;
    }

    @Override
    public void loadUrl(String url) {
        // getCurH5Url rewrites the URL before loading; the log line calls it again to print the
        // same rewritten value.
        super.loadUrl(HttpHttpsManager.getInstance().getCurH5Url(url));
        Log.i("RetryConnectionMonitor" , "h5 url---------->>>"+ HttpHttpsManager.getInstance().getCurH5Url(url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(HttpHttpsManager.getInstance().getCurH5Url(url), additionalHttpHeaders);
    }

    /**
     * webview是否开启进度条
     */
    public interface ILoadProgressBarShow {
        boolean isLoadProgressBarShow();
    }
}
