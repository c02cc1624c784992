/*
 * Shows a series' or spec's picture gallery as a tabbed pager with a price or sales bar at the
 * bottom. onCreate copies deep-link query values into the intent when there is a URI, reads the
 * intent's IDs, and calls loadData. The first response builds one tab per displayable picture
 * category (initTabFragment, setMagicIndicator). Later responses, after a spec or color result in
 * onActivityResult, write the new IDs into the existing fragments' arguments and broadcast them
 * instead of rebuilding. The steps share mSpecId, mColorId, mNeishiType, mCurrentIndex, the
 * index-aligned lists mTitles/mListFragments/mLoadedTypeIds, colorList and mFilterMap.
 */
package com.calbedor.main.carspeed.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.bean.CarPicColorEntity;
import com.calbedor.main.carspeed.bean.CarPicMixedEntity;
import com.calbedor.main.carspeed.bean.FilterBean;
import com.calbedor.main.carspeed.bean.ImgCate;
import com.calbedor.main.carspeed.bean.InquiryPriceBean;
import com.calbedor.main.carspeed.bean.MoreSendlInfo;
import com.calbedor.main.carspeed.bean.SeriesFilterBean;
import com.calbedor.main.carspeed.bean.SpecInquiryPriceResult;
import com.calbedor.main.carspeed.bean.TimeLineEntity;
import com.calbedor.main.carspeed.common.wrapper.ColorDownloader;
import com.calbedor.main.carspeed.fragment.CarSeriesSpecPicFragment;
import com.calbedor.main.carspeed.fragment.CarSeriesSpecPicVRFull;
import com.calbedor.main.carspeed.fragment.FragmentFactoryUtil;
import com.calbedor.main.carspeed.servant.CarPicTabAndSpecServant;
import com.calbedor.main.carspeed.servant.SpecInquiryPriceServant;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.RequestUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.PVCommonSaleUtil;
import com.calbedor.main.carspeed.util.pv.PVIMEntryUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.CombiTextView;
import com.calbedor.main.carspeed.view.lazyviewpager.CustomLazyFragmentPagerAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.svideo.ui.magicindicator.MagicIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.indicators.CustomerCommonPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing AutoSize's CancelAdapt marker opts this activity out of that library's automatic
 * screen-density adaptation.
 */
public class CarSeriesSpecPicActivity extends CarBaseFragmentActivity implements CancelAdapt {
    /**
     * Intent extra for the entry point; initIntentParams reads it as a string, and the ask-price
     * statistics compare the parsed value with M_FROM_OVERVIEW and M_FROM_SPEC to choose the
     * reported fromId.
     */
    public static final String M_FROM_KEY = "M_FROM_KEY";
    public static final String M_RECORD_KEY = "record_key";
    public static final int M_FROM_OVERVIEW = 1;
    public static final int M_FROM_SPEC = 2;
    /**
     * Request code that onActivityResult treats as a return from the full-screen VR view,
     * refreshing the current picture tab's VR state on RESULT_OK.
     */
    public static final int REQUESTCODE_FULLSCREEN = 1001;

    /**
     * Action of the local broadcast sent by sendBroadcast after a filter change, carrying
     * seriesid, specid and colorid extras.
     */
    public static final String VIDEO_ACTION = "com.calbedor.main.car.VIDOE_SPECID_CHANGE";

    /**
     * Path fragments matched with contains() in handleSchemaJump to tell a series-picture link
     * from a spec-picture link.
     */
    private static final String KEY_PATH_SERIES_PICTURE = "seriespicture";
    private static final String KEY_PATH_SPEC_PICTURE = "specpicture";
    /**
     * The KEY_PARAM_* names serve three roles: URI query keys, intent extra keys and fragment
     * argument keys.
     */
    private static final String KEY_PARAM_SERIES_ID = "seriesid";
    private static final String KEY_PARAM_SERIES_NAME = "seriesname";
    private static final String KEY_PARAM_CATEGORY_ID = "categoryid";
    private static final String KEY_PARAM_SPEC_ID = "specid";
    private static final String KEY_PARAM_EXTEND = "extend";
    /**
     * The spec picker and the color picker both use this code; onActivityResult tells them apart
     * by the returned "currentType" extra, where 1 means a color choice.
     */
    private static final int REQUESTCODE_FILTER = 1000;
    /**
     * Stays 0 when no value was supplied; loadData sends it with mSpecId, mColorId and mNeishiType
     * to the tab request.
     */
    private int mSeriesId;
    private int mSpecId;
    /**
     * Category whose tab should open first; 0 makes initTabFragment choose the exterior tab or the
     * first non-empty tab after an empty exterior.
     */
    private int mCategoryId;
    private int mBannerId;
    /**
     * Selected color from the color picker; 0 means no color filter, and resetCurrentFragment does
     * nothing while it is 0.
     */
    private int mColorId;
    private int mFromType = 0;

    private ImageView mBtnBack;
    private TextView mtvTitle, mtvRight;
    private GYErrorLayout mErrorLayout;
    /**
     * The bottom bar currently inflated into bottom_panel, or null before the first price response
     * and while a new one is being built.
     */
    private View mLayoutBottomView;
    private MagicIndicator vMagicIndicator;
    // 主界面的ViewPager
    private AHViewPager vViewPager;
    // 标题
    private List<String> mTitles;
    /**
     * Built by initTabFragment in step with mTitles and mLoadedTypeIds, so index i in each list
     * describes the same tab; it stays null until tabs are first built, and the retry action
     * checks for that.
     */
    private List<Fragment> mListFragments;
    /**
     * Cached by getCurrentFragment from mCurrentIndex; page selection does not update it, so code
     * that needs the visible tab calls getCurrentFragment first.
     */
    private BaseFragment mCurrentPicFragment;
    // 加载过fragment的Type Id
    private List<Integer> mLoadedTypeIds = new ArrayList<>();
    /**
     * Pager position of the visible tab: reset to 0 by an initial loadData, recomputed in
     * initTabFragment and its helpers, and updated in onPageSelected.
     */
    private int mCurrentIndex = 0;
    /**
     * Pager positions of the exterior (type 1), interior (type 10) and seat (type 3) tabs, or -1
     * when that tab is absent; resetCurrentFragment jumps to them after a color change.
     */
    private int outIndex = -1;
    private int centerIndex = -1;
    private int seatIndex = -1;

    /**
     * True only when the most recent filter result was a color choice; loadData then skips
     * reloading the bottom price bar and lets resetCurrentFragment switch tabs.
     */
    private boolean mRefreshColor;
    /**
     * The first onResume follows onCreate before any tabs exist, so it records nothing;
     * initTabFragment records the first tab once the data arrives.
     */
    private boolean mInitResume = false;
    private String mSpecName;
    /**
     * Set from the color picker result: 0 for an exterior color, anything else for an interior
     * color.
     */
    private int mNeishiType;
    // VR颜色参数
    private String mVREColor, mVRIColor;
    /**
     * 扩展参数
     */
    private String mExtend = "";

    // 是否正在读服务
    private boolean isLoading;

    private CustomLazyFragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Color options from the latest response, cleared and refilled on each success; the color
     * picker opens only when this list is non-empty.
     */
    private List<CarPicColorEntity> colorList = new ArrayList<>();
    /**
     * Spec groups from the latest response: outer keys become timeline entries in the spec picker,
     * and each inner map holds lists of specs; the LinkedHashMap keeps the server's order.
     */
    private Map<String, LinkedHashMap<String, List<ChooseEntity>>> mFilterMap = new LinkedHashMap<>();
    /**
     * Timeline key of the spec chosen last, returned by the spec picker and used to pre-check that
     * entry next time.
     */
    private String mPreTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style value is assigned before super.onCreate runs, and null is passed on instead of
        // savedInstanceState, so the base class gets no saved state.
        mStatusStyle = 3;
        super.onCreate(null);
        setContentView(R.layout.activity_series_spec_pic);
        // Only deep-link launches carry a data URI; plain intents skip straight to reading extras.
        if (getIntent() != null && getIntent().getData() != null)
            handleSchemaJump();
        initIntentParams();
        initView();
        // mRefreshColor is still false here, so the first load also requests the bottom price bar.
        loadData(true, mRefreshColor);
    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        return new StatusBarStyleBean(true);
    }


    /**
     * 处理Schema跳转框架
     */
    private void handleSchemaJump() {
        // Copies the query parameters of a URI whose host is "car" into intent extras; other hosts
        // and paths matching neither picture type leave the intent unchanged.
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri == null || uri.getHost() == null)
            return;
        if (uri.getHost().equals("car")) {
            // The series path is tested first, so a path containing both fragments is handled as a
            // series link.
            if (uri.getPath().contains(KEY_PATH_SERIES_PICTURE)) {
                int seriesId = 0;
                // A missing or non-numeric seriesid makes parseInt throw; the catch leaves
                // seriesId at 0, for example "?seriesid=abc" gives 0.
                try {
                    seriesId = Integer.parseInt(uri.getQueryParameter(KEY_PARAM_SERIES_ID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 1 matches M_FROM_OVERVIEW, marking a series-level entry.
                intent.putExtra(M_FROM_KEY, 1);
                intent.putExtra(KEY_PARAM_SERIES_ID, seriesId);
                intent.putExtra(KEY_PARAM_SERIES_NAME, uri.getQueryParameter(KEY_PARAM_SERIES_NAME));
                // Parsed through StringHelper.getInt with 0 passed as the fallback.
                intent.putExtra(KEY_PARAM_CATEGORY_ID, StringHelper.getInt(uri.getQueryParameter(KEY_PARAM_CATEGORY_ID), 0));
                intent.putExtra("bannerid", StringHelper.getInt(uri.getQueryParameter("bannerid"), 0));
                intent.putExtra("vrecolor", uri.getQueryParameter("vrecolor"));
                intent.putExtra("vricolor", uri.getQueryParameter("vricolor"));
                intent.putExtra(KEY_PARAM_EXTEND, uri.getQueryParameter(KEY_PARAM_EXTEND));
            } else if (uri.getPath().contains(KEY_PATH_SPEC_PICTURE)) {
                int seriesId = 0;
                try {
                    seriesId = Integer.parseInt(uri.getQueryParameter(KEY_PARAM_SERIES_ID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int specId = 0;
                try {
                    specId = Integer.parseInt(uri.getQueryParameter(KEY_PARAM_SPEC_ID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 2 matches M_FROM_SPEC, marking a spec-level entry.
                intent.putExtra(M_FROM_KEY, 2);
                intent.putExtra(KEY_PARAM_SPEC_ID, specId);
                intent.putExtra(KEY_PARAM_SERIES_ID, seriesId);
                intent.putExtra(KEY_PARAM_SERIES_NAME, uri.getQueryParameter(KEY_PARAM_SERIES_NAME));
                intent.putExtra(KEY_PARAM_CATEGORY_ID, StringHelper.getInt(uri.getQueryParameter(KEY_PARAM_CATEGORY_ID), 0));
                intent.putExtra(KEY_PARAM_EXTEND, uri.getQueryParameter(KEY_PARAM_EXTEND));
            }
        }
    }

    /**
     * Reads each ID as a string extra and parses it only when non-empty, so absent extras leave
     * the field at its default 0.
     */
    private void initIntentParams() {
        String mFromKey = getIntent().getStringExtra(M_FROM_KEY);
        if (!TextUtils.isEmpty(mFromKey)) {
            mFromType = Integer.parseInt(mFromKey);
        }
        String seriesid = getIntent().getStringExtra(KEY_PARAM_SERIES_ID);
        if (!TextUtils.isEmpty(seriesid)) {
            mSeriesId = Integer.parseInt(seriesid);
        }
        String specid = getIntent().getStringExtra(KEY_PARAM_SPEC_ID);
        if (!TextUtils.isEmpty(specid)) {
            mSpecId = Integer.parseInt(specid);
        }
        String categoryid = getIntent().getStringExtra(KEY_PARAM_CATEGORY_ID);
        if (!TextUtils.isEmpty(categoryid)) {
            mCategoryId = Integer.parseInt(categoryid);
        }
        String bannerid = getIntent().getStringExtra("bannerid");
        if (!TextUtils.isEmpty(bannerid)) {
            mBannerId = Integer.parseInt(bannerid);
        }
        // These three are stored as read and may be null; the VR color strings then pass through
        // into fragment arguments as null.
        mVREColor = getIntent().getStringExtra("vrecolor");
        mVRIColor = getIntent().getStringExtra("vricolor");
        mExtend = getIntent().getStringExtra(KEY_PARAM_EXTEND);
    }

    private void initView() {
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mtvTitle = (TextView) findViewById(R.id.tv_title);
        mtvRight = (TextView) findViewById(R.id.tv_right);
        mErrorLayout = (GYErrorLayout) findViewById(R.id.layout_loading_Layout);
        mErrorLayout.setStyle(false);
        vMagicIndicator = (MagicIndicator) findViewById(R.id.car_main_tabbar);
        vViewPager = (AHViewPager) findViewById(R.id.car_main_pager);
        configViewAfterInit();
    }

    /**
     * Sets the default "all models" title, which loadData replaces once the selected spec's name
     * is found, and wires the header and retry handlers.
     */
    private void configViewAfterInit() {
        try {
            mtvTitle.setText("全部车型");
            mBtnBack.setOnClickListener(mOnClickListener);
            mtvTitle.setOnClickListener(mOnClickListener);
            mtvRight.setOnClickListener(mOnClickListener);
            mErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
                @Override
                public void onNoDataStatusAction(View v) {
                }

                @Override
                public void onFailStatusAction(View v) {
                    // Retry rebuilds the tabs only if they were never built; once mListFragments
                    // exists it reloads with the current spec and color and updates the fragments
                    // in place.
                    loadData(mListFragments == null, mRefreshColor);
                }
            });
        } catch (java.lang.NullPointerException e) {

        }
    }

    /**
     * Starts a page-view record for the tab at pos, skipping positions outside mLoadedTypeIds.
     * isInit true first ends the open record, as on a tab switch; resume and first display pass
     * false because onPause already ended it or none is open.
     */
    private void recordTabClick(int pos, Boolean isInit) {
        if (mLoadedTypeIds != null && pos < mLoadedTypeIds.size()) {
            if (isInit) {
                CarStatisticUtils.pvPicturePageEnd();
            }
            // The tab ID comes from mTabIdMap via getCurrentTabId and is empty for categories with
            // no mapping.
            CarStatisticUtils.pvPicturePageBegin("", mSeriesId + "", getCurrentTabId(pos), mPvareaId);
        }
    }

    /**
     * Inflates a fresh inquiry bar and replaces the contents of bottom_panel with it; a null bean
     * leaves the panel as it is. A non-empty IM button title selects the layout with the extra IM
     * button.
     */
    private void updateBottomView(InquiryPriceBean inquiryPriceBean) {
        if (inquiryPriceBean == null) {
            return;
        }
        // A newly built bar may report its show event once more; recordNewAskPriceShow sets the
        // flag again.
        hasReportBottomAskPriceShow = false;
        TextView tv_bottom_inquiry;
        TextView tv_bottom_price_title;
        CombiTextView tv_bottom_price_info;
        CombiTextView tv_bottom_drowprice;
        if (!TextUtils.isEmpty(inquiryPriceBean.getIm_btntitle())) {
            // vMagicIndicator is given as the parent only to resolve layout params; attachToRoot
            // is false, and the view is added to bottom_panel below.
            mLayoutBottomView = LayoutInflater.from(this).inflate(R.layout.layout_series_spec_pic_bottom_with_im, vMagicIndicator, false);
            tv_bottom_inquiry = mLayoutBottomView.findViewById(R.id.tv_bottom_inquiry);
            tv_bottom_price_title = mLayoutBottomView.findViewById(R.id.tv_bottom_price_title);
            tv_bottom_price_info = mLayoutBottomView.findViewById(R.id.tv_bottom_price_info);
            tv_bottom_drowprice = mLayoutBottomView.findViewById(R.id.tv_bottom_drowprice);
            TextView tv_bottom_im_title = mLayoutBottomView.findViewById(R.id.tv_bottom_im_title);
            // With no price-drop text, both the price-drop view and its title are hidden.
            tv_bottom_drowprice.setVisibility(TextUtils.isEmpty(inquiryPriceBean.getDownprice()) ? View.GONE : View.VISIBLE);
            tv_bottom_im_title.setVisibility(TextUtils.isEmpty(inquiryPriceBean.getDownprice()) ? View.GONE : View.VISIBLE);
            TextView tvBottomIm = mLayoutBottomView.findViewById(R.id.tv_bottom_im);
            // INVISIBLE keeps the button's layout space while hiding it; the bean in its tag feeds
            // the click handler.
            tvBottomIm.setVisibility(View.INVISIBLE);
            tvBottomIm.setText(inquiryPriceBean.getIm_btntitle());
            tvBottomIm.setTag(inquiryPriceBean);
            PVIMEntryUtils.pvIMEntryShow("sourceid__22", mSeriesId + "", mSpecId + "");
            tvBottomIm.setOnClickListener((v) -> {
                if (v.getTag() != null) {
                    InquiryPriceBean inquiryPriceBean1 = (InquiryPriceBean) v.getTag();
                    if (inquiryPriceBean1 != null) {
                        SchemaInvokeUtil.invokeNativeScheme(v.getContext(), inquiryPriceBean1.getIm_linkurl());
                    }
                }
            });
        } else {
            mLayoutBottomView = LayoutInflater.from(this).inflate(R.layout.layout_series_spec_pic_bottom, vMagicIndicator, false);
            tv_bottom_inquiry = mLayoutBottomView.findViewById(R.id.tv_bottom_inquiry);
            tv_bottom_price_title = mLayoutBottomView.findViewById(R.id.tv_bottom_price_title);
            tv_bottom_price_info = mLayoutBottomView.findViewById(R.id.tv_bottom_price_info);
            ImageView iv_saleicon = mLayoutBottomView.findViewById(R.id.sale_icon);
            tv_bottom_drowprice = mLayoutBottomView.findViewById(R.id.tv_bottom_drowprice);
            // In this layout the sale icon follows the same rule as the price-drop view.
            tv_bottom_drowprice.setVisibility(TextUtils.isEmpty(inquiryPriceBean.getDownprice()) ? View.GONE : View.VISIBLE);
            iv_saleicon.setVisibility(TextUtils.isEmpty(inquiryPriceBean.getDownprice()) ? View.GONE : View.VISIBLE);
        }
        if (!TextUtils.isEmpty(inquiryPriceBean.getDownprice()))
            tv_bottom_drowprice.setCombiText(inquiryPriceBean.getDownprice());
        ((LinearLayout) findViewById(R.id.bottom_panel))
                .removeAllViews();
        ((LinearLayout) findViewById(R.id.bottom_panel))
                .addView(mLayoutBottomView);
        tv_bottom_drowprice.setTitleSize(14);
        tv_bottom_drowprice.setSubTitleSize(12);
        tv_bottom_drowprice.setTitleColor(Color.parseColor("#00DA7E"));
        tv_bottom_drowprice.setSubTitleColor(Color.parseColor("#00DA7E"));
        tv_bottom_drowprice.setSubtitlePadding(1);
        // The click reads the bean back from the tag, records the ask-price click, then opens the
        // bean's button link.
        tv_bottom_inquiry.setOnClickListener((v) -> {
            if (v.getTag() != null) {
                InquiryPriceBean inquiryPriceBean12 = (InquiryPriceBean) v.getTag();
                if (inquiryPriceBean12 != null) {
                    recordNewAskPriceClick();
                    SchemaInvokeUtil.invokeNativeScheme(v.getContext(), inquiryPriceBean12.getBtnurl());
                }
            }
        });
        tv_bottom_price_title.setText(inquiryPriceBean.getPricetip());
        tv_bottom_price_info.setCombiText(inquiryPriceBean.getPriceinfo());
        tv_bottom_inquiry.setText(inquiryPriceBean.getBtnttile());
        tv_bottom_inquiry.setTag(inquiryPriceBean);
        // The inquiry button is filled and tagged but left INVISIBLE, like the IM button.
        tv_bottom_inquiry.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the bar only when the current tab is a CarSeriesSpecPicFragment whose isCategoryYZ()
     * is false; any other tab, such as a live or plugin tab, hides it. Does nothing until a bar
     * exists.
     */
    private void hideOrShowBottomView() {
        if (mLayoutBottomView == null)
            return;
        getCurrentFragment();
        if (mCurrentPicFragment != null && mCurrentPicFragment instanceof CarSeriesSpecPicFragment) {
            if (((CarSeriesSpecPicFragment) mCurrentPicFragment).isCategoryYZ()) {
                mLayoutBottomView.setVisibility(View.GONE);
            } else {
                mLayoutBottomView.setVisibility(View.VISIBLE);
                // Any click listener makes the view clickable, so taps on the bar are consumed
                // here and do not reach views beneath it.
                mLayoutBottomView.setOnClickListener((v) -> {
                    // 看图不跳询价页
                });
                recordNewAskPriceShow();
            }
        } else {
            mLayoutBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Guards the ask-price show event so each built bar reports it at most once; updateBottomView
     * clears it.
     */
    private boolean hasReportBottomAskPriceShow;

    /**
     * fromId is the series ID for an overview entry, the spec ID for a spec entry and empty
     * otherwise; with mFromType 2 and mSpecId 123 it is "123". The first argument is a fixed
     * placement code passed unchanged.
     */
    private void recordNewAskPriceShow() {
        if (hasReportBottomAskPriceShow) {
            return;
        }
        hasReportBottomAskPriceShow = true;
        String fromId = "";
        if (mFromType == M_FROM_OVERVIEW)
            fromId = mSeriesId + "";
        else if (mFromType == M_FROM_SPEC)
            fromId = mSpecId + "";
        PVClueAskPriceUtils.getDlrPvParams("xs_iOS_9999999999_JSBTPLBXJ_0000_IxnDBd6a", mSeriesId + "", mSpecId + "", fromId, "").pvShow();
    }

    /**
     * Uses the same parameters as recordNewAskPriceShow but reports a click, with no once-only
     * guard, so every tap is counted.
     */
    private void recordNewAskPriceClick() {
        String fromId = "";
        if (mFromType == M_FROM_OVERVIEW)
            fromId = mSeriesId + "";
        else if (mFromType == M_FROM_SPEC)
            fromId = mSpecId + "";
        PVClueAskPriceUtils.getDlrPvParams("xs_iOS_9999999999_JSBTPLBXJ_0000_IxnDBd6a", mSeriesId + "", mSpecId + "", fromId, "").pvClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes reopen the page-view record that onPause closed, for the tab that was
        // current.
        if (mInitResume) {
            recordTabClick(mCurrentIndex, false);
        }
        mInitResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resources are released only when the activity is finishing, not on an ordinary pause.
        if (isFinishing()) {
            releaseData();
        }
        // Every pause closes the tab's page-view record; onResume reopens it.
        CarStatisticUtils.pvPicturePageEnd();
    }

    /**
     * Opens the spec picker with the timeline and spec groups from mFilterMap; its result comes
     * back to onActivityResult under REQUESTCODE_FILTER.
     */
    private void invokeSpecsFilterActivity() {
        if (mCurrentPicFragment == null) {
            getCurrentFragment();
        }
        Intent intent = new Intent(CarSeriesSpecPicActivity.this, CarPicFilterPageActivity.class);
        intent.putExtra("filterBean", getSpecsFilterBean());
        intent.putExtra("prespecId", mSpecId);
        intent.putExtra(KEY_PARAM_SERIES_ID, mSeriesId);
        intent.putExtra("pvareaid", String.valueOf(6853355));
        IntentHelper.invokeActivityForResult(CarSeriesSpecPicActivity.this, intent, REQUESTCODE_FILTER);
    }

    /**
     * Opens the color picker page with the current colors; "currentType" 1 is the value
     * onActivityResult treats as a color result, and the result arrives under the same
     * REQUESTCODE_FILTER.
     */
    private void invokeColorFilterActivity() {
        Intent intent = new Intent(this, SaleSubMapActivity.class);
        intent.putExtra("pageTo", 8);
        intent.putExtra("currentType", 1);
        intent.putExtra("title", "选择颜色");
        if (mCurrentPicFragment == null) {
            getCurrentFragment();
        }
        intent.putExtra("seriesFilterBean", getColorFilterBean());
        IntentHelper.invokeActivityForResult(CarSeriesSpecPicActivity.this, intent, REQUESTCODE_FILTER);
    }

    /**
     * Updates mCurrentPicFragment only when mCurrentIndex is a valid position; with 3 fragments
     * and index 3 the previous cached fragment is kept.
     */
    private void getCurrentFragment() {
        if (mListFragments != null && mListFragments.size() != 0 && mListFragments.size() - 1 >= mCurrentIndex) {
            mCurrentPicFragment = (BaseFragment) mListFragments.get(mCurrentIndex);
        }
    }

    /**
     * 颜色筛选源数据
     */
    public SeriesFilterBean getColorFilterBean() {
        SeriesFilterBean filterBean = new SeriesFilterBean();
        // The bean holds the same colorList object, not a copy.
        filterBean.fiterList = colorList;
        filterBean.fiterId = mColorId;
        filterBean.seriesId = mSeriesId;
        filterBean.specId = mSpecId;
        return filterBean;
    }

    /**
     * 车型筛选源数据
     */
    public FilterBean getSpecsFilterBean() {
        // Turns each top-level key of mFilterMap into a timeline entry whose name and value are
        // both that key, checking the entry equal to mPreTime. With keys "A","B" and mPreTime "B",
        // only B is checked. The new map holds the same inner maps.
        FilterBean filterBean = new FilterBean();
        String key;
        LinkedList<TimeLineEntity> timeLineEntityList = new LinkedList<>();
        Map<String, LinkedHashMap<String, List<ChooseEntity>>> mapData = new LinkedHashMap<>();
        for (Map.Entry<String, LinkedHashMap<String, List<ChooseEntity>>> group : mFilterMap.entrySet()) {
            key = group.getKey();
            TimeLineEntity entity = new TimeLineEntity();
            entity.setYearName(key);
            entity.setYearValue(key);
            if (!TextUtils.isEmpty(mPreTime) && mPreTime.equals(group.getKey())) {
                entity.setChecked(true);
            }
            timeLineEntityList.add(entity);
            mapData.put(group.getKey(), group.getValue());
        }
        filterBean.dateList = timeLineEntityList;
        filterBean.fiterMap = mapData;
        return filterBean;
    }

    /**
     * Picture category ID to statistics tab ID, filled by getTabIdList while tabs are built and
     * cleared whenever they are rebuilt.
     */
    private HashMap<Integer, Integer> mTabIdMap = new HashMap<>();

    /**
     * 初始化Tab，Fragment
     */
    public void initTabFragment(final List<ImgCate> imgCateList) {
        mTitles = new ArrayList<String>();
        mListFragments = new ArrayList<Fragment>();
        mLoadedTypeIds = new ArrayList<>();
        mTabIdMap.clear();
        // 是否存在外观
        int isOutCount = 0;
        int isDefaultOutIndex = 0;
        for (int i = 0; i < imgCateList.size(); i++) {
            ImgCate imgCate = imgCateList.get(i);
            // A skipped category adds nothing to the lists, so later tabs' pager positions differ
            // from their positions in imgCateList.
            if (imgCate.getId() != 0 && imgCate.getId() != 601) {
                if (imgCate.getId() == 701) {
                    // 直播看车
                    initLiveShot(imgCate);
                } else if (imgCate.getId() == 801) {
                    // 插件Fragment
                    createPluginFragment(imgCate);
                } else if (imgCate.getId() == 1001) {
                    // 插件Fragment
                    createPluginFragment(imgCate);
                } else {
                    // Records where the exterior, interior and seat tabs land so
                    // resetCurrentFragment can jump to them after a color change.
                    int typeId = imgCate.getId();
                    if (typeId == 1) {
                        outIndex = mListFragments.size();
                    } else if (typeId == 10) {
                        centerIndex = mListFragments.size();
                    } else if (typeId == 3) {
                        seatIndex = mListFragments.size();
                    }
                    CarSeriesSpecPicFragment fragment = new CarSeriesSpecPicFragment();
                    // With no requested category, the exterior tab is preferred; if it has no
                    // pictures, the first later category with pictures is chosen. Example: [1(0),
                    // 10(5), 3(2)] picks index 1, because at type 10 the index still equals the
                    // exterior's 0 and the count is positive, while at type 3 it no longer does.
                    if (mCategoryId == 0) {
                        if (imgCate.getId() == 1) {
                            // 外观
                            isOutCount = imgCate.getCount();
                            isDefaultOutIndex = mListFragments.size();
                            mCurrentIndex = mListFragments.size();
                        }
                        if (isOutCount == 0 && imgCate.getCount() > 0 && mCurrentIndex == isDefaultOutIndex) {
                            mCurrentIndex = mListFragments.size();
                        }
                    } else {
                        if (mCategoryId == imgCate.getId()) {
                            mCurrentIndex = mListFragments.size();
                        }
                    }
                    // Only exterior and interior tabs are told to initialize the VR view.
                    boolean initVR = imgCate.getId() == 1 || imgCate.getId() == 10;
                    mTitles.add(imgCate.getShortName());
                    mLoadedTypeIds.add(typeId);
                    // Also stores the category-to-tab mapping in mTabIdMap; -1 for unmapped
                    // categories is passed on as "fromtab".
                    int tabId = getTabIdList(typeId);
                    // cateIndex is i, the position in the server list, not the pager position.
                    updateFragmentParams(fragment, imgCate.getId(), tabId, i, true, initVR);
                    fragment.setIsExistViewPage(true);
                    fragment.setUserVisibleHint(false);
                    mListFragments.add(fragment);
                }
            }
        }
        // 没有可显示的分类时显示无数据
        if (mListFragments.size() == 0) {
            mErrorLayout.noDataView("暂无当前车型图片，我们会尽快补充");
        } else {
            // Package names handed to the adapter alongside the fragments and titles.
            List<String> pkgs = new ArrayList<>();
            pkgs.add("com.calbedor.main.club");
            pkgs.add("com.calbedor.plugin.koubei");
            mFragmentPagerAdapter = new CustomLazyFragmentPagerAdapter(getSupportFragmentManager(), mListFragments, mTitles, pkgs);
            // A limit equal to the page count keeps every page alive once created instead of
            // destroying distant ones.
            vViewPager.setOffscreenPageLimit(mListFragments.size());
            vViewPager.setAdapter(mFragmentPagerAdapter);
            vViewPager.setCurrentItem(mCurrentIndex, true);
            // The page-change listener is attached later in setMagicIndicator, so the initial tab
            // is recorded here directly.
            recordTabClick(mCurrentIndex, false);
        }
        // Runs even with no tabs; the navigator's getCount then returns 0.
        setMagicIndicator();
        // Caches the fragment at the chosen index for later refreshes and filter launches.
        getCurrentFragment();
    }

    /**
     * Installs a title bar whose adapter reads mTitles on demand, then links it to the pager both
     * ways: title taps move the pager, and pager events drive the indicator, mCurrentIndex and tab
     * statistics.
     */
    private void setMagicIndicator() {
        // 新增Tab
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return EmptyUtil.isEmpty(mTitles) ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
                final String roomName = mTitles.get(index);
                pagerTitleView.mTextView.setText(roomName);
                pagerTitleView.setOnClickListener((v) -> {
                    vViewPager.setCurrentItem(index);
                });
                pagerTitleView.setStyle(false);
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CustomerCommonPagerIndicator(context);
            }
        });
        vMagicIndicator.setNavigator(commonNavigator);
        // The page-change listener is attached only below, so the indicator is set to the initial
        // tab directly.
        vMagicIndicator.onPageSelected(mCurrentIndex);
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                vMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                vMagicIndicator.onPageSelected(position);
                mCurrentIndex = position;
                CarStatisticUtils.picturePageTopTabClick("", mSeriesId + "", getCurrentTabId(position));
                recordTabClick(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                vMagicIndicator.onPageScrollStateChanged(state);
            }
        };
        // setOnPageChangeListener replaces any listener set before, so rebuilding tabs does not
        // stack duplicates.
        vViewPager.setOnPageChangeListener(listener);
    }

    /**
     * On first setup a new Bundle carries the fixed tab identity (category, cateIndex, fromtab,
     * initvr) plus the filter values. On refresh only the filter-dependent values are overwritten
     * in the existing arguments, which must already exist, as they do for fragments built with
     * isInit true.
     */
    private void updateFragmentParams(BaseFragment fragment, int categoryid, int fromtab, int cateIndex, boolean isInit, boolean initVR) {
        if (isInit) {
            Bundle b = new Bundle();
            b.putInt(KEY_PARAM_CATEGORY_ID, categoryid);
            b.putInt("cateIndex", cateIndex);
            b.putInt("fromtab", fromtab);
            b.putInt(KEY_PARAM_SPEC_ID, mSpecId);
            b.putInt("colorid", mColorId);
            b.putInt("neishiType", mNeishiType);
            b.putInt("bannerid", mBannerId);
            b.putString("vrecolor", mVREColor);
            b.putString("vricolor", mVRIColor);
            b.putBoolean("initvr", initVR);
            fragment.setArguments(b);
        } else {
            fragment.getArguments().putInt(KEY_PARAM_SPEC_ID, mSpecId);
            fragment.getArguments().putInt("colorid", mColorId);
            fragment.getArguments().putInt("neishiType", mNeishiType);
            fragment.getArguments().putInt("bannerid", mBannerId);
            fragment.getArguments().putString("vrecolor", mVREColor);
            fragment.getArguments().putString("vricolor", mVRIColor);
        }
    }

    /**
     * 增加直播看车
     *
     * @param imgCate
     */
    private void initLiveShot(ImgCate imgCate) {
        String linkUrl = imgCate.getLinkurl();
        Fragment fragment = FragmentFactoryUtil.createFragment(!TextUtils.isEmpty(linkUrl) ? linkUrl.split("\\?")[0] : linkUrl, null);
        if (fragment != null && fragment instanceof BaseFragment) {
            Bundle b = new Bundle();
            Uri uri = Uri.parse(imgCate.getLinkurl());
            // The tab's arguments come from the link's own query parameters, not from the
            // activity's fields.
            b.putInt(KEY_PARAM_SERIES_ID, StringHelper.getInt(uri.getQueryParameter(KEY_PARAM_SERIES_ID), 0));
            b.putString(KEY_PARAM_SERIES_NAME, uri.getQueryParameter(KEY_PARAM_SERIES_NAME));
            b.putString(KEY_PARAM_SPEC_ID, uri.getQueryParameter(KEY_PARAM_SPEC_ID));
            fragment.setArguments(b);
            fragment.setUserVisibleHint(false);
            mTitles.add(imgCate.getShortName());
            mListFragments.add(fragment);
            mLoadedTypeIds.add(imgCate.getId());
            // A requested category 701 makes this tab the current one.
            if (mCategoryId == 701) {
                mCurrentIndex = mListFragments.size() - 1;
            }
        }
    }

    /**
     * 增加插件模块
     *
     * @param imgCate
     */
    private void createPluginFragment(ImgCate imgCate) {
        Fragment fragment = FragmentFactoryUtil.createPluginFragment(imgCate.getLinkurl());
        if (fragment != null && fragment instanceof BaseFragment) {
            fragment.setUserVisibleHint(false);
            mTitles.add(imgCate.getShortName());
            mListFragments.add(fragment);
            mLoadedTypeIds.add(imgCate.getId());
            if (fragment.getArguments() != null) {
                fragment.getArguments().putString(KEY_PARAM_EXTEND, mExtend);
            }
            if (mCategoryId == imgCate.getId()) {
                mCurrentIndex = mListFragments.size() - 1;
            }
        }
    }

    /**
     * Kept so releaseData can release the in-flight tab request.
     */
    private CarPicTabAndSpecServant mCarPicTabAndSpecServant;

    /**
     * Requests tabs, colors and spec groups for the current series, spec, color and interior flag.
     * isInit true rebuilds the tabs from scratch, starting from index 0; false keeps the existing
     * fragments and pushes the new IDs into them.
     */
    private void loadData(final boolean isInit, final boolean refreshColor) {
        if (mErrorLayout != null) {
            mErrorLayout.showLoading();
        }
        isLoading = true;
        mCarPicTabAndSpecServant = new CarPicTabAndSpecServant(false);
        mCarPicTabAndSpecServant.setParam(mSeriesId, mSpecId, mColorId, mNeishiType);
        if (isInit) {
            mCurrentIndex = 0;
        }
        mCarPicTabAndSpecServant.getCarPicTabSpecData(new ResponseListener<CarPicMixedEntity>() {
            @Override
            public void onReceiveData(CarPicMixedEntity mixedEntity, EDataFrom dataFrom, Object tag) {
                // Late responses after the activity starts finishing are dropped.
                if (isFinishing()) {
                    return;
                }
                // A response without tab data shows the same error state, type 1, as a request
                // failure.
                if (mixedEntity.getTabEntity() == null) {
                    isLoading = false;
                    mErrorLayout.setLoadingType(1);
                    return;
                }
                isLoading = false;
                mErrorLayout.hideView();
                // 设置颜色和规格数据
                colorList.clear();
                mFilterMap.clear();
                colorList.addAll(mixedEntity.getTabEntity().getColorList());
                mFilterMap.putAll(mixedEntity.getTabEntity().getSpecGroupMap());
                List<ImgCate> imgCateList = mixedEntity.getTabEntity().getImgCateList();
                if (isInit) {
                    initTabFragment(imgCateList);
                } else {
                    // Arguments are updated first so that either the tab jump or the in-place
                    // refresh reads the new IDs; when resetCurrentFragment switches tabs, the
                    // explicit refresh is skipped.
                    refreshFragmentParams(mListFragments);
                    boolean isReset = resetCurrentFragment(mListFragments, imgCateList, refreshColor);
                    if (!isReset) {
                        refreshCurrentFragment();
                    }
                }
                // The title shows the selected spec's name, or "all models" when no spec matches
                // mSpecId.
                mSpecName = getSpecName(mFilterMap);
                mtvTitle.setText(TextUtils.isEmpty(mSpecName) ? "全部车型" : mSpecName);
                // 非换色重新加载询价列表
                if (!refreshColor) {
                    loadInquiryPriceServant();
                }
                // Runs after tabs are built or refreshed, so an all-empty result switches to the
                // empty state even with tabs present.
                checkImageCount(imgCateList);
            }

            @Override
            public void onFailure(AHError e, Object tag) {
                super.onFailure(e, tag);
                if (isFinishing()) {
                    return;
                }
                isLoading = false;
                mErrorLayout.setLoadingType(1);
            }
        });
    }

    /**
     * Adds up the picture counts of all categories; a total of 0, for example counts 0 and 0, sets
     * loading type 3.
     */
    private void checkImageCount(List<ImgCate> imgCateList) {
        int count = 0;
        for (ImgCate imgCate : imgCateList) {
            count += imgCate.getCount();
        }
        if (count == 0) {
            mErrorLayout.setLoadingType(3);
        }
    }

    /**
     * After a color change with a non-zero color, moves to the tab matching that color when it has
     * pictures and is not already current. Exterior colors go to the exterior tab; interior colors
     * go to the interior tab, or the seat tab when the interior is empty. Returns whether it
     * moved.
     */
    private boolean resetCurrentFragment(List<Fragment> fragments, List<ImgCate> imgCateList, boolean refreshColor) {
        boolean isReset = false;
        if (refreshColor && mColorId != 0 && !CollectionUtils.isEmpty(fragments) && !CollectionUtils.isEmpty(imgCateList)) {
            int nzCount = 0;
            int wgCount = 0;
            int szwzCount = 0;
            // Counts come from the new response, so the decision reflects pictures available for
            // the chosen color.
            for (int i = 0; i < imgCateList.size(); i++) {
                if (imgCateList.get(i).getId() == 10) {
                    nzCount = imgCateList.get(i).getCount();
                } else if (imgCateList.get(i).getId() == 3) {
                    szwzCount = imgCateList.get(i).getCount();
                } else if (imgCateList.get(i).getId() == 1) {
                    wgCount = imgCateList.get(i).getCount();
                }
            }
            if (mNeishiType == 0) {
                // 外观
                if (wgCount > 0 && mCurrentIndex != outIndex && outIndex != -1) {
                    vViewPager.setCurrentItem(outIndex);
                    isReset = true;
                }
            } else {
                // 内饰
                if (nzCount > 0 && mCurrentIndex != centerIndex && centerIndex != -1) {
                    // 默认跳转
                    vViewPager.setCurrentItem(centerIndex);
                    isReset = true;
                } else if (nzCount == 0 && szwzCount > 0 && mCurrentIndex != seatIndex && seatIndex != -1) {
                    // 默认跳转
                    vViewPager.setCurrentItem(seatIndex);
                    isReset = true;
                }
            }
        }
        return isReset;
    }

    /**
     * Acts on the cached fragment, which onActivityResult refreshes through getCurrentFragment
     * before calling loadData; live and plugin tabs are left alone.
     */
    private void refreshCurrentFragment() {
        if (mCurrentPicFragment != null && mCurrentPicFragment instanceof CarSeriesSpecPicFragment) {
            ((CarSeriesSpecPicFragment) mCurrentPicFragment).refreshDataFragment();
        }
    }

    /**
     * Created on first use and reused for later price requests.
     */
    private SpecInquiryPriceServant mInquiryPriceServant;

    /**
     * Requests the bottom bar data for the current series, spec and chosen city. On success the
     * old bar is removed; a "oneflow" entry with both button name and link takes priority,
     * otherwise the inquiry bar is built, and visibility is set for the current tab.
     */
    private void loadInquiryPriceServant() {
        if (mInquiryPriceServant == null) {
            mInquiryPriceServant = new SpecInquiryPriceServant();
        }
        mInquiryPriceServant.getSpecInquiryPriceData(mSeriesId, mSpecId, "" + LocationHelperWrapper.getChoseCityId(), new ResponseListener<SpecInquiryPriceResult>() {
            @Override
            public void onReceiveData(SpecInquiryPriceResult specInquiryPriceResult, EDataFrom eDataFrom, Object o) {
                if (isFinishing()) {
                    return;
                }
                if (mLayoutBottomView != null) {
                    ((LinearLayout) findViewById(R.id.bottom_panel)).removeAllViews();
                    mLayoutBottomView = null;
                }
                InquiryPriceBean inquiryPriceBean = specInquiryPriceResult.getInquiryPriceBean();
                // 一流销售
                MoreSendlInfo bottomYldfBean = specInquiryPriceResult.getOneflow();
                // Exceptions while building the bar are caught and printed, so a malformed
                // response does not crash the page.
                try {
                    if (bottomYldfBean != null && !TextUtils.isEmpty(bottomYldfBean.btnname) && !TextUtils.isEmpty(bottomYldfBean.linkurl)) {
                        updateBottomYldfView(bottomYldfBean);
                    } else {
                        updateBottomView(inquiryPriceBean);
                    }
                    hideOrShowBottomView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the sales bar: the bean first receives this page's series and spec IDs, which the
     * click and show statistics then send. The bar replaces whatever bottom_panel held and reports
     * its show event at once.
     */
    private void updateBottomYldfView(MoreSendlInfo bottomYldfBean) {
        bottomYldfBean.seriesid = mSeriesId + "";
        bottomYldfBean.specid = mSpecId + "";
        mLayoutBottomView = LayoutInflater.from(this).inflate(R.layout.layout_series_spec_pic_bottom_yldf, vMagicIndicator, false);
        TextView tv_tip = mLayoutBottomView.findViewById(R.id.tv_tip);
        TextView tv_title = mLayoutBottomView.findViewById(R.id.tv_title);
        TextView tv_subtitle = mLayoutBottomView.findViewById(R.id.tv_subtitle);
        TextView tv_btn = mLayoutBottomView.findViewById(R.id.tv_btn);
        tv_tip.setText(bottomYldfBean.label);
        tv_title.setText(bottomYldfBean.title);
        tv_subtitle.setText(bottomYldfBean.subtitle);
        tv_btn.setText(bottomYldfBean.btnname);
        tv_btn.setOnClickListener(v -> {
            SchemaInvokeUtil.invokeNativeScheme(this, bottomYldfBean.linkurl);
            PVCommonSaleUtil.recordSaleClick(bottomYldfBean);
        });
        // The tip label gets a fixed width: the measured width of a two-character sample, plus
        // 1px, plus 20dp, whatever the actual label text.
        int tipWidth = (int) tv_tip.getPaint().measureText("测试") + 1 + ScreenUtils.dpToPxInt(this, 20.0F);
        tv_tip.getLayoutParams().width = tipWidth;
        ((LinearLayout) findViewById(R.id.bottom_panel))
                .removeAllViews();
        ((LinearLayout) findViewById(R.id.bottom_panel))
                .addView(mLayoutBottomView);
        PVCommonSaleUtil.recordSaleShow(bottomYldfBean);
    }

    /**
     * Searches every group and sub-group for the first entry whose ID equals mSpecId and returns
     * its name; when no entry matches it returns the empty string, and the caller falls back to
     * the default title.
     */
    private String getSpecName(Map<String, LinkedHashMap<String, List<ChooseEntity>>> mFilterMap) {
        String name = "";
        for (LinkedHashMap<String, List<ChooseEntity>> map : mFilterMap.values()) {
            for (List<ChooseEntity> list : map.values()) {
                for (ChooseEntity entity : list) {
                    if (mSpecId == entity.getId()) {
                        return entity.getName();
                    }
                }
            }
        }
        return name;
    }

    @Override
    protected void onDestroy() {
        // The fragment list is emptied before the base class tears the activity down.
        if (mListFragments != null) {
            mListFragments.clear();
        }
        super.onDestroy();
    }

    /**
     * 释放数据
     */
    private void releaseData() {
        onDestroyWebView();

        mErrorLayout.setActionListener(null);
        RequestUtil.releaseRequest(mCarPicTabAndSpecServant);
    }

    /**
     * Handles picker results under REQUESTCODE_FILTER and full-screen VR results under
     * REQUESTCODE_FULLSCREEN. Each result first clears mRefreshColor, so only a color choice sets
     * it again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 设置换车型
        mRefreshColor = false;
        if (requestCode == REQUESTCODE_FILTER) {
            if (data != null) {
                int currentType = data.getIntExtra("currentType", 0);
                int fiterId = data.getIntExtra("fiterId", 0);
                int neishiType = data.getIntExtra("neishiType", 0);
                String vrvalue = data.getStringExtra("vrvalue");
                // Color result: stores the color and interior flag. An exterior hex such as
                // "#1A2B3C" is kept as "1A2B3C", and a missing value becomes "". The intent extras
                // are updated to match the new selection.
                if (currentType == 1) {
                    mRefreshColor = true;
                    mNeishiType = neishiType;
                    mColorId = fiterId;
                    if (mNeishiType == 0) { // 外观
                        if (TextUtils.isEmpty(vrvalue)) {
                            vrvalue = "";
                        }
                        vrvalue = vrvalue.replace("#", "");
                        mVREColor = vrvalue;
                        ColorDownloader.clear = false;
                    } else { // 内饰
                        mVREColor = "-1";
                    }
                    // 更新idparam
                    getIntent().putExtra("neishiType", neishiType);
                    getIntent().putExtra("colorid", fiterId);
                } else {
                    // Spec result: choosing the spec already shown returns at once and triggers no
                    // reload.
                    if (mSpecId == fiterId) {
                        return;
                    } else {
                        ColorDownloader.clear = false;
                        mSpecId = fiterId;
                        // The returned timeline key lets the next spec picker pre-check the chosen
                        // entry.
                        mPreTime = data.getStringExtra("pretimekey");
                        // 更新idparam
                        getIntent().putExtra("specid", fiterId);
                    }
                }
                // The visible tab is cached again and its page-view reporting disabled before the
                // reload refreshes it in place.
                getCurrentFragment();
                // 换车型，清除pv统计标识
                if (mCurrentPicFragment != null) {
                    mCurrentPicFragment.setPvEnabled(false);
                }
                loadData(false, mRefreshColor);
            }
        } else if (requestCode == REQUESTCODE_FULLSCREEN) {
            // Only RESULT_OK with a live full-screen VR instance and a picture tab in front
            // updates anything.
            if (resultCode == RESULT_OK) {
                if (CarSeriesSpecPicVRFull.getInstance() == null) return;
                if (mCurrentPicFragment instanceof CarSeriesSpecPicFragment) {
                    final CarSeriesSpecPicFragment pfragment = (CarSeriesSpecPicFragment) mCurrentPicFragment;
                    if (CarSeriesSpecPicVRFull.getInstance().ismIsSwitchColor()) {
                        // The lite VR view gets the colors chosen in full screen after a 200 ms
                        // delay, skipped if the activity is finishing by then.
                        vViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    pfragment.updateLiteVRView(CarSeriesSpecPicVRFull.getInstance().getmCurrVREColor(), CarSeriesSpecPicVRFull.getInstance().getmCurrVRIColor());
                                }
                            }
                        }, 200);
                    }
                    // abs() makes a non-zero switch value of either sign trigger the update.
                    if (Math.abs(CarSeriesSpecPicVRFull.getInstance().getmIsSwitch()) > 0) {
                        pfragment.updateShowVRView();
                    }
                }
            }
        }
    }

    /**
     * Writes the new spec, color and VR values into every picture tab's arguments while keeping
     * each tab's category, tab ID and index; live and plugin tabs are not touched. Then broadcasts
     * the new IDs.
     */
    private void refreshFragmentParams(List<Fragment> fragments) {
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof CarSeriesSpecPicFragment) {
                CarSeriesSpecPicFragment picFragment = (CarSeriesSpecPicFragment) f;
                updateFragmentParams(picFragment, picFragment.getCategoryid(), picFragment.getTabId(), picFragment.getCateIndex(), false, false);
            }
        }
        sendBroadcast();
    }

    @Override
    protected List<String> onAddPlugins() {
        List<String> list = new ArrayList<>();
        list.add("com.calbedor.main.articlespeed");
        return list;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process see it; the
     * package is also set on the intent.
     */
    private void sendBroadcast() {
        Intent intent = new Intent(VIDEO_ACTION);
        intent.putExtra("seriesid", mSeriesId);
        intent.putExtra("specid", mSpecId);
        intent.putExtra("colorid", mColorId);
        intent.setPackage(AHBaseApplication.getContext().getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Returns the bottom_panel container, not the bar inside it, which may be absent.
     */
    public LinearLayout getLayoutBottomView() {
        return (LinearLayout) findViewById(R.id.bottom_panel);
    }

    private void updateInquiryBottomView() {
        hideOrShowBottomView();
    }

    @Override
    public void onBackPressed() {
        // Exceptions thrown during back handling are caught and printed instead of crashing the
        // activity.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getCustomPadAdaptViewID() {
        return R.id.panel;
    }

    @Override
    public void onSkinChangedFragmentActivity() {
    }

    /**
     * An error while tearing down the full-screen VR web view, including a missing instance, is
     * caught and printed.
     */
    private void onDestroyWebView() {
        try {
            CarSeriesSpecPicVRFull.getInstance().onDestroyWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the back button, the title and the right button. The two picker launches ignore
     * rapid double taps and taps during loading, and open only when there is data to choose from.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                finish();
            } else if (id == R.id.tv_right) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (isLoading) {
                    return;
                }
                if (colorList.size() > 0) {
                    invokeColorFilterActivity();
                    // "2" marks a color-picker click in the top-element statistics.
                    CarStatisticUtils.picturePageTopElementClick(mSeriesId, mSpecId, "2", "", "");
                }
            } else if (id == R.id.tv_title || id == R.id.tv_sub_title) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (isLoading) {
                    return;
                }
                if (mFilterMap.size() > 0) {
                    invokeSpecsFilterActivity();
                    // "1" marks a spec-picker click in the top-element statistics.
                    CarStatisticUtils.picturePageTopElementClick(mSeriesId, mSpecId, "1", "", "");
                }
            }
        }
    };

    @Override
    public boolean isFloatBallBlackPage() {
        return false;
    }

    /**
     * @param tabId 实景图tab分类
     * @desc 获取分类对应的新参数表中的分类，未知分类返回-1
     */
    private int getTabIdList(int tabId) {
        int categoryId = tabId;
        switch (tabId) {
            case 1://外观
                tabId = 1;
                break;
            case 3://座椅后排
                tabId = 3;
                break;
            case 10://内饰
                tabId = 2;
                break;
            case 12://安全配置
                tabId = 4;
                break;
            case 53://细节
                tabId = 5;
                break;
            case 14:// 空间座椅
                tabId = 6;
                break;
            case 55:// 品牌
                tabId = 7;
                break;
            default:
                tabId = -1;
                break;
        }
        if (tabId != -1) {
            mTabIdMap.put(categoryId, tabId);
        }
        return tabId;
    }

    /**
     * Finds the tab's category in mLoadedTypeIds and returns its mapped statistics ID as a string,
     * or "" when there is no mapping, as for live or plugin tabs.
     */
    private String getCurrentTabId(int pos) {
        String tabId = "";
        int imgTabId = mLoadedTypeIds.get(pos);
        if (mTabIdMap != null && mTabIdMap.containsKey(imgTabId)) {
            tabId = mTabIdMap.get(imgTabId) + "";
        }
        return tabId;
    }
}
