/*
 * Shows the summary page for one car spec: the spec id and page source come from the launch extras
 * or from a "car" host "/specmain" link, and the page's city and province start from the saved
 * location choice. onCreate runs link parsing, parameter reading, view setup and the first load in
 * that order. loadBaseData asks SpecSummaryBaseServant for the summary, and
 * SpecBaseServantListener hands a usable result to buildFragment, which installs a fresh
 * OnSaleSpecSummaryFragment filled with the shared id, city and tab fields. Each resume also
 * restarts page-view statistics and, when enabled, a floating countdown widget; pause cancels
 * both.
 */
package com.calbedor.main.carspeed.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.calbedor.lib.integral.VideoPlayTimingManager;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.util.SchemeUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.floatwindow.FloatWindow;
import com.calbedor.lib.view.floatwindow.floatingview.CarLibActivityFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.FloatingCarLibActivityManager;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetViewListener;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.carspeed.fragment.specsummary.OnSaleSpecSummaryFragment;
import com.calbedor.main.carspeed.servant.SpecSummaryBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型主页
 */
public class SpecMainActivity extends CarBaseFragmentActivity {

    public static final String TAG = "SpecMainActivity";

    /**
     * Query key for an integer option; the scheme handler stores it under the same key as an int
     * extra.
     */
    public static final String KEY_PARAM_OPTION     = "option";
    public static final String KEY_START_UP_KEY     = "start_up_key";
    /**
     * Key of the fragment argument that selects the starting tab; its value is defaultTabType.
     */
    public static final String M_SPEC_TAB_TYPE_KEY  = "tab_type"; //判断跳转到哪个tab

    public static final String M_SPEC_SPECID_KEY = "specid";
    public static final String M_SPEC_FROMTYPE_KEY = "fromtype";
    // 反馈省份ID
    public static final String M_SPEC_PROID_KEY = "proid";
    // 反馈省份名称
    public static final String M_SPEC_PRONAME_KEY = "proname";
    // 反馈城市ID
    public static final String M_SPEC_CITYID_KEY = "cityid";
    // 反馈城市名称
    public static final String M_SPEC_CITYNAME_KEY = "cityname";
    // 在售车显示综述配置
    public static final String M_SPEC_SHOW_SUMMARY_KEY = "hassummaryconfig";
    // 车系名称
    public static final String M_SPEC_SERIESNAME_KEY = "seriesname";
    // 车型名称
    public static final String M_SPEC_SPECNAME_KEY = "specname";
    //车系id
    public static final String M_SPEC_SERIESID_KEY = "seriesid";

    /**
     * Both are created lazily on the first network load and reused on every reload, so one request
     * object serves retries and city changes.
     */
    private SpecBaseServantListener mBaseServantListener;
    private SpecSummaryBaseServant mSpecSummaryBaseServant;

    // 当前选择的车型ID
    private String mSpecId;
    // 页面来源
    private String mFromType;
    // 入参
    private String mOption;

    // 当前选择的Fragment
    private BaseFragment mFragment;

    // 选择的城市id
    private int cityId = 0;
    // 选择的城市名称
    private String cityName = "";
    // 选择的省份id
    private int proId = 0;

    private GYErrorLayout vErrorLayout;
    /**
     * Kept visible while loading or failing, because the fragment that would offer navigation does
     * not exist yet; hidden only once a valid summary arrives.
     */
    private View vBack; //防止网络异常时界面无法返回

    //默认的tabType
    private int defaultTabType = -1;
    VideoPlayTimingManager.TaskInitCallBack taskInitCallBack;
    /**
     * Set only inside the delayed runnable in initFloat, so it is null until the float has been
     * shown at least once.
     */
    FloatingCarLibActivityManager floatingCountDownManager = null;

    /**
     * 启动车型主页
     *
     * @param context 上下文
     * @param specId  车型ID
     * @param isFinish 是否finish顶级页
     */
    public static void invoke(Context context, int specId, boolean isFinish, int pvareaid) {
        // The spec id and pvareaid are stored as strings, and fromtype is fixed at "0"; initParams
        // later reads the spec id and fromtype back as strings.
        Bundle extras = new Bundle();
        extras.putString(M_SPEC_SPECID_KEY, specId + "");
        extras.putString(M_SPEC_FROMTYPE_KEY, "0");
        extras.putString("pvareaid",String.valueOf(pvareaid));
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.setClass(context, SpecMainActivity.class);
        IntentHelper.startActivity(context, intent);
        // Finishing the caller requires context to be an Activity; any other Context type fails
        // this cast.
        if (isFinish) {
            ((Activity) context).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mStatusStyle = 3;
        // Null is passed instead of savedInstanceState, so the base class receives no saved state
        // and every recreation starts from a fresh load.
        super.onCreate(null);
        if (getIntent() != null && getIntent().getData() != null) {
            // Must run before initParams, because it writes the link's query values as extras into
            // the same Intent that initParams then reads its bundle from.
            handleSchemaJump();
        }
        setContentView(R.layout.car_over_view_layout);
        initParams(); // 初始化参数
        initViews(); // 界面初始化
        loadBaseData();//加载数据
    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        return new StatusBarStyleBean(true);
    }

    private void initParams() {
        Bundle bundle = RouterUtil.getBundle(getIntent());
        if(null == bundle) {
            // Without a bundle there is no spec id to load, so the page closes before any view is
            // touched.
            finish();
            return;
        }
        mSpecId = bundle.getString(M_SPEC_SPECID_KEY);
        mFromType = bundle.getString(M_SPEC_FROMTYPE_KEY);
        // City and province come from the user's saved location choice rather than from the
        // intent.
        cityId = LocationHelperWrapper.getChoseCityId();
        cityName = LocationHelperWrapper.getChoseCityName();
        proId = LocationHelperWrapper.getChoseProvinceId();
    }

    private void initViews() {
        vBack = findViewById(R.id.iv_back);
        vBack.setOnClickListener(v -> finish());
        vErrorLayout = (GYErrorLayout) findViewById(R.id.error_layout);
        vErrorLayout.setStyle(false);
        vErrorLayout.setNoDataContent("暂无数据");
        vErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                // Both the failure and the no-data actions retry with the default arguments, which
                // keep the current city and province.
                loadBaseData();
            }
            @Override
            public void onNoDataStatusAction(View v) {
                loadBaseData();
            }
        });
    }

    private void loadBaseData(){
        // Keeps the current city and province, since isChangeCity is false.
        loadBaseData(false, true, -1, null);
    }

    public void loadBaseData(boolean isChangeCity, boolean isOnSaleSpec,int pid,String cName) {
        if(isChangeCity){
            // A pid of -1 means "re-read the saved location"; any other pid selects a whole
            // province with no city. For example, loadBaseData(true, true, 5, "X") leaves proId 5,
            // cityId 0 and cityName "X".
            if(pid == -1){
                this.cityId = LocationHelperWrapper.getChoseCityId();
                this.cityName = LocationHelperWrapper.getChoseCityName();
                this.proId = LocationHelperWrapper.getChoseProvinceId();
            }else{
                proId = (pid);
                cityId = (0);
                cityName = (cName);
            }
        }

        vErrorLayout.setVisibility(View.VISIBLE);
        vErrorLayout.setLoadingType(4);
        vBack.setVisibility(View.VISIBLE);

        // Without a connection no request is made; the error layout switches from the loading type
        // to the failure type and stays there until a retry action.
        if (!NetUtil.CheckNetState()) {
            vErrorLayout.setLoadingType(1);
            vBack.setVisibility(View.VISIBLE);
            return;
        }
        if(mSpecSummaryBaseServant == null) mSpecSummaryBaseServant = new SpecSummaryBaseServant(false);
        if (mBaseServantListener == null) mBaseServantListener = new SpecBaseServantListener();
        // Parameters are set again on each call, so a reused servant always requests with the
        // latest city and province.
        mSpecSummaryBaseServant.setParams(mSpecId, cityId, proId);
        mSpecSummaryBaseServant.getSpecSummary(mBaseServantListener);
    }

    public void setDefaultTabType(int defaultTabType){
         this.defaultTabType = defaultTabType;
    }

    class SpecBaseServantListener implements NetResponseListener {
        @Override
        public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
            // Other data types, or a response that arrives while the activity is finishing, are
            // dropped without changing the view.
            if (data instanceof SpecSummaryEntity && !isFinishing()) {
                onBaseLoaded(data);
            }
        }

        @Override
        public void onStart(Object tag) {
        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object tag) {
            vErrorLayout.setLoadingType(1);
            vBack.setVisibility(View.VISIBLE);
        }
    }

    private void onBaseLoaded(Object data){
        SpecSummaryEntity summaryEntity = (SpecSummaryEntity)data;
        // A summary without base info counts as a failure, and the back button stays visible.
        if(summaryEntity.getSpecBaseInfo() == null){
            vErrorLayout.setLoadingType(1);
            vBack.setVisibility(View.VISIBLE);
            return;
        }
        vBack.setVisibility(View.GONE);
        buildFragment(summaryEntity);
    }

    /**
     * fragment创建
     * @param specSummaryEntity
     */
    private void buildFragment(SpecSummaryEntity specSummaryEntity){
        // A new fragment is built on every successful load, so a reload after a city change
        // replaces the old page rather than updating it.
        mFragment = new OnSaleSpecSummaryFragment();
        ((OnSaleSpecSummaryFragment)mFragment).setInitBaseData(specSummaryEntity);
        ((OnSaleSpecSummaryFragment)mFragment).setParentGYView(vErrorLayout);
        addParamsToFragment();
        // Each existing fragment is removed in its own transaction before the new one is placed;
        // commitAllowingStateLoss lets this run even if the response arrives after the activity
        // state was saved.
        for(int i=0; i<getSupportFragmentManager().getFragments().size(); i++){
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().getFragments().get(i)).commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, mFragment).commitAllowingStateLoss();
    }

    private void addParamsToFragment() {
        // Arguments are written only once, before the fragment is added, which is the only point
        // where the framework still accepts them.
        if (null != mFragment && !mFragment.isAdded() && mFragment.getArguments() == null) {
            Bundle b = new Bundle();
            // mSpecId must be a decimal integer string; invoke writes one and the scheme handler
            // writes "0" when parsing fails.
            b.putInt(M_SPEC_SPECID_KEY, Integer.parseInt(mSpecId));
            // the car pages' own specmain links (SchemaInvokeUtil.invokeSpecDetail) carry no fromtype: 0 as invoke gives
            b.putInt(M_SPEC_FROMTYPE_KEY, StringHelper.getInt(mFromType, 0));
            b.putInt(M_SPEC_PROID_KEY, proId);
            b.putInt(M_SPEC_CITYID_KEY, cityId);
            b.putString(M_SPEC_CITYNAME_KEY, cityName);
            b.putInt(M_SPEC_TAB_TYPE_KEY,defaultTabType);
            mFragment.setArguments(b);

        }
    }


    /**
     *  外链scheme处理
     */
    private void handleSchemaJump(){
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (null == data)
            return;
        // Only links with host "car" and path "/specmain" are translated into extras; any other
        // link leaves the intent as it arrived.
        if (null != data.getHost() && data.getHost().equals(KEY_HOST_SPECMAIN_NEW)) { //添加车型页跳转
            if(data.getPath().equals(KEY_PATH_SPECMAIN_NEW)){
                handlerSchemeSpecMain(intent, data);
            }
        }
    }

    /**
     * 车型主页跳转统一拼接参数
     * @param intent
     * @param data
     */
    private void handlerSchemeSpecMain(Intent intent, Uri data) {
        String paramValue = null;
        int specId;
       try {
           // A missing or non-numeric specid falls back to 0, and that value is still written as
           // the spec id extra.
           specId = Integer.parseInt(data.getQueryParameter("specid"));
       }catch(Exception e){
           e.printStackTrace();
           specId = 0;
       }
        intent.putExtra(SpecMainActivity.M_SPEC_SPECID_KEY, String.valueOf(specId));
        paramValue = data.getQueryParameter(SpecMainActivity.KEY_PARAM_OPTION);
        if (!TextUtils.isEmpty(paramValue)) {
            intent.putExtra(SpecMainActivity.KEY_PARAM_OPTION, StringHelper.getInt(paramValue, 0));
        }
        paramValue = data.getQueryParameter("fromtype");
        if (!TextUtils.isEmpty(paramValue)) {
            // fromtype is normalised through an int, so a non-numeric value is stored as "0".
            intent.putExtra(SpecMainActivity.M_SPEC_FROMTYPE_KEY, String.valueOf(StringHelper.getInt(paramValue, 0)));
            // 反馈省份ID
            int proid = 0;
            // 反馈省份名称
            String proname = "";
            // 反馈城市ID
            int cityid = 0;
            // 反馈城市名称
            String cityname = "";
            // If any numeric field fails to parse, the fields assigned before it keep their values
            // and the later ones stay at their defaults. For example, proid "12" with cityid "abc"
            // leaves cityid 0, so the check below adds none of the four extras.
            try {
                proid = Integer.parseInt(data.getQueryParameter(M_SPEC_PROID_KEY));
                proname = data.getQueryParameter(M_SPEC_PRONAME_KEY);
                cityid = Integer.parseInt(data.getQueryParameter(M_SPEC_CITYID_KEY));
                cityname = data.getQueryParameter(M_SPEC_CITYNAME_KEY);
            }catch(final NumberFormatException e) {
                e.printStackTrace();
            }
            // The four location extras are added only as a complete set; a partial location is
            // ignored.
            if (proid != 0 && !TextUtils.isEmpty(proname) && cityid != 0 && !TextUtils.isEmpty(cityname)) {
                intent.putExtra(M_SPEC_PROID_KEY, proid);
                intent.putExtra(M_SPEC_PRONAME_KEY, proname);
                intent.putExtra(M_SPEC_CITYID_KEY, cityid);
                intent.putExtra(M_SPEC_CITYNAME_KEY, cityname);
            }
        }

    }

    private static final String KEY_HOST_SPECMAIN_NEW = "car";

    private static final String KEY_PATH_SPECMAIN_NEW = "/specmain";

    private void initFloat() {
        // When the manager says no float should appear, any float already attached to the root
        // layout is dismissed.
        if(!FloatingCarLibActivityManager.get().isShowFloat()){
            FloatWindow.INSTANCE.dismissCarLibActivityFloat((FrameLayout) findViewById(R.id.float_root_layout));
            return;
        }

        // The float is attached after a 10 ms post instead of immediately inside onResume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                floatingCountDownManager = FloatWindow.INSTANCE.showCarLibActivityFloat((FrameLayout) findViewById(R.id.float_root_layout), new MagnetViewListener() {
                    @Override
                    public void onRemove(MagnetFloatingView magnetView) {
                        FloatWindow.INSTANCE.dismissCoutDownFloat((FrameLayout) findViewById(R.id.float_root_layout));
                    }

                    @Override
                    public void onClick(MagnetFloatingView magnetView) {
                        // A click does nothing when it is a fast double click, when the view is
                        // not a CarLibActivityFloatingView, or when it comes before the countdown
                        // finishes. A logged-out user is sent to login instead of being rewarded.
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        if (null == magnetView || !(magnetView instanceof CarLibActivityFloatingView)){
                            return;
                        }
                        if (!UserHelper.getInstance().isLogin()){
                            SchemeUtils.Companion.openSchemeActivity(SpecMainActivity.this,"autosvideo://login");
                            return;
                        }
                        if (floatingCountDownManager.isCountDownFinish()){
                            FloatingCarLibActivityManager.get().statisticalClick("23817");
                            // Once the countdown is done, a click records the click statistic,
                            // removes the float and its state, and then opens the home game tab.
                            FloatingCarLibActivityManager.get().remove();
                            FloatWindow.INSTANCE.dismissCarLibActivityFloat((FrameLayout) findViewById(R.id.float_root_layout));
                            SchemeUtils.Companion.openSchemeActivity(SpecMainActivity.this, "autosvideo://main/home?tabtype=game&pvareaid=6853647");
                        }
                    }
                },false,false);
                floatingCountDownManager.show((FrameLayout) findViewById(R.id.float_root_layout));
                floatingCountDownManager.startCountDown();
            }
        }, 10);
    }

    private void stopCountDown() {
        // Guards against pausing before the float was ever shown or after its view is gone.
        if(null != floatingCountDownManager && floatingCountDownManager.getView() != null){
            floatingCountDownManager.stopCountDown();
        }
    }

    private void restarFloatingCarLibActivity(){
        if(!VideoPlayTimingManager.INSTANCE.isDownloadedViewCarActivity()){
            // When the task data is not yet available, the float is initialised from the callback;
            // onPause cancels that callback, and isCancel makes a late arrival do nothing.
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

        }else {
            initFloat();
        }
    }


    public void onResume() {
        super.onResume();
        // Starts a spec page-view timing that onPause ends, so each visible period is counted
        // once.
        CarStatisticUtils.pvSpecDetailBegin(mSpecId, String.valueOf(cityId),mPvareaId);
        restarFloatingCarLibActivity();
    }

    protected void onPause() {
        super.onPause();
        CarStatisticUtils.pvSpecDetailEnd();
        // Cancelling and clearing the pending callback stops initFloat from running after the page
        // is no longer visible.
        if (taskInitCallBack!=null){
            taskInitCallBack.cancel();
            taskInitCallBack = null;
        }
        stopCountDown();
    }

    protected void onDestroy() {
        super.onDestroy();
        if(mSpecSummaryBaseServant != null){
            // The listener is detached before cancelling, so a response already in flight cannot
            // reach the destroyed activity's views.
            mSpecSummaryBaseServant.setNetResponseListener(null);
            mSpecSummaryBaseServant.cancel();
            mSpecSummaryBaseServant = null;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand because the fragment may be waiting for results from
        // activities it started.
        if(null != mFragment) mFragment.onActivityResult(requestCode, resultCode, data);
    }

    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // A new launch intent is passed to the current fragment instead of rebuilding the page.
        if(mFragment instanceof OnSaleSpecSummaryFragment) ((OnSaleSpecSummaryFragment) mFragment).onNewIntent(intent);
    }

    @Override
    protected List<String> onAddPlugins() {
        return new ArrayList<>();
    }

    public void onSkinChangedFragmentActivity() {}

    @Override
    public boolean isViewtracker() {
        return true;
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the fragment first; only if the fragment does not consume it does
        // the activity's default handling run.
        if(keyCode == KeyEvent.KEYCODE_BACK && mFragment instanceof OnSaleSpecSummaryFragment){
            if(((OnSaleSpecSummaryFragment)mFragment).onKeyDownBack()) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean enableHookApplicationAssetManagerBeforeAndroidN() {
        return true;
    }
}
