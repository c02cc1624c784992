/*
 * Embeds a BrowserContainer as this fragment's view, configured from the arguments that
 * newInstance packs, and relays lifecycle events, activity results and login broadcasts to it.
 * newInstance unwraps an in-app browser scheme link into the web address it carries. The login
 * receiver is registered on the host activity when the view is created and unregistered when the
 * view is destroyed, while the container itself is destroyed only in onDestroy. Resume reaches the
 * container only when a FragmentH5Brown parent reports itself visible.
 */
package com.calbedor.svideo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calbedor.browser.BrowserConfig;
import com.calbedor.browser.BrowserContainer;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.svideo.ui.home.fragment.FragmentH5Brown;
import com.calbedor.svideo.utils.JavaScriptBridgePvareaidEvent;
import com.calbedor.svideo.utils.JavaScriptBridgeQRScanEvent;
import com.calbedor.svideo.utils.JavaScriptBridgeSelectCityEvent;
import com.calbedor.svideo.utils.JavaScriptBridgeShareEvent;
import com.calmeria.architecture.ui.page.BaseActivity;
import com.calmeria.architecture.ui.page.BaseFragment;

public class BrowserFragment extends BaseFragment {
    private final static String TAG = "DevTag111";

    private BrowserContainer mContainer;

    private BaseActivity mActivity;

    /**
     * Kept so onDestroyView can unregister exactly the receiver that onCreateView registered.
     */
    private BroadcastReceiver mLoginReceiver;

    public static BrowserFragment newInstance(boolean isdark, boolean isfullscreen, boolean isnav, String url, String title) {
        Bundle args = new Bundle();
        args.putString("isdark", isdark ? "1" : "0");
        args.putString("isfullscreen", isfullscreen ? "1" : "0");
        args.putString("isnav", isnav ? "1" : "0");
        args.putString("title", title);
        if (!TextUtils.isEmpty(url) && url.startsWith("autosvideo://insidebrowser") && url.contains("&url=")) {
            int length = url.length();
            int index = url.indexOf("&url=");
            index = index + 5;
            if (index < length) {
                String originalUrl = url.substring(index, length);
                String originalUrl2 = RouterUtil.strDecode(originalUrl);
                args.putString("url", originalUrl2);
            }
        } else {
            args.putString("url", url);
        }
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host is not a BaseActivity. The container
        // built here is returned as the fragment's root view.
        mActivity = (BaseActivity) getActivity();

        BrowserConfig browserConfig = new BrowserConfig(this);
        // As in BrowserActivity, light mode is the inverse of the config's dark flag.
        isLightMode = !browserConfig.isdark;
        mContainer = new BrowserContainer(mActivity, browserConfig);

        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.calbedor.svideo.ACTION_LOGIN".equals(action)) {
                    boolean login = intent.getBooleanExtra("login_state", false);
                    mContainer.updateCookie();
                }
            }
        };
        // Registered on the activity rather than the fragment, so onDestroyView must unregister it
        // there.
        mActivity.registerReceiver(mLoginReceiver, new IntentFilter("com.calbedor.svideo.ACTION_LOGIN"));

        return mContainer;
    }

    /**
     * Forwards a lifecycle state string to the container; mContainer is null until onCreateView
     * has run.
     */
    public void initLifecycle(String state) {
        mContainer.initLifecycle(state);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mContainer != null) {
            // This set has a pvareaid bridge in place of the car product and base model bridges
            // that BrowserActivity passes.
            JavaScriptBridgeShareEvent shareEvent = new JavaScriptBridgeShareEvent(mActivity, mContainer.mWebView);
            JavaScriptBridgeQRScanEvent qrScanEvent = new JavaScriptBridgeQRScanEvent(mActivity, mContainer.mWebView);
            JavaScriptBridgeSelectCityEvent selectCityEvent = new JavaScriptBridgeSelectCityEvent(mActivity, mContainer.mWebView);
            JavaScriptBridgePvareaidEvent pvareaidEvent = new JavaScriptBridgePvareaidEvent(mActivity, mContainer.mWebView);
            mContainer.initData(shareEvent, qrScanEvent, selectCityEvent, pvareaidEvent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mContainer != null) {
            mContainer.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "BrowserFragment onPause() called");
        if (mContainer != null) {
            mContainer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before onCreateView there is no container to resume.
        if (mContainer == null) {
            return;
        }
        if (isCurrentFragmentVisible()) {
            Log.d(TAG, "BrowserFragment onResume() called");
            mContainer.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoginReceiver != null) {
            mActivity.unregisterReceiver(mLoginReceiver);
            mLoginReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container outlives onDestroyView and is destroyed only here.
        if (mContainer != null) {
            mContainer.onDestroy();
        }
    }

    /**
     * Only a FragmentH5Brown parent can report the fragment as hidden; with any other parent or
     * none, the fragment counts as visible.
     */
    private boolean isCurrentFragmentVisible() {
        Fragment pf = getParentFragment();
        if (pf instanceof FragmentH5Brown) {
            return ((FragmentH5Brown) pf).isUserVisible();
        }
        return true;
    }

}
