/*
 * Shows one category tab of car pictures as a list of groups, one group per run of consecutive
 * images that share a spec, paged 60 at a time from CarPicImageServant. onCreate reads the series
 * id, series name and source type from the host activity's intent, then the tab's own settings
 * from the fragment arguments. onCreateView builds the list and starts the first-page load.
 * Scrolling near the end, or the list's load-more callback, then appends the next page. pageIndex,
 * mPageCount, isLoading, the flat image list and the group list are shared by the load, load-more
 * and scroll paths. Visibility changes start and stop page-view reporting, pause and resume the VR
 * banner, and reload when the arguments' spec or color no longer match the fields.
 */
package com.calbedor.main.carspeed.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.util.statistical.listview.OnListViewInnerGridViewReporterHelper;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.IF.ScrollListener;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.CarSeriesSpecPicActivity;
import com.calbedor.main.carspeed.adapter.ImageGridViewAdapter;
import com.calbedor.main.carspeed.adapter.SpecImageGroupAdapter;
import com.calbedor.main.carspeed.bean.CarPicImageEntity;
import com.calbedor.main.carspeed.bean.CarPicMixedEntity;
import com.calbedor.main.carspeed.bean.ImageEntity;
import com.calbedor.main.carspeed.bean.SpecImageGroupEntity;
import com.calbedor.main.carspeed.common.bean.ListDataResult;
import com.calbedor.main.carspeed.servant.CarPicImageServant;
import com.calbedor.main.carspeed.util.ClickUtils;
import com.calbedor.main.carspeed.util.RequestUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVCarSeriesSpecPicUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uikit.refresh.base.AHUIRefreshView;
import com.calbedor.uikit.refresh.base.IRefreshableTopViewHolder;
import com.calbedor.uikit.refresh.view.AHUIRefreshListView;
import com.calbedor.uikit.tipview.AHUIRefreshableTopView;
import com.calbedor.uikit.tipview.AHUITipViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager tab that supplies the refreshable tip view and supports lazy loading; its host activity
 * must be a CarSeriesSpecPicActivity, because handleBottomInquiryView casts to it.
 */
public class CarSeriesSpecPicFragment extends BaseFragment implements IRefreshableTopViewHolder, LazyFragmentPagerAdapter.ILazyLoadFragment {

    /**
     * The series id and name keys are read from the activity intent as strings; the other keys are
     * read from the fragment arguments as ints, strings or a boolean.
     */
    public static final String M_SERIES_ID_KEY = "seriesid";
    public static final String M_SERIES_NAME_KEY = "seriesname";
    public static final String M_SPEC_ID_KEY = "specid";
    public static final String M_CATEGORY_ID_KEY = "categoryid";
    public static final String M_COLOR_ID_KEY = "colorid";
    public static final String M_NEISHI_KEY = "neishiType";
    public static final String M_VRECOLOR_KEY = "vrecolor";
    public static final String M_VRICOLOR_KEY = "vricolor";
    public static final String M_INITVR_KEY = "initvr";
    public static final String M_BANNER_ID_KEY = "bannerid";
    public static final String M_FROM_TAB = "fromtab";
    public static final String M_CATEINDEX_KEY = "cateIndex";

    private TextView mFooterExtraTextView;//FooterExtraText
    private int seriesid;
    private String seriesname;
    private int specid = 0;
    /**
     * The default of 1 only lasts when there are no arguments; initBundleParams reads a missing
     * category key as 0.
     */
    private int categoryid = 1;
    private int colorid = 0;
    private int neishiType;
    private String mVREColor;
    private String mVRIColor;
    private boolean mInitShowVR;
    private int mBannerId;
    private int mTabId;
    private CarSeriesSpecPicVRBanner mSeriesSpecPicVRBanner;
    /**
     * Flat list of every image loaded so far. Its size is sent as the already-loaded count on
     * load-more, and Total feeds the footer's picture count.
     */
    private ListDataResult<ImageEntity> mImageDataList = new ListDataResult<>();
    /**
     * Groups shown by the adapter. They are rebuilt or appended by groupImagesBySpec, and each
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<SpecImageGroupEntity> mImgGroupList = new ArrayList<>();

    private CarPicImageServant mCarPicImageServant;
    private AHUIRefreshableTopView mTipView;
    private AHUIRefreshListView mListView;
    private View mainView;
    private SpecImageGroupAdapter mImageGroupAdapter;
    private GYErrorLayout mErrorLayout;

    /**
     * Both values come from the last server response. Another page is requested only while
     * pageIndex + 1 <= mPageCount.
     */
    private int pageIndex = 1;
    private int mPageCount = 0;
    private View mFooterView;
    private int userId = 0;
    private int cateIndex = 0;
    private int mFromType = 0;
    /**
     * Set before each request and cleared when it ends, so the scroll listener and load-more
     * callback never start a second page request at the same time.
     */
    private boolean isLoading = false;
    /**
     * Becomes true the first time the tab is shown, so hiding a tab only ends page-view reporting
     * that has begun.
     */
    private boolean isBeginPV = false;

    private OnListViewInnerGridViewReporterHelper mOnListViewInnerGridViewItemHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and passed only to the series/spec page-view begin calls.
        userId = UmsAnalytics.getUserId();

        setPvEnabled(true);
        // The intent carries the ids as strings; an absent or empty value leaves the int field at
        // 0.
        seriesname = getActivity().getIntent().getStringExtra(M_SERIES_NAME_KEY);
        String seriesidStr = getActivity().getIntent().getStringExtra(M_SERIES_ID_KEY);
        if (!TextUtils.isEmpty(seriesidStr)) {
            seriesid = Integer.parseInt(seriesidStr);
        }
        // A source type of 1 or 2 selects series-level or spec-level page-view reporting, and it
        // is also forwarded to the banner and the picture viewer.
        String fromType = getActivity().getIntent().getStringExtra("M_FROM_KEY");
        if (!TextUtils.isEmpty(fromType)) {
            mFromType = Integer.parseInt(fromType);
        }
        initBundleParams();
    }

    /**
     * Runs from onCreate and again from refreshDataFragment, so each reload picks up the current
     * arguments. clearColorIdForYZ runs first, so a category-54 tab always reads color id 0.
     */
    private void initBundleParams() {
        Bundle bundle = getArguments();
        clearColorIdForYZ();
        if (bundle != null) {
            categoryid = bundle.getInt(M_CATEGORY_ID_KEY, 0);
            cateIndex = bundle.getInt(M_CATEINDEX_KEY, 0);
            specid = bundle.getInt(M_SPEC_ID_KEY, 0);
            colorid = bundle.getInt(M_COLOR_ID_KEY, 0);
            neishiType = bundle.getInt(M_NEISHI_KEY, 0);
            mBannerId = bundle.getInt(M_BANNER_ID_KEY, 0);
            mVREColor = bundle.getString(M_VRECOLOR_KEY);
            mVRIColor = bundle.getString(M_VRICOLOR_KEY);
            mInitShowVR = bundle.getBoolean(M_INITVR_KEY);
            mTabId = bundle.getInt(M_FROM_TAB);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before loadData, because loadData uses mErrorLayout and the list that
        // initView sets up.
        mainView = inflater.inflate(R.layout.fragment_series_spec_pic, null);
        initView();
        loadData();
        return mainView;
    }

    /**
     * The VR banner is created before addHeadExtraView adds it, and the header and footer are
     * attached before setAdapter. handleBottomInquiryView can install mExtendScrollListener here
     * because that field is already set when the fragment is built.
     */
    private void initView() {
        mTipView = (AHUIRefreshableTopView) mainView.findViewById(R.id.error_tip_view);
        mListView = (AHUIRefreshListView) mainView.findViewById(R.id.listview);
        mListView.setPullRefreshEnabled(false); // 设置不可下拉刷新
        mListView.setAutoLoadMore(true);
        mListView.getListView().setSelector(R.color.transparent);
        mListView.getListView().setVerticalScrollBarEnabled(false);
        mListView.getListView().setHorizontalScrollBarEnabled(false);
        mListView.getListView().setScrollBarFadeDuration(0);
        mListView.getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mListView.getListView().setDivider(new ColorDrawable(0));
        mListView.getListView().setDividerHeight(0);
        initSeriesSpecPicVRBanner();
        handleBottomInquiryView();
        mImageGroupAdapter = new SpecImageGroupAdapter(getActivity(), categoryid);
        mImageGroupAdapter.setList(mImgGroupList);
        mImageGroupAdapter.setOnImageClickListener(picClickListener);
        addHeadExtraView();
        addFootExtraView();
        mListView.setAdapter(mImageGroupAdapter);
        mListView.setLoadMoreCallback(loadMoreCallback);
        // The retry action on the error layout reruns the first-page load. The no-data action does
        // nothing.
        mErrorLayout = (GYErrorLayout) mainView.findViewById(R.id.loadingLayout);
        mErrorLayout.setStyle(false);

        mErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {

            @Override
            public void onNoDataStatusAction(View v) {
            }

            @Override
            public void onFailStatusAction(View v) {
                loadData();
            }
        });
        // The reporter helper is built last; the scroll listener checks it for null, so any scroll
        // events before this point are not forwarded.
        onListViewReporter();
    }

    /**
     * 初始化头部VR数据
     */
    private void initSeriesSpecPicVRBanner() {
        // Only categories 1 and 10 get a VR banner (true for category 1). It starts hidden until a
        // response decides its visibility, and for other categories the field stays null, which
        // the helper methods below check.
        if(categoryid == 1 || categoryid == 10) {
            mSeriesSpecPicVRBanner = new CarSeriesSpecPicVRBanner(getContext(), mListView.getListView(), categoryid == 1,
                    mInitShowVR, mVREColor, mVRIColor, seriesid, specid, mFromType, mTabId);
            mSeriesSpecPicVRBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 添加头部扩展VR数据
     */
    private void addHeadExtraView() {
        // The banner is wrapped in a full-width, content-height FrameLayout before it becomes a
        // list header.
        if (categoryid == 1 || categoryid == 10) {
            FrameLayout bannerLayout = new FrameLayout(mListView.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerLayout.addView(mSeriesSpecPicVRBanner, params);
            mListView.addHeaderView(bannerLayout);
        }
    }

    /**
     * 添加底部扩展View
     */
    private void addFootExtraView() {
        // The footer holds the total picture count. setCanPullUp shows it only once the last page
        // has been loaded.
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.layout_car_pictrue_footerview, null);
        mFooterExtraTextView = mFooterView.findViewById(R.id.tv_footer_title);
        FrameLayout footerLayout = new FrameLayout(mListView.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerLayout.addView(mFooterView, params);
        mListView.addFooterView(footerLayout);
    }

    /**
     * 按当前参数重新加载数据
     */
    public void refreshDataFragment() {
        // Banner colors are cleared on every refresh call, even when the early return below skips
        // the reload. For a category-54 tab whose arguments still hold the current spec id,
        // nothing is requested again.
        clearVRColor();
        // 类别54且车型未变化时不重复请求
        if (isCategoryYZ() && getArguments() != null && getArguments().getInt(M_SPEC_ID_KEY, 0) == specid) {
            return;
        }

        initBundleParams();
        loadData();
    }

    @Override
    public void loadData() {
        // The error layout is switched to type 4 and shown for the whole request; the response
        // handlers later switch it to type 1, type 3 or hide it.
        mErrorLayout.setLoadingType(4);
        mErrorLayout.setVisibility(View.VISIBLE);
        isLoading = true;
        // 取消先前的请求
        RequestUtil.releaseRequest(mCarPicImageServant);
        // A new servant is made for each first-page load, and onLoadMoreData reuses it, so
        // load-more depends on loadData having run first.
        mCarPicImageServant = new CarPicImageServant(false);
        // Requests the first page with 0 images already held; onLoadMoreData passes pageIndex + 1
        // and the current image count in the same two slots.
        mCarPicImageServant.setParam(seriesid, specid, categoryid, colorid, 1, 60,
                0, neishiType);
        mCarPicImageServant.getCarPicImageData(new ResponseListener<CarPicMixedEntity>() {

            @Override
            public void onReceiveData(CarPicMixedEntity mixedEntity, EDataFrom dataFrom, Object tag) {
                // A response that arrives after the fragment left its activity is dropped before
                // it touches any views.
                if (!isAdded()) {
                    return;
                }

                // isLoading is reset only inside this branch. A response without an image entity
                // shows the error layout.
                if (mixedEntity != null) {
                    isLoading = false;
                    CarPicImageEntity imageInfo = mixedEntity.getImageEntity();

                    if (imageInfo == null) {
                        mErrorLayout.setLoadingType(1);
                        mErrorLayout.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Category 1 shows the banner only when both the VR extend info and the VR
                    // data are present; category 10 needs only the extend info. In both cases
                    // initData runs whether or not the banner is visible.
                    if (categoryid == 1) {
                        mSeriesSpecPicVRBanner.setVisibility(imageInfo.getVrExtendInfo() != null && imageInfo.getVrData() != null ?
                                View.VISIBLE : View.GONE);
                        mSeriesSpecPicVRBanner.initData(imageInfo, mVREColor, specid);
                    } else if (categoryid == 10) {
                        mSeriesSpecPicVRBanner.setVisibility(imageInfo.getVrExtendInfo() != null ?
                                View.VISIBLE : View.GONE);
                        mSeriesSpecPicVRBanner.initData(imageInfo, mVREColor, specid);
                    }
                    onRefreshUI(imageInfo);
                }
            }

            @Override
            public void onFailure(AHError reason, Object tag) {
                super.onFailure(reason, tag);
                if (isAdded() && !isRemoving() && !isDetached()) {
                    isLoading = false;
                    mErrorLayout.setLoadingType(1);
                    mErrorLayout.setVisibility(View.VISIBLE);
                }
            }

        });

    }

    /**
     * 刷新ui
     *
     * @param imageInfo
     */
    public void onRefreshUI(CarPicImageEntity imageInfo) {
        // Public, so it checks attachment itself. A first-page result replaces the whole flat
        // list.
        if (!isAdded() || isRemoving() || isDetached()){
            return;
        }
        mListView.setVisibility(View.VISIBLE);
        mImageDataList.resourceList.clear();

        // The error layout shows type 3 only when there are no pictures and no VR info. With VR
        // info but no pictures, the else branch runs and the list shows just the banner.
        if (CollectionUtils.isEmpty(imageInfo.getPicList()) && imageInfo.getVrExtendInfo() == null) {
            mErrorLayout.setLoadingType(3);
            mErrorLayout.setVisibility(View.VISIBLE);
        } else {
            mErrorLayout.hideView();
            mImageDataList.resourceList.addAll(imageInfo.getPicList());
            // Passing true rebuilds the groups from scratch and restarts the per-spec counters.
            groupImagesBySpec(true, imageInfo.getPicList());
            mImageGroupAdapter.notifyDataSetChanged();

            // After 100 ms, and only if the fragment is still attached, the list scrolls back to
            // the top so a reloaded tab starts at the first row.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isAdded() && mListView != null){
                        mListView.smoothScrollToPosition(0);
                    }
                }
            }, 100);
        }
        // Paging is updated in both branches, so an empty result still disables load-more. For
        // example, pageindex 1 with pagecount 3 leaves load-more enabled and the footer text
        // hidden.
        pageIndex = imageInfo.getPageindex();
        mPageCount = imageInfo.getPagecount();
        mImageDataList.Total = imageInfo.getRowcount();
        setCanPullUp();
    }

    /**
     * 将图片按车型分组
     *
     * @param images
     */
    private void groupImagesBySpec(boolean refersh, List<ImageEntity> images) {
        // On append, the first new image joins the existing last group when its spec matches. Only
        // adjacent images merge, so a spec that shows up again later gets a second group. Example:
        // the last group holds 5 images, so the counter starts at 4; a same-spec image makes it 5
        // and reports 6, and a new spec resets it to 0 and reports 1.
        if (refersh) {
            mImgGroupList.clear();
        }
        // The counter continues from the last group's size and resets to 0 when a new spec group
        // opens. The reported value is this counter plus one.
        int indexBySpec = mImgGroupList.isEmpty() ? -1
                : mImgGroupList.get(mImgGroupList.size() - 1).getImageList().size() - 1;
        for (int i = 0; i < images.size(); i++) {
            ImageEntity image = images.get(i);
            // On an empty list, the first image opens a group for its own spec. The check that
            // follows then matches, so the image is added there with the counter going from -1 to
            // 0.
            if (mImgGroupList.size() == 0) {
                SpecImageGroupEntity group = new SpecImageGroupEntity();
                group.setSpecId(image.getSpecId());
                group.setSpecName(image.getSpecName());
                mImgGroupList.add(group);
            }
            SpecImageGroupEntity group = mImgGroupList.get(mImgGroupList.size() - 1);
            if (group.getSpecId() == image.getSpecId()) {
                indexBySpec++;
                group.getImageList().add(image);
            } else {
                group = new SpecImageGroupEntity();
                group.setSpecId(image.getSpecId());
                group.setSpecName(image.getSpecName());
                group.getImageList().add(image);
                mImgGroupList.add(group);
                indexBySpec = 0;
            }

            // A thumbnail-request statistic is sent for every image, with its 1-based position
            // inside its spec group.
            CarStatisticUtils.picturePageThumbnailReq(seriesid + "", image.getSpecId() + "", mTabId + "",
                    String.valueOf(indexBySpec + 1), image.getSpecName());
        }
    }

    /**
     * 更新VR视图的颜色
     *
     * @param mVREColor
     * @param mVRIColor
     */
    public void updateLiteVRView(String mVREColor, String mVRIColor) {
        // The parameters shadow the fields, so only the banner gets the new colors; mVREColor
        // passed by later loads is unchanged. This does nothing for tabs without a banner.
        if (mSeriesSpecPicVRBanner == null) {
            return;
        }

        mSeriesSpecPicVRBanner.updateLiteVRView(mVREColor, mVRIColor);
    }

    //主要用于刷新当前VR视图
    public void updateShowVRView() {
        // Marks the banner as force-preloading and preloading, then after 500 ms refreshes it and
        // clears the preloading flag. The delayed task checks again that the banner still exists
        // and the fragment is still attached to a live activity.
        if (mSeriesSpecPicVRBanner == null) {
            return;
        }
        mSeriesSpecPicVRBanner.setForcePreLoadVR(true);
        mSeriesSpecPicVRBanner.setPreLoadingVR(true);
        mSeriesSpecPicVRBanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSeriesSpecPicVRBanner == null) {
                    return;
                }

                if (getActivity() == null || getActivity().isFinishing() || !isAdded() || isRemoving()) {
                    return;
                }

                mSeriesSpecPicVRBanner.updateShowVRView();
                mSeriesSpecPicVRBanner.setPreLoadingVR(false);
            }
        }, 500);
    }


    /**
     * 清空VR颜色id的值
     */
    private void clearVRColor() {
        // Only the banner's colors are cleared; mVREColor and mVRIColor are left as they are.
        if (mSeriesSpecPicVRBanner ==  null) {
            return;
        }

        mSeriesSpecPicVRBanner.clearVRColor();
    }

    /**
     * Outside category 54, a ScrollListener moves the activity's bottom view, with a default 100
     * dp translation, and passes events on to mExtendScrollListener, so load-more and exposure
     * reporting still run. Category 54 uses the extended listener directly.
     */
    private void handleBottomInquiryView() {
        CarSeriesSpecPicActivity parent = (CarSeriesSpecPicActivity) getActivity();
        if (parent == null) {
            return;
        }
        if (!isCategoryYZ()) {
            ScrollListener scrollListener = new ScrollListener(getContext(), parent.getLayoutBottomView());
            scrollListener.setDefaultTranslationY(ScreenUtils.dpToPx(getContext(), 100));
            scrollListener.setProxyOnScrollListener(mExtendScrollListener);
            mListView.setOnScrollListener(scrollListener);
        } else {
            mListView.setOnScrollListener(mExtendScrollListener);
        }
    }

    // 滑动到列表底部附近且停止滑动时加载更多
    private AbsListView.OnScrollListener mExtendScrollListener = new AbsListView.OnScrollListener() {
        /** 最后一条可见item position */
        private int mLastVisibleIndex = 0;

        // Exposure reporting sees every state change first, before the load-more check.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(mOnListViewInnerGridViewItemHelper != null){
                mOnListViewInnerGridViewItemHelper.getOnScrollListener().onScrollStateChanged(view,scrollState);
            }

            // 首先判断条件，view是否为null，adapter是否存在item，是否处于空闲状态，view最后一条可见item是否为倒数第二个
            if (view != null && view.getAdapter() != null && scrollState == SCROLL_STATE_IDLE
                    && mLastVisibleIndex + 2 == view.getAdapter().getCount()) {
                // Resetting the load-more state lets the footer try again once the network
                // returns.
                if (!NetUtil.CheckNetState() && mListView != null) { // 如果网络瞬间断开
                    mListView.onLoadMoreComplete(); //重置加载更多的状态
                    showNetErrorSnackBar();
                    return;
                }
                // Example: pageIndex 2 with mPageCount 3 requests page 3; at pageIndex 3 the
                // footer is just completed.
                if (!isLoading) {
                    if (pageIndex + 1 <= mPageCount) {
                        onLoadMoreData();
                    } else {
                        mListView.onLoadMoreComplete();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The reporter gets each scroll before the position is recorded. For example, first 8
            // with 4 visible gives a last index of 11, and the tip view receives 8 / 3 = 2.
            if(mOnListViewInnerGridViewItemHelper != null){
                mOnListViewInnerGridViewItemHelper.getOnScrollListener().onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
            }

            // 记录最后一条可见item的位置
            mLastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            if (isAdded() && !isRemoving() && getUserVisibleHint()) {
                mTipView.onScroll(view, firstVisibleItem / 3);
            }
        }
    };

    /**
     * mImageDataList is null after onDestroy, which takes the else branch. Example: pageIndex 3 of
     * mPageCount 3 disables load-more and hides the loading footer, and shows the count text only
     * when at least one group exists.
     */
    private void setCanPullUp() {
        if (mImageDataList != null && pageIndex >= mPageCount) {
            //显示FooterExtraText
            setShowFooterExtraText(!CollectionUtils.isEmpty(mImgGroupList));
            mListView.setLoadMoreEnabled(false);
            mListView.showFooter(false);
        } else {
            //隐藏FooterExtraText
            setShowFooterExtraText(false);
            mListView.setLoadMoreEnabled(true);
            mListView.showFooter(true);
        }
    }

    private void setShowFooterExtraText(boolean isShow) {
        // Shows Total from the last first-page response followed by the suffix "张图", for example
        // "120张图".
        if (isShow && mImageDataList != null) {
            mFooterView.setVisibility(View.VISIBLE);
            mFooterExtraTextView.setText(mImageDataList.Total + "张图");
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    public AHUIRefreshableTopView getRefreshableTopView() {
        return mTipView;
    }

    public int getCategoryid() {
        return categoryid;
    }

    /**
     * Comes from the arguments and is 0 when the key is absent.
     */
    public int getCateIndex() {
        return cateIndex;
    }

    public int getTabId() {
        return mTabId;
    }

    /**
     * Needs mCarPicImageServant from an earlier loadData. With 60 images held it asks for page
     * pageIndex + 1 and passes 60 as the count already loaded.
     */
    public void onLoadMoreData() {
        isLoading = true;

        mCarPicImageServant.setParam(seriesid, specid, categoryid, colorid, pageIndex + 1, 60,
                mImageDataList.resourceList.size(), neishiType);

        mCarPicImageServant.getCarPicImageData(new ResponseListener<CarPicMixedEntity>() {

            @Override
            public void onReceiveData(CarPicMixedEntity mixedEntity, EDataFrom dataFrom, Object tag) {
                if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }
                // The loading flag and footer are reset before the entity check, so a response
                // without image info leaves paging unchanged and the next scroll asks for the same
                // page again.
                isLoading = false;
                mListView.onLoadMoreComplete();
                CarPicImageEntity imageInfo = mixedEntity.getImageEntity();
                if (imageInfo == null) {
                    return;
                }
                pageIndex = imageInfo.getPageindex();
                mPageCount = imageInfo.getPagecount();
                mImageDataList.resourceList.addAll(imageInfo.getPicList());
                if (mImageGroupAdapter != null) {
                    // Passing false appends to the existing groups, so a page that starts with the
                    // previous spec continues that group.
                    groupImagesBySpec(false, imageInfo.getPicList());
                    mImageGroupAdapter.notifyDataSetChanged();
                }
                setCanPullUp();
            }

            @Override
            public void onFailure(AHError reason, Object tag) {
                super.onFailure(reason, tag);
                if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }
                // Clearing the flag without changing pageIndex lets the next scroll or load-more
                // retry the same page.
                isLoading = false;
                mListView.onLoadMoreComplete();
            }
        });
    }

    /**
     * Uses the same network and page checks as the scroll listener. It always returns false, and
     * isLoading, set at once in onLoadMoreData, keeps the two paths from both sending a request.
     */
    private AHUIRefreshView.LoadMoreCallback loadMoreCallback = new AHUIRefreshView.LoadMoreCallback() {
        @Override
        public boolean onLoadMore(boolean isAuto) {
            if (!NetUtil.CheckNetState()) {
                if (mListView != null) { // 如果网络瞬间断开
                    mListView.onLoadMoreComplete(); //重置加载更多的状态
                    showNetErrorSnackBar();
                }
                return false;
            }
            if (!isLoading) {
                if (pageIndex + 1 <= mPageCount) {
                    onLoadMoreData();
                } else {
                    mListView.onLoadMoreComplete();
                }
            }
            return false;
        }
    };

    /**
     * Expects the tapped view to carry its ImageEntity as a tag; taps without one, or fast double
     * taps, are ignored. The view's window position and size are passed on with the image index to
     * open the picture viewer.
     */
    public View.OnClickListener picClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag(R.id.pic_image_entity_key);
            if (obj == null || ClickUtils.isFastDoubleClick()) {
                return;
            }
            ImageEntity imageEntity = (ImageEntity) obj;
            int[] location = new int[2];
            v.getLocationInWindow(location);
            SchemaInvokeUtil.PictureParams params = new SchemaInvokeUtil.PictureParams();
            params.seriesid = seriesid;
            params.specid = specid;
            params.index = imageEntity.getIndex();
            params.colorid = colorid;
            params.neishitype = neishiType;
            params.categoryid = categoryid;
            params.cartype = mFromType;
            params.x = location[0];
            params.y = location[1];
            params.w = v.getWidth();
            params.h = v.getHeight();
            SchemaInvokeUtil.invokeCarPicture(getActivity(), params);

            // The click reports use the fragment's specid, while the position is the entity's own
            // position plus one.
            PVCarSeriesSpecPicUtils.pvPicListTabClick(seriesid, specid, 100010, mFromType == 1 ? true : false);
            CarStatisticUtils.picturePageThumbnailClick(seriesid + "", specid + "", mTabId + "",
                    String.valueOf(imageEntity.getPosition() + 1), imageEntity.getSpecName());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The banner is torn down first, then the retry listener, the pending request and the adapter.
     * Both data lists end up null, which setCanPullUp checks for.
     */
    @Override
    public void onDestroy() {
        onDestroyWebView();
        mErrorLayout.setActionListener(null);
        RequestUtil.releaseRequest(mCarPicImageServant);
        if (mImageGroupAdapter != null) {
            mImageGroupAdapter.onDestroy();
        }
        if (mImgGroupList != null) {
            mImgGroupList.clear();
            mImgGroupList = null;
        }
        if (mImageDataList != null) {
            mImageDataList = null;
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onSkinChangedFragment() {

    }

    private void showNetErrorSnackBar() {
        if (isAdded() && !isRemoving() && getUserVisibleHint()) {
            AHUITipViewController.showTip(this, getResources().getString(R.string.network_error_info), 2000L);
        }
    }

    /**
     * Only the tab that is visible in the pager starts page-view reporting and resumes the banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint()) {
            beginSeriesSpecPv();
            onResumeWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getUserVisibleHint()) {
            endSeriesSpecPv();
            onPauseWebView();
        }
    }

    /**
     * The pager can call this before the fragment is attached, so nothing happens until isAdded.
     * Becoming visible resumes the banner, starts page-view reporting and reloads if the arguments
     * changed; becoming hidden ends reporting only when it was started here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isAdded()) {
            return;
        }
        if (isVisibleToUser) {
            onResumeWebView();
            beginSeriesSpecPv();
            isBeginPV = true;
            tryRefreshData();
        } else {
            if (isBeginPV) {
                endSeriesSpecPv();
            }

            onPauseWebView();
        }

        // Refreshing the adapter when the tab comes back redraws the groups already loaded,
        // without a new request.
        if(isVisibleToUser &&  mImageDataList.resourceList.size() > 0){
            mImageGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: arguments holding spec 200 while specid is 100 cause a refresh, and
     * initBundleParams then copies 200 into the field before loading.
     */
    private void tryRefreshData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        if (bundle.getInt(M_SPEC_ID_KEY, 0) != specid
                || bundle.getInt(M_COLOR_ID_KEY, 0) != colorid) {
            refreshDataFragment();
        }
    }

    /**
     * Writes color id 0 into the arguments for category 54, so initBundleParams reads 0 and
     * tryRefreshData does not see a color change for such a tab.
     */
    private void clearColorIdForYZ() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        if (isCategoryYZ()) {
            getArguments().putInt(M_COLOR_ID_KEY, 0);
        }
    }

    /**
     * Reads the category from the arguments, not the field, so it works before initBundleParams
     * has run.
     */
    public boolean isCategoryYZ() {
        return getArguments() != null && getArguments().getInt(M_CATEGORY_ID_KEY, 0) == 54;
    }

    // pv上报开始：mFromType为1时按车系上报，为2时按车型上报
    private void beginSeriesSpecPv() {
        // Any source type other than 1 or 2 reports nothing, here and in endSeriesSpecPv.
        if (mFromType == 1) {
            PVCarSeriesSpecPicUtils.pvSeriesImageListBegin(seriesid, specid, userId, categoryid, colorid);
        } else if (mFromType == 2) {
            PVCarSeriesSpecPicUtils.pvSpecsImageListBegin(seriesid, specid, userId, categoryid);
        }
    }

    private void endSeriesSpecPv() {
        if (mFromType == 1) {
            PVCarSeriesSpecPicUtils.pvSeriesImageListEnd();
        } else if (mFromType == 2) {
            PVCarSeriesSpecPicUtils.pvSpecsImageListEnd();
        }
    }

    private void onResumeWebView() {
        if (mSeriesSpecPicVRBanner != null) {
            mSeriesSpecPicVRBanner.onResume();
        }
    }

    private void onPauseWebView() {
        if (mSeriesSpecPicVRBanner != null) {
            mSeriesSpecPicVRBanner.onPause();
        }
    }

    private void onDestroyWebView() {
        // Errors during banner teardown are caught so that onDestroy still finishes. Setting the
        // field to null makes every later banner helper a no-op.
        try {
            if (mSeriesSpecPicVRBanner != null) {
                mSeriesSpecPicVRBanner.onDestroy();
                mSeriesSpecPicVRBanner = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both the grid adapter and the banner recompute their sizes after a rotation.
        if (mImageGroupAdapter != null) {
            mImageGroupAdapter.resize();
        }
        if (mSeriesSpecPicVRBanner != null) {
            mSeriesSpecPicVRBanner.resize();
        }
    }

    /**
     * 在Activity中嵌套的ListView中的GridView的item上报的Helper类
     */
    private void onListViewReporter() {
        // The helper calls back with a grid and a position. Only ImageEntity items in range of an
        // ImageGridViewAdapter are reported, using the entity's own series and spec ids and a
        // 1-based position.
        mOnListViewInnerGridViewItemHelper = new OnListViewInnerGridViewReporterHelper.Builder()
                .setOnScrollStatusListener((gridView,position)->{
                    ListAdapter adapter = gridView.getAdapter();
                    if(adapter instanceof ImageGridViewAdapter){
                        ImageGridViewAdapter gridViewAdapter = (ImageGridViewAdapter) adapter;
                        if(position < gridViewAdapter.getCount()){
                            Object object = gridViewAdapter.getItem(position);
                            if(object instanceof ImageEntity){
                                ImageEntity entity = (ImageEntity)object;
                                CarStatisticUtils.picturePageThumbnailShow(String.valueOf(entity.getSeriesId()), String.valueOf(entity.getSpecId()), String.valueOf(mTabId),
                                        String.valueOf(position + 1), entity.getSpecName());
                            }
                        }
                    }
                }).create();
    }
}
