/*
 * Base activity that hooks each screen into shared app services and the activity stack. onCreate
 * registers with the skin observer and ActivityStack, and 500 ms later records a pop-flag entity.
 * finish and onDestroy pop the activity and that entity from the stack, and onDestroy also
 * unregisters the skin observer. The three setContentView overloads first let an A/B switch turn
 * swipe-back off. When swipe-back stays on they wrap the page in a container that holds a shadow
 * and a SwipeBackLayout, then apply the window background and pad adaptation. Lifecycle hooks keep
 * the pause state, the page-view flags (isStartPv, mBaseParams, pvLabel) and recycled-data restore
 * in step. Open and close transitions are chosen from activityAnimationStyle.
 */
package com.calbedor.mainlib.core;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commontools.android.IPadScreenAdapter;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.framework.ui.PBaseFragmentActivity;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.helper.NightMaskViewHelper;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.utils.CheckUtil;
import com.calbedor.mainlib.utils.MemoryTestUtils;
import com.calbedor.mainlib.utils.SysUtil;
import com.calbedor.mainlib.utils.TransitionAnimUtils;
import com.calbedor.wireless.viewtracker.api.IExposureListening;

public abstract class BaseFragmentActivity extends PBaseFragmentActivity implements ISkinUIObserver, SwipeBackLayout.SwipeBackListener, IActivityAutoRecycle, IPadScreenAdapter, IPageInfo, IExposureListening {

    /**
     * Intent extra key that setParams reads first to fill mPvareaId.
     */
    public static final String KEY_PARAMS_FROM_TYPE="fromtype";//进入页面来源

    /**
     * Fallback extra key, read only when the fromtype extra is absent (null), not when it is
     * empty.
     */
    public static final String KEY_PVAREAID_FROM_TYPE="pvareaid";//进入页面来源

    /**
     * Edge set when the swipe container is built, and set again by setEnableSwipe.
     */
    private static final SwipeBackLayout.DragEdge DEFAULT_DRAG_EDGE = SwipeBackLayout.DragEdge.LEFT;
    private static final String TAG = "BaseFragmentActivity";
    /**
     * Created once by popUpwithTag and handed to ActivityStack.addWithPopFlag and popWithPopFlag.
     */
    ActivityWithPopFlag entity;
    /**
     * Copied into entity only when entity is first created, so a value set later does not reach
     * it.
     */
    private String mPoptargetpagesign;
    private boolean isBgColorEnabled = true;
    private Handler mHandler;
    public NightMaskViewHelper mNightMaskViewHelper;
    public UmsParams mBaseParams = null;//基础参数
    protected boolean isStartPv = false;//统计标记
    protected String pvLabel = null;
    protected boolean isPvEnabled = true;
    protected boolean isViewCreated = true;
    protected boolean isFloatBallShow = false;//是否是悬浮球activity
    protected boolean defaultAnimationEnable = true;//动画开关
    /**
     * onCreateAnim matches 21, 1 and 17; finishAnim also matches 18, 0 and a default branch.
     */
    protected int activityAnimationStyle = 17; //动画样式，开关开启有效
    /**
     * Starts false and is switched on only by setEnableSwipeBack; aBTest can force it back to
     * false.
     */
    private boolean isEnableSwipeBack = false;
    /**
     * Built by getContainer; setDragEdge, setDragDirectMode and setEnableSwipe dereference it, so
     * swipe-back content must be set before they are called.
     */
    private SwipeBackLayout swipeBackLayout;
    private ImageView ivShadow;
    /**
     * 为页面保存的数据，页面在被回收时获取用
     */
    private Bundle mSavedData = null;


    /**
     * 作用是：当系统内存不足时，activity有可能被系统回收，此时数据应该临时保存下来，以便重用
     */
    private boolean mIsActivityRecycled = false;
    /**
     * 返回键事件拦截监听器
     */
    protected OnBackPressedListener mOnBackPressedListener;

    /**
     * pad适配工具
     */
    private AHPadAdaptUtil mAHPadAdaptUtil = new AHPadAdaptUtil();
    /**
     * 页面级的pad适配开关
     */
    protected boolean mEnablePadAdapt = true;

    /**
     * Set at the end of onPause and cleared in onResume; read through isActivityPause.
     */
    boolean isPause = false;

    /**
     * PV值
     */
    protected String mPvareaId="";

    @Override
    protected void onCreate(Bundle bundle) {

        // Pad adaptation is started before super.onCreate, as its method name requires.
        if(mEnablePadAdapt){
            mAHPadAdaptUtil.onCreateBeforeSuper(this ,getCustomPadAdaptViewID());//在创建之前调用
        }

        super.onCreate(bundle);

        if (defaultAnimationEnable) {
            onCreateAnim();
        }
        // mPvareaId is taken from the intent before anything else reads it.
        setParams();
        ResUtil.initSkin();
        AHBaseApplication.getInstance().getAtSkinObserable().registered(this);
        ActivityStack.add(this);
        // The handler is kept in a field so onDestroy can remove the delayed runnable before it
        // fires.
        if (mHandler == null) {
            mHandler = new Handler();
        }

        // Because of the 500 ms delay, a sign passed to setPoptargetpagesign during the rest of
        // creation is copied into entity before it is registered.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popUpwithTag();
                if (LogUtils.isDebug) {
                    LogUtils.d(TAG, "---->onCreate #mPoptargetpagesign:" + mPoptargetpagesign + "，，，act:" + getClass().getSimpleName());
                }
                ActivityStack.addWithPopFlag(entity);
            }
        }, 500);


        LogUtil.d("zhaoqi","activityManager:"+this.getClass().getSimpleName());
        // The night mask is built here, rebuilt in onSkinChanged and destroyed in onDestroy, so it
        // must exist before either runs.
        mNightMaskViewHelper = new NightMaskViewHelper(this,getClass().getSimpleName());
        mNightMaskViewHelper.initNightMaskView(this,getClass().getSimpleName());

    }

    /**
     * 设置页面参数
     */
    private void setParams() {
        // With no fromtype extra and pvareaid "123", the result is "123"; with neither extra it is
        // "". A missing intent leaves the initial "".
        if(getIntent() != null){
            mPvareaId = getIntent().getStringExtra(KEY_PARAMS_FROM_TYPE);
            if(mPvareaId == null){//Intent里没有fromtype时，改用pvareaid
                String pvareadid = getIntent().getStringExtra(KEY_PVAREAID_FROM_TYPE);
                if(TextUtils.isEmpty(pvareadid)){
                    mPvareaId = "";
                }else{
                    mPvareaId = pvareadid;
                }
            }
        }
    }

    @Override
    public void setContentView(View view) {
        aBTest();
        // With swipe-back on, the window gets the new container and the caller's view goes inside
        // swipeBackLayout instead.
        super.setContentView(isEnableSwipeBack ? getContainer() : view);
        initActivityBackground();
        if (isEnableSwipeBack) {
            swipeBackLayout.addView(view);
            setEnableSwipe(isEnableSwipeBack);
        }
        if(mEnablePadAdapt){
            mAHPadAdaptUtil.afterSetContentView();
        }
    }

    public void setPoptargetpagesign(String str) {
        this.mPoptargetpagesign = str;
        LogUtils.d(TAG, "---->setPoptargetpagesign:" + str);
    }

    /**
     * Can only turn swipe-back off; when the SDK value is anything other than "close", the current
     * setting is kept.
     */
    private void aBTest() {
        String swipeback = SdkUtil.getSdkABVersion("enableSwipeBack");
        if ("close".equals(swipeback)) {
            this.isEnableSwipeBack = false;
        }
    }

    protected void setEnableSwipe(boolean enableSwipe) {
        swipeBackLayout.setEnablePullToBack(enableSwipe);
        setDragEdge(DEFAULT_DRAG_EDGE);
    }

    public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
        swipeBackLayout.setDragEdge(dragEdge);
    }
    public void setDragDirectMode(SwipeBackLayout.DragDirectMode dragDirectMode) {
        swipeBackLayout.setDragDirectMode(dragDirectMode);
    }
    protected SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
        // The shadow fades as the page slides, e.g. fractionScreen 0.4 gives alpha 0.6.
        if (ivShadow != null && isEnableSwipeBack) {
            ivShadow.setAlpha(1 - fractionScreen);
        }
        // Scales the activity below this one on the stack. For example, fractionScreen 0.5 gives
        // 0.97 + 0.015 = 0.985; 0 restores exactly 1.0.
        if (ActivityStack.getSecondTop() != null && ActivityStack.getSecondTop().getWindow() != null) {
            View preView = ActivityStack.getSecondTop().getWindow().getDecorView().findViewById(android.R.id.content);
            LogUtils.d(TAG, "--->fractionAnchor:" + fractionAnchor + ",,----->:" + fractionScreen);
            if (preView != null) {
                if (fractionScreen == 0) {
                    preView.setScaleY(1.0f);
                } else {
                    preView.setScaleY(0.97f + 0.03f * fractionScreen);
                }
            }
        }
    }

    /**
     * Each call makes a new swipeBackLayout and ivShadow and replaces the old references. The
     * shadow is added first so it is drawn beneath the swipe layout and fills the whole screen.
     */
    private View getContainer() {
        RelativeLayout decorView = new RelativeLayout(this);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setDragEdge(DEFAULT_DRAG_EDGE);
        swipeBackLayout.setOnSwipeBackListener(this);
        ivShadow = new ImageView(this);
        ivShadow.setBackgroundColor(getResources().getColor(R.color.share_text));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decorView.addView(ivShadow, layoutParams);
        decorView.addView(swipeBackLayout);
        return decorView;
    }

    /**
     * 为内容根布局增加顶部内边距
     *
     */
    protected void setStatusHeight(int statusHeight) {
        // Pads the parent of the first content child, which is the content view itself. Padding is
        // added to the existing top padding (10 plus 24 gives 34), so repeated calls add up, and
        // the left, right and bottom padding are set to 0.
        ViewGroup viewgroup = (ViewGroup) findViewById(android.R.id.content);
        View childView = viewgroup.getChildAt(0);
        if (childView != null && childView.getParent() instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) childView.getParent();
            rootView.setPadding(0, statusHeight + rootView.getPaddingTop(), 0, 0);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        aBTest();
        View view = null;
        // In debug builds inflation errors are not caught and reach the caller; in release builds
        // any exception is printed and the activity finishes.
        if (AHClientConfig.getInstance().isDebug()) {
            if (isEnableSwipeBack) {
                super.setContentView(getContainer());
            } else {
                super.setContentView(layoutResId);
            }
        } else {
            try {
                if (isEnableSwipeBack) {
                    // In release builds the layout is inflated before the container is installed,
                    // so a failing inflate is caught before the window changes.
                    view = LayoutInflater.from(this).inflate(layoutResId, null);
                    super.setContentView(getContainer());
                } else {
                    super.setContentView(layoutResId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
        }
        // Of the three overloads, only this one calls setStatusBar.
        setStatusBar();
        initActivityBackground();
        if (isEnableSwipeBack) {
            // In debug builds with swipe-back on, the layout is first inflated here, after the
            // container is set.
            if (view == null) {
                view = LayoutInflater.from(this).inflate(layoutResId, null);
            }
            swipeBackLayout.addView(view);
            setEnableSwipe(isEnableSwipeBack);
        }
        if(mEnablePadAdapt){
            mAHPadAdaptUtil.afterSetContentView();
        }
    }

    public boolean isEnableSwipeBack() {
        return isEnableSwipeBack;
    }

    public void setEnableSwipeBack(boolean enableSwipeBack) {
        this.isEnableSwipeBack = enableSwipeBack;
    }

    /**
     * Empty hook, called only from setContentView(int).
     */
    protected void setStatusBar() {

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        aBTest();
        // The same params are given to the outer container and to the inner view when swipe-back
        // is on.
        super.setContentView(isEnableSwipeBack ? getContainer() : view, params);
        initActivityBackground();
        if (isEnableSwipeBack) {
            // This overload enables swiping before the view is added, the reverse of the other two
            // overloads.
            setEnableSwipe(isEnableSwipeBack);
            swipeBackLayout.addView(view, params);
        }
        if(mEnablePadAdapt){
            mAHPadAdaptUtil.afterSetContentView();
        }
    }


    /**
     * 初始化Activity背景
     */
    private void initActivityBackground() {
        // Runs only when the background is enabled and swipe-back is off.
        if (isBgColorEnabled && !this.isEnableSwipeBack) {
            // For a translucent theme only the content view is coloured, so the window background
            // is left as the theme set it.
            TypedArray array = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
            boolean isTranslucentEnabled = array.getBoolean(0, false);
            array.recycle();
            if (isTranslucentEnabled) {
                getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundColor(getRootViewBackgroundColor());
            } else {
                getWindow().setBackgroundDrawable(new ColorDrawable(getRootViewBackgroundColor()));
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called from onSkinChanged after the night mask has been rebuilt.
     */
    public abstract void onSkinChangedFragmentActivity();



    @Override
    public void onSkinChanged() {
        mNightMaskViewHelper.initNightMaskView(this,getClass().getSimpleName());
        onSkinChangedFragmentActivity();
    }

    /**
     * Default background colour taken from the skin resource "ahlib_color09"; subclasses may
     * override it.
     */
    protected int getRootViewBackgroundColor() {
        return ResUtil.getColor(this, "ahlib_color09");
    }


    @Override
    protected void onDestroy() {
        if(mEnablePadAdapt){
            mAHPadAdaptUtil.onFinishAndDestroy();
        }
        ActivityStack.pop(this);
        // Makes sure entity exists, so popWithPopFlag gets it even if the delayed runnable never
        // ran.
        popUpwithTag();
        ActivityStack.popWithPopFlag(entity);
        AHBaseApplication.getInstance().getAtSkinObserable().unregistered(this);
        mNightMaskViewHelper.distoryMaskNightView();
        if (mHandler != null){
            // Drops the pending 500 ms runnable, so it cannot add this activity with a pop flag
            // after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * 关闭页面，动画开关开启时执行关闭动画
     */
    @Override
    public void finish() {
        // Same stack and pad cleanup as onDestroy, done at the moment the activity is closed.
        ActivityStack.pop(this);
        popUpwithTag();
        ActivityStack.popWithPopFlag(entity);
        if(mEnablePadAdapt){
            mAHPadAdaptUtil.onFinishAndDestroy();
        }
        super.finish();
        // The page view is ended and the close transition is set only after super.finish, so
        // overridePendingTransition applies to this close.
        if (isPvEnabled) {
            endPv();
        }
        if (defaultAnimationEnable) {
            LogUtil.d("SwipeBackLayout:-->finishAnim");
            finishAnim();
        }
    }


    private void popUpwithTag() {//用户弹窗时使用
        // entity is created only when CheckUtil.isEmpty reports it empty, so later calls keep the
        // first instance and its sign.
        if (CheckUtil.isEmpty(entity)) {
            entity = new ActivityWithPopFlag();
            entity.setActivity(this);
            entity.setPoptargetpagesign(mPoptargetpagesign);
        }
    }

    /**
     * 根据动画样式，执行不同的打开动画
     */

    protected void onCreateAnim() {
        // Styles other than 21, 1 and 17 leave the system's default open transition.
        switch (activityAnimationStyle) {
            case 21:
                this.overridePendingTransition(R.anim.popup_alpha_in, R.anim.popup_alpha_out);
                break;
            case 1:
                // Style 1 picks a different bottom-in animation when a navigation bar is shown.
                if (SysUtil.checkNavigationBarShow(this)) {
                    this.overridePendingTransition(R.anim.ahlib_in_from_bottom_fix, R.anim.ahlib_stack_push);
                } else {
                    this.overridePendingTransition(R.anim.ahlib_in_from_bottom, R.anim.ahlib_stack_push);
                }
                break;
            case 17:
                this.overridePendingTransition(R.anim.ahlib_slide_in, R.anim.ahlib_stack_push);
                break;
        }
    }

    /**
     * 根据动画样式，执行不同的关闭动画
     */
    protected void finishAnim() {
        // Style 0 keeps the default close transition; any unlisted style falls back to the
        // bottom-out animation.
        switch (activityAnimationStyle) {
            case 21:
                this.overridePendingTransition(R.anim.popup_alpha_in, R.anim.popup_alpha_out);
                break;
            case 1:
                this.overridePendingTransition(R.anim.ahlib_stack_pop, R.anim.ahlib_out_from_bottom);
                break;
            case 17:
                this.overridePendingTransition(R.anim.ahlib_stack_pop, R.anim.ahlib_slide_out);
                break;
            case 18:
                this.overridePendingTransition(R.anim.popup_alpha_in, R.anim.popup_alpha_out);
                break;
            case 0:
                break;
            default:
                this.overridePendingTransition(R.anim.ahlib_stack_pop, R.anim.ahlib_out_from_bottom);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this activity as the current one each time it comes to the front.
        UserHelper.setCurrentActivity(this);
        permanentNotificationPv();
        if (isPvEnabled) {
            // Restarts the page view with the saved mBaseParams; beginPv does nothing while they
            // or pvLabel are empty.
            endCurrentDataBeginPv(mBaseParams);
        }

        View view = findViewById(android.R.id.content);
        if(view != null){
            // Resets the scale that onViewPositionChanged of an activity above may have applied to
            // this content.
            view.setScaleY(1.0f);//onBackPressed－>cancel , 需要瞬间恢复
            if(mEnablePadAdapt){
                mAHPadAdaptUtil.onResume();
            }
            // isPause is cleared only when a content view exists.
            isPause = false;
        }
    }

    /**
     * 表示activity 是否处于onPause状态
     */
    public boolean isActivityPause(){
        return isPause;
    }

    /**
     * 读取常驻通知的点击参数，并组装PV参数
     */
    private void permanentNotificationPv() {
        Intent intent = getIntent();
        if(intent != null){
            // Missing extras default to -1 (or "" for the id).
            int click_type = intent.hasExtra("push_notification_type_click_pv") ? intent.getIntExtra("push_notification_type_click_pv", -1) : -1;
            if(LogUtils.isDebug)LogUtils.d(TAG, ",,,,click_type:" + click_type);
            String click_id = intent.hasExtra("push_notification_id_click_pv") ? intent.getStringExtra("push_notification_id_click_pv") : "";
            if(LogUtils.isDebug)LogUtils.d(TAG, ",,,,click_id:" + click_id);
            int click_position = intent.hasExtra("push_notification_pos_click_pv") ? intent.getIntExtra("push_notification_pos_click_pv", -1) : -1;
            if(LogUtils.isDebug)LogUtils.d(TAG, ",,,,click_position:" + click_position);
            // Both type and position must be present; for example, type 2 and position 0 put "2",
            // the id and "0" into params at indices 1, 2 and 3.
            if(click_type != -1 && click_position != -1){
                try{
                    UmsParams params = new UmsParams();
                    params.put("type", String.valueOf(click_type), 1);
                    params.put("biz_id", click_id, 2);
                    params.put("position", String.valueOf(click_position), 3);
                }catch(Exception e){
                    LogUtils.e(TAG, ",,,push_notice_tool(PV)#E:" + e.getMessage());
                }
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MemoryTestUtils.test(getClass().getCanonicalName());
        if (isPvEnabled) {
            endPv();
        }
        if(mEnablePadAdapt){
            mAHPadAdaptUtil.onPause();
        }
        // Set last, after the page view and pad adaptation have been paused.
        isPause = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isViewCreated = true;
        // Restore runs only after markActivityRecycled. In debug builds, a false result from
        // onRestoreData, which is the default, throws. The flag is then cleared so restore runs
        // once.
        if(mIsActivityRecycled){
            if(!onRestoreData(mSavedData) && LogUtil.isDebug){
                throw new RuntimeException("current activity has been recycled, you must try to restore is manually!");
            }
            mIsActivityRecycled = false;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, endPv, beginPv and endCurrentDataBeginPv do nothing.
        isViewCreated = false;
    }

    /**
     * 结束PV
     * 停止页面统计
     */
    protected void endPv() {
        // Ends only a started page view with a non-null label, and clears isStartPv so a second
        // call does nothing.
        if (isViewCreated && isStartPv && pvLabel != null) {
            LogUtil.d(TAG,"pvLabel:"+pvLabel);
            isStartPv = false;
        }
    }

    /**
     * 开始PV
     * 开启页面统计
     */
    protected void beginPv(UmsParams params) {
        // Needs a created view, non-null params and a non-empty label; on success the params are
        // kept for the next onResume.
        if (isViewCreated && params != null && !TextUtils.isEmpty(pvLabel)) {
            mBaseParams = params;
            isStartPv = true;
        }
    }

    /**
     * PV参数改变时调用
     */
    protected void endCurrentDataBeginPv(UmsParams params) {
        if (isViewCreated) {
            // Ends the current page view first so the new params start a fresh one.
            endPv();
            beginPv(params);
        }
    }

    /**
     * Note: in order to get a detailed analysis data of PV,we suggest that the format should be as follows:
     * 1、：brand name：for example: positonone_brand
     * 2、：serials name：for example: positonone_serial
     * 3、：model name or model id：for example: positonone_mode or positonone_modelid
     *
     * @param label pv标签值
     */
    protected void setPvLabel(String label) {
        this.pvLabel = label;
    }

    /**
     * pv页面统计是否被打开
     *
     * @return true:开启pv;false 不开启
     */
    public boolean isPvEnabled() {
        return isPvEnabled;
    }

    /**
     * 设置是否开启pv统计
     */
    public void setPvEnabled(boolean pvEnabled) {
        isPvEnabled = pvEnabled;
    }


    /**
     * 添加返回键事件拦截监听器
     * <p>
     * 注意：如果生命周期超过了Activity的生命周期或者显式去掉监听器的话，一定要调用<code>setOnBackPressedListener(null)</code>来移除监听器，以保证Activity正确释放；
     */
	public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener){
	    this.mOnBackPressedListener = onBackPressedListener;
    }

    /**
     * 返回键事件是否被监听器拦截
     * @return 监听器处理了返回事件时返回true，否则返回false
     */
    public boolean isInterceptOnBackEvent(){
        // Without a listener the back event is never intercepted; otherwise the listener's return
        // value decides.
        if(mOnBackPressedListener != null){
            return mOnBackPressedListener.onBackPressed();
        }
        return false;
    }

    /**
     * 是否设置页面背景
     */
    public void setBgColorEnabled(boolean bgEnabled) {
        this.isBgColorEnabled = bgEnabled;
    }

    /**
     * 设置页面打开方式
     *
     * @param animStyle 页面打开方式类型
     */
    public void setActivityAnimationStyle(int animStyle) {
        LogUtil.e(TAG, "--------> setActivityAnimationStyle() " + animStyle);
        // Takes effect only for transitions chosen after this call, such as finishAnim or
        // onAttachedToWindow.
        activityAnimationStyle = animStyle;
    }


    /**
     * 保存当前Activity的数据，用于在将来恢复Activity时使用；
     */
    @Override
    public void onSaveData(Bundle savedData) {
        //this method is deliberately empty;
    }

    /**
     * 恢复被回收的Activity的数据；
     *
     * @return 如果恢复完成，返回true，否则返回false；
     */
    @Override
    public boolean onRestoreData(Bundle savedData) {
        return false;
    }


    /**
     * 向当前Activity标记被回收的信号；
     */
    @Override
    public void markActivityRecycled(Bundle savedData){
        // mSavedData is kept until onStart passes it to onRestoreData.
        this.mSavedData = savedData;
        this.mIsActivityRecycled = true;
    }



    /**
     * 0 is passed to onCreateBeforeSuper when no custom view is given.
     */
    protected int getCustomPadAdaptViewID() {
        //子类可返回自定义的pad适配View ID
        return 0;
    }

    /**
     * 获取pad适配后的页面宽度
     */
    @Override
    public int getPageAdaptScreenWidth() {
        // Like the other pad getters, returns 0 (or false) when pad adaptation is off.
        return mEnablePadAdapt ? mAHPadAdaptUtil.getPageAdaptScreenWidth() : 0;
    }
    /**
     * 获取pad适配后的页面高度
     */
    @Override
    public int getPageAdaptScreenHeight() {
        return mEnablePadAdapt ? mAHPadAdaptUtil.getPageAdaptScreenHeight() : 0;
    }

    /**
     * 是否使用了pad尺寸计算
     * @return true 使用  false 未使用
     */
    @Override
    public boolean usePageAdaptSize(){
        return mEnablePadAdapt ? mAHPadAdaptUtil.usePageAdaptSize() : false;
    }

    @Override
    public int getCustomPageWidth() {
        return mEnablePadAdapt ? mAHPadAdaptUtil.getCustomPageWidth() : 0;
    }

    @Override
    public int getCustomPageHeight() {
        return mEnablePadAdapt ? mAHPadAdaptUtil.getCustomPageHeight() : 0;
    }

    /**
     * 当页面不希望做pad适配时，调用该方法
     * @param notAdaptLayout true:不做适配 false:做适配
     */
    protected void setNotAdaptLayout(boolean notAdaptLayout) {
        // Has no effect when pad adaptation is disabled.
        if (mEnablePadAdapt) {
            mAHPadAdaptUtil.setNotAdaptLayout(notAdaptLayout);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (LogUtil.isDebug) {
            LogUtil.d("pad-a", getClass().getSimpleName() + "call setRequestedOrientation(" + requestedOrientation);
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 在执行透明转场动画时提前绘制好windows
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the animation style current at attach time.
        new TransitionAnimUtils().DrawDuringWindows(this, activityAnimationStyle);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Every name resolves through the application context instead of this activity.
        return getApplicationContext().getSharedPreferences(name, mode);
    }

    @Override
    public String getPageId(){
        // Page id and token default to null until a subclass supplies them.
        return null;
    }
    @Override
    public String getPageToken(){
        return null;
    }
    public boolean isFloatBallBlackPage(){
        return false;
    }
    @Override
    public boolean isViewtracker(){
        return false;
    }
    @Override
    public boolean enableActivityAutoRecycle() {
        // Automatic recycling is off by default.
        return false;
    }


    /**
     * 将新的Intent通知给事件观察者
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Observers are told of the intent keyed by this activity's hashCode.
        AHActivityEventObserver.notifyNewIntent(this.hashCode() , this , intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded with the same hashCode key after the normal handling.
        AHActivityEventObserver.notifyActivityResult(this.hashCode() , this , requestCode , resultCode , data);
    }


}
