/*
 * Shows a brand's car series as a sectioned quick-index list, with an optional "全部车系" header row,
 * an optional stop-sale footer, a navigation bar and a status layout for loading, failure and
 * empty results. Data arrives through the loadCarSeriesData overloads. These either parse a stored
 * fallback string on a background thread or send a FindCarSeriesServant request. A result with any
 * non-empty map goes to setData(MultiMapEntity), and anything else switches the status layout.
 * setData fills seriesMap, binds the CarSeriesAdapter and uses a stored preference flag to show
 * stop-sale series at once or behind the footer. Header, item and footer clicks share selection
 * state with the adapter, and pending requests and the parse thread are tracked so onDestroy can
 * stop them.
 */
package com.calbedor.mainlib.business.view.serieslistview;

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

/**
 * <b>Description</b>  车系列表（公共的车系列表控件）<br>
 * 支持MoreVIew展示和隐藏 <br>
 */
public class CarSeriesListView extends LinearLayout {
    private static final String TAG = CarSeriesListView.class.getSimpleName();
    private Context context;

    private String brandId;
    /**
     * Sale type passed to every FindCarSeriesServant; -1 marks it unset, which
     * loadCarSeriesData(String) replaces with 8 before loading.
     */
    private int mSaleType = -1;
    /**
     * Section key to series list currently shown; starting as a LinkedHashMap keeps sections in
     * insertion order.
     */
    private Map<String, List<CarSeriesEntity>> seriesMap = new LinkedHashMap<String, List<CarSeriesEntity>>();
    /**
     * Last result given to setData(MultiMapEntity); the default footer click reads its stop-sale
     * map to expand the list.
     */
    private MultiMapEntity<CarSeriesEntity> seriesMultiMap;

    /**
     * The night-mode view returned for the "全部车系" row; showAllSeriesHeader adds and removes this
     * same instance.
     */
    private View headerView;
    private TextView headerNameTextView;
    private ImageView headerStatusImageView;
    private CarSeriesAdapter seriesAdapter;
    private AHQuickIndexListView seriesListView;
    /**
     * Footer for stop-sale series. showMoreFooter(true) replaces it with a new instance before
     * adding, so a reference to an older one may point at a detached view.
     */
    private AHMoreNewView moreView;
    private GYErrorLayout.LoadActionListener mErrorActionListener;
    private AHCommonNavigationBar mCommonNavigationBar;
    private GYErrorLayout mErrorLayout;
    private AHLine mNavigationBarDivider;

    //单选模式
    private boolean isSingleSelectedMode = false;

    private OnSeriesHeaderClickListener onSeriesHeaderClickListener;
    private OnSeriesMoreFooterClickListener onSeriesMoreFooterClickListener;
    private OnSeriesClickListener onSeriesClickListener;
    /**
     * Servants still waiting for a response; each callback removes its own servant and onDestroy
     * cancels whatever remains.
     */
    private List<BaseServant> requestHolder = new ArrayList<>();

    // 是否手动加载网络兜底数据
    private boolean mLoadCustomData = false;
    // 网络兜底数据缓存
    private String mCustomData = null;
    // 处理兜底数据线程,防止堵塞主线程
    private Thread mLoadCustomDataTask = null;
    /**
     * Bound to the looper of the thread that built the view, so runnables posted by the parse
     * thread run there rather than on the parse thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Last URL given to loadCarSeriesData(brandId, searchUrl); when set, the retry action on the
     * status layout reuses it instead of the default request.
     */
    private String requestUrl;

    // 是否在售
    private boolean isOnSale = false;

    public CarSeriesListView(Context context) {
        this(context, null);
    }

    public CarSeriesListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarSeriesListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Inflates the layout, wires the nav bar, status layout and list, then installs the header,
     * footer and click handling; the status layout ends in type 4, which the string overload of
     * setErrorLayout pairs with the loading tip.
     */
    private void init() {
        setBackgroundColor(getResources().getColor(R.color.ahlib_color_b9));
        View.inflate(context, R.layout.ahlib_common_series_list_view, this);
        mCommonNavigationBar = (AHCommonNavigationBar) findViewById(R.id.ahlib_series_nav);
        mCommonNavigationBar.setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.ahlib_common_textsize02));
        mNavigationBarDivider = (AHLine) findViewById(R.id.ahlib_series_nav_divider);
        mNavigationBarDivider.setVisibility(View.GONE);
        mErrorLayout = (GYErrorLayout) findViewById(R.id.ahlib_series_error_layout);
        mErrorLayout.setStyle(false);
        seriesListView = (AHQuickIndexListView) findViewById(R.id.ahlib_series_list);
        seriesListView.setDivider(new ColorDrawable(getResources().getColor(R.color.ahlib_color07)));
        // Height 0 hides the divider even though a colour drawable is set.
        seriesListView.setDividerHeight(0);

        initNav();
        createDefaultHeader();
        createMoreFooter(true);
        //车系Item点击
        seriesListView.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapter, View view, int section, long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int section, int position, long id) {
                // Read before any selection change, so the listener gets the tapped series. The
                // header is unchecked first because setHeaderSelected also resets the adapter
                // selection; calling it after setSelectPosition would wipe the new choice.
                CarSeriesEntity item = seriesAdapter.getItem(section, position);
                if (seriesAdapter.isSingleSelectMode()) {
                    setHeaderSelected(false);
                    seriesAdapter.setSelectPosition(section, position);
                    seriesAdapter.notifyDataSetChanged();
                }
                if (onSeriesClickListener != null) {
                    onSeriesClickListener.onSeriesClick(item);
                }
            }
        });

        // Retry action: repeats the URL request if one was stored, otherwise the default request
        // with the current brandId and sale type; it never retries the fallback-string path.
        mErrorActionListener = new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                if (!TextUtils.isEmpty(requestUrl)) {
                    loadFindCarSeriesRequest(requestUrl);
                } else {
                    loadFindCarSeriesRequest();
                }
            }

            @Override
            public void onNoDataStatusAction(View v) {
            }
        };
        // The click listeners above read seriesAdapter only when clicked, so creating it here,
        // after the header and footer, is enough for them.
        seriesAdapter = new CarSeriesAdapter(context);
        setErrorLayout(4, mErrorActionListener);
    }

    /**
     * 初始化导航栏（默认隐藏）
     */
    private void initNav() {
        showNavigationBar(false);
    }

    /**
     * Builds the header from the same row layout as the series items, moves its name 15dp from the
     * left and labels it. The inflated row is set GONE; the list holds the view NightModeHelper
     * returns for it.
     */
    private void createDefaultHeader() {
        View defaultHeader = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_car_series_row, null);
        headerNameTextView = (TextView) defaultHeader.findViewById(R.id.ahlib_car_series_name);
        headerStatusImageView = (ImageView) defaultHeader.findViewById(R.id.ahlib_car_series_check_img);
        //调整车系名称的左边距
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headerNameTextView.getLayoutParams();
        lp.leftMargin = ScreenUtils.dpToPxInt(getContext(), 15);
        headerNameTextView.setLayoutParams(lp);
        headerNameTextView.setText("全部车系");
        defaultHeader.setVisibility(GONE);

        headerView = NightModeHelper.getNightView(defaultHeader, getContext());
        seriesListView.addHeaderView(headerView);
        //具体点击事件
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-select mode, choosing the header checks it and clears any selected
                // row; the external listener is called in either mode.
                if (isSingleSelectedMode) {
                    setHeaderSelected(true);
                    seriesAdapter.resetSelectPosition();
                    seriesAdapter.notifyDataSetChanged();
                }
                if (onSeriesHeaderClickListener != null) {
                    onSeriesHeaderClickListener.onSeriesHeaderClick(v);
                }
            }
        });
    }

    private void createMoreFooter(boolean isShowFooter) {
        moreView = new AHMoreNewView(getContext());
        if (isShowFooter) {
            // showMoreFooter(true) finds no footer yet, calls createMoreFooter(false) and adds
            // that newer view; moreView then refers to it, so the listener below lands on the
            // attached footer and the view built above is dropped.
            showMoreFooter(true);
        }
        moreView.setOnClickListener(new OnClickListener() {
            //查看停售车型
            @Override
            public void onClick(View v) {
                // An external listener takes over completely; the built-in expansion runs only
                // when none is set.
                if (onSeriesMoreFooterClickListener != null) {
                    onSeriesMoreFooterClickListener.onSeriesMoreFooterClick(v);
                } else {
                    // Appends the stop-sale sections to the shown ones and removes the footer.
                    // Example: on-sale {A} and stop-sale {B} give sections A then B in a
                    // LinkedHashMap; a key present in both keeps its position but gets the
                    // stop-sale list.
                    if (seriesMultiMap != null && seriesMultiMap.getNoOnSaleMap() != null) {
                        seriesMap.putAll(seriesMultiMap.getNoOnSaleMap());
                        seriesAdapter.setData(seriesMap);
                        seriesListView.setAdapter(seriesAdapter);
                        seriesAdapter.notifyDataSetChanged();
                        showMoreFooter(false);
                    }
                }
            }
        });
    }

    /**
     * 设置车系列表
     *
     * @param data
     */
    public void setData(Map<String, List<CarSeriesEntity>> data) {
        // The footer is removed even when data is null or empty; in that case the list and status
        // layout stay as they were.
        showMoreFooter(false);
        if (data == null || data.isEmpty()) {
            return;
        }
        setErrorLayoutVisibility(GONE);
        // Stores the caller's map itself, so a later clear() or footer expansion changes that map.
        seriesMap = data;
        seriesAdapter.setData(seriesMap);
        seriesListView.setAdapter(seriesAdapter);
        seriesAdapter.notifyDataSetChanged();
    }

    /**
     * 设置带停售数据
     *
     * @param data
     */
    public void setData(MultiMapEntity<CarSeriesEntity> data) {
        // data must be non-null. A null on-sale map is skipped, and putAll below needs a non-null
        // stop-sale map when the flag is true.
        setErrorLayoutVisibility(GONE);
        seriesMultiMap = data;
        seriesMap.clear();
        // Read on each call. When true, stop-sale series are listed at once and the footer is
        // hidden; when false, only on-sale series are listed and the footer offers the rest.
        boolean isHiddenFlag = SpHelper.getBoolean("isHiddenBottomButtonLoad", false);
        if (LogUtils.isDebug) {
            LogUtils.d(TAG, ",,,setData#isHiddenFlag:" + isHiddenFlag);
        }

        //根据hidden_bottomLoad的标识判断是否直接展示停售车系
        if (isHiddenFlag) {
            if (data.getIsOnSaleMap() != null) {
                seriesMap.putAll(data.getIsOnSaleMap());
            }
            // On-sale sections were put first, so stop-sale ones follow; a key in both maps takes
            // the stop-sale list.
            seriesMap.putAll(data.getNoOnSaleMap());
        } else {
            if (data.getIsOnSaleMap() != null) {
                seriesMap.putAll(data.getIsOnSaleMap());
            }
        }
        // Rebinding here also replaces any adapter set through setSeriesAdapter.
        seriesAdapter.setData(seriesMap);
        seriesListView.setAdapter(seriesAdapter);
        seriesAdapter.notifyDataSetChanged();

        //根据hidden_bottomLoad的标识判断是否展示“查看停售车系”的Footer
        if (null != seriesMultiMap.getNoOnSaleMap() && !seriesMultiMap.getNoOnSaleMap().isEmpty()) {
            showMoreFooter(!isHiddenFlag);
        } else {
            showMoreFooter(false);
        }
    }

    /**
     * 设置为单选模式
     *
     * @param isSelectedMode
     */
    public void setSingleSelectedMode(boolean isSelectedMode) {
        // Both flags must agree: the header click checks the view's flag, the item click checks
        // the adapter's.
        isSingleSelectedMode = isSelectedMode;
        seriesAdapter.setSingleSelectMode(isSelectedMode);
    }

    /**
     * 清除车系列表
     */
    public void clear() {
        // Empties the list but leaves seriesMultiMap intact. The footer is removed, the selection
        // cleared and the status layout returned to type 4 with the retry listener.
        seriesMap.clear();
        seriesAdapter.setData(seriesMap);
        seriesAdapter.notifyDataSetChanged();
        showMoreFooter(false);
        clearSelection();
        setErrorLayout(4, mErrorActionListener);
    }

    /**
     * 设置车系Header选中或不选中状态
     *
     * @param isSelected
     */
    public void setHeaderSelected(boolean isSelected) {
        // Resetting the adapter selection here keeps header and row selection mutually exclusive,
        // so callers that select a row must call this first.
        headerNameTextView.setSelected(isSelected);
        headerStatusImageView.setSelected(isSelected);
        seriesAdapter.resetSelectPosition();
    }

    /**
     * 选中指定具体的车系的一行，并取消Header的选中
     *
     * @param section
     * @param position
     */
    public void setSelectPosition(int section, int position) {
        setHeaderSelected(false);
        seriesAdapter.setSelectPosition(section, position);
    }

    /**
     * 清除选中状态
     */
    public void clearSelection() {
        seriesAdapter.resetSelectPosition();
        setHeaderSelected(false);
    }

    /**
     * 加载车系列表数据
     *
     * @param brandId
     * @param isOnSale 是否在售
     * @deprecated
     */
    @Deprecated
    public void loadCarSeriesData(String brandId, boolean isOnSale) {
        this.brandId = brandId;
        this.isOnSale = isOnSale;
        loadFindCarSeriesRequest();
    }

    /**
     * 加载车系列表数据
     *
     * @param brandId
     * @param saleType 销售类型
     */
    public void loadCarSeriesData(String brandId, int saleType) {
        this.brandId = brandId;
        this.mSaleType = saleType;
        loadFindCarSeriesRequest();
    }

    public void loadCarSeriesData(String brandId) {
        this.brandId = brandId;
        // A sale type already set through setSaleType or the two-argument overload is kept; only
        // the unset value -1 becomes 8. This is the only overload that may use the fallback
        // string.
        if (mSaleType == -1) {
            mSaleType = 8;
        }
        loadCarSeriesData();
    }


    /**
     * 使用指定地址加载车系列表数据
     *
     * @param brandId
     * @param searchUrl
     */
    public void loadCarSeriesData(String brandId, String searchUrl) {
        this.brandId = brandId;
        // The URL is kept for the retry action; the request uses whatever sale type was set
        // before.
        requestUrl = searchUrl;
        loadFindCarSeriesRequest(requestUrl);
    }


    /**
     * 设置展示\隐藏 “全部车系” HeaderView
     *
     * @param isShow true  显示
     *               false 隐藏
     */
    public void showAllSeriesHeader(boolean isShow) {
        if (isShow) {
            // Adds the header only when the list has no header at all, which treats headerView as
            // the sole header.
            if (seriesListView.getPinnedHeaderListView().getHeaderViewsCount() == 0) {
                seriesListView.addHeaderView(headerView);
            }
        } else {
            seriesListView.getPinnedHeaderListView().removeHeaderView(headerView);
        }
    }

    /**
     * 设置展示\隐藏 "查看停售车型"
     *
     * @param isShow
     */
    public void showMoreFooter(boolean isShow) {
        if (isShow) {
            // A new AHMoreNewView is added only when no footer exists. Before platform version 19,
            // a ListView ignores footers added after setAdapter, so the adapter is set again
            // there.
            if (seriesListView.getPinnedHeaderListView().getFooterViewsCount() == 0) {
                createMoreFooter(false);
                seriesListView.getPinnedHeaderListView().addFooterView(moreView);
                if (android.os.Build.VERSION.SDK_INT < 19)
                    seriesListView.setAdapter(seriesAdapter);
            }
        } else {
            // Any footer count above zero is taken to be the current moreView.
            if (seriesListView.getPinnedHeaderListView().getFooterViewsCount() > 0) {
                seriesListView.getPinnedHeaderListView().removeFooterView(moreView);
            }
        }
        // Runs in both branches, so a detached footer is also left GONE.
        setMoreFooterVisibility(isShow);
    }

    /**
     * 设置"查看停售车型" View 展示\隐藏
     *
     * @param isVisibility
     */
    public void setMoreFooterVisibility(boolean isVisibility) {
        if (isVisibility) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    public boolean isLoadCustomData() {
        return mLoadCustomData;
    }

    public void setLoadCustomData(boolean loadCustomData) {
        mLoadCustomData = loadCustomData;
    }

    public String getCustomData() {
        return mCustomData;
    }

    /**
     * Supplying data also turns on fallback mode, so the next loadCarSeriesData(brandId) parses
     * this string instead of calling the network.
     */
    public void setCustomData(String customData) {
        setLoadCustomData(true);
        mCustomData = customData;
    }

    /**
     * Fallback wins only when the flag is on and the string is non-empty; a flag with null or
     * empty data falls through to the network request.
     */
    private void loadCarSeriesData() {
        // 加载网络兜底数据
        if (isLoadCustomData() && !TextUtils.isEmpty(getCustomData())) {
            loadCustomCarSeriesData(getCustomData());
            return;
        }
        loadFindCarSeriesRequest();
    }

    /**
     * 兼容网络兜底
     *
     * @param data
     */
    private void loadCustomCarSeriesData(final String data) {
        // Parses off the calling thread and posts results and errors back through mHandler, since
        // setData and setErrorLayout touch views. A parse exception is swallowed and treated like
        // an empty result.
        mLoadCustomDataTask = new Thread(new Runnable() {
            @Override
            public void run() {
                MultiMapEntity<CarSeriesEntity> entity = null;
                try {
                    entity = FindCarSeriesServant.parseSeries(brandId, data);
                } catch (Exception e) {
                }
                // Accepted when either map is non-empty. Example: an empty on-sale map with one
                // stop-sale section passes; both null or empty give status type 3, which the
                // string overload pairs with the no-data text.
                if (entity != null
                        && ((entity.getIsOnSaleMap() != null && !entity.getIsOnSaleMap().isEmpty())
                        || (entity.getNoOnSaleMap() != null && !entity.getNoOnSaleMap().isEmpty()))) {
                    final MultiMapEntity<CarSeriesEntity> temp = entity;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setData(temp);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setErrorLayout(3, mErrorActionListener);
                        }
                    });
                }
            }
        });
        // Kept so onDestroy can interrupt it; a later call replaces the reference to an earlier
        // thread.
        mLoadCustomDataTask.start();
    }

    private void loadFindCarSeriesRequest() {
        // A new servant per call, built from the current brandId and sale type; several can be
        // pending at once and each is held until it answers.
        FindCarSeriesServant servant = new FindCarSeriesServant(brandId, mSaleType);
        requestHolder.add(servant);
        servant.getFindCarSeriesData(new ResponseListener<MultiMapEntity<CarSeriesEntity>>() {
            @Override
            public void onFailure(AHError error, Object extraData) {
                super.onFailure(error, extraData);
                requestHolder.remove(servant);
                // Failure shows status type 1, which the string overload pairs with the error
                // message, and keeps the retry listener.
                setErrorLayout(1, mErrorActionListener);
            }

            @Override
            public void onReceiveData(MultiMapEntity<CarSeriesEntity> multiMapEntity, EDataFrom eDataFrom, Object o) {
                requestHolder.remove(servant);
                // Same rule as the fallback path: a result with either map non-empty reaches
                // setData, otherwise status type 3.
                if (multiMapEntity != null
                        && ((multiMapEntity.getIsOnSaleMap() != null && !multiMapEntity.getIsOnSaleMap().isEmpty())
                        || (multiMapEntity.getNoOnSaleMap() != null && !multiMapEntity.getNoOnSaleMap().isEmpty()))) {
                    setData(multiMapEntity);
                } else {
                    setErrorLayout(3, mErrorActionListener);
                }
            }
        });
    }

    /**
     * Same flow as the default request, except the servant fetches from searchUrl.
     */
    private void loadFindCarSeriesRequest(String searchUrl) {
        FindCarSeriesServant servant = new FindCarSeriesServant(brandId, mSaleType);
        requestHolder.add(servant);
        servant.getFindCarSeriesData(searchUrl, new ResponseListener<MultiMapEntity<CarSeriesEntity>>() {
            @Override
            public void onFailure(AHError error, Object extraData) {
                super.onFailure(error, extraData);
                requestHolder.remove(servant);
                setErrorLayout(1, mErrorActionListener);
            }

            @Override
            public void onReceiveData(MultiMapEntity<CarSeriesEntity> multiMapEntity, EDataFrom eDataFrom, Object o) {
                requestHolder.remove(servant);
                if (multiMapEntity != null
                        && ((multiMapEntity.getIsOnSaleMap() != null && !multiMapEntity.getIsOnSaleMap().isEmpty())
                        || (multiMapEntity.getNoOnSaleMap() != null && !multiMapEntity.getNoOnSaleMap().isEmpty()))) {
                    setData(multiMapEntity);
                } else {
                    setErrorLayout(3, mErrorActionListener);
                }
            }
        });
    }

    /**
     * 获取车系展示listview
     *
     * @return
     */
    public AHQuickIndexListView getSeriesListView() {
        return seriesListView;
    }

    /**
     * 获取车系Adapter
     *
     * @return
     * @deprecated
     */
    @Deprecated
    public SimpleSectionAdapter<CarSeriesEntity> getSeriesAdapter() {
        return seriesAdapter;
    }

    /**
     * @param adapter
     * @deprecated use #setData #setSingleSelectedMode
     */
    @Deprecated
    public void setSeriesAdapter(SimpleSectionAdapter<CarSeriesEntity> adapter) {
        // Binds the caller's adapter directly; the next setData or footer expansion binds
        // seriesAdapter again.
        seriesListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setErrorLayoutVisibility(int visibility) {
        mErrorLayout.setVisibility(visibility);
    }

    /**
     * Sets the text for the given type: 3 no-data, 1 error message, 2 no-network tip, 4 loading
     * tip, 6 fail action. Any other value changes no text but still shows the layout with that
     * type and listener.
     */
    public void setErrorLayout(String content, int cons, GYErrorLayout.LoadActionListener loadActionListener) {
        if (cons == 3) {
            mErrorLayout.setNoDataContent(content);
        } else if (cons == 1) {
            mErrorLayout.setErrorMessage(content);
        } else if (cons == 2) {
            mErrorLayout.setNoNetworkTipContent(content);
        } else if (cons == 4) {
            mErrorLayout.setLoadingTipContent(content);
        } else if (cons == 6) {
            mErrorLayout.setFailActionContent(content);
        }
        mErrorLayout.setVisibility(VISIBLE);
        mErrorLayout.setLoadingType(cons);
        mErrorLayout.setActionListener(loadActionListener);
    }

    /**
     * Shows the layout with the given type and listener and keeps whatever texts were set earlier.
     */
    public void setErrorLayout(int cons, GYErrorLayout.LoadActionListener loadActionListener) {
        mErrorLayout.setVisibility(VISIBLE);
        mErrorLayout.setLoadingType(cons);
        mErrorLayout.setActionListener(loadActionListener);
    }

    /**
     * 设置车系扩展View
     *
     * @param onGetExtensionViewListener
     */
    public void setOnGetExtensionViewListener(OnGetExtensionViewListener onGetExtensionViewListener) {
        seriesAdapter.setOnGetExtensionViewListener(onGetExtensionViewListener);
    }

    /**
     * 设置车系扩展View项点击接口
     *
     * @param onExtensionItemClickListener
     */
    public void setOnExtensionItemClickListener(OnExtensionItemClickListener onExtensionItemClickListener) {
        seriesAdapter.setOnExtensionItemClickListener(onExtensionItemClickListener);
    }

    /**
     * 设置车系Header点击事件
     */
    public interface OnSeriesHeaderClickListener {
        void onSeriesHeaderClick(View v);
    }

    /**
     * 设置车系查看\停售车型点击事件
     */
    public interface OnSeriesMoreFooterClickListener {
        void onSeriesMoreFooterClick(View v);
    }

    /**
     * 设置车系Item点击事件
     */
    public interface OnSeriesClickListener {
        void onSeriesClick(CarSeriesEntity entity);
    }

    public void setOnSeriesHeaderClickListener(OnSeriesHeaderClickListener onSeriesHeaderClickListener) {
        this.onSeriesHeaderClickListener = onSeriesHeaderClickListener;
    }

    public void setOnSeriesMoreFooterClickListener(OnSeriesMoreFooterClickListener onSeriesMoreFooterClickListener) {
        this.onSeriesMoreFooterClickListener = onSeriesMoreFooterClickListener;
    }

    public void setOnSeriesClickListener(OnSeriesClickListener onSeriesClickListener) {
        this.onSeriesClickListener = onSeriesClickListener;
    }

    public void setOnNavLeftClickListener(OnClickListener onClickListener) {
        mCommonNavigationBar.setLeftOnClickListener(onClickListener);
    }

    /**
     * 设置自定义返回键图标
     *
     * @param drawable
     */
    public void setNavLeftIcon(Drawable drawable) {
        mCommonNavigationBar.setLeftIcon(drawable);
    }

    /**
     * 设置导航栏标题
     *
     * @param text
     */
    public void setNavTitle(String text) {
        // Colour and bold typeface are applied on each call, overriding earlier styling of the
        // title view.
        mCommonNavigationBar.setTitleText(text);
        mCommonNavigationBar.setTitleTextColor(getResources().getColor(R.color.ahlib_color21));
        mCommonNavigationBar.getTitleTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void showNavigationBar(boolean isShow) {
        if (isShow) {
            mCommonNavigationBar.setVisibility(VISIBLE);
        } else {
            mCommonNavigationBar.setVisibility(GONE);
        }
    }

    public AHCommonNavigationBar getNavBar() {
        return mCommonNavigationBar;
    }

    /**
     * 销毁时中断兜底数据线程并取消请求
     */
    public void onDestroy() {
        // Interrupting only asks the thread to stop; runnables it already posted to mHandler still
        // run. Exceptions from the check are ignored.
        try {
            if (mLoadCustomDataTask != null && mLoadCustomDataTask.isAlive()) {
                mLoadCustomDataTask.interrupt();
            }
        } catch (Exception e) {
        }
        // Cancels each servant still waiting; those already answered removed themselves in their
        // callbacks.
        for (BaseServant request : requestHolder) {
            if (request != null) {
                request.cancel();
            }
        }
        requestHolder.clear();
    }

    public int getSaleType() {
        return mSaleType;
    }

    /**
     * Takes effect on the next request; set before loadCarSeriesData(brandId), it keeps the
     * default 8 from applying.
     */
    public void setSaleType(int saleType) {
        mSaleType = saleType;
    }
}
