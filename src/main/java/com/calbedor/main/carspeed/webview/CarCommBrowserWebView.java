/*
 * Web view that registers two JS bridge protocols once the bridge framework is ready and shares
 * horizontal touch scrolling with any enclosing ViewPager. Each constructor builds a default
 * IWebViewBridge that reports the current URL and treats the constructor context as the Activity.
 * setIWebViewBridge only affects the JS-to-Java protocol if it is called before the
 * framework-ready callback, because the bridge is handed to that protocol there. A touch press
 * stops the nearest ViewPager ancestor from intercepting. When a horizontal scroll hits a content
 * edge, the pager is allowed to intercept again so it can swipe pages.
 */
package com.calbedor.main.carspeed.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.calbedor.main.carspeed.webview.base.IWebViewBridge;
import com.calbedor.main.carspeed.webview.protocol.CommJavaCallJsProtocolImplV2;
import com.calbedor.main.carspeed.webview.protocol.CommPrivateJsCallJavaProtocolImplV2;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JavaCallJsProtocolV2;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;

import java.util.List;

public class CarCommBrowserWebView extends AHLoadProgressWebView {

    private CommJavaCallJsProtocolImplV2 commJavaCallJsProtocolImplV2;

    public CarCommBrowserWebView(Context context) {
        super(context);
        init(context);
    }

    public CarCommBrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarCommBrowserWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private IWebViewBridge mIWebViewBridge;
    private void init(final Context context) {

        // The scroll-conflict and mini-program callbacks do nothing. getActivity throws
        // ClassCastException if the view was built with a context that is not an Activity.
        mIWebViewBridge = new IWebViewBridge()
        {
            @Override
            public void onScrollConflict(List<Integer[]> list) {

            }

            @Override
            public String getLoadUrl() {
                return CarCommBrowserWebView.this.getUrl();
            }

            @Override
            public void launchMiniProgram(String s) {

            }

            @Override
            public Activity getActivity() {
                return (Activity) context;
            }
        };

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onJsBridgeFrameworkReady(Object jsBridge, AHJsBridgeWebViewClient.Callback callback) {
        super.onJsBridgeFrameworkReady(jsBridge, callback);
        // The JS-to-Java protocol is created anew on every framework-ready callback. The
        // Java-to-JS protocol is created and registered only once.
        addJavaCallJsProtocolV2();
        addJSCallJavaProtocol(new CommPrivateJsCallJavaProtocolImplV2(mIWebViewBridge));
    }

    private void addJavaCallJsProtocolV2() {
        if (commJavaCallJsProtocolImplV2 == null) {
            commJavaCallJsProtocolImplV2 = new CommJavaCallJsProtocolImplV2(this);
            addJavaCallJSProtocol(commJavaCallJsProtocolImplV2);
        }
    }

    /**
     * Returns null until the JS bridge framework has reported ready.
     */
    public JavaCallJsProtocolV2 getJavaCallJsProtocol() {
        return commJavaCallJsProtocolImplV2;
    }

    public void setIWebViewBridge(IWebViewBridge value) {
        this.mIWebViewBridge = value;
    }

    /**
     * Climbs the parent chain recursively and returns the first ViewPager found. It returns null
     * as soon as a parent is not a View, such as above the view hierarchy's root.
     */
    private ViewGroup findViewParentIfNeeds(View view) {
        final View pView = view.getParent() instanceof View ? (View) view.getParent() : null;
        if (pView == null) {
            return null;
        }
        if (pView instanceof ViewPager) {
            return (ViewGroup) pView;
        } else {
            return findViewParentIfNeeds(pView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only on ACTION_DOWN. For the rest of the gesture the pager stays blocked unless
        // onOverScrolled releases it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewGroup viewPage = findViewParentIfNeeds(this);
            if (viewPage != null) {
                viewPage.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // clampedX means the horizontal scroll was stopped at the content edge, so the page cannot
        // scroll further that way and the pager may take the drag.
        if (clampedX) {
            ViewGroup viewPage = findViewParentIfNeeds(this);
            if (viewPage != null) {
                //通知父控件可以消耗事件,降级子级控件处理
                viewPage.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
