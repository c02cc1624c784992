/*
 * Gives the app's activities a shared base. It sets enter and exit transitions and pushes each
 * instance onto ActivityCollector's screen manager, popping it again in onDestroy. It reads a page
 * id from the launching intent and drives a UMSManager through the lifecycle. Layout setup runs
 * through the setContentView overrides: they create the loading view, call the subclass's initView
 * then initData unless a data-binding subclass set isDataingBinding, and post initStatus so the
 * chosen status-bar mode is applied once the root view exists. Resources are rescaled by
 * orientation, the activity is forced to portrait on resume, and a repeat launch of the same
 * target within 500 ms is dropped.
 */
package com.calmeria.architecture.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.calbedor.lib.ums.UMSManager;
import com.calbedor.lib.ums.bean.UmsParams;
import com.calbedor.lib.util.ActivityCollector;
import com.calbedor.svideo.notchtools.core.NotchProperty;
import com.calbedor.svideo.notchtools.core.NotchTools;
import com.calmeria.architecture.R;
import com.calmeria.architecture.load.ILoading;
import com.calmeria.architecture.load.LoadingViewWithJson;
import com.calmeria.architecture.utils.AdaptScreenUtils;
import com.calmeria.architecture.utils.ScreenUtils;
import com.calmeria.architecture.utils.StatusBarUtils;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Intent extra key checked first for the page id in onCreate; BaseFragment reads the same key
     * from its arguments.
     */
    public static final String KEY_PARAMS_FROM_TYPE = "fromtype";
    //新栏目获取page id老版兼容
    public static final String KEY_PVAREAID_FROM_TYPE = "pvareaid";
    /**
     * Picks the transition pair in onCreateAnim and finishAnim: 1 uses top-in on open and
     * bottom-out on close, while Gravity.CENTER and any other value use the slide-in and slide-out
     * pair. onCreateAnim reads it before super.onCreate, so a subclass must set it in a field
     * initializer or constructor for the opening transition to change.
     */
    public int activityAnimationStyle = Gravity.CENTER;
    private ILoading loadingView;
    private UMSManager mUmsManager;
    /**
     * Set by BaseDataBindingActivity before super.onCreate; while true, both setContentView
     * overrides skip initView and initData.
     */
    protected boolean isDataingBinding;
    //当前页面ID
    protected String mPvareaId = "";
    /**
     * -1 leaves the system status bar unchanged; 1 to 5 choose a NotchTools mode in initStatus. It
     * switches to 4 by itself when initStatusBarStyle returns a style while still -1.
     */
    public int mStatusStyle = -1;//沉浸式模式
    public boolean mIsUserDelete = false;
    /**
     * Used by modes 3 and 5; overwritten from the style bean when one is supplied, otherwise
     * passed to NotchTools as they stand.
     */
    protected boolean isLightMode = false;
    protected int statusColor = 0;
    /**
     * First child of android.R.id.content, captured after each setContentView; setStatusHeight
     * pads its parent, so nothing is padded while it is null.
     */
    private View mRootView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before any layout exists, so mRootView is still null here and setStatusHeight does
        // nothing; the padding modes take effect when setContentView posts initStatus again.
        initStatus();
        onCreateAnim();
        ActivityCollector.getScreenManager().pushActivity(this);
        super.onCreate(savedInstanceState);
        // A non-null "fromtype" extra wins. If it is absent, the "pvareaid" extra is used, and an
        // empty or missing value gives "". With no intent at all the field keeps its initial "".
        if (getIntent() != null && (mPvareaId = getIntent().getStringExtra(KEY_PARAMS_FROM_TYPE)) == null) {
            String pvareaid = getIntent().getStringExtra(KEY_PVAREAID_FROM_TYPE);
            mPvareaId = TextUtils.isEmpty(pvareaid) ? "" : pvareaid;
        }
        initManager();
    }

    /**
     * Hook: override to return false and no UMSManager is created; every reporting call in this
     * class then does nothing, because each one checks the manager for null.
     */
    public boolean isInitUmsManager() {
        return true;
    }

    /**
     * Valid only after a content view is set; returns null when the content frame has no child.
     */
    private static View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("APP_SAVED_INSTANCE_STATE", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onCreateAnim() {
        switch (activityAnimationStyle) {
            case Gravity.CENTER:
                overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_stack_push);
                break;
            case 1:
                overridePendingTransition(R.anim.activity_top_in, R.anim.activity_stack_push);
                break;
            default:
                overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_stack_push);
                break;
        }
    }

    @Override
    public void finish() {
        // Called after super.finish so this finish uses the chosen exit transition.
        super.finish();
        finishAnim();
    }

    private void finishAnim() {
        switch (activityAnimationStyle) {
            case 1:
                overridePendingTransition(R.anim.activity_stack_pop, R.anim.activity_bottom_out);
                break;
            case Gravity.CENTER:
                overridePendingTransition(R.anim.activity_stack_pop, R.anim.activity_slide_out);
                break;
            default:
                overridePendingTransition(R.anim.activity_stack_pop, R.anim.activity_slide_out);
                break;
        }
    }

    /**
     * 设置当前页面的布局Layout
     */
    @Override
    public void setContentView(int layoutResID) {
        // Only this overload creates the loading view, so showLoading needs a layout set by
        // resource id; setContentView(View) leaves loadingView unset.
        super.setContentView(layoutResID);
        registerView();
        if (!isDataingBinding) {
            addInitView();
        }
        mRootView = getRootView(this);
        if (mRootView != null) {
            // Runs initStatus a second time once the current setup has finished, now with
            // mRootView set, so modes that pad the parent can apply.
            mRootView.post(this::initStatus);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (!isDataingBinding) {
            addInitView();
        }
        mRootView = getRootView(this);
        if (mRootView != null) {
            mRootView.post(this::initStatus);
        }
    }

    /**
     * Called before initData from addInitView; not called for data-binding subclasses.
     */
    public abstract void initView();

    public abstract void initData();

    private void initManager() {
        if (isInitUmsManager()) {
            mUmsManager = new UMSManager();
            mUmsManager.setUMSTimes(true, this);
        }
    }

    /**
     * 小页面id
     */
    public void setPvLabel(String pvLable) {
        if (mUmsManager != null) {
            mUmsManager.setPvLabel(pvLable);
        }
    }

    /**
     * PV自定义参数
     */
    public void setPvParams(UmsParams umsParams) {
        if (mUmsManager != null) {
            mUmsManager.setPvParams(umsParams);
        }
    }

    private void registerView() {
        loadingView = new LoadingViewWithJson(this);
    }

    /**
     * Needs loadingView from setContentView(int); unlike hideLoading, it has no null check.
     */
    public void showLoading() {
        loadingView.showLoading();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    @Override
    public Resources getResources() {
        // Each call rescales the resources: against a 360 width in portrait, or a 640 height in
        // landscape. Since onResume forces portrait, the width branch is the usual one.
        if (ScreenUtils.isPortrait()) {//竖屏适配
            return AdaptScreenUtils.adaptWidth(super.getResources(), 360);
        } else {//横屏适配
            return AdaptScreenUtils.adaptHeight(super.getResources(), 640);
        }
    }

    /**
     * 切换键盘显示或隐藏
     */
    protected void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard with no flags, or hides it with HIDE_NOT_ALWAYS, depending on its
        // current state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 浏览器打开url
     */
    protected void openUrlInBrowser(@NonNull String url) {
        Uri uri = Uri.parse(url);
        // The launch goes through the startActivityForResult override, and the tag is the
        // ACTION_VIEW action. Any two browser launches within 500 ms therefore collide, even with
        // different URLs. If no app handles the URI, the platform throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    protected void showLongToast(@NonNull String message) {
        // The application context keeps the toast from holding this activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(@NonNull String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(@StringRes int resId) {
        showLongToast(getApplicationContext().getString(resId));
    }

    protected void showShortToast(@StringRes int resId) {
        showShortToast(getApplicationContext().getString(resId));
    }

    @Override
    protected void onResume() {
        // Forces portrait on every resume, before reporting and before super.onResume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mUmsManager != null) {
            mUmsManager.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUmsManager != null) {
            mUmsManager.onPause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mUmsManager != null) {
            mUmsManager.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mUmsManager != null) {
            mUmsManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pops this instance from the stack it was pushed onto in onCreate.
        ActivityCollector.getScreenManager().popActivity(this);
        if (loadingView != null) {
            loadingView.hideLoading();
        }
        // Dropping the manager turns later setPvLabel and setPvParams calls into no-ops.
        mUmsManager = null;
    }

    private void addInitView() {
        // Order matters: initData may rely on views that initView has looked up.
        initView();
        initData();
    }

    /**
     * 沉浸式初始化
     */
    private void initStatus() {
        StatusBarStyleBean statusBarStyleBean = initStatusBarStyle();
        // Supplying a style bean without choosing a mode selects mode 4. An explicitly set mode is
        // kept, and its bean is used only by modes 3, 4 and 5.
        if (null != statusBarStyleBean && mStatusStyle == -1) {
            mStatusStyle = 4;
        }
        switch (mStatusStyle) {
            case -1://默认无需变化，原生不更改
                break;
            case 1:
                // Modes 1 and 2 are the two full-screen variants; both callbacks pad the root
                // view's parent by the notch status-bar height.
                NotchTools.getFullScreenTools()
                        .fullScreenDontUseStatusForActivityOnCreate(this,
                                notchProperty -> setStatusHeight(notchProperty.getNotchStatusHeight()));
                break;
            case 2:
                NotchTools.getFullScreenTools()
                        .fullScreenUseStatusForActivityOnCreate(this,
                                notchProperty -> setStatusHeight(notchProperty.getNotchStatusHeight()));
                break;
            case 3:
            // Modes 3 and 5 both make the status bar translucent with statusColor and isLightMode;
            // only mode 3 also pads the parent.
            case 5:
                if (null != statusBarStyleBean) {
                    statusColor = statusBarStyleBean.getColor();
                    isLightMode = statusBarStyleBean.getIsLightMode();
                }
                NotchTools.getFullScreenTools()
                        .translucentStatusBar(this, statusColor, isLightMode,
                                notchProperty -> {
                                    if (mStatusStyle == 3) {
                                        setStatusHeight(notchProperty.getNotchStatusHeight());
                                    }
                                });
                break;
            case 4:
                // Mode 4 needs a bean; if mode 4 is set with no bean, nothing changes.
                if (null != statusBarStyleBean) {
                    NotchTools.getFullScreenTools()
                            .generateStatusColorBar(this, statusBarStyleBean.getColor(), statusBarStyleBean.getIsLightMode(), null);
                }
                break;
            default:
                break;
        }
    }

    private void setStatusHeight(int notchHeight) {
        if (mStatusStyle != -1 && mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) mRootView.getParent();
            // Adds the notch height to the parent's current top padding and sets left, right and
            // bottom padding to 0. Each call that reaches here adds the height again. Example: top
            // padding 0 and notch 24 gives 24, and a second call gives 48.
            parentView.setPadding(0, notchHeight + parentView.getPaddingTop(), 0, 0);
        }
    }

    /**
     * Hook: return a style to pick the color and light mode, and to default the mode to 4; null
     * keeps the current mode.
     */
    public StatusBarStyleBean initStatusBarStyle() {
        return null;
    }

    /**
     * 获取状状态栏信息，用于后续页面适配刘海屏与折叠屏状态栏适配
     */
    public NotchProperty getStatusNotchProperty() {
        return StatusBarUtils.getStatusNotchProperty(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Launches rejected by checkDoubleClick are skipped with no callback. Plain startActivity
        // calls on an Activity also arrive here, so they are filtered too.
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    private String mActivityJumpTag;// 最近一次跳转到的Activity名字
    private long mClickTime;// 最近一次Activity被点击的时间

    /**
     * The target is the component class name, or else the action. Example: the same component at
     * uptime 1000, then 1300: the tag matches and 1000 < 800 is false, so the launch is rejected.
     * At 1600, 1300 < 1100 is false, so that launch is rejected too, because the stored time moved
     * to 1300.
     */
    protected boolean checkDoubleClick(Intent intent) {
        String tag;
        if (intent.getComponent() != null) {
            tag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            tag = intent.getAction();
        } else {
            // An intent with neither component nor action always passes and does not touch the
            // stored tag or time.
            return true;
        }
        // 检查1：是否是相同的跳转目标 并且 检查2：检查时间间隔是否大于0.5s
        boolean enableStartActivity = !tag.equals(mActivityJumpTag) || mClickTime < SystemClock.uptimeMillis() - 500;
        mActivityJumpTag = tag;
        // Updated even when the launch is rejected, so taps on one target every 300 ms keep being
        // rejected until a gap longer than 500 ms.
        mClickTime = SystemClock.uptimeMillis();
        return enableStartActivity;
    }

    /**
     * shareHelper是对应页面的shareHelper实例
     * 如果不使用这个方法 则返回null
     */
    public Object getShareHelper() {
        // Hook: pages with a share helper return it here; the base returns null.
        return null;
    }
}
