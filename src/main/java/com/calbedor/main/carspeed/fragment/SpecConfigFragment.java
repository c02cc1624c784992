/*
 * Shows the parameter sheet for one car spec as a grouped list with pinned headers. Around it sit
 * a group picker, an in-sheet search box, a compare button with a count badge, and an ask-price
 * bar that hides while scrolling. onCreate reads the spec from the host activity's intent.
 * onCreateView wires the views and starts loadData, whose listener stores the SpecConfigEntity and
 * rebuilds configDataMap and filterList in updata, after which fillUI binds the header and a fresh
 * ConfigAdapter. Each group key holds the group title and a legend joined by a comma, and the
 * scroll, picker and search code all take the part before that comma. Search data is built from
 * the cached response stored under the same request's key.
 */
package com.calbedor.main.carspeed.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.android.ViewUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.ConfigAdapter;
import com.calbedor.main.carspeed.bean.AskPriceInfoEntity;
import com.calbedor.main.carspeed.bean.ConfigEntity;
import com.calbedor.main.carspeed.bean.MoreSendlInfo;
import com.calbedor.main.carspeed.bean.SpecConfigEntity;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.servant.CompareMoresendInfoServant;
import com.calbedor.main.carspeed.servant.SpecConfigServant;
import com.calbedor.main.carspeed.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.carspeed.util.IMEUtils;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.RequestUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.main.carspeed.util.StringUtil;
import com.calbedor.main.carspeed.util.pv.CarUmsParam;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.PVCommonSaleUtil;
import com.calbedor.main.carspeed.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.carspeed.util.search.SearchBarTextWatcher;
import com.calbedor.main.carspeed.util.search.SearchConfigHelper;
import com.calbedor.main.carspeed.util.search.SearchResultAdapter;
import com.calbedor.main.carspeed.util.search.SearchResultBean;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.SpecConfigPopWindows;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks and those forwarded by the adapter, the footer and the search views,
 * dispatching on view id in onClick.
 */
public class SpecConfigFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "SpecConfigFragment";

    private View mainView;

    private EditText mEditSearch;
    private TextView mSearchCancelView;
    private View mShadowSearch;
    private ListView mSearchResultListView;
    private SearchConfigHelper mSearchConfigHelper;
    private SearchResultAdapter mSearchResultAdapter;

    private AHBadgeView mBadgeView;
    private AHQuickIndexListView lvConfigs;
    /**
     * Insertion order matters: it keeps the server's group order, and searchIndex and the
     * adapter's sections both count positions in that order. Keys have the form "group,legend".
     */
    private Map<String, List<ConfigEntity>> configDataMap = new LinkedHashMap<>();
    /**
     * One ChooseEntity per group, in the same order as configDataMap. Its id is the group's
     * zero-based position as a string and its name is the group title. The picker popup reads it
     * directly.
     */
    private List<ChooseEntity> filterList = new ArrayList<ChooseEntity>();
    private ConfigAdapter configAdapter;
    private int seriesId;
    private String seriesName;
    private String specName;
    /**
     * Stays -1 only until onCreate, where a missing "specid" extra yields 0.
     */
    private int specId = -1;
    private String price;
    private ImageView mImagePK;
    private TextView tvSpecName;
    private TextView tvSpecPrice;
    private TextView tvSpecDownPrice;
    private TextView vCps;
    private GYErrorLayout errorLayout;
    private TextView mPinnedHeaderTextView;
    private RelativeLayout mAskContainer;
    private Button mAskPriceButton;
    /**
     * 寻底价
     */
    private int canAskPrice;
    private View mShadow;
    private SpecConfigPopWindows mSpecConfigPopWindows;
    private CompareMoresendInfoServant mCompareMoresendInfoServant;
    SpecConfigServant mSpecConfigServant;
    /**
     * Holds the row whose content id is the hidden marker, taken out of the visible list by
     * updata. If several such rows exist, the last one seen wins.
     */
    private ConfigEntity moresendInfo;
    /**
     * Appended to every group key after a comma. The legend itself has no comma, so a key whose
     * group title also has none splits into exactly two parts.
     */
    private static final String INSTRUCTION = "●标配" + "\t" + "○选配" + "\t" + "-无";
    private String defaultStatus;
    private boolean openConfigPV;
    private SpecConfigEntity specConfigEntity;
    /**
     * mFirstIndex is the first visible row from the previous scroll callback. mScrollDown is true
     * while the list moves back toward the top, when the ask bar is shown. It starts true,
     * matching the bar's initial resting place.
     */
    private int mFirstIndex = 0;
    private boolean mScrollDown = true;

    public int getSeriesId() {
        return seriesId;
    }


    /**
     * Rebuilds the display groups and filterList from specConfigEntity. filterList and the group
     * map are cleared first, then refilled in server order.
     */
    private void updata() {
        // Requires specConfigEntity to be set. The load listener assigns it just before this call.
        Map<String, List<ConfigEntity>> configEntityMap = specConfigEntity.getConfigEntityMap();
        filterList.clear();
        configDataMap.clear();
        int index = 0;
        for (Map.Entry<String, List<ConfigEntity>> entry : configEntityMap.entrySet()) {
            List<ConfigEntity> configEntities = new ArrayList<>();
            for (ConfigEntity configEntity : entry.getValue()) {
                // Rows whose trimmed name is the model-name label, and rows with the hidden
                // content id, are left out of the display list.
                if (!"车型名称".equals(configEntity.getName().trim()) && !"隐藏".equals(configEntity.getContentid())) {
                    configEntities.add(configEntity);
                } else {
                    if ("隐藏".equals(configEntity.getContentid())) {
                        moresendInfo = configEntity;
                    }
                }
            }
            // For example, a first group "Engine" becomes the key "Engine," plus the legend, and
            // filterList gets ("0","Engine"). A group whose rows are all filtered out still gets
            // an empty entry, so indices stay aligned with filterList.
            configDataMap.put(entry.getKey() + "," + INSTRUCTION, configEntities);
            filterList.add(new ChooseEntity(index + "", entry.getKey()));
            index++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.defaultStatus = getActivity().getIntent().getStringExtra("defaultStatus");
        // A missing extra gives 0, and that value is sent unchanged in the load request.
        this.specId = getActivity().getIntent().getIntExtra("specid", 0);
        this.specName = getActivity().getIntent().getStringExtra("specname");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.spec_config, null);
        openThread = false;
        initView();
        // initView must run first because loadData uses errorLayout, and the load listener later
        // uses mSearchConfigHelper.
        loadData();
        return mainView;
    }

    private void initView() {
        mBadgeView = (AHBadgeView) mainView.findViewById(R.id.layout_badge_view);
        mImagePK = (ImageView) mainView.findViewById(R.id.iv_addpk);
        mImagePK.setOnClickListener(SpecConfigFragment.this);
        tvSpecName = (TextView) mainView.findViewById(R.id.tv_spec_name);
        tvSpecPrice = (TextView) mainView.findViewById(R.id.tv_price);
        tvSpecDownPrice = (TextView) mainView.findViewById(R.id.tv_down_price);
        vCps = (TextView) mainView.findViewById(R.id.cps);
        mPinnedHeaderTextView = (TextView) mainView.findViewById(R.id.pinned_header_title);
        mPinnedHeaderTextView.setOnClickListener(SpecConfigFragment.this);
        mShadow = mainView.findViewById(R.id.shadow);
        mAskContainer = (RelativeLayout) mainView.findViewById(R.id.inquiry_container);
        mAskPriceButton = (Button) mainView.findViewById(R.id.ask_price_Button);
        mAskPriceButton.setOnClickListener(SpecConfigFragment.this);
        lvConfigs = (AHQuickIndexListView) mainView.findViewById(R.id.lvConfigs);
        lvConfigs.setDivider(null);
        lvConfigs.getPinnedHeaderListView().setSelector(R.drawable.bg_listview_item_selector);
        configAdapter = new ConfigAdapter(getActivity());
        configAdapter.setOnClickListener(this);
        // Binds to the still empty map so the list has an adapter before data arrives. fillUI
        // later replaces this adapter.
        configAdapter.setData(configDataMap);
        lvConfigs.setAdapter(configAdapter);
        lvConfigs.setLetterListViewShowed(false);
        lvConfigs.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bar animates only when the direction changes. For example, with mFirstIndex
                // at 10 and a new first row of 12, the comparison is false against a stored true,
                // so the bar slides out. A further move to 14 matches the stored direction and
                // does nothing.
                if (firstVisibleItem != mFirstIndex) {
                    if (mScrollDown != (firstVisibleItem < mFirstIndex)) {
                        mScrollDown = firstVisibleItem >= mFirstIndex ? false : true;
                        // 询价栏显隐动画
                        showAskPriceLayout();
                    }
                }
                // Updated on every callback, including ones with no movement, so the next
                // comparison is against the latest position.
                mFirstIndex = firstVisibleItem;

                // 更新悬浮头标题
                int adjustFirstVisibleItem = firstVisibleItem
                        - lvConfigs.getPinnedHeaderListView().getHeaderViewsCount();
                // Header views are subtracted so the position counts adapter rows. A negative
                // section leaves the pinned title as it was.
                int pos = configAdapter.getSectionForFuzzyPosition(adjustFirstVisibleItem);
                if (pos >= 0) {
                    String str = configAdapter.getSection(pos);
                    // Keys from updata always contain a comma. The title is the part before it.
                    if (str.contains(",")) {
                        String[] headers = str.split(",");
                        if (headers.length == 2) {
                            mPinnedHeaderTextView.setText(headers[0]);
                        }
                    }
                }
            }
        });
        errorLayout = (GYErrorLayout) mainView.findViewById(R.id.loadingLayout);
        errorLayout.setStyle(false);
        // A retry from the failure state reruns the whole load. The no-data action does nothing.
        errorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                loadData();
            }

            @Override
            public void onNoDataStatusAction(View v) {

            }
        });
        errorLayout.setNoDataContent("该车型参数未公布");
        initSearchView();
    }

    private void initSearchView() {
        mSearchResultListView = mainView.findViewById(R.id.lv_search_result);
        mSearchResultAdapter = new SearchResultAdapter(getActivity());
        mSearchResultListView.setAdapter(mSearchResultAdapter);
        mEditSearch = mainView.findViewById(R.id.search_bar_text);
        mSearchCancelView = mainView.findViewById(R.id.tv_search_cancel);
        mShadowSearch = mainView.findViewById(R.id.shadow_search);

        mEditSearch.setOnClickListener(this);
        mSearchCancelView.setOnClickListener(this);
        mShadowSearch.setOnClickListener(this);

        // Gaining focus opens the search overlay. Losing focus, from any of the clearFocus calls
        // in this class, closes and resets it.
        mEditSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (v.getId() == mEditSearch.getId()) {
                updateSearchBarInputState(hasFocus);
            }
        });

        // Both helper callbacks are reposted through the fragment's handler and ignored once the
        // fragment is detached, so views are touched only while attached. This one makes the box
        // focusable again. The search-box click branch rebuilds search data while the box is not
        // focusable.
        mSearchConfigHelper = new SearchConfigHelper(() -> getHander().post(() -> {
            if (getActivity() != null && isAdded()) {
                if (mEditSearch != null) {
                    mEditSearch.setFocusable(true);
                    mEditSearch.setFocusableInTouchMode(true);
                }
            }
        }));
        mSearchConfigHelper.setOnSearchResultCallback(list -> getHander().post(() -> {
            if (getActivity() != null && isAdded()) {
                if (mSearchResultAdapter != null) {
                    mSearchResultAdapter.setList(list);
                }
            }
        }));

        // Searching and clearing happen only while the box has focus. The setText("") in
        // updateSearchBarInputState therefore runs after clearFocus and does not start a search.
        mEditSearch.addTextChangedListener(new SearchBarTextWatcher(new SearchBarTextWatcher.IAfterTextChanged() {

            @Override
            public void afterTextChanged(String text) {
                if (mSearchConfigHelper != null
                        && mEditSearch != null && mEditSearch.isFocused()) {
                    mSearchConfigHelper.doConfigSearch(text);
                }
            }

            @Override
            public void onInputEmpty() {
                if (mSearchResultAdapter != null
                        && mEditSearch != null && mEditSearch.isFocused()) {
                    mSearchResultAdapter.setList(new ArrayList<>());
                }
            }
        }));
        mSearchResultListView.setAdapter(mSearchResultAdapter);
        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks that the position is still in range, because the result list can be
                // replaced between drawing and the click.
                if (mSearchResultAdapter != null && mSearchResultAdapter.getList() != null
                        && mSearchResultAdapter.getList().size() > position) {
                    onClickSearchResult(mSearchResultAdapter.getList().get(position));
                }
            }
        });
    }

    private void onClickSearchResult(final SearchResultBean searchResult) {
        LogUtil.d(TAG, "onClick: " + searchResult.getResult());
        int position;
        // A result type of -1 skips the line lookup. It only clears any highlight and keeps the
        // box focused.
        if (searchResult.getResultType() == -1) {
            position = -1;
        } else {
            // The helper maps the result to an adapter row within configDataMap. A return of -2
            // means this spec has no such item, which leads to the toast below.
            position = mSearchConfigHelper.calculateResultLine(configDataMap, searchResult);
        }
        LogUtil.d(TAG, "searchResult position: " + position);

        if (position == -1) {
            clearSearchResultHighLight();
        } else if (position == -2){
            clearSearchResultHighLight();
            AHUIToast.makeNormalText(getActivity(), "当前车辆无此配置", 0);
        } else {
            configAdapter.setSearchResult(searchResult);
            configAdapter.notifyDataSetChanged();
            // The header count is added to turn the adapter row into a list position. The scroll
            // runs 200 ms after the data change and first rechecks that the fragment and list
            // still exist. It places the row 46 dp below the list's top edge.
            int finalPosition = position + lvConfigs.getPinnedHeaderListView().getHeaderViewsCount();
            getHander().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    if (lvConfigs == null || lvConfigs.getPinnedHeaderListView() == null) {
                        return;
                    }
                    int topPadding = ScreenUtils.dpToPxInt(getContext(), 46);
                    lvConfigs.getPinnedHeaderListView().setSelectionFromTop(finalPosition, topPadding);
                }
            }, 200);
        }
        // Clearing focus makes the focus listener hide the results and reset the box.
        if (searchResult.getResultType() != -1) {
            mEditSearch.clearFocus();
        }
    }

    /**
     * The false path also hides the keyboard, drops the text and empties the results. The text is
     * cleared after focus is lost, so the watcher ignores it.
     */
    private void updateSearchBarInputState(boolean input) {
        if (input) {
            mSearchCancelView.setVisibility(View.VISIBLE);
            mBadgeView.setVisibility(View.GONE);
            mShadowSearch.setVisibility(View.VISIBLE);
            mSearchResultListView.setVisibility(View.VISIBLE);
        } else {
            mSearchCancelView.setVisibility(View.GONE);
            mSearchResultListView.setVisibility(View.GONE);
            mShadowSearch.setVisibility(View.GONE);
            mBadgeView.setVisibility(View.VISIBLE);
            IMEUtils.hiddenInputKeyboard(mEditSearch);
            mEditSearch.clearFocus();
            mEditSearch.setText("");
            if (mSearchResultAdapter != null) {
                mSearchResultAdapter.setList(new ArrayList<>());
            }
        }
    }

    /**
     * Notifies the adapter only when a highlight actually exists, which avoids a redraw on every
     * pause or hide.
     */
    private void clearSearchResultHighLight() {
        if (configAdapter != null) {
            if (configAdapter.getSearchResult() != null) {
                configAdapter.setSearchResult(null);
                configAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showAskPriceLayout() {
        // The height is read at call time, so a container not yet laid out (height 0) does not
        // move. With a height of 120, moving toward the top animates translationY from 120 to 0
        // (slides in); otherwise it animates from 0 to 120 (slides out). Either way it takes 150
        // ms.
        int containerHeight = mAskContainer.getHeight();
        float startValue = containerHeight;
        float endValue = 0;
        if (!mScrollDown) {
            startValue = 0;
            endValue = containerHeight;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mAskContainer,
                "translationY", startValue, endValue).setDuration(150);
        animator.start();
    }

    public void displayVsBadgeView() {
        if (mBadgeView == null) {
            return;
        }
        // Counts the stored compare entries. Any positive count is shown as badge text, and zero
        // hides the badge.
        int saveType = ContrastCarDataSourceUtil.getContrastCarCounts();
        if (saveType > 0) {
            mBadgeView.showTextBadge(String.valueOf(saveType));
        } else {
            mBadgeView.hideBadge();
        }
    }

    private void initPopWindows(final List<ChooseEntity> list) {
        // The popup is created once and later calls only swap its list. Its item listener keeps
        // the list from first creation, which stays current because onClick always passes
        // filterList and updata refills that same object in place.
        if (mSpecConfigPopWindows == null) {
            mSpecConfigPopWindows = new SpecConfigPopWindows(getContext(), new SpecConfigPopWindows.IOnItemClickLinstener() {
                @Override
                public void onItemClick(final int index) {
                    // Turns the chosen title into its zero-based group position through
                    // searchIndex and passes that to setSelection. It then logs the click and
                    // restarts page tracking.
                    ChooseEntity chooseEntity = list.get(index);
                    String name = chooseEntity.getName();
                    int position = searchIndex(name, configDataMap);
                    lvConfigs.setSelection(position);
                    CarStatisticUtils.parameterConfigPageParameterTypeClick(seriesId + "", specId + "", "2", "", chooseEntity.getName());
                    endSpecConfigPv();
                    beginSpecConfigPv();
                }
            }, list);
            mSpecConfigPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mShadow.setVisibility(View.GONE);
                }
            });
        } else {
            mSpecConfigPopWindows.updateList(list);
        }
        int offsetX = 0;
        // On tablets and foldables the popup is shifted 16 dp to the left.
        if (AHPadAdaptUtil.isPad(getContext())
                || AHPadAdaptUtil.isFoldable(getContext())) {
            offsetX = ScreenUtils.dpToPxInt(getContext(), -16);
        }
        // Skips showing the popup while the activity is finishing. Showing a window then would
        // fail.
        if (!getActivity().isFinishing()) {
            mSpecConfigPopWindows.showAsDropDown(mPinnedHeaderTextView, offsetX, 0);
            mSpecConfigPopWindows.updateSelectString(mPinnedHeaderTextView.getText().toString());
            mShadow.setVisibility(View.VISIBLE);
            // Per PopupWindow.update, the width becomes the screen width plus one pixel and the
            // height of -1 is left unchanged.
            mSpecConfigPopWindows.update(ScreenUtils.getScreenWidth(getActivity()) + 1, -1);
        }
    }

    private void showFootView(final ListView listView) {
        // The footer is added only once, however many times fillUI runs. Its report link is
        // hidden.
        if (listView.getFooterViewsCount() == 0) {
            View footView = LayoutInflater.from(getContext()).inflate(R.layout.car_compare_footer, null);
            TextView tvYellowTips = (TextView) footView.findViewById(R.id.tv_yellow_tips);
            tvYellowTips.setTextColor(ResUtil.getColor(getContext(), "ahlib_textcolor08"));
            footView.findViewById(R.id.tv_report).setOnClickListener(this);
            footView.findViewById(R.id.tv_report).setVisibility(View.GONE);
            listView.addFooterView(footView);
        }
    }

    @Override
    public void LoadDataBegin() {
        errorLayout.setLoadingType(4);
    }

    @Override
    public void loadData() {
        errorLayout.setLoadingType(4);
        // Each load creates a new servant for the spec and the currently chosen city. The last
        // argument is fixed at "2".
        mSpecConfigServant = new SpecConfigServant(getActivity(), specId + "", LocationHelperWrapper.getChoseCityId() + "", "2");
        mSpecConfigServant.getSpecConfigData(mLoadDataResponseListener);
    }

    private ResponseListener<SpecConfigEntity> mLoadDataResponseListener = new ResponseListener<SpecConfigEntity>() {
        @Override
        public void onReceiveData(SpecConfigEntity entity, EDataFrom dataFrom, Object tag) {
            // Results that arrive after the fragment has lost its activity, or is detached or
            // removing, are dropped without touching views.
            if (getActivity() == null) {
                return;
            }
            if (entity == null) {
                return;
            }
            if (!isAdded() || isRemoving() || isDetached()) {
                return;
            }

            specConfigEntity = entity;
            // Clears the entity's sale info before the adapter sees it.
            specConfigEntity.setMoreSendlInfo(null);
            updata();
            // With at least one group the sheet is shown. An empty map switches errorLayout to
            // type 3 instead.
            if (configDataMap.size() > 0) {
                errorLayout.hideView();
                fillUI();
            } else {
                errorLayout.setLoadingType(3);
            }
            displayVsBadgeView();
            // The search index is built from the cache entry under this request's key rather than
            // from the parsed entity.
            mSearchConfigHelper.buildSearchData(AHCache.readCache(mSpecConfigServant.getCacheKey()));
        }

        @Override
        public void onFailure(AHError error, Object tag) {
            super.onFailure(error, tag);
            if (!isAdded() || isRemoving() || isDetached()) {
                return;
            }
            // A failure shows the error state only if nothing is displayed yet. A failed reload
            // keeps the sheet already on screen.
            if (configDataMap.size() == 0) {
                errorLayout.setLoadingType(1);
            }
        }
    };

    @Override
    public void fillUI() {
        if (getActivity() == null) {
            return;
        }
        if (specConfigEntity == null) {
            errorLayout.setLoadingType(1);
            return;
        }
        // A series id that cannot be parsed as an int becomes 0.
        seriesId = StringHelper.getInt(specConfigEntity.getSeriesId(), 0);
        seriesName = specConfigEntity.getSeriesName();
        price = specConfigEntity.getPrice();
        // The errorLayout state is set again here only when ask-price info exists.
        if (specConfigEntity.getAskPriceInfoEntity() != null) {
            canAskPrice = specConfigEntity.getAskPriceInfoEntity().getCanaskprice();
            if (configDataMap.size() > 0) {
                errorLayout.hideView();
            } else {
                errorLayout.setLoadingType(3);
            }
        }

        tvSpecName.setText(specConfigEntity.getSeriesName() + "  " + specConfigEntity.getSpecname());
        tvSpecPrice.setText(specConfigEntity.getDealerprice());
        // Each price line is hidden when its text is empty.
        tvSpecPrice.setVisibility(TextUtils.isEmpty(specConfigEntity.getDealerprice()) ? View.GONE : View.VISIBLE);
        tvSpecDownPrice.setText(specConfigEntity.getDownprice());
        tvSpecDownPrice.setVisibility(TextUtils.isEmpty(specConfigEntity.getDownprice()) ? View.GONE : View.VISIBLE);

        // A new adapter replaces the one from initView or an earlier load, so any search highlight
        // held by the old adapter is dropped.
        configAdapter = new ConfigAdapter(getActivity());
        configAdapter.setOnClickListener(this);
        configAdapter.setSpecConfigEntity(specConfigEntity);
        configAdapter.setData(configDataMap);
        lvConfigs.setAdapter(configAdapter);
        lvConfigs.setLetterListViewShowed(false);
        showFootView(lvConfigs.getPinnedHeaderListView());
        openConfigPV = true;
        // Page tracking starts here only if the fragment is currently visible to the user.
        // Otherwise setUserVisibleHint or onResume starts it.
        if (this.getUserVisibleHint()) {
            beginSpecConfigPv();
        }
        // Must follow the seriesId assignment above, because the recorded event reads seriesId.
        recordNewAskPriceShow();
    }

    private void recordNewAskPriceShow() {
        PVClueAskPriceUtils.getDlrPvParams("3|1457002|572|3286|204423|302648",
                seriesId + "", specId + "", specId + "").pvShow();
    }

    private void recordNewAskPriceClick() {
        PVClueAskPriceUtils.getDlrPvParams("3|1457002|572|3286|204423|302648",
                seriesId + "", specId + "",
                specId + "", "1").pvClick();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ask_price_Button) {
            commitAskPrice();
        } else if (viewId == R.id.pinned_header_title) {
            CarStatisticUtils.parameterConfigPageParameterTypeClick(seriesId + "", specId + "", "1", "", mPinnedHeaderTextView.getText().toString());
            initPopWindows(filterList);
        } else if (viewId == R.id.txtName) {
            // A String tag of "1" or "2" opens the link stored under the video key. Other tag
            // values are ignored.
            if (view.getTag() instanceof String) { // 处理视频点击事件
                String type = (String) view.getTag();
                String link = (String) view.getTag(R.id.config_title_video_key);
                if ("1".equals(type)) {
                    SchemaInvokeUtil.invokeNativeScheme(getContext(), link);
                } else if ("2".equals(type)) {
                    SchemaInvokeUtil.invokeNativeScheme(getContext(), link);
                }
            }
        } else if (viewId == R.id.ll_txtValue) {
            // The tag holds the link. A null, empty or "-1" tag means the cell has no link.
            if (view.getTag() == null || "-1".equals(view.getTag()) || TextUtils.isEmpty(((String) view.getTag()))) {
                return;
            }
            String link = (String) view.getTag();
            SchemaInvokeUtil.invokeNativeScheme(getContext(), link);
        } else if (viewId == R.id.tv_ah100_btn) {
            if (view.getTag() == null || !(view.getTag() instanceof String)) {
                return;
            }
            SchemaInvokeUtil.invokeNativeScheme(getContext(), (String) view.getTag());
            UmsAnalytics.postEventWithParams("car_config_ck_sc_center", new CarUmsParam());
        } else if (viewId == R.id.tv_report) {
        } else if (viewId == R.id.iv_addpk) {
            onClickSpecPK();
        } else if (viewId == R.id.search_bar_text) {
            // Tapping the box rebuilds search data only while it is not focusable. The helper's
            // ready callback then restores focusability.
            if (!mEditSearch.isFocusable()) {
                mSearchConfigHelper.buildSearchData(AHCache.readCache(mSpecConfigServant.getCacheKey()));
            }
        } else if (viewId == R.id.tv_search_cancel) {
            if (mEditSearch != null) {
                mEditSearch.clearFocus();
            }
        } else if (viewId == R.id.shadow_search) {
            if (mEditSearch != null && mEditSearch.isFocused()) {
                mEditSearch.clearFocus();
            }
        } else if (viewId == R.id.tv_item_footer_subtitle) {
            // Rapid repeat taps are ignored.
            if (ViewUtils.isFastClick()) {
                return;
            }
            MoreSendlInfo moreSendlInfo = (MoreSendlInfo) view.getTag(R.id.compare_item_btn_sale_key);
            if (moreSendlInfo == null) {
                return;
            }
            // The spec id is appended directly to the end of the link URL.
            SchemaInvokeUtil.invokeNativeScheme(this.getContext(), moreSendlInfo.linkurl + "" + specId);
            PVCommonSaleUtil.recordSaleClick(moreSendlInfo);
        }
    }

    /**
     * 寻底价
     */
    private void commitAskPrice() {
        // Does nothing until data with ask-price info has loaded. A canaskprice of 3 opens the ask
        // URL in the in-app browser with two extra query parameters; any other value takes the
        // jumpInquiryPrice path. The click is recorded after either path.
        if (specConfigEntity == null || specConfigEntity.getAskPriceInfoEntity() == null) {
            return;
        }
        AskPriceInfoEntity askPriceInfo = specConfigEntity.getAskPriceInfoEntity();

        if (3 == askPriceInfo.getCanaskprice()) {
            String copaValue = askPriceInfo.getCopa();
            String url = askPriceInfo.getAskpriceurl();

            url = StringUtil.getAddParamUrl(url, "eid", "3|1412002|572|3286|203454|301091");
            url = StringUtil.getAddParamUrl(url, "enfrom", "1nza10000013");

            SchemaInvokeUtil.invokeInsideBrowser(getActivity(), url, false);
            PVSeriesOverViewUtils.recordSpecAskPriceEnquiryCfgH5ClickPV(copaValue, (seriesId + ""));
        } else {
            String copaValue = askPriceInfo.getCopa();
            jumpInquiryPrice(seriesId, specId, specName, copaValue);
        }
        recordNewAskPriceClick();
    }

    private void jumpInquiryPrice(int id, int specId, String name, String copaValue) {
        // 询价页
    }

    private void onClickSpecPK() {
        if (getActivity() != null) {
            // The spec is stored first so the compare screen can include it. The result returns
            // with REQUEST_CODE_CONFIG, which refreshes the badge in onActivityResult.
            addCompare();
            SchemaInvokeUtil.invokeContrastCarForResult(getActivity(), "8", seriesId, specId, REQUEST_CODE_CONFIG);
        }
    }

    private void addCompare() {
        // Nothing is stored before the sheet has data, so a tap during loading only opens the
        // compare screen.
        if (configDataMap == null || configDataMap.size() <= 0) {
            return;
        }
        SpecEntity specEntity = new SpecEntity();
        specEntity.setId(specId);
        specEntity.setName(specName);
        specEntity.setSeriesId(seriesId);
        specEntity.setSeriesName(seriesName);
        specEntity.setPrice(price);
        ContrastCarDataSourceUtil.insertContrastCar(specEntity);
        displayVsBadgeView();
    }

    /**
     * Compares str with the part of each key before its first comma, treating an empty key as "".
     * It returns the matching group's position, or 0 if none matches, which is the same value as
     * the first group. For example, with keys "A,…" and "B,…", "B" gives 1 and "C" gives 0.
     */
    private int searchIndex(String str, Map<String, List<ConfigEntity>> map) {
        boolean hasStr = false;
        int index = 0;
        for (Map.Entry<String, List<ConfigEntity>> entry : map.entrySet()) {
            if (str.equals((TextUtils.isEmpty(entry.getKey()) ? "" : entry.getKey().split(",")[0]))) {
                hasStr = true;
                break;
            }
            index++;
        }
        return hasStr ? index : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking and the sale-point event happen only while the fragment is visible to the user.
        // The badge refreshes regardless, since the compare list may have changed elsewhere.
        if (getUserVisibleHint()) {
            beginSpecConfigPv();
            moresendpv();
        }
        displayVsBadgeView();
    }

    /**
     * 销售卖点曝光埋点
     */
    private void moresendpv() {
        // A sale index of -1 means there is no sale row. The exposure is recorded only when that
        // row is on screen; for example, with visible rows 3 to 10, a sale row at 12 is skipped.
        if (configAdapter == null || configAdapter.getSaleIndex() == -1 || lvConfigs == null || specConfigEntity == null) {
            return;
        }
        int positionForFirst = lvConfigs.getPinnedHeaderListView().getFirstVisiblePosition();
        int positionForLast = lvConfigs.getPinnedHeaderListView().getLastVisiblePosition();
        if (configAdapter.getSaleIndex() < positionForFirst || configAdapter.getSaleIndex() > positionForLast) {
            return;
        }
        PVCommonSaleUtil.recordSaleShow(specConfigEntity.getMoreSendlInfo());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume. Tracking stops and the search highlight is cleared only when the
        // fragment was visible.
        if (getUserVisibleHint()) {
            endSpecConfigPv();
            clearSearchResultHighLight();
        }

    }

    private void beginSpecConfigPv() {
    }

    private void endSpecConfigPv() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is attached, when no views exist, so it is
        // ignored then.
        if (!isAdded()) {
            return;
        }
        if (isVisibleToUser) {
            beginSpecConfigPv();
            moresendpv();
        } else {
            // Clearing focus collapses the search overlay through the focus listener, so a hidden
            // page does not keep it open.
            endSpecConfigPv();
            clearSearchResultHighLight();
            if (mEditSearch != null) {
                mEditSearch.clearFocus();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compare screen may have added or removed entries, so the badge is recounted.
        if (requestCode == REQUEST_CODE_CONFIG) {
            displayVsBadgeView();
        }
    }

    @Override
    public void onDestroy() {
        // Empties and drops both collections and releases the outstanding requests before the base
        // class tears down.
        if (configDataMap != null) {
            configDataMap.clear();
            configDataMap = null;
        }
        if (filterList != null) {
            filterList.clear();
            filterList = null;
        }

        RequestUtil.releaseRequest(mCompareMoresendInfoServant);
        RequestUtil.releaseRequest(mSpecConfigServant);
        super.onDestroy();
    }

    @Override
    public void onSkinChangedFragment() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On tablets and foldables a configuration change dismisses the popup and resets its
        // width, so the next open measures again. Search focus is cleared and the adapter resizes
        // its cells.
        if (mSpecConfigPopWindows != null
                && (AHPadAdaptUtil.isPad(getContext())
                || AHPadAdaptUtil.isFoldable(getContext()))) {
            if (mSpecConfigPopWindows.isShowing()) {
                mSpecConfigPopWindows.dismiss();
            }
            mSpecConfigPopWindows.resetWidth();
        }
        if (mEditSearch != null && mEditSearch.isFocused()) {
            mEditSearch.clearFocus();
        }
        if (configAdapter != null) {
            configAdapter.resetSize();
        }
    }

    /**
     * Request code for launching the compare screen. onActivityResult matches it to refresh the
     * badge.
     */
    public static final int REQUEST_CODE_CONFIG = 1003;
}
