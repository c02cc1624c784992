/*
 * Gives fragments a shared base. It reads a page id from the "fromtype" argument and, unless
 * isDisableBaseReport is set, drives a UMSManager through visibility and lifecycle callbacks. It
 * also offers loading, toast, browser and keyboard helpers. Once a view is created, initStatus
 * applies the chosen status-bar mode to the host activity and pads the view's parent by the notch
 * height. loadInitData is a hook fired once, 280 ms after the first animation request.
 */
package com.calmeria.architecture.ui.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.calbedor.lib.ums.UMSManager;
import com.calbedor.lib.ums.bean.UmsParams;
import com.calbedor.svideo.notchtools.core.NotchProperty;
import com.calbedor.svideo.notchtools.core.NotchTools;
import com.calmeria.architecture.load.ILoading;
import com.calmeria.architecture.load.LoadingViewWithJson;
import com.calmeria.architecture.utils.StatusBarUtils;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

public abstract class BaseFragment extends Fragment {
    private ILoading loadingView;
    private UMSManager mUmsManager;
    protected String mPvareaId = "";//当前页面ID
    public int mStatusStyle = -1;//沉浸式模式
    //供外层调用设置不使用基底上报
    protected boolean isDisableBaseReport = false;
    /**
     * Set the first time the delayed task runs, so loadInitData is called at most once per
     * instance.
     */
    protected boolean mAnimationLoaded;//动画是否执行完毕

    protected boolean isLightMode = false;
    protected int statusColor = 0;
    private View mRootView;
    /**
     * -1 until setStatusHeight records the parent's top padding; later calls pad from that
     * recorded value.
     */
    private int mParentBaseTop = -1;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Every call posts a new task to the shared main-thread handler; the flag lets only the
        // first task reach loadInitData.
        HANDLER.postDelayed(() -> {
            if (!mAnimationLoaded) {
                mAnimationLoaded = true;
                loadInitData();
            }
        }, 280L);
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Static and bound to the main looper, so every instance posts here and loadInitData runs on
     * the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing key gives "".
            mPvareaId = getArguments().getString("fromtype", "");
        }
        // Checked once here to decide whether the manager is created. A subclass must set the flag
        // in a field initializer or constructor to prevent creation; setting it later still blocks
        // the calls, because each one checks it.
        if (!isDisableBaseReport) {
            initManager();
        }
    }

    public void setPvAreaId(String pvareaid) {
        mPvareaId = pvareaid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new loading view is made each time a view is created. The super call inflates the
        // layout id given to the Fragment constructor, or returns null without one; onViewCreated
        // does not run in that case.
        registerView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // Called after mRootView is set, so padding can apply. Each recreated view runs this
        // again, reapplying the notch height over the parent's original top padding.
        initStatus();
    }

    private void initManager() {
        mUmsManager = new UMSManager();
        mUmsManager.setUMSTimes(false, getActivity());
    }

    private void initStatusTest(View view) {
    }

    protected void toggleSoftInput() {
        // Needs an attached fragment: getActivity is null otherwise.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 浏览器打开url
     */
    protected void openUrlInBrowser(@NonNull String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    protected void showLongToast(@NonNull String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(@NonNull String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(@StringRes int resId) {
        showLongToast(getActivity().getString(resId));
    }

    protected void showShortToast(@StringRes int resId) {
        showShortToast(getActivity().getString(resId));
    }

    private void registerView() {
        loadingView = new LoadingViewWithJson(getContext());
    }

    public void showLoading() {
        // Needs onCreateView to have run; there is no null check here.
        loadingView.showLoading();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any loading view still showing when the fragment is destroyed.
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    /**
     * 小页面id
     */
    public void setPvLabel(String pvLabel) {
        if (mUmsManager != null && !isDisableBaseReport) {
            mUmsManager.setPvLabel(pvLabel);
        }
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (mUmsManager != null && !isDisableBaseReport) {
            // Pagers report page visibility through setMenuVisibility; forwarding it lets the
            // manager track which page is on screen.
            mUmsManager.setMenuVisibility(isVisibleToUser);
        }
    }

    /**
     * Same report as setMenuVisibility, for containers that show and hide the fragment without
     * calling it.
     */
    protected void setManualVisibility(boolean isUserVisible) {
        if (mUmsManager != null && !isDisableBaseReport) {
            mUmsManager.setMenuVisibility(isUserVisible);
        }
    }

    private void addPvForMenuVisible(UmsParams params) {
        if (mUmsManager != null && !isDisableBaseReport) {
            mUmsManager.addPvForMenuVisible(params);
        }
    }

    protected void loadInitData() {
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mUmsManager != null && !isDisableBaseReport) {
            mUmsManager.onFragmentStop();
        }
    }

    public void resetPvForEnd(String pvParms) {
        if (mUmsManager != null && !isDisableBaseReport) {
            mUmsManager.resetPvForEnd(pvParms);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is reported only while getUserVisibleHint is true, so pages kept resumed off
        // screen are not counted.
        if (mUmsManager != null && getUserVisibleHint()&& !isDisableBaseReport) {
            mUmsManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mUmsManager != null && !isDisableBaseReport) {
            mUmsManager.onPause();
        }
    }

    /**
     * PV自定义参数
     */
    public void setPvParams(UmsParams umsParams) {
        if (mUmsManager != null && !isDisableBaseReport) {
            mUmsManager.setPvParams(umsParams);
        }
    }

    private void initStatus() {
        StatusBarStyleBean statusBarStyleBean = initStatusBarStyle();
        if (null != statusBarStyleBean && mStatusStyle == -1) {
            mStatusStyle = 4;
        }
        // Same modes as BaseActivity, except that mode 5 marks the root view with
        // fitsSystemWindows instead of leaving it unpadded.
        switch (mStatusStyle) {
            case -1:
                break;
            case 1:
                NotchTools.getFullScreenTools()
                        .fullScreenDontUseStatusForActivityOnCreate(getActivity(),
                                notchProperty -> {
                                    setStatusHeight(notchProperty.getNotchStatusHeight());
                                });
                break;
            case 2:
                NotchTools.getFullScreenTools()
                        .fullScreenUseStatusForActivityOnCreate(getActivity(),
                                notchProperty -> {
                                    setStatusHeight(notchProperty.getNotchStatusHeight());
                                });
                break;
            case 3:
            case 5:
                if (null != statusBarStyleBean) {
                    statusColor = statusBarStyleBean.getColor();
                    isLightMode = statusBarStyleBean.getIsLightMode();
                }
                NotchTools.getFullScreenTools()
                        .translucentStatusBar(getActivity(), statusColor, isLightMode, notchProperty -> {
                            if (mStatusStyle == 3) {
                                setStatusHeight(notchProperty.getNotchStatusHeight());
                            } else {
                                setFitsSystemWindows();
                            }
                        });
                break;
            case 4:
                if (null != statusBarStyleBean) {
                    NotchTools.getFullScreenTools()
                            .generateStatusColorBar(getActivity(), statusBarStyleBean.getColor(), statusBarStyleBean.getIsLightMode(), null);
                }
                break;
        }
    }

    private void setStatusHeight(int notchHeight) {
        if (mStatusStyle != -1 && mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) mRootView.getParent();
            // The first padding seen is kept, so repeated calls do not add up. Example: base 8 and
            // notch 24 give 32 on every call; left, right and bottom padding are preserved.
            if (mParentBaseTop == -1) {
                mParentBaseTop = parentView.getPaddingTop();
            }
            parentView.setPadding(parentView.getPaddingLeft(), notchHeight + mParentBaseTop,
                    parentView.getPaddingRight(), parentView.getPaddingBottom());
        }
    }

    public void setStatusNotchProperty(NotchProperty notchProperty) {
    }

    private void setFitsSystemWindows() {
        // Runs only in mode 5 and, like setStatusHeight, only once the root view sits in a
        // ViewGroup parent.
        if (mStatusStyle != -1 && mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            mRootView.setFitsSystemWindows(true);
        }
    }

    /**
     * Hook: return a style to pick color and light mode and to default the mode to 4.
     */
    public StatusBarStyleBean initStatusBarStyle() {
        return null;
    }

    public NotchProperty getStatusNotchProperty() {
        // Reads from the host activity; needs the fragment to be attached.
        return StatusBarUtils.getStatusNotchProperty(getActivity());
    }

}
