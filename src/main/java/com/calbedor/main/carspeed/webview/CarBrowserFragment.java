/*
 * Uses a BrowserContainer as the fragment's whole view and forwards the fragment's lifecycle and
 * activity results to it. onCreateView reads the arguments "url", "typeid" and "fromtype" and the
 * chosen city, then builds the container. onViewCreated then attaches a JavaScript page-event
 * bridge to the container's web view. Later callbacks check the container for null before
 * forwarding.
 */
package com.calbedor.main.carspeed.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.browser.BrowserConfig;
import com.calbedor.browser.BrowserContainer;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calmeria.architecture.ui.page.BaseActivity;
import com.calmeria.architecture.ui.page.BaseFragment;

public class CarBrowserFragment extends BaseFragment {

    private String mLoadUrl = "";
    private String mTypeId = "";
    private int mCityId;
    private int mFromType;
    private BrowserContainer mContainer;
    private BaseActivity mActivity;

    public CarBrowserFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without arguments, url and typeid stay empty strings and fromtype stays 0.
        if (getArguments() != null) {
            mLoadUrl = getArguments().getString("url");
            mTypeId = getArguments().getString("typeid");
            mFromType = getArguments().getInt("fromtype");
        }
        mCityId = LocationHelperWrapper.getChoseCityId();

        // The cast throws ClassCastException when the host activity is not a BaseActivity.
        mActivity = (BaseActivity) getActivity();

        BrowserConfig browserConfig = new BrowserConfig(this);
        // isLightMode is an inherited field. It is set to the opposite of the config's dark flag.
        isLightMode = !browserConfig.isdark;
        mContainer = new BrowserContainer(mActivity, browserConfig);
        return mContainer;
    }

    /**
     * Has no null check, so calling it before onCreateView has built the container throws
     * NullPointerException.
     */
    public void initLifecycle(String typeid) {
        mContainer.initLifecycle(typeid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mContainer != null) {
            // Needs the container's web view, so it can only run after onCreateView has returned
            // the container.
            JavaScriptBridgeCarNativePageEvent event = new JavaScriptBridgeCarNativePageEvent(mActivity, mContainer.mWebView);
            mContainer.initData(event);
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
        if (mContainer != null) {
            mContainer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContainer != null) {
            mContainer.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContainer != null) {
            mContainer.onDestroy();
        }
    }
}
