/*
 * Shows a tabbed comparison home screen. onCreate reads the launching deep link into an origin
 * type, a series id and a spec id, builds the views, then requests the channel list for that
 * series. The response is filtered and each channel becomes a fragment: a comparison fragment for
 * type 1, or a web view fragment for other schemes it recognises. The fragments feed a
 * non-swipeable pager and its tab bar. Page changes record tab statistics and keep the nav-right
 * label in step with the comparison fragment. When the screen finishes, onPause broadcasts a
 * refresh action limited to the app's own package, and onDestroy releases the channel request.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.ConfigChannelEntity;
import com.calbedor.plugin.carscontrastspeed.rn.adapter.CommMemoryFragmentPagerAdapter;
import com.calbedor.plugin.carscontrastspeed.servant.PkHomeChannelServant;
import com.calbedor.plugin.carscontrastspeed.utils.FragmentFactoryUtil;
import com.calbedor.plugin.carscontrastspeed.utils.RequestUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVHomeContrast;
import com.calbedor.uikit.tabbar.AHViewPagerTabBar;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * PK首页Activity
 */
public class CarContrastHomeActivity extends CarBaseFragmentActivity implements View.OnClickListener {
    private static final int PK_TYPE = 1;

    /**
     * These three names serve as both the deep-link query parameter names and the argument keys
     * that buildSchemeFragment passes to the comparison fragment.
     */
    public static final String ORIGINTYPE = "origintype";
    public static final String SERIESID = "seriesid";
    public static final String SPECID = "specid";
    /**
     * handleSchemeJump reads the query parameters only when the link has this host and this path.
     * Any other link leaves all three ids as empty strings.
     */
    public static final String KEY_CONTRAST_HOST = "carcompare";
    public static final String KEY_CONTRAST_PAGE_PATH = "/contrast";
    /**
     * Sent in onPause, but only when the activity is finishing.
     */
    public static final String ACTION_REFRESH_VS_COUNT = "ACTION_REFRESH_VS_COUNT";

    private ImageView vBtnBack;
    private TextView vNavRight;
    private AHViewPagerTabBar vMainTabBar;
    private GYErrorLayout vErrorLayout;
    private AHViewPager vViewPager;
    private PkHomeChannelServant mHomeChannelServant;
    private CommMemoryFragmentPagerAdapter mAdapter;

    /**
     * An origin of "6" or "7" keeps type-2 channels and turns on type-2 statistics. The value is
     * never null after handleSchemeJump, so the equals calls in initTabView cannot throw.
     */
    private String mOriginType = "";
    private String mSeriesId = "";   //scheme跳转带入的车系id
    private String mSpecId = "";   //scheme跳转带入的车型id

    /**
     * mTitles and mFragments grow in step, so index i in each describes the same page.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * After initTabView this is the same list object as the response, with unrecognised channels
     * removed. Its indices therefore match pager positions in onPageSelected.
     */
    private List<ConfigChannelEntity.ChannelItem> mChannelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        mStatusStyle = 3;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_contrast_activity);
        // Must run before loadChannelData, because the request is keyed by mSeriesId. initView
        // must also run first, because every callback touches vErrorLayout.
        handleSchemeJump();//解析scheme参数
        getIntent().putExtra("frompagetype", "6853180");
        initView();
        loadChannelData();
    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        return new StatusBarStyleBean(true);
    }

    /**
     * Reuses one servant across calls. The error layout's retry action calls this method again.
     */
    private void loadChannelData(){
        if(mHomeChannelServant == null) {
            mHomeChannelServant = new PkHomeChannelServant();
        }
        mHomeChannelServant.getChannel(mSeriesId, new ResponseListener<List<ConfigChannelEntity.ChannelItem>>(){
            @Override
            public void onReceiveData(List<ConfigChannelEntity.ChannelItem> result, EDataFrom from, Object reason) {
                // A result that arrives after the activity has begun finishing is dropped.
                if(isFinishing()){
                    return;
                }
                if(result != null){
                    vErrorLayout.setVisibility(View.GONE);
                    // Only the first type-2 channel is removed, because of the break. For example,
                    // types [1, 2, 2] become [1, 2]. The break also keeps the remove call from
                    // disturbing the index loop.
                    if ("6".equals(mOriginType) || "7".equals(mOriginType)) {
                        initTabView(result);
                    } else { // 其他入口去掉type为2的频道
                        for (int i = 0; i < result.size(); i++) {
                            ConfigChannelEntity.ChannelItem channel = result.get(i);
                            if (channel.type == 2) {
                                result.remove(channel);
                                break;
                            }
                        }
                        initTabView(result);
                    }
                }else{
                    // There is no visibility change here; the layout is already visible from
                    // onStart.
                    vErrorLayout.setLoadingType(3);
                }
            }

            @Override
            public void onStart(Object reason) {
                // The loading state is set only while the activity is not finishing, but the
                // layout is made visible either way.
                if(!isFinishing()){
                    vErrorLayout.setLoadingType(4);
                }
                vErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(AHError error, Object reason) {
                super.onFailure(error, reason);
                // Type 1 is the state whose onFailStatusAction, wired in initView, reloads the
                // channels.
                vErrorLayout.setLoadingType(1);
                vErrorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initTabView(List<ConfigChannelEntity.ChannelItem> channelItems){
        String from;
        // Maps origin "6" to "1" and origin "7" to "2". Any other origin gives "", which turns off
        // both type-2 statistics calls below.
        if (mOriginType.equals("6")) {
            from = "1";
        } else if (mOriginType.equals("7")) {
            from = "2";
        } else {
            from = "";
        }
        // An empty list reuses the failure state, so the user can retry.
        if(channelItems == null || channelItems.size() == 0){
            vErrorLayout.setLoadingType(1);
            vErrorLayout.setVisibility(View.VISIBLE);
        }else{
            mChannelList = channelItems;
            // Iterator.remove deletes channels from channelItems, which is also mChannelList. For
            // example, channels [type 1, type 3 with a non-car host] leave one fragment, one title
            // and one channel.
            Iterator<ConfigChannelEntity.ChannelItem> iterator = channelItems.iterator();
            while (iterator.hasNext()) {
                ConfigChannelEntity.ChannelItem item = iterator.next();
                Fragment fragment = buildSchemeFragment(item);
                if (fragment != null) {
                    // 记录tab曝光的pv参数
                    if (item.type == 2 && !TextUtils.isEmpty(from)) {
                        PVHomeContrast.recordPvParamsForTabShow(from);
                    }
                    mFragments.add(fragment);
                    mTitles.add(item.name);
                }else{ //scheme不认识
                    iterator.remove();
                }
            }
            // The indicator shows only when there is more than one page.
            vMainTabBar.setIndicatorVisible(mFragments.size() > 1);
            mAdapter = new CommMemoryFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
            vViewPager.setAdapter(mAdapter);
            vMainTabBar.setViewPager(vViewPager);
            vMainTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The size check guards the lookup by position before the type test.
                    if (!CollectionUtils.isEmpty(mChannelList) && position < mChannelList.size()
                            && mChannelList.get(position).type == 2 && !TextUtils.isEmpty(from)) {
                        PVHomeContrast.recordPvParamsForTabClick(from);
                    }
                    // Leaving for a non-comparison page updates the first comparison fragment's
                    // page state and hides the shared nav-right label. Landing on a comparison
                    // page lets that fragment refresh the nav UI itself.
                    if (!(mFragments.get(position) instanceof CarContrastFragment)) {
                        for (Fragment fragment : mFragments) {
                            if (fragment instanceof CarContrastFragment) {
                                ((CarContrastFragment) fragment).updatePageState();
                                break;
                            }
                        }
                        vNavRight.setVisibility(View.INVISIBLE);
                    } else {
                        ((CarContrastFragment) mFragments.get(position)).updateNavUIState();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * 构建scheme对应的fragment，目前只支持对比页和本地webview
     * @param channelItem 频道数据
     * @return 对应的fragment，无法识别时返回null
     */
    private Fragment buildSchemeFragment(ConfigChannelEntity.ChannelItem channelItem){
        // Tries FragmentFactoryUtil's recovery lookup first, using the fragment manager and a
        // fresh argument bundle. A new instance is created only when that lookup returns null.
        if(channelItem.type == 1){//pk对比页
            Bundle bundle = new Bundle();
            bundle.putString(ORIGINTYPE, mOriginType);
            bundle.putString(SERIESID, mSeriesId);
            bundle.putString(SPECID, mSpecId);
            Fragment fmt = FragmentFactoryUtil.getRecoverFragmentByArguments(
                    getSupportFragmentManager(),
                    "CarContrastFragment",
                    bundle);
            if(fmt != null) {
                Log.d("gwj", "pk首页恢复");
            } else {
                fmt = new CarContrastFragment();
                fmt.setArguments(bundle);
            }
            return fmt;
        }else{//获取其他位置的元素
            // Any type other than 1 is handled through its scheme. Only host "car" with path
            // "/custombrowser" produces a fragment, built from the link's url query parameter.
            // Every other scheme returns null and is dropped by initTabView.
            Uri uri = Uri.parse(channelItem.scheme);
            if(uri == null
                    || uri.getHost() == null
                    || !uri.getHost().equals("car")) {//host不是car时返回null
                return null;
            }
            Fragment fragment = null;
            switch (uri.getPath()) {
                case "/custombrowser": {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", uri.getQueryParameter("url"));
                    fragment = FragmentFactoryUtil.getRecoverFragmentByArguments(
                            getSupportFragmentManager(),
                            "CarCommWebviewFragment",
                            bundle);
                    if (fragment == null) {
                        // Fallback when nothing is recovered: a web view fragment created from a
                        // fixed internal scheme with the same url bundle.
                        fragment = FragmentFactoryUtil.createFragment(this, "autosvideofragment://car/customwebview", bundle);
                    }
                }
                break;
                default:
                    break;
            }
            return fragment;
        }
    }

    private void handleSchemeJump(){
        Uri uri = getIntent().getData();
        if(uri != null && uri.getHost() != null && uri.getHost().equals(KEY_CONTRAST_HOST)){
            if (uri.getPath().equals(KEY_CONTRAST_PAGE_PATH)) {
                // getQueryParameter returns null for an absent parameter. The checks below replace
                // null or empty values with "".
                mOriginType = uri.getQueryParameter(ORIGINTYPE);
                mSeriesId = uri.getQueryParameter(SERIESID);
                mSpecId = uri.getQueryParameter(SPECID);
                if (TextUtils.isEmpty(mOriginType)) {
                    mOriginType = "";
                }
                if (TextUtils.isEmpty(mSpecId)) {
                    mSpecId = "";
                }
                if (TextUtils.isEmpty(mSeriesId)) {
                    mSeriesId = "";
                }
            }
        }
    }

    private void initView(){
        vNavRight = findViewById(R.id.tv_nav_right);
        vBtnBack = findViewById(R.id.iv_back);
        if (vBtnBack != null) {
            vBtnBack.setOnClickListener(this);
        }
        vErrorLayout = findViewById(R.id.error_layout);
        // Retry is wired only for the failure state. The no-data action does nothing.
        vErrorLayout.setStyle(false);
        vErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener(){

            @Override
            public void onFailStatusAction(View view) {
                loadChannelData();
            }

            @Override
            public void onNoDataStatusAction(View view) {
            }
        });
        vMainTabBar = findViewById(R.id.main_nav_layout);
        vMainTabBar.setStyle(1);
        vViewPager = findViewById(R.id.view_pager);
        // 不能滚动
        vViewPager.setScanScroll(false);
    }

    /**
     * Exposes the shared nav-right label, which onPageSelected hides on non-comparison pages.
     */
    public TextView getNavRight() {
        return vNavRight;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CollectionUtils.isEmpty(mFragments)) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            // setPackage keeps this broadcast within the app's own package.
            Intent intent = new Intent(ACTION_REFRESH_VS_COUNT);
            intent.setPackage(AHBaseApplication.getContext().getPackageName());
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHomeChannelServant != null) {
            // Releases the pending channel request, which otherwise could still call back into
            // this destroyed activity.
            RequestUtil.releaseRequest(mHomeChannelServant);
        }
    }

    /**
     * Returns a single plugin name to the base activity.
     */
    @Override
    protected List<String> onAddPlugins() {
        List<String> pluginArray = new ArrayList<>();
        pluginArray.add("com.calbedor.main.carspeed");
        return pluginArray;
    }
}
