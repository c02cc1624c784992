/*
 * Shows the full-screen, landscape VR view that the CarSeriesSpecPicVRFull singleton owns and that
 * this activity only borrows. The view is taken in onCreate, and the activity finishes at once if
 * there is none. The WebView's resume, pause, destroy, new-intent and result calls are forwarded
 * to the singleton, and the view is handed back in onDestroy. An EventBus event with code 101 ends
 * the screen with RESULT_OK, while the back key is left entirely to the singleton.
 */
package com.calbedor.main.carspeed.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.bean.DataChangeEvent;
import com.calbedor.main.carspeed.fragment.CarSeriesSpecPicVRFull;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用于VR横屏
 */
public class VRLandScapeActivity extends CarBaseFragmentActivity implements CancelAdapt {
    private static final String TAG = "VRLandScapeActivity";
    private String mSeriesId, mSpecId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = CarSeriesSpecPicVRFull.getInstance().getVRView(this);
        if (view == null) {
            // Resets the singleton's flags before finishing, so a later launch does not find stale
            // state.
            CarSeriesSpecPicVRFull.getInstance().ResetBoolean();
            finish();
            return;
        }
        view.setVisibility(View.VISIBLE);
        setContentView(view);
        Bundle extras = getIntent().getExtras();
        // Used only for the page-view statistics sent on each resume.
        mSeriesId = extras.getString("seriesid");
        mSpecId = extras.getString("specid");
        EventBus.getDefault().register(this);

        // The URL is loaded only when the shared view has not loaded it yet, so an existing page
        // is kept.
        if (!CarSeriesSpecPicVRFull.getInstance().isLoaded())
            CarSeriesSpecPicVRFull.getInstance().initLoadUrl();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive flags are applied again each time focus returns, because the system can
            // show its bars while focus is away.
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // 隐藏导航栏和状态栏，内容区域大小不变，沉浸式粘性
                | View.SYSTEM_UI_FLAG_FULLSCREEN // 全屏，“顶上去”状态栏区域
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);// 隐藏 虚拟按键
    }

    @Subscribe
    public void onEventMainThread(DataChangeEvent eventBusWrapper) {
        if (eventBusWrapper.getEvent() == 101) {
            onFinish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CarSeriesSpecPicVRFull.getInstance().onNewIntent(intent);
    }

    public void onBackPressed() {
        // super is not called, so the activity closes only when the singleton's back handling
        // causes it.
        CarSeriesSpecPicVRFull.getInstance().onBack();
    }

    private void onFinish() {
        setResult(RESULT_OK);
        finish();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Hands the shared view back to the singleton before the activity is torn down.
        CarSeriesSpecPicVRFull.getInstance().restoreView();
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        CarStatisticUtils.pvFullVRBegin("",mSeriesId, mSpecId,mPvareaId);
        CarSeriesSpecPicVRFull.getInstance().onResumeWebView();
    }

    protected void onPause() {
        super.onPause();
        CarStatisticUtils.pvFullVREnd();
        CarSeriesSpecPicVRFull.getInstance().onPauseWebView();
        // The WebView is destroyed only when the activity is really leaving; a plain pause just
        // pauses it, so it can resume.
        if (isFinishing()) {
            try {
                CarSeriesSpecPicVRFull.getInstance().onDestroyWebView();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CarSeriesSpecPicVRFull.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public void onSkinChangedFragmentActivity() {}

    @Override
    public boolean isFloatBallBlackPage() {
        return true;
    }
}
