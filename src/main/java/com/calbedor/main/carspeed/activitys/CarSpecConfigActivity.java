/*
 * Hosts the spec parameter configuration page opened by a route link. handleSchemeJump turns the
 * router bundle's string values into typed extras on this activity's own intent and creates a
 * SpecConfigWrapFragment, which setFragment puts into the container. initView must come first
 * because handleSchemeJump hides the navigation bar that initView finds. On each resume a floating
 * countdown view may be shown once the timing manager is ready. onPause cancels any pending ready
 * callback and delayed show and stops the countdown.
 */
package com.calbedor.main.carspeed.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.lib.integral.VideoPlayTimingManager;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.util.SchemeUtils;
import com.calbedor.lib.view.floatwindow.FloatWindow;
import com.calbedor.lib.view.floatwindow.floatingview.CarLibActivityFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.FloatingCarLibActivityManager;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetViewListener;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.fragment.SpecConfigWrapFragment;
import com.calbedor.mainlib.common.view.BaseFragment;

/**
 * 车型下的参数配置页面
 */
public class CarSpecConfigActivity extends CarBaseFragmentActivity {
    public static final String KEY_CAR_HOST = "car";
    public static final String PARAM_ID = "id";
    public static final String PARAM_SERIES_ID = "seriesid";
    public static final String PARAM_SERIES_NAME = "seriesname";
    public static final String PARAM_SPEC_ID = "specid";
    public static final String PARAM_SPEC_NAME = "specname";
    private BaseFragment mFragment;
    private String mTitle;

    private AHCommonNavigationBar vAHCommonNavigationBar;
    private View vShadow;
    /**
     * Kept so onPause can cancel a ready callback that has not arrived yet; it is nulled once
     * cancelled.
     */
    VideoPlayTimingManager.TaskInitCallBack taskInitCallBack;
    /**
     * Assigned only when initFloat's delayed runnable runs; stopCountDown and the float's click
     * handler read it.
     */
    FloatingCarLibActivityManager floatingCountDownManager = null;
    /**
     * Posts the delayed float show; onPause removes everything queued on it, so a show scheduled
     * before pausing never runs.
     */
    private final Handler mFloatHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_support);
        initView();
        handleSchemeJump();
        setView();
        setFragment();
    }

    public void showShadow(boolean isShow) {
        if (vShadow != null)
            vShadow.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing when no fragment was created; otherwise replace leaves mFragment as the only
     * fragment in the container.
     */
    private void setFragment() {
        if (mFragment == null) {
            return;
        }
        FragmentManager fragmentMgr = getSupportFragmentManager();
        FragmentTransaction trans = fragmentMgr.beginTransaction();
        trans.replace(R.id.container_layout, mFragment);
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        trans.commit();
    }

    private void handleSchemeJump() {
        Bundle bundle = RouterUtil.getBundle(getIntent());
        vAHCommonNavigationBar.setVisibility(View.GONE);

        // A missing or non-numeric spec id leaves 0: "123" becomes 123 but "abc" stays 0.
        // hassummaryconfig below follows the same rule.
        int specId = 0;
        try {
            specId = Integer.parseInt(bundle.getString(PARAM_SPEC_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written back as an int onto this activity's intent, so later getIntExtra reads of this
        // key find a number.
        getIntent().putExtra(PARAM_SPEC_ID, specId);
        getIntent().putExtra(PARAM_SPEC_NAME, bundle.getString(PARAM_SPEC_NAME));

        int hasSummaryConfig = 0;
        try {
            hasSummaryConfig = Integer.parseInt(bundle.getString("hassummaryconfig"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getIntent().putExtra("hassummaryconfig", hasSummaryConfig);
        mFragment = new SpecConfigWrapFragment();
    }

    private void initView() {
        vShadow = findViewById(R.id.shadow);
        vAHCommonNavigationBar =  findViewById(R.id.layout_title_part);
        vAHCommonNavigationBar.setBackground(null);
        vAHCommonNavigationBar.setDefaultLeftIcon(0);
        vAHCommonNavigationBar.setLeftOnClickListener(view -> finish());
    }

    private void setView() {
        vAHCommonNavigationBar.setTitleText(mTitle);
    }

    public TextView getTitleView() {
        return vAHCommonNavigationBar.getTitleTextView();
    }

    public void hideContainerNav() {
        vAHCommonNavigationBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a fragment exists, the result goes only to it and super is skipped.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A listener that returns true consumes the back press. Otherwise default handling runs,
        // and any exception it throws is caught and printed.
        if (mOnBackPressedListener != null) {
            boolean handle = mOnBackPressedListener.onBackPressed();
            if (handle) {
                return;
            }
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() {
        //暂不换肤
    }

    @Override
    public void onResume() {
        super.onResume();
        restarFloatingCarLibActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling first keeps a late ready callback from calling initFloat while paused;
        // removing the handler's messages drops a pending delayed show.
        if (taskInitCallBack != null) {
            taskInitCallBack.cancel();
            taskInitCallBack = null;
        }
        mFloatHandler.removeCallbacksAndMessages(null);
        stopCountDown();
    }


    /**
     * If the timing manager is not ready, initFloat waits for its callback, which returns early
     * once cancelled; otherwise initFloat runs at once.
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
        } else
            initFloat();
    }

    private void initFloat() {
        // When the manager says no float should show, any float already in float_root_layout is
        // dismissed; otherwise the float is added after a 10 ms delay.
        if (!FloatingCarLibActivityManager.get().isShowFloat()) {
            FloatWindow.INSTANCE.dismissCarLibActivityFloat((FrameLayout) findViewById(R.id.float_root_layout));
        } else {
            mFloatHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    floatingCountDownManager = FloatWindow.INSTANCE.showCarLibActivityFloat((FrameLayout) findViewById(R.id.float_root_layout), new MagnetViewListener() {
                        @Override
                        public void onRemove(MagnetFloatingView magnetView) {
                            FloatWindow.INSTANCE.dismissCoutDownFloat((FrameLayout) findViewById(R.id.float_root_layout));
                        }

                        @Override
                        public void onClick(MagnetFloatingView magnetView) {
                            // Fast repeat taps are dropped, and only a CarLibActivityFloatingView
                            // reacts. A signed-out user is sent to the login scheme. For a
                            // signed-in user the tap does nothing until the countdown has
                            // finished. After that it records the click, removes and dismisses the
                            // float and opens the home game tab.
                            if (ClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            if (magnetView != null && magnetView instanceof CarLibActivityFloatingView) {
                                if (!UserHelper.getInstance().isLogin()) {
                                    SchemeUtils.Companion.openSchemeActivity(CarSpecConfigActivity.this, "autosvideo://login");
                                } else {
                                    if (floatingCountDownManager.isCountDownFinish()) {
                                        FloatingCarLibActivityManager.get().statisticalClick("23736");
                                        FloatingCarLibActivityManager.get().remove();
                                        FloatWindow.INSTANCE.dismissCarLibActivityFloat((FrameLayout) findViewById(R.id.float_root_layout));
                                        SchemeUtils.Companion.openSchemeActivity(CarSpecConfigActivity.this, "autosvideo://main/home?tabtype=game&pvareaid=6853647");
                                    }
                                }
                            }
                        }
                    }, false, false);
                    floatingCountDownManager.show((FrameLayout) findViewById(R.id.float_root_layout));
                    // The countdown starts right after the view is shown; stopCountDown in onPause
                    // halts it.
                    floatingCountDownManager.startCountDown();
                }

            }, 10);


        }


    }


    private void stopCountDown() {
        // The manager is null until the delayed show has run, and the countdown is stopped only
        // when the manager also has a view.
        if (floatingCountDownManager != null && floatingCountDownManager.getView() != null) {
            floatingCountDownManager.stopCountDown();
        }
    }


}
