/*
 * Shows a comparison screen for a set of spec ids. The ids come from the launching intent's extras
 * or from its URI query, and SevenContrastServant loads the channel and spec data for them. The
 * first valid response builds the tab titles, the owner-config fragment, the pager and page
 * tracking; every later response only refills the header row and may raise a change event.
 * mSpecidList (list form) and mSpecidStr (comma form) are shared state: add, replace and remove
 * edit the list, rebuild the string, then reload with a status that picks which event follows. Tab
 * selection and rotation switch the layout, the requested orientation and the floating PK tab
 * according to the channel's containertype, and leaving the screen first offers a satisfaction
 * dialog.
 */
package com.calbedor.plugin.carscontrastspeed.rn;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.mainlib.business.reactnative.module.event.DispatcherBean;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.ShareInfoEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecShareBean;
import com.calbedor.plugin.carscontrastspeed.rn.adapter.CommMemoryFragmentPagerAdapter;
import com.calbedor.plugin.carscontrastspeed.rn.servant.SevenContrastEntity;
import com.calbedor.plugin.carscontrastspeed.rn.servant.SevenContrastServant;
import com.calbedor.plugin.carscontrastspeed.rn.util.CarConfigListener;
import com.calbedor.plugin.carscontrastspeed.rn.util.CarContrastRNUtils;
import com.calbedor.plugin.carscontrastspeed.rn.util.SevenContrastConst;
import com.calbedor.plugin.carscontrastspeed.rn.util.SevenContrastUtils;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.navigation.ContrastHeadViewPresenter;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.navigation.OnItemHandlerListener;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.OwnerContrastPageFragment;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.sharegraph.LongGraphShareHandler;
import com.calbedor.plugin.carscontrastspeed.utils.CarsContrastUmsParam;
import com.calbedor.plugin.carscontrastspeed.utils.FloatPkUtils;
import com.calbedor.plugin.carscontrastspeed.utils.LocationHelperWrapper;
import com.calbedor.plugin.carscontrastspeed.utils.RequestUtil;
import com.calbedor.plugin.carscontrastspeed.utils.SatisfyHandler;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.ShareCommonUtil;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;
import com.calbedor.plugin.carscontrastspeed.view.FloatPKWrapper;
import com.calbedor.svideo.notchtools.core.NotchTools;
import com.calbedor.uikit.share.AHShareDrawer;
import com.calbedor.uikit.tabbar.AHViewPagerTabBar;
import com.calmeria.architecture.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own click listener; onClick handles only the back icon and the share icon,
 * both registered in initView.
 */
public class CarContrastRNActivity extends BaseFragmentActivity implements SevenContrastConst, View.OnClickListener {
    public static final String TAG = "CarContrastRNActivity";

    private AHShareDrawer mShareDrawer;
    private ImageView vNavigationShare;

    private View mTitleBar;
    private AHViewPagerTabBar mTabBar;
    private FrameLayout mBottomFloatContainer;
    private FrameLayout mFLCarList;
    private AHViewPager mViewPager;
    private GYErrorLayout mErrorLayout;
    /**
     * True until the first valid setViewData call, which clears it. It gates the one-time build of
     * titles, fragments, pager and page tracking, so later loads refresh only the header row.
     */
    private boolean flag_init_frist = true;
    /**
     * Typeid of the channel to open first. handleSchemeJump overwrites it from "defaultindex"
     * through StringUtil.getInt, with the current value as fallback, and initTitles matches it
     * against each channel's typeid.
     */
    private int mTypeId = 6;//默认对比;
    public OwnerContrastPageFragment mOwnerContrastPageFragment;
    private ContrastHeadViewPresenter mContrastHeadViewPresenter;
    /**
     * Header row items. After createHeaderItem it holds every spec from the response plus one
     * extra last item, so with three specs its size is four; onItemRemoved and getCurEntity rely
     * on that extra slot.
     */
    private ArrayList<SpecEntity> mContastSpecs = new ArrayList<>();
    private ArrayList<Fragment> mListFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * List form of the compared ids. It is null until handleSchemeJump, which assigns it in both
     * branches, and it must stay in step with mSpecidStr through initSpecIdsBySpecidList.
     */
    private ArrayList<String> mSpecidList;
    /**
     * Selected pager index. It starts at 0, is set by initTitles and is updated in onPageSelected,
     * which skips a page equal to it.
     */
    private int mPosition;
    private String mSpecidStr;
    private DispatcherBean mDispatcherBean;
    /**
     * Comma-joined non-zero series ids and spec ids from the latest header data. They feed the
     * page-view params and the satisfaction handler.
     */
    private String mPvSeriesids;
    private String mPvSpecids;
    private SevenContrastServant mHomeContrastServant;
    private String mFromType;
    private Activity mContext;
    private FloatPKWrapper mFloatPKWrapper;
    private SevenContrastEntity mCurEntity;
    private LongGraphShareHandler mLongGraphShareHandler;
    private SpecShareBean mSpecShareBean;
    /**
     * onClickAddSpec compares this limit with mSpecidList.size(): with 8 ids adding is still
     * allowed, and with 9 a toast is shown instead.
     */
    private static final int MAX_COUNT = 9;
    /**
     * One request code serves both the add flow and the choose/replace flow; onActivityResult
     * tells them apart by the "isReplace" extra.
     */
    private static final int REQUEST_CODE_CONTRASTDETAIL_ADD = 10002;
    /**
     * Id of the spec picked in onChoiceSpec; a replace result in addSpecEnd overwrites the first
     * occurrence of this id in mSpecidList.
     */
    private String lastSpecId;
    private SevenContrastEntity.ChannelEntity mCurChannelEntity;
    private SatisfyHandler mSatisfyHandler; //满意度点评处理
    /**
     * Ids reported by the owner fragment through its header callback; refreshHeader compares them
     * with mSpecidStr to decide whether to reload.
     */
    private String mCarConfigIds;

    //下浮PK tab上的事件监听器
    private OwnerContrastPageFragment.IOnPopStateChangeListener mIOnPopStateChangeListener = new OwnerContrastPageFragment.IOnPopStateChangeListener() {
        @Override
        public void onPopStateChange(boolean popShow) {
            updateFloatPKTab(popShow, mContext.getResources().getConfiguration());
        }
    };
    private CommMemoryFragmentPagerAdapter mAdapter;
    private String pvid;

    /**
     * tryShowSatisfyDialog forces portrait while the dialog is up. On dismiss, the orientation
     * rule of the current channel is restored: a containertype 1 page may rotate freely again on
     * phones.
     */
    private SatisfyHandler.IOnDialogDismissListener onDialogDismissListener = new SatisfyHandler.IOnDialogDismissListener() {
        @Override
        public void onDialogDismiss() {
            // Skips the orientation change once the activity is already finishing.
            if (isFinishing())
                return;

            if (mCurChannelEntity != null) {
                updateOrientation(mCurChannelEntity.containertype == 1);
            }
        }
    };

    //头部车型列表的事件监听器
    private OnItemHandlerListener<SpecEntity> mOnItemHandlerListener = new OnItemHandlerListener<SpecEntity>() {
        @Override
        public void onItemRemoved(int position, SpecEntity specEntity) {
            // The id is removed from the list first so the rebuilt mSpecidStr no longer contains
            // it.
            mSpecidList.remove(String.valueOf(specEntity.getId()));
            initSpecIdsBySpecidList();
            // Index size-2 is the last real spec, just before the extra last item. With 3 specs
            // (size 4), removing position 2 scrolls the header back to position 1 instead of
            // leaving it on the extra item.
            if (position == mContastSpecs.size() - 2) {
                mContastSpecs.remove(specEntity);
                mContrastHeadViewPresenter.scrollToPosition(position - 1);
            } else {
                mContastSpecs.remove(specEntity);
                mContrastHeadViewPresenter.setCurrentIndicator();
            }
            // The removed id is passed as specIdDeleted; sendMessageToRN reads the pair at the
            // header's current position after the removal.
            sendMessageToRN("BuyCarPK_OnAfterDeleteSpec", mCurChannelEntity.componentname, specEntity.getId());
            // Removing a spec can change whether the floating PK tab should show, so its
            // visibility is checked again.
            tryShowFloatPkTab(getResources().getConfiguration());
        }

        @Override
        public void onItemDraged(int position, SpecEntity leftItem, SpecEntity rightItem) {
            LogUtil.d(TAG, "onItemDraged position " + position + " left " + leftItem.getId() + " right " + rightItem.getId());
            Bundle bundle = new Bundle();
            bundle.putString("componentName", mCurChannelEntity.componentname);
            bundle.putInt("specIdLeft", leftItem.getId());
            bundle.putInt("specIdRight", rightItem.getId());
        }

        @Override
        public void onAddSpecHead() {
            onClickAddSpec();
        }

        @Override
        public void onChoiceSpec(int seriesid, int specid) {
            // Remembers which spec is being replaced, since the result only carries the new spec.
            lastSpecId = String.valueOf(specid);
            SchemaInvokeUtil.invokeChoiceSpecActivity(CarContrastRNActivity.this, seriesid, specid, mSpecidList, REQUEST_CODE_CONTRASTDETAIL_ADD);
        }

        @Override
        public void onHeadList(List<SpecEntity> list) {
            mContastSpecs.clear();
            mContastSpecs.addAll(list);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar is set up before super.onCreate, and its callback applies the
        // notch-aware status bar height.
        NotchTools.getFullScreenTools().translucentStatusBar(this, 0, true, notchProperty -> setStatusHeight(StatusBarUtils.getStatusNotchProperty(CarContrastRNActivity.this).getStatusBarHeight()));
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.car_contrast_rn_layout);
        handleSchemeJump();
        // Applies the fullscreen flag for the starting orientation, using the same rule as later
        // rotations.
        updateStateBar(getResources().getConfiguration());
        setPvLabel("car_spec_pk_detail");
        initView();
        initData();
        registerListener();
    }

    private void initView() {
        mShareDrawer = findViewById(R.id.car_overview_share_AHOptionUpdrawer);
        vNavigationShare = findViewById(R.id.iv_navigation_share);
        mTitleBar = findViewById(R.id.ll_tabbar);
        mTabBar = (AHViewPagerTabBar) findViewById(R.id.tabbar);
        mBottomFloatContainer = (FrameLayout) findViewById(R.id.fl_bottom_float_container);
        mFLCarList = (FrameLayout) findViewById(R.id.fl_car_list);
        mViewPager = (AHViewPager) findViewById(R.id.viewpager);
        mErrorLayout = (GYErrorLayout) findViewById(R.id.seven_contrast_errorlayout);
        // The loading state stays until setViewData hides the layout 500 ms after a valid
        // response.
        mErrorLayout.showLoading();
        mErrorLayout.setStyle(false);
        try {
            mTabBar.setStyle(1);
            mTabBar.setRealTimeIndicatorColor(getResources().getColor(R.color.ahlib_color1CCD99));
            mErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
                @Override
                public void onFailStatusAction(View view) {
                    // -1 means no failed request is saved, so a plain status 0 reload runs.
                    // Otherwise the saved status is retried, so a failed status 1 load still ends
                    // with the change event.
                    if (mCurNetSaveStatus == -1) {
                        loadHeadData();
                    } else {
                        loadHeadData(mCurNetSaveStatus);
                    }
                }

                @Override
                public void onNoDataStatusAction(View view) {
                    loadHeadData();
                }
            });

            vNavigationShare.setOnClickListener(this);
            vNavigationShare.setVisibility(View.GONE);
            findViewById(R.id.iv_back).setOnClickListener(this);
        } catch (NullPointerException e) {
        }

        // Runs after the bottom container is found, because the wrapper is built inside it.
        initFloatPKTabView(mBottomFloatContainer);
    }

    /**
     * 一级tab下浮PK tab
     *
     * @param pkContainer 用于放悬浮的pk按钮的父容器
     */
    private void initFloatPKTabView(ViewGroup pkContainer) {
        mFloatPKWrapper = new FloatPKWrapper(this, pkContainer, new FloatPKWrapper.IOnClickFloatPKAdd() {
            @Override
            public void onClickFloatClick(boolean isCurrentConfig) {
                onClickFloatPKAdd(isCurrentConfig);
            }
        });
    }

    /**
     * 处理scheme跳转，
     * 获取传递进来的specids，fromtype，seriesid.
     */
    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Without a URI host, the ids come from extras. That branch is already documented below.
        if (uri == null || uri.getHost() == null) {
            mSpecidStr = intent.getStringExtra("specids");
            // Without a URI host, a comma-separated "specids" string extra is read (none gives an
            // empty list, as in the Uri branch). The parsed
            // list is written back under the same key as a string list, so later readers get the
            // list form. For example, "101,102" becomes ["101","102"].
            String[] split = TextUtils.isEmpty(mSpecidStr) ? new String[0] : mSpecidStr.split(",");
            mSpecidList = new ArrayList<>(Arrays.asList(split));
            mFromType = intent.getStringExtra("fromtype");
            intent.putStringArrayListExtra("specids", mSpecidList);
            // defaultindex is parsed only when present; a value that does not parse leaves mTypeId
            // as it was.
            if (!TextUtils.isEmpty(intent.getStringExtra("defaultindex"))) {
                mTypeId = StringUtil.getInt(intent.getStringExtra("defaultindex"), mTypeId);
            }
        } else {
            // URI branch: the query values are mirrored into the intent extras ("specids" as a
            // list, plus "fromtype" and "seriesid"), so later readers see the same shape as in the
            // extras branch.
            mSpecidStr = uri.getQueryParameter("specids");
            if (TextUtils.isEmpty(mSpecidStr)) {
                mSpecidList = new ArrayList<>();
                intent.putStringArrayListExtra("specids", mSpecidList);
            } else {
                String[] split = mSpecidStr.split(",");
                mSpecidList = new ArrayList<>(Arrays.asList(split));
                intent.putStringArrayListExtra("specids", mSpecidList);
            }
            mFromType = uri.getQueryParameter("fromtype");
            intent.putExtra("fromtype", mFromType);
            intent.putExtra("seriesid", uri.getQueryParameter("seriesid"));
            if (!TextUtils.isEmpty(uri.getQueryParameter("defaultindex"))) {
                mTypeId = StringUtil.getInt(uri.getQueryParameter("defaultindex"), mTypeId);
            }
            // pvid is read only from the URI; in the extras branch it stays null.
            pvid = uri.getQueryParameter("pvid");
        }
    }

    private void initData() {
        // The header presenter must exist before the load, because setViewData calls initData on
        // it.
        initHeadView();
        loadHeadData();
    }

    /**
     * Called once, from the first valid setViewData, after initTitles and initFragment have filled
     * the title and fragment lists the adapter is given.
     */
    private void initViewPager() {
        mAdapter = new CommMemoryFragmentPagerAdapter(getSupportFragmentManager(), mListFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setScanScroll(false);
        // Starts on the channel chosen by initTitles before the tab bar is bound to the pager.
        mViewPager.setCurrentItem(mPosition);

        mTabBar.setViewPager(mViewPager);
        mTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                LogUtil.d(TAG, "onPageSelected -> " + position);
                try {
                    SevenContrastEntity.ChannelEntity beforeEntity = mCurChannelEntity;
                    if (mPosition != position && mCurEntity != null) {
                        mCurChannelEntity = mCurEntity.mChannelList.get(position);
                        // Config page: the header row is hidden, and the owner fragment is
                        // refreshed with the current ids. Its config ids are then read back, the
                        // title bar is adjusted and the page may rotate.
                        if (mCurChannelEntity.containertype == 1) {
                            mFLCarList.setVisibility(View.GONE);
                            mOwnerContrastPageFragment.refresh(mSpecidStr, mContastSpecs, mSpecidList);
                            mCarConfigIds = mOwnerContrastPageFragment.getCarConfigIds();
                            updateNavTitleBar();
                            updateOrientation(true);
                        } else if (mCurChannelEntity.containertype == 2) {
                            updateOrientation(false);
                            // Returning from the config page goes through refreshHeader, which
                            // reloads if the config ids changed; otherwise the tab-selected event
                            // is raised directly.
                            if (beforeEntity != null && beforeEntity.containertype == 1) {
                                refreshHeader();
                            } else {
                                sendMessageToRN("BuyCarPK_OnTabPageDidSelected", mCurChannelEntity.componentname, 0);
                            }
                            mFLCarList.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                            // The header row is visible here, so the pager is pushed 165 dp down
                            // below it.
                            layoutParams.topMargin = ScreenUtils.dpToPxInt(CarContrastRNActivity.this, 165);
                            mViewPager.requestLayout();
                        } else if (mCurChannelEntity.containertype == 3) {
                            updateOrientation(false);
                            mFLCarList.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                            // Neither the header row nor a reload is involved for this type; only
                            // the pager's top margin changes.
                            layoutParams.topMargin = ScreenUtils.dpToPxInt(CarContrastRNActivity.this, 54);
                        }
                        // Stores the selected index outside the activity; onDestroy resets it to
                        // 0.
                        CarContrastRNUtils.setSelectPosition(position);
                        mPosition = position;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Only phones change the requested orientation: config pages follow the user's rotation and
     * other pages are locked to portrait. Pads and foldables keep their orientation, and for
     * config pages they get a 54 dp top margin instead.
     */
    private void updateOrientation(boolean isConfig) {
        if (isConfig) {
            if (!AHPadAdaptUtil.isPad(this) && !AHPadAdaptUtil.isFoldable(this)) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dpToPxInt(CarContrastRNActivity.this, 54);
            }
        } else {
            if (!AHPadAdaptUtil.isPad(this) && !AHPadAdaptUtil.isFoldable(this)) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            }
        }
    }

    /**
     * Reloads with status 2 only when both id strings are non-empty and differ. For example,
     * "101,102" against config "101,205" sets mSpecidStr to "101,205" and reloads, and setViewData
     * then raises the tab-selected event. Otherwise that event is raised here.
     */
    private void refreshHeader() {
        LogUtil.v(TAG, "refreshHeader " + mSpecidStr + " - " + mCarConfigIds);
        if (!TextUtils.isEmpty(mSpecidStr) && !TextUtils.isEmpty(mCarConfigIds) && !mCarConfigIds.equals(mSpecidStr)) {
            mErrorLayout.setLoadingType(4);
            mSpecidStr = mCarConfigIds;
            loadHeadData(2);
        } else {
            sendMessageToRN("BuyCarPK_OnTabPageDidSelected", mCurChannelEntity.componentname, 0);
        }
    }


    /**
     * Builds the header row presenter wired to mOnItemHandlerListener and puts its view into
     * mFLCarList. Without that container no presenter is created.
     */
    private void initHeadView() {
        if (mFLCarList != null) {
            mContrastHeadViewPresenter = new ContrastHeadViewPresenter(this, mOnItemHandlerListener);
            View headview = mContrastHeadViewPresenter.getHeadView();

            mContrastHeadViewPresenter.setInvokeSpecMainListener(new ContrastHeadViewPresenter.OnItemInvokeSpecMainListener() {
                @Override
                public void setCallBack(SpecEntity model) {
                }
            });
            mFLCarList.addView(headview);
        }
    }

    private void loadHeadData() {
        // Status 0 is a plain refresh that raises no change event in setViewData.
        loadHeadData(0);
    }


    /**
     * -1 means no pending failure. Otherwise it holds the status of the last load that failed or
     * found no network, so a retry repeats the same kind of load.
     */
    private int mCurNetSaveStatus = -1;

    private void loadHeadData(final int status) {
        // With no network, the status is saved and the error layout is shown without sending a
        // request.
        if (!NetUtil.CheckNetState()) {
            mCurNetSaveStatus = status;
            mErrorLayout.setLoadingType(1);
            return;
        }
        // One servant is created lazily and reused by every load; onDestroy releases its request.
        if (mHomeContrastServant == null) {
            mHomeContrastServant = new SevenContrastServant();
        }
        // The query uses the current comma-joined ids and the selected city id, so mSpecidStr must
        // be up to date before each call.
        mHomeContrastServant.setParams(mSpecidStr, LocationHelperWrapper.getChoseCityId());
        mHomeContrastServant.getHostData(new ResponseListener<SevenContrastEntity>() {

            @Override
            public void onReceiveData(SevenContrastEntity data, EDataFrom eDataFrom, Object o) {
                mCurEntity = data;
                mCurNetSaveStatus = -1;
                // The same status flows on to setViewData, which uses it to choose the event
                // raised after the header refresh.
                setViewData(data, status);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                showErrorLayout(status);
            }

        });
    }

    /**
     * Saves the failed status for the retry action and shows the error state.
     */
    private void showErrorLayout(int type) {
        mCurNetSaveStatus = type;
        mErrorLayout.setLoadingType(1);
    }

    /**
     * Only containertype 1 channels get a fragment here. Each one is assigned to
     * mOwnerContrastPageFragment, so with several such channels the field keeps the last. Its
     * header callback stores the config ids and re-checks the floating tab.
     */
    private void initFragment(SevenContrastEntity data) {
        for (int i = 0; i < data.mChannelList.size(); i++) {
            SevenContrastEntity.ChannelEntity channelEntity = data.mChannelList.get(i);
            if (channelEntity.containertype == 1) {//我的车型
                mOwnerContrastPageFragment = new OwnerContrastPageFragment();
                mOwnerContrastPageFragment.setFromSpecPK();
                mOwnerContrastPageFragment.setHeaderCallBack(new CarConfigListener() {
                    @Override
                    public void refreshHeader(String configid) {
                        mCarConfigIds = configid;
                        tryShowFloatPkTab(getResources().getConfiguration());
                        LogUtil.v(TAG, "setHeaderCallBack " + mSpecidStr + " - " + mCarConfigIds);
                    }
                });
                mOwnerContrastPageFragment.setIOnPopStateChangeListener(mIOnPopStateChangeListener);
                mListFragments.add(mOwnerContrastPageFragment);
            } else {
                String url = channelEntity.linkscheme;
                if (!TextUtils.isEmpty(url)) {
                    LogUtil.v(TAG, "initFragment  entity.linkscheme isEmpty!");
                }
            }
        }
    }

    /**
     * Adds one title per channel in response order and picks the last channel whose typeid equals
     * mTypeId. For typeids [5,6,7] and mTypeId 6, mPosition becomes 1; with no match it stays 0.
     */
    private void initTitles(SevenContrastEntity data) {
        for (int i = 0; i < data.mChannelList.size(); i++) {
            mTitles.add(data.mChannelList.get(i).name);
            if (data.mChannelList.get(i).typeid == mTypeId) {
                mPosition = i;
            }
        }
        mCurChannelEntity = data.mChannelList.get(mPosition);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            // The activity finishes only when no satisfaction dialog was shown; if one was, the
            // user stays and its dismiss listener restores the orientation.
            if (!tryShowSatisfyDialog()) {
                finish();
            }

        } else if (i == R.id.iv_navigation_share) {
            if (mLongGraphShareHandler == null) {
                mLongGraphShareHandler = new LongGraphShareHandler(mContext);
            }
            // An empty id string means there is nothing to share, so no request is made.
            String specids = getSpecids();
            if (TextUtils.isEmpty(specids)) {
                return;
            }
            // The cached bean is reused only when its key equals the current id string exactly.
            // "101,102" matches, while a reordered "102,101" loads again.
            if (mSpecShareBean != null && mSpecShareBean.getKey().equals(specids)) {
                share(mSpecShareBean);
            } else {
                mLongGraphShareHandler.loadShareBean(specids, new ResponseListener<SpecShareBean>() {
                    @Override
                    public void onReceiveData(SpecShareBean specShareBean, EDataFrom eDataFrom, Object o) {
                        if (specShareBean != null && !isFinishing()) {
                            // A response without spec infos is neither cached nor shared, so the
                            // next tap loads again.
                            if (CollectionUtils.isEmpty(specShareBean.getSpecInfos())) {
                                return;
                            }
                            mSpecShareBean = specShareBean;
                            // The key records which id string this bean was loaded for, for the
                            // cache check above.
                            mSpecShareBean.setKey(specids);
                            share(specShareBean);
                        }
                    }

                    @Override
                    public void onFailure(AHError ahError, Object o) {
                        super.onFailure(ahError, o);
                        AHUIToast.makeNormalText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    /**
     * For the config page the ids come from the owner fragment's current list; otherwise they come
     * from the header row. Ids equal to -1 are skipped and the rest are comma-joined: [101, -1,
     * 102] gives "101,102", and an empty or null list gives "".
     */
    private String getSpecids() {
        if (mCurChannelEntity == null) {
            return "";
        }
        List<SpecEntity> specEntityList = new ArrayList<>();
        if (mCurChannelEntity.containertype == 1) {
            specEntityList = mOwnerContrastPageFragment.getCurrentSpecList();
        } else {
            specEntityList.addAll(mContastSpecs);
        }
        StringBuilder specids = new StringBuilder();
        if (specEntityList != null) {
            for (SpecEntity specEntity : specEntityList) {
                if (specEntity.getId() == -1) {
                    continue;
                }
                specids.append(specEntity.getId());
                specids.append(",");
            }
        }
        if (specids.length() > 0) {
            specids.deleteCharAt(specids.length() - 1);
        }

        return specids.toString();
    }

    /**
     * Joins every series id without filtering. [11, 11, 12] gives "11,11,12", and a null list
     * gives "".
     */
    private String getSeriesids(List<SpecEntity> list) {
        StringBuilder seriesids = new StringBuilder();
        if (list != null) {
            for (SpecEntity specEntity : list) {
                seriesids.append(specEntity.getSeriesId());
                seriesids.append(",");
            }
        }
        if (seriesids.length() > 0) {
            seriesids.deleteCharAt(seriesids.length() - 1);
        }
        return seriesids.toString();
    }

    /**
     * With no network, only a toast is shown. Otherwise the share info gets its intent URL from
     * its path and content type "112", and a share click is recorded with the series and spec ids.
     */
    private void share(SpecShareBean specShareBean) {
        if (!NetUtil.CheckNetState()) {
            AHUIToast.makeNormalText(this, mContext.getString(R.string.network_error_info), Toast.LENGTH_SHORT);
            return;
        }
        ShareInfoEntity shareInfoEntity = specShareBean.getShareInfo();
        shareInfoEntity.intentUrl = shareInfoEntity.path;
        shareInfoEntity.contentType = "112";
        //对比详情页分享
        ShareCommonUtil.getRecordShareClickPV(112, 0, getSeriesids(specShareBean.getSpecInfos()), getSpecids());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从车型列表添加/替换车型
        if (requestCode == REQUEST_CODE_CONTRASTDETAIL_ADD && resultCode == RESULT_OK) {
            SpecEntity specEntity = (SpecEntity) data.getParcelableExtra("specEntity");
            if (specEntity != null) {
                String newSpecId = specEntity.getId() + "";
                boolean needRefresh = data.getBooleanExtra("needRefresh", false);
                boolean isReplace = data.getBooleanExtra("isReplace", false);
                addSpecEnd(needRefresh, isReplace, newSpecId);
            }
        }
    }

    /**
     * Replace swaps the first occurrence of lastSpecId; if it is not found, the list is unchanged.
     * Add appends. For ["101","102"], replacing "102" with "205" gives ["101","205"] and
     * mSpecidStr "101,205". The status 1 reload runs only when needRefresh is true.
     */
    public void addSpecEnd(boolean needRefresh, boolean isReplace, String specid) {
        if (isReplace) { // 替换车型
            if (mSpecidList != null) {
                int index = mSpecidList.indexOf(lastSpecId);
                if (index != -1) {
                    mSpecidList.set(index, specid);
                }
            }
        } else {
            if (mSpecidList != null) {
                mSpecidList.add(specid);
            }
        }

        initSpecIdsBySpecidList();
        if (needRefresh) {
            mErrorLayout.setLoadingType(4);
            loadHeadData(1);
        }
    }



    //======================================PK悬浮tab=================================================================
    private void updateFloatPKTab(boolean showOnSelectSport, Configuration configuration) {
        if (mFloatPKWrapper == null) {
            return;
        }
        if (showOnSelectSport) {
            mFloatPKWrapper.hide();
        } else {
            tryShowFloatPkTab(configuration);
        }
    }

    /**
     * The tab shows only when FloatPkUtils allows it and the device is in portrait or is a pad or
     * foldable, so a phone in landscape always hides it.
     */
    private void tryShowFloatPkTab(Configuration configuration) {
        if (mFloatPKWrapper == null) {
            return;
        }
        if (FloatPkUtils.shouldShowFloatPkTab(true)) {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT || AHPadAdaptUtil.isPad(mContext) || AHPadAdaptUtil.isFoldable(mContext)) {
                mFloatPKWrapper.show();
            } else {
                mFloatPKWrapper.hide();
            }
        } else {
            mFloatPKWrapper.hide();
        }
    }

    /**
     * From the config page, the owner fragment opens its own selection screen; from other pages,
     * the normal add-spec flow runs.
     */
    private void onClickFloatPKAdd(boolean isCurrentConfig) {
        if (isCurrentConfig) {
            if (mOwnerContrastPageFragment != null) {
                mOwnerContrastPageFragment.startSelectActivity();
            }
        } else {
            onClickAddSpec();
        }
    }

    private void onClickAddSpec() {
        // The limit counts mSpecidList, not mContastSpecs, because the header list also holds the
        // extra last item.
        if (mSpecidList.size() < MAX_COUNT) {
            SchemaInvokeUtil.invokeAddSpecActivity(mContext, mContastSpecs, REQUEST_CODE_CONTRASTDETAIL_ADD);
        } else {
            AHUIToast.makeNormalText(mContext, "抱歉，最多支持添加 " + MAX_COUNT + " 款车型", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Joins the list and trims the final comma: ["101","205"] gives "101,205". A null or empty
     * list leaves mSpecidStr as it was.
     */
    private void initSpecIdsBySpecidList() {
        StringBuilder sBuilder = new StringBuilder();
        if (mSpecidList != null && mSpecidList.size() > 0) {
            for (String specid : mSpecidList) {
                sBuilder.append(specid).append(",");
            }
            mSpecidStr = sBuilder.toString();
            mSpecidStr = mSpecidStr.substring(0, mSpecidStr.length() - 1);
        }
        LogUtil.v(TAG, "initSpecIdsBySpecidList " + mSpecidStr);
    }

    public void setViewData(SevenContrastEntity data, final int status) {//status 0-刷新 1-车型切换 2-规格变化
        // Data without channels or specs counts as a failure, and its status is saved for retry
        // just like a network error.
        if (data == null || data.mChannelList == null || data.mChannelList.isEmpty() || data.mSpecList == null || data.mSpecList.isEmpty()) {
            showErrorLayout(status);
            return;
        }

        // Runs before the one-time block so the page-view ids are fresh when the params are built
        // there.
        createHeaderItem(data);

        if (flag_init_frist) {
            flag_init_frist = false;
            isViewCreated = true;
            mTabBar.setVisibility(View.VISIBLE);
            initTitles(data);
            initFragment(data);
            initViewPager();
            // Needs the pager and mPosition that were set just above.
            mFloatPKWrapper.bindTabBar(mTabBar, mViewPager, data.mChannelList, mPosition);
            // Built after initTitles, which sets mCurChannelEntity; before that,
            // buildContrastPagePvParams would return null.
            mBaseParams = buildContrastPagePvParams();
            beginPv(mBaseParams);
            //初始化当前的类型
            setCurrentType(data);
        }
        // Hides the loading or error layout after a 500 ms delay, and skips it if the activity is
        // finishing by then.
        mErrorLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                mErrorLayout.hideView();
            }
        }, 500);
        // The header row is refilled on every valid load, not only the first.
        mContrastHeadViewPresenter.initData(mContastSpecs);
        mContrastHeadViewPresenter.setCurrentIndicator();
        // Status 1 raises the after-change event and status 2 the tab-selected event; status 0
        // raises neither.
        if (status == 1) {
            sendMessageToRN("BuyCarPK_OnAfterChangeSpec", mCurChannelEntity.componentname, 0);
        } else if (status == 2) {
            sendMessageToRN("BuyCarPK_OnTabPageDidSelected", mCurChannelEntity.componentname, 0);
        }
        tryShowFloatPkTab(getResources().getConfiguration());
    }

    /**
     * Applies the starting channel's layout without refreshing the fragment or raising events. The
     * header-row page here uses a 155 dp top margin.
     */
    private void setCurrentType(SevenContrastEntity data) {
        SevenContrastEntity.ChannelEntity entity = data.mChannelList.get(mPosition);
        if (entity != null) {
            LogUtil.d(TAG, "setViewData type " + entity.containertype);
            if (entity.containertype == 1) {
                mFLCarList.setVisibility(View.GONE);
                updateNavTitleBar();
                updateOrientation(true);
            } else if (entity.containertype == 2) {//RN页
                updateOrientation(false);
                mFLCarList.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dpToPxInt(CarContrastRNActivity.this, 155);
            } else if (entity.containertype == 3) {
                updateOrientation(false);
                mFLCarList.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dpToPxInt(CarContrastRNActivity.this, 54);
            }
        }
    }

    /**
     * Rebuilds the header list from the response and joins the non-zero ids. Specs (101, series
     * 11) and (0, series 12) give specids "101" and seriesids "11,12". The extra last item is
     * added after the loop, so it is not in either id string.
     */
    private void createHeaderItem(SevenContrastEntity data) {
        String specId = "";
        String seriesId = "";
        mContastSpecs.clear();
        for (int i = 0; i < data.mSpecList.size(); i++) {
            SpecEntity specEntity = data.mSpecList.get(i);
            mContastSpecs.add(specEntity);
            if (specEntity.getId() != 0) {
                if (TextUtils.isEmpty(specId)) {
                    specId = String.valueOf(specEntity.getId());
                } else {
                    specId += (",".concat(String.valueOf(specEntity.getId())));
                }
            }
            if (specEntity.getSeriesId() != 0) {
                if (TextUtils.isEmpty(seriesId)) {
                    seriesId = String.valueOf(specEntity.getSeriesId());
                } else {
                    seriesId += (",".concat(String.valueOf(specEntity.getSeriesId())));
                }
            }
        }
        mPvSeriesids = seriesId;
        mPvSpecids = specId;
        LogUtil.d(TAG, "mPvSeriesids = " + mPvSeriesids + " mPvSpecids = " + mPvSpecids);
        mContastSpecs.add(SevenContrastUtils.getHeaderEntityLastItem());//补充一个评论的对象
    }

    /*对比中间图，要显示住+副对比车型*/
    public SpecEntity[] getCurEntity() {
        try {
            ContrastHeadViewPresenter controlHeader = mContrastHeadViewPresenter;
            if (controlHeader.getCurrentPosition() + 1 >= controlHeader.getAdapter().getDatas().size()) {
                //最后一个评论tab项
                return null;
            }
            SpecEntity specEntity[] = new SpecEntity[2];
            specEntity[0] = mContastSpecs.get(controlHeader.getCurrentPosition());
            specEntity[1] = mContastSpecs.get(controlHeader.getCurrentPosition() + 1);
            return specEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a bundle with the component name, the left and right ids, every compared id and the
     * deleted id (0 when none). It returns early when getCurEntity gives no complete pair.
     */
    private void sendMessageToRN(String event, String name, int specId_deleted) {
        Bundle bundle = new Bundle();
        bundle.putString("componentName", name);
        SpecEntity[] specs = getCurEntity();
        if (specs != null && specs[0] != null && specs[1] != null) {
            bundle.putInt("specIdLeft", specs[0].getId());
            bundle.putInt("specIdRight", specs[1].getId());
        } else {
            return;
        }
        bundle.putIntArray("specIdArr", getSpecidArrayByList());
        bundle.putInt("specIdDeleted", specId_deleted);
        LogUtil.i(TAG, "sendMessageToRN event = " + event + " name " + name + " left " + specs[0].getId() + " right " + specs[1].getId() + " delete " + specId_deleted + " all " + mSpecidStr);
    }

    /**
     * The result has the same length as mSpecidList; an entry that does not parse stays 0, so
     * ["101","x"] gives [101, 0].
     */
    public int[] getSpecidArrayByList() {
        int[] specIdArr = new int[mSpecidList.size()];
        for (int i = 0; i < mSpecidList.size(); i++) {
            try {
                specIdArr[i] = Integer.valueOf(mSpecidList.get(i));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return specIdArr;
    }

    @Override
    protected void onDestroy() {
        // Resets the shared selection index before teardown, then releases the pending load and
        // the share and satisfaction handlers.
        CarContrastRNUtils.setSelectPosition(0);
        super.onDestroy();
        RequestUtil.releaseRequest(mHomeContrastServant);
        if (mLongGraphShareHandler != null) {
            mLongGraphShareHandler.onDestroy();
            mLongGraphShareHandler = null;
        }
        if (mSatisfyHandler != null) {
            mSatisfyHandler.onDestroy();
        }
    }

    @Override
    public void onResume() {
        // Rebuilt on each resume so the page params carry the latest header ids; the result is
        // null until a channel is selected.
        mBaseParams = buildContrastPagePvParams();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the back icon.
        if (!tryShowSatisfyDialog()) {
            super.onBackPressed();
        }
    }

    /**
     * Any earlier handler is destroyed and a new one is built from the current page-view ids. It
     * returns true only when a dialog is shown, and in that case the screen is locked to portrait
     * while it is up.
     */
    private boolean tryShowSatisfyDialog() {
        if (mSatisfyHandler != null) {
            mSatisfyHandler.onDestroy();
            mSatisfyHandler = null;
        }
        mSatisfyHandler = new SatisfyHandler(this, mPvSeriesids, mPvSpecids, onDialogDismissListener);
        boolean result = mSatisfyHandler.tryShowDialog();
        if (result) {
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "onConfigurationChanged");
        //旋转时需要更新形态
        if (mOwnerContrastPageFragment != null) {
            mOwnerContrastPageFragment.buildHeaderItems();
        }
        updateNavTitleBar();
        updateStateBar(newConfig);
        if (mContrastHeadViewPresenter != null && mContrastHeadViewPresenter.getAdapter() != null) {
            // The cached card size is reset to 0 before the adapter is notified, so the cards are
            // sized again for the new width.
            mContrastHeadViewPresenter.getAdapter().mItemCradWidth = 0;
            mContrastHeadViewPresenter.getAdapter().mItemCradHeight = 0;
            mContrastHeadViewPresenter.getAdapter().notifyDataSetChanged();
            // Posting to the main looper runs the scroll after the refresh queued above, so the
            // header returns to the same position.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mContrastHeadViewPresenter.moveToPosition(mContrastHeadViewPresenter.getList(), mContrastHeadViewPresenter.getCurrentPosition());
                }
            });
        }
        // Pads and foldables skip this re-check, because tryShowFloatPkTab never hides the tab for
        // them on rotation.
        if (!AHPadAdaptUtil.isPad(this) && !AHPadAdaptUtil.isFoldable(this)) {
            tryShowFloatPkTab(newConfig);
        }
    }

    @Override
    public boolean isFloatBallBlackPage() {
        // Returns true only while the screen is in landscape.
        return ScreenUtils.isLandscape(mContext);
    }

    /**
     * 根据当前是横屏或者竖屏设置导航栏的显示和ViewPager的位置
     */
    private void updateNavTitleBar() {
        // Applies to phones only. Portrait shows the title bar and sets the pager margin to the
        // navigation height; landscape hides the bar and uses a 0 margin.
        if (!AHPadAdaptUtil.isPad(this) && !AHPadAdaptUtil.isFoldable(this)) {
            if (ScreenUtils.isPortrait(mContext)) {
                mTitleBar.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.one_level_navigation_hight);
            } else {
                mTitleBar.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dpToPxInt(CarContrastRNActivity.this, 0);
            }
        }
    }

    /**
     * 根据页面的旋转切换 设置不同的statebar
     *
     * @param newConfig
     */
    private void updateStateBar(Configuration newConfig) {
        // Only phones toggle fullscreen: it is added in landscape and cleared in portrait; other
        // orientation values change nothing.
        if (AHPadAdaptUtil.isPad(this) || AHPadAdaptUtil.isFoldable(this)) return;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Returns null before a channel is selected. Otherwise it carries the joined series ids and
     * spec ids under slots 1 and 2.
     */
    private CarsContrastUmsParam buildContrastPagePvParams() {
        if (mCurChannelEntity == null) {
            return null;
        }
        CarsContrastUmsParam mContrastPageUmsParam = new CarsContrastUmsParam();
        mContrastPageUmsParam.put("seriesid", mPvSeriesids, 1);
        mContrastPageUmsParam.put("specid", mPvSpecids, 2);
        return mContrastPageUmsParam;
    }

    public String getSeriesIds() {
        // Null until the first valid load runs createHeaderItem.
        return mPvSeriesids;
    }

    private void registerListener() {
    }

    String getModuleName() {
        return "sevencontrast";
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }
}
