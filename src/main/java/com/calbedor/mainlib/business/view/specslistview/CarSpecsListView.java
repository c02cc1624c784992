/*
 * Shows a sectioned, selectable list of car specs for one brand and series, with an optional "all
 * specs" header row, a footer that reveals not-on-sale sections, a navigation bar hidden by
 * default, and a status layout for loading, empty and failure. Data arrives from a custom string
 * parsed on a background thread or from a FindCarSpecsServant request. Both paths end in
 * setData(MultiMapEntity), which fills specsMap, binds the adapter and restores the row for
 * selectedSpecId. specsMap, specsMultiMap and selectedSpecId are shared by the loaders, the footer
 * click and the selection methods. onDestroy interrupts the parse thread and cancels pending
 * requests.
 */
package com.calbedor.mainlib.business.view.specslistview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.headerlistview.SimpleSectionAdapter;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.listener.OnExtensionItemClickListener;
import com.calbedor.mainlib.business.view.listener.OnGetExtensionViewListener;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.view.AHLine;
import com.calbedor.mainlib.common.view.AHMoreNewView;
import com.calbedor.mainlib.utils.NightModeHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/***
 * 车型选择
 *
 */
@SuppressWarnings("deprecation")
public class CarSpecsListView extends LinearLayout {
    private static final String TAG = "CarSpecsListView";
    private Context context;
    private AHCommonNavigationBar mCommonNavigationBar;
    private AHLine mNavigationBarDivider;
    private GYErrorLayout mErrorLayout;
    private AHQuickIndexListView specsListView;

    private TextView headerNameTextView;
    private ImageView headerStatusImageView;
    private View headerView;
    private View headerRowView;
    private AHMoreNewView moreView;
    private CarSpecsAdapter specsAdapter;
    /**
     * Retry handler for the status layout; its fail action re-runs the last network request, using
     * the URL variant when requestUrl is set.
     */
    private GYErrorLayout.LoadActionListener mErrorActionListener;
    //转过来的车系id
    private String brandId;
    private String seriesId;
    //转过来所需要展示的车型
    private int selectedSpecId;
    //类型
    private String type;
    //是否为单选模式
    private boolean isSingleSelectedMode = false;
    //销售类型，-1表示未设置
    private int mSaleType = -1;

    /**
     * Kept after setData(MultiMapEntity) so the default footer click can later append its
     * not-on-sale map.
     */
    private MultiMapEntity<CarSpecsEntity> specsMultiMap;
    /**
     * The LinkedHashMap keeps insertion order, so on-sale sections come before not-on-sale
     * sections appended later. After setData(Map) this field refers to the caller's map object, so
     * clear() and the footer click then modify that object.
     */
    private Map<String, List<CarSpecsEntity>> specsMap = new LinkedHashMap<String, List<CarSpecsEntity>>();

    /**
     * When non-empty, the retry action calls loadFindCarSpecsRequest(url) instead of the plain
     * request.
     */
    private String requestUrl; //请求地址
    /**
     * Each servant is added before its request starts and removed in both callbacks, so onDestroy
     * cancels only requests still in flight.
     */
    private List<BaseServant> requestHolder = new ArrayList<BaseServant>();
    /**
     * Set to true by setCustomData; only the two-argument loadCarSpecsData path reads it.
     */
    private boolean mLoadCustomData = false;
    private String mCustomData = null;
    /**
     * Kept so onDestroy can interrupt the parse thread if it is still running.
     */
    private Thread mLoadCustomDataTask = null;
    /**
     * A no-argument Handler binds to the Looper of the thread constructing the view, so posted
     * results run on that thread rather than on the parse thread.
     */
    private Handler mHandler = new Handler();

    public interface OnSpecsHeaderClickListener {
        void onSpecsHeaderClick(View v);
    }

    public interface OnSpecsMoreFooterClickListener {
        void onSpecsMoreFooterClick(View v);
    }

    public interface OnSpecsClickListener {
        void onSpecsClick(CarSpecsEntity entity);
    }

    /**
     * All three listeners may be null; each is checked before it is called.
     */
    private OnSpecsHeaderClickListener onSpecsHeaderClickListener;
    private OnSpecsMoreFooterClickListener onSpecsMoreFooterClickListener;
    private OnSpecsClickListener onSpecsClickListener;

    public CarSpecsListView(Context context) {
        this(context, null);
    }

    public CarSpecsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors lead here, so init() runs on every construction path.
     */
    public CarSpecsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        init();
    }

    /**
     * Inflation must come before the findViewById calls. The header and footer are attached before
     * any adapter is bound, and the view starts in the loading state (code 4).
     */
    private void init() {

        setBackgroundColor(getResources().getColor(R.color.ahlib_color_b9));

        View.inflate(context, R.layout.ahlib_common_specs_list_view, this);

        mCommonNavigationBar = (AHCommonNavigationBar) findViewById(R.id.ahlib_specs_nav);
        mCommonNavigationBar.setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.ahlib_common_textsize02));
        mNavigationBarDivider = (AHLine) findViewById(R.id.ahlib_specs_nav_divider);

        mErrorLayout = (GYErrorLayout) findViewById(R.id.ahlib_specs_error_layout);
        mErrorLayout.setStyle(false);

        specsListView = (AHQuickIndexListView) findViewById(R.id.ahlib_specs_list);
        specsListView.setDivider(new ColorDrawable(getResources().getColor(R.color.ahlib_color07)));
        // A divider drawable is set, but its height is zero, so the divider takes no space between
        // rows.
        specsListView.setDividerHeight(0);

        initNav();

        createDefaultHeader();

        createMoreFooter();

        // Clicks arrive as section and position from the pinned-header list rather than as a flat
        // index.
        specsListView.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // The entity is read before the selection changes. The click listener receives it
                // in both single and multi select modes.
                CarSpecsEntity carSpecsEntity = specsAdapter.getItem(section, position);
                // Only single-select mode marks the row; setSelectPosition also deselects the
                // "all" header.
                if (specsAdapter.isSingleSelectMode()) {
                    setSelectPosition(section, position);
                    specsAdapter.notifyDataSetChanged();
                }

                if (onSpecsClickListener != null) {
                    onSpecsClickListener.onSpecsClick(carSpecsEntity);
                }

            }

            // Section header clicks are ignored.
            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

            }
        });

        mErrorActionListener = new GYErrorLayout.LoadActionListener() {

            @Override
            public void onNoDataStatusAction(View view) {

            }

            // The retry goes to the network even if the data originally came from a custom string.
            @Override
            public void onFailStatusAction(View view) {
                if (!TextUtils.isEmpty(requestUrl)) {
                    loadFindCarSpecsRequest(requestUrl);
                } else {
                    loadFindCarSpecsRequest();
                }
            }

        };

        specsAdapter = new CarSpecsAdapter(context);
        setErrorLayout(4, mErrorActionListener);
    }

    /**
     * The navigation bar starts hidden; showNavigationBar(true) reveals it.
     */
    private void initNav() {
        showNavigationBar(false);
    }

    /**
     * Builds the "all specs" header from the same row layout as the spec items. The row starts
     * GONE, so the header occupies the list but shows nothing until showAllSpecsHeader(true) is
     * called.
     */
    private void createDefaultHeader() {

        View viewImpl = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_car_specs_row, null);

        headerNameTextView = (TextView) viewImpl.findViewById(R.id.ahlib_car_specs_name);
        headerStatusImageView = (ImageView) viewImpl.findViewById(R.id.ahlib_car_specs_check_img);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headerNameTextView.getLayoutParams();
        // Indents the header text by 15dp to line up with the item rows.
        lp.leftMargin = ScreenUtils.dpToPxInt(getContext(), 15);
        headerNameTextView.setLayoutParams(lp);

        headerNameTextView.setText("全部车型");
        viewImpl.setVisibility(View.GONE);
        headerRowView = viewImpl;
        // The list holds the view returned by NightModeHelper, while headerRowView keeps the inner
        // row. Visibility is toggled on the row, and add or remove is done with headerView.
        headerView = NightModeHelper.getNightView(viewImpl, getContext());
        specsListView.addHeaderView(headerView);

        headerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // In single-select mode, selecting the header also resets any selected row through
                // setHeaderSelected(true).
                if (isSingleSelectedMode) {
                    setHeaderSelected(true);
                    specsAdapter.notifyDataSetChanged();
                }
                if (onSpecsHeaderClickListener != null) {
                    onSpecsHeaderClickListener.onSpecsHeaderClick(view);
                }
            }
        });
    }

    /**
     * The footer is attached at creation with the label "view unsold / discontinued" and is shown
     * until data decides otherwise.
     */
    private void createMoreFooter() {
        moreView = new AHMoreNewView(getContext());
        moreView.setContent("查看未售/停售");

        showMoreFooter(true);

        moreView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (onSpecsMoreFooterClickListener != null) {
                    onSpecsMoreFooterClickListener.onSpecsMoreFooterClick(v);
                } else {
                    // Without a footer listener, the click appends the not-on-sale sections,
                    // rebinds the adapter, retries the pending selectedSpecId and removes the
                    // footer. If no MultiMapEntity has been set yet, nothing happens.
                    if (specsMultiMap != null && specsMultiMap.getNoOnSaleMap() != null) {
                        specsMap.putAll(specsMultiMap.getNoOnSaleMap());
                        specsAdapter.setData(specsMap);
                        calculateSelectPosition();
                        specsListView.setAdapter(specsAdapter);
                        specsAdapter.notifyDataSetChanged();
                        showMoreFooter(false);
                    }
                }
            }
        });
    }

    /**
     * Adding only when the footer count is zero keeps moreView from being attached twice. The
     * check counts any footer, not just moreView.
     */
    public void showMoreFooter(boolean isShow) {
        if (isShow) {
            if (specsListView.getPinnedHeaderListView().getFooterViewsCount() == 0) {
                specsListView.getPinnedHeaderListView().addFooterView(moreView);
                // Before KitKat, ListView footers added after setAdapter are not picked up, so the
                // adapter is bound again.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    specsListView.setAdapter(specsAdapter);
                }
            }
        } else {
            if (specsListView.getPinnedHeaderListView().getFooterViewsCount() > 0) {
                specsListView.getPinnedHeaderListView().removeFooterView(moreView);
            }
        }
        // Visibility is set even when no add or remove happened, so a hidden footer that is still
        // attached also collapses.
        setMoreFooterVisibility(isShow);
    }

    public void setMoreFooterVisibility(boolean visibility) {
        if (visibility) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置数据
     *
     * @param specsMap
     */
    public void setData(Map<String, List<CarSpecsEntity>> specsMap) {
        // The footer is always hidden here. A null or empty map leaves the previous data and the
        // status layout unchanged.
        showMoreFooter(false);
        if (specsMap != null && !specsMap.isEmpty()) {
        	setErrorLayoutVisibility(View.GONE);
            this.specsMap = specsMap;
            specsAdapter.setData(this.specsMap);
            calculateSelectPosition();
            specsListView.setAdapter(specsAdapter);
            specsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects a non-null entity, since it is dereferenced without a check. The status layout is
     * hidden even if both maps turn out empty.
     */
    public void setData(MultiMapEntity<CarSpecsEntity> specsMultiMap) {
    	setErrorLayoutVisibility(View.GONE);
        this.specsMultiMap = specsMultiMap;
        // Clears the current map object in place, so a map passed earlier to setData(Map) is
        // emptied too.
        this.specsMap.clear();

        // The stored flag chooses the not-on-sale mode. True merges those sections now and hides
        // the footer. False keeps them behind the footer. Example: on-sale {A,B} and not-on-sale
        // {C} with the flag false give sections A,B and a visible footer; a click gives A,B,C.
        boolean isHiddenFlag = SpHelper.getBoolean("isHiddenBottomButtonLoad", false);
        if(LogUtils.isDebug){
        	LogUtils.d(TAG,",,,setData#isHiddenFlag:"+isHiddenFlag);
        }

        if (specsMultiMap.getIsOnSaleMap() != null) {
            specsMap.putAll(specsMultiMap.getIsOnSaleMap());
        }
        if (isHiddenFlag && specsMultiMap.getNoOnSaleMap() != null) {
            // putAll replaces entries with the same key, so a key in both maps keeps only its
            // not-on-sale list.
            specsMap.putAll(specsMultiMap.getNoOnSaleMap());
        }

        specsAdapter.setData(specsMap);
        // This must follow adapter.setData because the selection search reads the adapter's
        // section values.
        calculateSelectPosition();
        specsListView.setAdapter(specsAdapter);
        specsAdapter.notifyDataSetChanged();

        // The footer appears only when hidden sections exist and were not already merged.
        if (specsMultiMap.getNoOnSaleMap() != null && !specsMultiMap.getNoOnSaleMap().isEmpty()) {
            showMoreFooter(!isHiddenFlag);
        } else {
            showMoreFooter(false);
        }
    }

    /**
     * 设置为单选样式
     */
    public void setSingleSelectedMode(boolean isSingleSelectedMode) {
        // Keeps the view's flag, read by header clicks, and the adapter's flag, read by item
        // clicks, in step.
        this.isSingleSelectedMode = isSingleSelectedMode;
        specsAdapter.setSingleSelectMode(isSingleSelectedMode);
    }

    /**
     * 清空数据
     */
    public void clear() {
        specsMap.clear();
        specsAdapter.setData(specsMap);
        specsAdapter.notifyDataSetChanged();
        showMoreFooter(false);
        clearSelection();
        setErrorLayout(4, mErrorActionListener);
    }

    /**
     * 设置头部选中状态
     */
    public void setHeaderSelected(boolean isSelected) {
        // Selecting the header resets the row selection. Deselecting it leaves rows as they are.
        headerNameTextView.setSelected(isSelected);
        headerStatusImageView.setSelected(isSelected);
        if (isSelected) {
            specsAdapter.resetSelectPosition();
        }
    }

    /**
     * 设置选中position
     *
     * @param selectSection
     * @param selectPosition
     */
    public void setSelectPosition(int selectSection, int selectPosition) {
        // Row selection and header selection are kept exclusive by deselecting the header after
        // each row is chosen.
        specsAdapter.setSelectPosition(selectSection, selectPosition);
        setHeaderSelected(false);
    }

    public void clearSelection() {
        specsAdapter.resetSelectPosition();
        setHeaderSelected(false);
    }

    /**
     * 获取需要选中的车型Id
     *
     * @return
     */
    public int getSelectedSpecId() {
        // Becomes 0 once the id has been found and selected by calculateSelectPosition.
        return selectedSpecId;
    }

    /**
     * 设置外部传入的需要选中的车型Id
     *
     * @param selectedSpecId
     */
    public void setSelectedSpecId(int selectedSpecId) {
        // Only used on the next data binding; setting it does not change the current selection.
        this.selectedSpecId = selectedSpecId;
    }

    /**
     * 计算转过来的车型的position
     */
    private void calculateSelectPosition() {
        // Ids of zero or less mean no pending selection. The search needs the adapter's section
        // values, so it returns early when they are absent.
        if (selectedSpecId <= 0 || specsAdapter == null || specsAdapter.getSectionValues() == null) {
            return;
        }
        List<List<CarSpecsEntity>> sectionValues = specsAdapter.getSectionValues();
        // Example: id 1234 at section 1, index 2 calls setSelectPosition(1, 2) and resets the id
        // to 0, so later bindings do not select it again. If the id is not found, it stays pending
        // and is tried again after the footer merges the not-on-sale sections.
        for (int i = 0; i < sectionValues.size(); i++) {
            for (int j = 0; j < sectionValues.get(i).size(); j++) {
                if (selectedSpecId == sectionValues.get(i).get(j).getId()) {
                    setSelectPosition(i, j);
                    selectedSpecId = 0;
                    break;
                }
            }
        }
    }

    /**
     * Sale type defaults to 8 only if it is still -1, so a value from setSaleType is kept. This is
     * the only overload that honours custom data.
     */
    public void loadCarSpecsData(String brandId, String seriesId) {
        this.brandId = brandId;
        this.seriesId = seriesId;
        if (mSaleType == -1) {
            mSaleType = 8;
        }
        loadCarSpecsData();
    }

    /**
     * Goes straight to the network and skips any custom data.
     */
    public void loadCarSpecsData(String brandId, String seriesId, int saleType) {
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.mSaleType = saleType;
        loadFindCarSpecsRequest();
    }

    public void loadCarSpecsData(String brandId, String seriesId, String url) {
        // Forces sale type 8 even if setSaleType chose another value.
        loadCarSpecsData(brandId, seriesId, 8, url);
    }

    public void loadCarSpecsData(String brandId, String seriesId, int saleType, String url) {
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.mSaleType = saleType;
        // Stored so that a failure retry reuses the same URL.
        this.requestUrl = url;
        loadFindCarSpecsRequest(url);
    }

    /**
     * Re-adds the header only when the list has no header views at all, then makes the inner row
     * visible. Hiding removes the header from the list instead of collapsing it.
     */
    public void showAllSpecsHeader(boolean isShow) {
        if (isShow) {
            if (specsListView.getPinnedHeaderListView().getHeaderViewsCount() == 0) {
                specsListView.addHeaderView(headerView);
            }
            headerRowView.setVisibility(View.VISIBLE);
        } else {
            specsListView.getPinnedHeaderListView().removeHeaderView(headerView);
        }
    }

    /**
     * 是否加载自定义数据
     *
     * @return
     */
    public boolean isLoadCustomData() {
        return mLoadCustomData;
    }

    /**
     * 设置是否加载自定义数据
     *
     * @param loadCustomData
     */
    public void setLoadCustomData(boolean loadCustomData) {
        mLoadCustomData = loadCustomData;
    }

    /**
     * 获取自定义数据
     *
     * @return
     */
    public String getCustomData() {
        return mCustomData;
    }

    /**
     * 设置自定义数据，如果有则优先加载自定义数据
     *
     * @param customData
     */
    public void setCustomData(String customData) {
        // Turns custom loading on as well, but only loadCarSpecsData(brandId, seriesId) checks it.
        setLoadCustomData(true);
        mCustomData = customData;
    }

    private void loadCarSpecsData() {
        // Custom data wins only when loading is enabled and the string is non-empty; otherwise the
        // network request runs.
        if (isLoadCustomData() && !TextUtils.isEmpty(getCustomData())) {
            loadCustomCarSpecsData(getCustomData());
        } else {
            loadFindCarSpecsRequest();
        }
    }

    /**
     * Parsing runs off the calling thread. Any parse exception is swallowed and leaves finalData
     * null, which shows the no-data state (code 3).
     */
    private void loadCustomCarSpecsData(final String data) {
        mLoadCustomDataTask = new Thread(new Runnable() {
            @Override
            public void run() {
                MultiMapEntity<CarSpecsEntity> finalData = null;
                try {
                    finalData = FindCarSpecsServant.parseSpecs(brandId, seriesId, data);
                } catch (Exception e) {
                }
                // && binds tighter than ||, so this reads: null, or both maps null or empty. A
                // result with only not-on-sale entries still counts as data.
                if (finalData == null || (finalData.getIsOnSaleMap() == null || finalData.getIsOnSaleMap().isEmpty())
                        && (finalData.getNoOnSaleMap() == null || finalData.getNoOnSaleMap().isEmpty())) {
                    // The result is posted through mHandler so setData and the status layout are
                    // touched on the thread that created the view.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setErrorLayout(3, mErrorActionListener);
                        }
                    });
                } else {
                    // Copied into a final local so the anonymous Runnable can capture it.
                    final MultiMapEntity<CarSpecsEntity> finalData1 = finalData;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setData(finalData1);
                        }
                    });
                }
            }
        });
        mLoadCustomDataTask.start();
    }

    private void loadFindCarSpecsRequest() {
        // Uses the stored brand, series and sale type, so callers set these first; the retry
        // action uses them too.
        final FindCarSpecsServant servant = new FindCarSpecsServant(brandId, seriesId, mSaleType);
        requestHolder.add(servant);
        servant.getFindCarSpecsData(new ResponseListener<MultiMapEntity<CarSpecsEntity>>() {

            @Override
            public void onReceiveData(MultiMapEntity<CarSpecsEntity> multiMapEntity, EDataFrom dataFrom, Object tag) {
                requestHolder.remove(servant);
                // Same test as the custom path: empty means no entity, or both maps missing or
                // empty; this shows the no-data state (code 3).
                if (multiMapEntity == null || (multiMapEntity.getIsOnSaleMap() == null || multiMapEntity.getIsOnSaleMap().isEmpty())
                        && (multiMapEntity.getNoOnSaleMap() == null || multiMapEntity.getNoOnSaleMap().isEmpty())) {
                    setErrorLayout(3, mErrorActionListener);
                } else {
                    setData(multiMapEntity);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // The base listener's failure handling runs first. The request is then removed
                // from requestHolder and the error state (code 1) is shown.
                super.onFailure(error, tag);
                requestHolder.remove(servant);
                setErrorLayout(1, mErrorActionListener);
            }
        });
    }

    private void loadFindCarSpecsRequest(String url) {
        // Same flow as the plain request, except that the servant fetches from the given URL.
        final FindCarSpecsServant servant = new FindCarSpecsServant(brandId, seriesId, mSaleType);
        requestHolder.add(servant);
        servant.getFindCarSpecsData(url, new ResponseListener<MultiMapEntity<CarSpecsEntity>>() {
            @Override
            public void onReceiveData(MultiMapEntity<CarSpecsEntity> multiMapEntity, EDataFrom dataFrom, Object tag) {
                requestHolder.remove(servant);
                if (multiMapEntity == null || (multiMapEntity.getIsOnSaleMap() == null || multiMapEntity.getIsOnSaleMap().isEmpty())
                        && (multiMapEntity.getNoOnSaleMap() == null || multiMapEntity.getNoOnSaleMap().isEmpty())) {
                    setErrorLayout(3, mErrorActionListener);
                } else {
                    setData(multiMapEntity);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                requestHolder.remove(servant);
                setErrorLayout(1, mErrorActionListener);
            }
        });
    }

    /**
     * 返回内部控件list
     *
     * @return
     */
    public AHQuickIndexListView getSpecsListView() {
        return specsListView;
    }

    /**
     * 设置adapter
     */
    @Deprecated
    public void setSpecsAdapter(SimpleSectionAdapter<CarSpecsEntity> specsAdapter) {
        // Binds a foreign adapter without replacing specsAdapter, so the next setData call rebinds
        // the view's own adapter.
        specsListView.setAdapter(specsAdapter);
        specsAdapter.notifyDataSetChanged();
    }

    /**
     * 获取车型列表adapter
     */
    @Deprecated
    public SimpleSectionAdapter<CarSpecsEntity> getSpecsAdapter() {
        return specsAdapter;
    }

    /**
     * 显示内部状态
     *
     * @param visibility
     */
    public void setErrorLayoutVisibility(int visibility) {
        mErrorLayout.setVisibility(visibility);
    }

    /**
     * 设置内部状态
     *
     * @param msg            状态文字提示
     * @param loadActionType 状态类型
     * @param actionListener
     */
    public void setErrorLayout(String msg, int loadActionType, GYErrorLayout.LoadActionListener actionListener) {
        // Code 3 sets the no-data text, 1 the error message, 2 the no-network tip, 4 the loading
        // tip and 6 the fail-action text. Any other code sets no text, but the layout is still
        // shown.
        if (loadActionType == 3) {
            mErrorLayout.setNoDataContent(msg);
        } else if (loadActionType == 1) {
            mErrorLayout.setErrorMessage(msg);
        } else if (loadActionType == 2) {
            mErrorLayout.setNoNetworkTipContent(msg);
        } else if (loadActionType == 4) {
            mErrorLayout.setLoadingTipContent(msg);
        } else if (loadActionType == 6) {
            mErrorLayout.setFailActionContent(msg);
        }
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setLoadingType(loadActionType);
        mErrorLayout.setActionListener(actionListener);
    }

    /**
     * 设置内部状态
     *
     * @param loadingType    状态码
     * @param actionListener
     */
    public void setErrorLayout(int loadingType, GYErrorLayout.LoadActionListener actionListener) {
        // Shows the layout for a state code without changing its text.
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setLoadingType(loadingType);
        mErrorLayout.setActionListener(actionListener);
    }

    /**
     * 设置选车扩展view
     *
     * @param onGetExtensionViewListener
     */
    public void setOnGetExtensionViewListener(OnGetExtensionViewListener onGetExtensionViewListener) {
        // Extension views are built by the adapter, so this only passes the listener on.
        specsAdapter.setOnGetExtensionViewListener(onGetExtensionViewListener);
    }

    /**
     * 设置选车扩展view点击事件
     *
     * @param onExtensionItemClickListener
     */
    public void setOnExtensionItemClickListener(OnExtensionItemClickListener onExtensionItemClickListener) {
        specsAdapter.setOnExtensionItemClickListener(onExtensionItemClickListener);
    }

    /**
     * 设置头部点击监听
     *
     * @param onSpecsHeaderClickListener
     */
    public void setOnSpecsHeaderClickListener(OnSpecsHeaderClickListener onSpecsHeaderClickListener) {
        this.onSpecsHeaderClickListener = onSpecsHeaderClickListener;
    }

    /**
     * 设置尾部点击监听
     *
     * @param onSpecsMoreFooterClickListener
     */
    public void setOnSpecsFooterClickListener(OnSpecsMoreFooterClickListener onSpecsMoreFooterClickListener) {
        this.onSpecsMoreFooterClickListener = onSpecsMoreFooterClickListener;
    }

    /**
     * 设置item点击监听
     *
     * @param onSpecsClickListener
     */
    public void setOnSpecsClickListener(OnSpecsClickListener onSpecsClickListener) {
        this.onSpecsClickListener = onSpecsClickListener;
    }

    /**
     * 设置左侧按钮点击事件
     *
     */
    public void setOnNavLeftClickListener(OnClickListener onClickListener) {
        mCommonNavigationBar.setLeftOnClickListener(onClickListener);
    }

    /**
     * 设置左侧按钮图标
     *
     * @param leftDrawable
     */
    public void setNavLeftIcon(Drawable leftDrawable) {
        mCommonNavigationBar.setLeftIcon(leftDrawable);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setNavTitle(String title) {
        mCommonNavigationBar.setTitleText(title);
        // Each call also resets the title colour and bold typeface, overriding any style set
        // through getNavBar().
        mCommonNavigationBar.setTitleTextColor(getResources().getColor(R.color.ahlib_color21));
        mCommonNavigationBar.getTitleTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 是否显示导航栏，默认隐藏
     *
     * @param visible
     */
    public void showNavigationBar(boolean visible) {
        // The divider is toggled together with the bar so no stray line remains when the bar is
        // hidden.
        if (visible) {
            mCommonNavigationBar.setVisibility(View.VISIBLE);
            mNavigationBarDivider.setVisibility(View.VISIBLE);
        } else {
            mCommonNavigationBar.setVisibility(View.GONE);
            mNavigationBarDivider.setVisibility(View.GONE);
        }
    }

    public AHCommonNavigationBar getNavBar() {
        return mCommonNavigationBar;
    }

    /**
     * Meant to be called when the host is destroyed. Interrupting the thread and the cancel loop
     * are independent, and any exception from the interrupt is ignored.
     */
    public void onDestroy() {
        try {
            if (mLoadCustomDataTask != null && mLoadCustomDataTask.isAlive()) {
                mLoadCustomDataTask.interrupt();
            }
        } catch (Exception e) {
        }

        // Cancels every request still pending; clearing the holder afterwards keeps a second call
        // from cancelling them again.
        for (BaseServant servant : requestHolder) {
            if (servant != null) {
                servant.cancel();
            }
        }

        requestHolder.clear();
    }

    public int getSaleType() {
        // Returns -1 until a sale type is set by a loader or by setSaleType.
        return mSaleType;
    }

    public void setSaleType(int mSaleType) {
        this.mSaleType = mSaleType;
    }
}
