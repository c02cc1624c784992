/*
 * Shows the summary screen for one car series. It copies any deep-link query parameters into the
 * launching intent's extras, reads the series id and display options from those extras, and
 * requests the summary through SeriesSummaryBaseServant for the chosen city. On success it hosts a
 * SellingSeriesSummaryFragment that receives the parameters as arguments. GYErrorLayout shows
 * loading and failure states, and a tap on it retries the same request. While resumed, the
 * activity may show a floating countdown view that onPause stops again; onNewIntent and
 * onActivityResult reach the fragment only after the first successful response has built it.
 */
package com.calbedor.main.carspeed.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.lib.integral.VideoPlayTimingManager;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.SchemeUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.floatwindow.FloatWindow;
import com.calbedor.lib.view.floatwindow.floatingview.CarLibActivityFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.FloatingCarLibActivityManager;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetViewListener;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragment;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary.SellingSeriesSummaryFragment;
import com.calbedor.main.carspeed.servant.SeriesSummaryBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt is the AutoSize library's marker interface, so that library skips its screen-size
 * adaptation for this activity.
 */
public class SeriesMainActivity extends CarBaseFragmentActivity implements CancelAdapt {

    public static final String TAG = "SeriesMainActivity";

    /*----------------传递参数标志key------------------*/
    public static final String KEY_PARAM_SERIES_ID = "seriesid";
    /**
     * The same key is also written as the literal "positionid" in loadDatas(int, boolean), so both
     * spellings must stay in sync.
     */
    public static final String KEY_PARAM_SERIES_VIEWPAGER_INDEX = "positionid";
    public static final String KEY_PARAM_OPTION = "option";
    public static final String KEY_PARAM_FROM_TYPE = "fromtype";
    public static final String KEY_PARAM_TIME_KEY = "key";
    public static final String KEY_PARAM_SERIESTIME = "seriestime";
    public static final String KEY_PARAM_ACTIVENUM = "activenum";

    /*----------------相关地址------------------*/
    private static final String KEY_PATH_SERIES_MAIN = "/seriesmain";
    public static final String ADVERT_AREA_ID = "advertid";
    public static final int FROM_TYPE_USER_CENTER_TASK = 100;

    private ImageView vBack;
    private GYErrorLayout mErrorLayout;
    private SeriesSummaryBaseServant mSeriesSummaryBaseServant;
    private CommonResponseListener mNetResponseListener;
    private int mSeriesId;
    private int mOption;
    private int mFromType;
    /**
     * Stays null when the intent carries pvareaid neither as a non-zero int nor as a string.
     */
    private String mPvArearId = null;

    /**
     * Defaults to true and changes only through setAutoScroll.
     */
    private boolean isAutoScroll = true;
    private CarBaseFragment mBaseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field already holds 5 while the base class's
        // onCreate runs.
        mStatusStyle = 5;
        // Passing null instead of the saved state means the framework restores no saved fragments;
        // the fragment is always built fresh once the request returns.
        super.onCreate(null);
        setContentView(R.layout.car_over_view_layout);
        // Views must exist first, because loadDatas and the failure callbacks use mErrorLayout.
        initView();
        Intent mIntent = getIntent();
        if (mIntent.getData() != null) {
            // Deep-link parameters are written into the extras before initParameter reads them, so
            // query values override extras of the same key.
            handleSchemaJump();
        }
        initParameter(mIntent);
        loadDatas();

    }

    /**
     * Reads the extras into fields once per onCreate; later changes to the intent reach the
     * fragment only through addParamsToFragment.
     */
    private void initParameter(Intent mIntent) {
        //车系id
        mSeriesId = mIntent.getIntExtra(KEY_PARAM_SERIES_ID, 0);
        if (mSeriesId == 0) {
            // An int extra of 0 or an absent int extra falls back to the string form, which must
            // then be present as a decimal number; for example the string "123" gives 123.
            mSeriesId = Integer.parseInt(mIntent.getStringExtra(KEY_PARAM_SERIES_ID));
        }
        // pvareaid is accepted either as an int or as a string; an int value of 0 counts as
        // missing and the string extra is used instead.
        int pvAreaId = mIntent.getIntExtra("pvareaid", 0);
        if (pvAreaId == 0) {
            mPvArearId = mIntent.getStringExtra("pvareaid");
        } else {
            mPvArearId = String.valueOf(pvAreaId);
        }
        mOption = mIntent.getIntExtra(SeriesMainActivity.KEY_PARAM_OPTION, 0);
        mFromType = mIntent.getIntExtra(KEY_PARAM_FROM_TYPE, 0);
    }

    /**
     * The loading state is shown at once, and both the failure action and the no-data action rerun
     * the same request.
     */
    private void initView() {
        vBack = (ImageView) findViewById(R.id.iv_back);
        mErrorLayout = findViewById(R.id.error_layout);
        mErrorLayout.setStyle(false);
        mErrorLayout.showLoading();

        vBack.setOnClickListener(v -> finish());
        mErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                loadDatas();
            }

            @Override
            public void onNoDataStatusAction(View view) {
                loadDatas();
            }
        });
    }

    /**
     * When offline, it shows the error state with loading type 1 and sends no request. The servant
     * and the listener are created once and reused on retries, while the city id is read again on
     * every call.
     */
    private void loadDatas() {
        if (!NetUtil.CheckNetState()) {
            mErrorLayout.setLoadingType(1);
            return;
        }
        if (mSeriesSummaryBaseServant == null) {
            mSeriesSummaryBaseServant = new SeriesSummaryBaseServant();
        }
        if (mNetResponseListener == null) {
            mNetResponseListener = new CommonResponseListener();
        }
        mSeriesSummaryBaseServant.setParams(mSeriesId, LocationHelperWrapper
                .getChoseCityId());
        mSeriesSummaryBaseServant.getSeriesSummary(mNetResponseListener);
    }

    /**
     * Stores the tab position in the intent so the next addParamsToFragment passes it on, then
     * reloads everything.
     */
    public void loadDatas(int position, boolean chooseSeries) {
        getIntent().putExtra("positionid", position);
        loadDatas();
    }

    /**
     * The result is cast without a check, so the servant must deliver a SeriesSummaryEntity. An
     * entity without base info gets the same error state as a failed request.
     */
    private void onBaseLoaded(Object result) {
        SeriesSummaryEntity baseEntity = (SeriesSummaryEntity) result;
        if (baseEntity.getSeriesBaseInfo() == null) {
            mErrorLayout.setLoadingType(1);
            return;
        }
        // The activity's own back button is hidden once the summary content is built.
        vBack.setVisibility(View.GONE);
        buildFragment(baseEntity);
    }

    private void buildFragment(SeriesSummaryEntity entity) {
        mBaseFragment = new SellingSeriesSummaryFragment();
        ((SellingSeriesSummaryFragment) mBaseFragment).setInitBaseData(entity);
        mBaseFragment.setParentErrorLayout(mErrorLayout);
        // Arguments are attached before the fragment is added, since a fragment's arguments can't
        // be set after it is attached and its state saved.
        addParamsToFragment();

        // Each removal is only scheduled, so getFragments keeps its size during the loop and every
        // index reaches a different fragment. This clears a fragment from an earlier load before
        // the replace adds the new one.
        for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().getFragments().get(i)).commitAllowingStateLoss();
        }
        // commitAllowingStateLoss lets the commit go through even if the response arrives after
        // the activity saved its state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, mBaseFragment)
                .commitAllowingStateLoss();
    }

    private void addParamsToFragment() {
        Bundle mBundle = new Bundle();
        mBundle.putInt(KEY_PARAM_SERIES_ID, mSeriesId);
        mBundle.putInt(KEY_PARAM_OPTION, mOption);
        mBundle.putInt(KEY_PARAM_FROM_TYPE, mFromType);
        // The index may come from the original extras, a deep link or loadDatas(int, boolean), and
        // it defaults to 0.
        mBundle.putInt(KEY_PARAM_SERIES_VIEWPAGER_INDEX, getIntent().getIntExtra(KEY_PARAM_SERIES_VIEWPAGER_INDEX, 0));
        String seriesTime = getIntent().getStringExtra(KEY_PARAM_SERIESTIME);
        mBundle.putString(KEY_PARAM_SERIESTIME, seriesTime);
        String activeNum = getIntent().getStringExtra(KEY_PARAM_ACTIVENUM);
        mBundle.putString(KEY_PARAM_ACTIVENUM, activeNum);
        // May be null, and the fragment receives that null as well.
        mBundle.putString("pvareaid", mPvArearId);
        mBaseFragment.setArguments(mBundle);
    }

    /**
     * Receives the servant's callbacks on behalf of this activity. It is created lazily in
     * loadDatas and shared by every retry.
     */
    private class CommonResponseListener implements NetResponseListener {

        @Override
        public void onStart(Object taskMark) {
        }

        @Override
        public void onResponse(int majorKey, Object modelData, EDataFrom from, Object taskType) {
            // Null data is ignored and leaves the loading state on screen. A finishing activity is
            // skipped so that no fragment transaction starts on it.
            if (modelData != null && !isFinishing()) {
                LogUtil.d(TAG, "SeriesSummaryBaseServant---->onSuccess");
                onBaseLoaded(modelData);
            }
        }

        @Override
        public void onFailed(int majorKey, AHError error, Object taskType) {
            if (!isFinishing()) {
                LogUtil.e(TAG, "SeriesSummaryBaseServant--onFailed-->");
                mErrorLayout.setLoadingType(1);
            }
        }
    }

    /**
     * 将 scheme 中的查询参数写入 intent 的 extras
     */
    private void handleSchemaJump() {
        Intent carActivity = getIntent();
        Uri uri = carActivity.getData();
        // A URI without a host is ignored entirely, and only non-empty parameters overwrite
        // extras.
        if (uri != null && uri.getHost() != null) {
            String strSeriesId = uri.getQueryParameter(KEY_PARAM_SERIES_ID);
            String strPos = uri.getQueryParameter(KEY_PARAM_SERIES_VIEWPAGER_INDEX);
            if (!TextUtils.isEmpty(strPos)) {
                // The position goes through Integer.parseInt, unlike the other numeric parameters,
                // so it must be a plain decimal string.
                carActivity.putExtra(KEY_PARAM_SERIES_VIEWPAGER_INDEX, Integer.parseInt(strPos));
            }
            String carOption = uri.getQueryParameter(KEY_PARAM_OPTION);
            if (!TextUtils.isEmpty(carOption)) {
                carActivity.putExtra(KEY_PARAM_OPTION, StringHelper.getInt(carOption, 0));
            }
            String fromtype = uri.getQueryParameter(KEY_PARAM_FROM_TYPE);
            if (!TextUtils.isEmpty(fromtype)) {
                carActivity.putExtra(KEY_PARAM_FROM_TYPE, StringHelper.getInt(fromtype, 0));
            }
            // The series id is written only when the parameter is numeric and non-zero; otherwise
            // any existing extra is kept and initParameter may fall back to the string extra.
            int seriesId = StringHelper.getInt(strSeriesId, 0);
            if (seriesId != 0) {
                carActivity.putExtra(KEY_PARAM_SERIES_ID, seriesId);
            }
            String seriesTime = uri.getQueryParameter(KEY_PARAM_SERIESTIME);
            if (!TextUtils.isEmpty(seriesTime)) {
                carActivity.putExtra(KEY_PARAM_SERIESTIME, seriesTime);
            }
            String activeNum = uri.getQueryParameter(KEY_PARAM_ACTIVENUM);
            if (!TextUtils.isEmpty(activeNum)) {
                carActivity.putExtra(KEY_PARAM_ACTIVENUM, activeNum);
            }
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that arrive before the first successful load aren't forwarded, and the activity
        // itself doesn't reread their extras.
        if (mBaseFragment != null) {
            mBaseFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() {
    }

    @Override
    protected boolean enableHookApplicationAssetManagerBeforeAndroidN() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that arrive before the fragment exists are handled only by the base class.
        if (mBaseFragment == null) {
            return;
        }

        mBaseFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isViewtracker() {
        return true;
    }


    @Override
    protected List<String> onAddPlugins() {
        // A new list is built on each call and returned to the base class's plugin hook.
        List<String> list = new ArrayList<>();
        list.add("com.calbedor.main.articlespeed");
        list.add("com.calbedor.main.club");
        list.add("com.calbedor.main.car.dealer");
        list.add("com.calbedor.plugin.quality");
        list.add("com.calbedor.plugin.koubei");
        list.add("com.calbedor.plugin.assistant");
        list.add("com.calbedor.main.discovery");
        list.add("com.calbedor.flutterlaunch");
        return list;
    }

    public boolean isAutoScroll() {
        return isAutoScroll;
    }

    public void setAutoScroll(boolean autoScroll) {
        isAutoScroll = autoScroll;
    }

    /**
     * Stays null until the delayed runnable in initFloat first shows the float. The click handler
     * and stopCountDown both read it.
     */
    FloatingCarLibActivityManager floatingCountDownManager = null;

    private void initFloat() {

        // When the manager reports that no float should show, any float already in
        // float_root_layout is dismissed instead.
        if(!FloatingCarLibActivityManager.get().isShowFloat()){
            FloatWindow.INSTANCE.dismissCarLibActivityFloat(findViewById(R.id.float_root_layout));
            return;
        }

        // The no-argument Handler binds to the calling thread's looper, and that thread is the
        // main thread when this is reached from onResume. The float is therefore created about 10
        // ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                floatingCountDownManager = FloatWindow.INSTANCE.showCarLibActivityFloat(findViewById(R.id.float_root_layout), new MagnetViewListener() {
                    @Override
                    public void onRemove(MagnetFloatingView magnetView) {
                        FloatWindow.INSTANCE.dismissCoutDownFloat(findViewById(R.id.float_root_layout));
                    }

                    @Override
                    public void onClick(MagnetFloatingView magnetView) {

                        // Rapid repeated taps are dropped before any login check or navigation
                        // happens.
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (magnetView != null && magnetView instanceof CarLibActivityFloatingView) {

                            // A user who isn't logged in is sent to the login scheme, and the
                            // float stays in place.
                            if (!UserHelper.getInstance().isLogin()) {
                                SchemeUtils.Companion.openSchemeActivity(SeriesMainActivity.this,"autosvideo://login");
                                return;
                            }

                            // Taps during the countdown do nothing. After it finishes, a tap
                            // records the click, removes the float from the manager and the
                            // layout, and opens the home screen's game tab.
                            if (floatingCountDownManager.isCountDownFinish()) {
                                FloatingCarLibActivityManager.get().statisticalClick("23744");
                                FloatingCarLibActivityManager.get().remove();
                                FloatWindow.INSTANCE.dismissCarLibActivityFloat(findViewById(R.id.float_root_layout));
                                SchemeUtils.Companion.openSchemeActivity(SeriesMainActivity.this,"autosvideo://main/home?tabtype=game&pvareaid=6853647");
                            }
                        }
                    }
                }, false, false);
                // The float is shown before the countdown starts, so the countdown runs on a view
                // that is already attached.
                floatingCountDownManager.show(findViewById(R.id.float_root_layout));
                floatingCountDownManager.startCountDown();
            }
        }, 10L);
    }

    private void stopCountDown() {
        // Does nothing before the first float is shown or when the manager has no view.
        if (floatingCountDownManager != null && floatingCountDownManager.getView() != null) {
            floatingCountDownManager.stopCountDown();
        }
    }


    /**
     * Kept in a field so that onPause can cancel a task initialization that hasn't finished.
     */
    VideoPlayTimingManager.TaskInitCallBack taskInitCallBack;

    private void restarFloatingCarLibActivity() {
        // If the check fails, initFloat waits for the task-init callback. The isCancel check keeps
        // a callback that arrives after onPause from showing the float.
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
        } else {
            initFloat();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the float and its countdown are rebuilt each time the screen
        // returns to the foreground.
        restarFloatingCarLibActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling and then clearing the field lets the next onResume register a fresh callback,
        // and the old one can no longer show the float.
        if(taskInitCallBack!=null){
            taskInitCallBack.cancel();
            taskInitCallBack = null;
        }
        stopCountDown();
    }

}
