/*
 * Implements a province and city picker: province data from AreaServant or setData is grouped by
 * first letter into mLocationMap, an insertion-ordered map whose keys become the list sections and
 * the quick-index letters, with optional GPS and nationwide sections placed first. Tapping a
 * province builds its city list and passes it to ProvinceOnItemClickListener, while typing in the
 * search field filters the flat cityList. A picked search result is recorded in SearchHistory, a
 * capped linked list persisted through SpHelper. The GPS entry is a placeholder whose name
 * startLocationClient switches between locating, failed and the located city after asking for
 * location permission. Search mode is entered and left with fade and slide animations that swap
 * the title, province list and search views, and initViewUI must run before any setter that
 * touches child views or the adapter.
 */
package com.calbedor.mainlib.business.view.locationlistview;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.commonlib.view.headerlistview.SimpleSectionAdapter;
import com.calbedor.commonlib.view.index.FastIndexView;
import com.calbedor.mainlib.common.permission.rationales.RuntimeRationale;
import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.ums.bean.AutoVideoUmsParams;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.dialog.CustomerDialog;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.LocationEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.mainlib.business.location.request.AreaServant;
import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.business.view.listener.OnExtensionItemClickListener;
import com.calbedor.mainlib.business.view.listener.OnGetExtensionViewListener;
import com.calbedor.mainlib.common.map.AHLocation;
import com.calbedor.mainlib.common.map.AHMapLocationFactory;
import com.calbedor.mainlib.common.map.IAHMapLocation;
import com.calbedor.mainlib.common.map.ILocationOKListener;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uikit.index.IndexEntity;
import com.calbedor.uikit.loading.AHUILoadingView;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;
import com.calbedor.uikit.toast.AHUIToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市控件
 */
public class LocationProvinceListView extends RelativeLayout {

    /**
     * ALL_CHINA and GPS_LOCATION are the keys of the leading sections in mLocationMap;
     * ALL_PROVINCE names the synthetic entry that can be put before a province's cities.
     */
    public static final String ALL_CHINA = "全国";
    public static final String GPS_LOCATION = "GPS定位";
    public static final String HOT_CITY = "热门城市";
    public static final String ALL_PROVINCE = "全省";

    /**
     * Names written into the GPS entry while locating fails or is still running; a click on an
     * entry carrying either name shows the matching tip as a toast instead of opening a city list.
     */
    public static final String GPS_LOCATION_ERROR = "定位失败";
    public static final String GPS_LOCATIO_ERROR_TIP = "定位失败,请重试…";

    public static final String GPS_LOCATIONING = "正在定位";
    public static final String GPS_LOCATIONING_TIP = "正在定位,请稍等…";

    /**
     * Single listeners set by the add methods; a later call replaces the earlier listener. A
     * search result is recorded in history only while the search listener is set.
     */
    private ProvinceOnItemClickListener mProvinceOnItemClickListener;
    private SearchCityOnItemClickListener mSearchCityOnItemClickListener;

    //Title Layout
    private View mTitleLayout;
    private ImageView mCloseActivity;
    private TextView mTitleView;

    private View mNoneSearchLayout;
    private View mNoneSearchContentLayout;
    private View mNoneSearchContent;

    //Search Layout
    private View mSearchLayout;
    private View mSearchLayoutLine;
    private RelativeLayout mLocationSearchly;
    private TextView mLocationSearchCancel;
    private ImageView mLocationSearchDelete;
    private EditText mLocationSearchKeyWord;


    //搜索失败
    private TextView mLocationEmpty;
    //搜索结果及历史城市列表
    private LocationCityListView mLocationCityListView;

    private View mProvinceLayout;

    //历史记录部分
    private View mHistoryLayout;
    private View mHistoryClean;
    private SearchHistory mSearchHistory;

    private AHQuickIndexListView mLocationListView;

    private LocationAdapter mLocationAdapter;

    private Context mContext;

    /**
     * mGPS and mNationwide each hold only their one leading section and also act as flags:
     * extractLetters counts each non-null map as one leading entry to skip when numbering letter
     * sections.
     */
    private Map<String, List<LocationEntity>> mGPS;
    private Map<String, List<LocationEntity>> mNationwide;
    private Map<String, List<LocationEntity>> mRNMap;

    private int mRNViewHeight;
    //所有字母
    private ArrayList<LetterListView.LetterEntity> letters;
    /**
     * provinceList is the list last passed to setData; cityList flattens every province's cities
     * and feeds search, the find methods and the history restore.
     */
    private List<ProvinceEntity> provinceList;
    private List<CityEntity> cityList = new ArrayList<>();

    private String defProvice;
    private boolean isHideAllProvince = false;
    private boolean isZhiXiaShi = false;
    /**
     * Province ids filled by initProvinceId; a click on a province whose id is listed here gets no
     * whole-province entry.
     */
    private List<String> mzhixiashiList;
    private boolean showCountry;
    private AHUILoadingView mErrorLayout;
    private AHUILoadingView.LoadActionListener mErrorActionListener;
    private CustomerDialog mCleanHistoryDialog;

    /**
     * Notified after a successful load, once setData has already rebuilt the sections and
     * cityList.
     */
    public OnProviceDataReceiveListener onProviceDataReceiveListener;

    /**
     * Sets the visibility of the collapsed search bar that opens search mode when tapped.
     */
    public void setNoneSearchLayout(int mVisibility) {
        mNoneSearchLayout.setVisibility(mVisibility);
    }

    public void setShowCountry(boolean showCountry) {
        this.showCountry = showCountry;
    }

    /**
     * Permission name compared in onDenied; a denial that covers only this permission still lets
     * location run.
     */
    private static final String PERMISSION_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    /**
     * 执行搜索过程
     */
    private void doSearch() {
        // Empty text restores the province list. Otherwise a null or empty result hides both lists
        // and the history block and shows mLocationEmpty, and a non-empty result replaces the
        // province list with the result list drawn with arrows.
        String keyword = mLocationSearchKeyWord.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            mLocationListView.setVisibility(VISIBLE);
            mLocationCityListView.setVisibility(GONE);
            mLocationEmpty.setVisibility(GONE);
            mSearchLayoutLine.setVisibility(VISIBLE);
        } else {
            // The keyword overload returns null when no cities are loaded yet, which is handled
            // the same as no match.
            List<CityEntity> entities = doSearch(keyword);
            if (entities == null || entities.isEmpty()) {
                mLocationListView.setVisibility(GONE);
                mLocationCityListView.setVisibility(GONE);
                mSearchLayoutLine.setVisibility(VISIBLE);
                mHistoryLayout.setVisibility(View.GONE);
                mLocationEmpty.setVisibility(VISIBLE);
            } else {
                mLocationCityListView.clear();
                mLocationListView.setVisibility(GONE);
                mLocationEmpty.setVisibility(GONE);
                mLocationCityListView.setVisibility(VISIBLE);
                mSearchLayoutLine.setVisibility(VISIBLE);
                mLocationCityListView.setShowArrow(true);
                mLocationCityListView.setData(entities);
                mHistoryLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Section map in insertion order; that order is the order of sections in the adapter and of
     * the section numbers in extractLetters, so GPS and nationwide entries must be inserted before
     * setData adds the letter groups.
     */
    private LinkedHashMap<String, List<LocationEntity>> mLocationMap = new LinkedHashMap<>();

    /**
     * Only the one-argument constructor calls initViewUI itself; the XML constructors leave it to
     * onFinishInflate, so setters that touch child views must not run before inflation finishes.
     */
    public LocationProvinceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public LocationProvinceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public LocationProvinceListView(Context context) {
        super(context);
        mContext = context;
        initViewUI();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML has been inflated; initViewUI then inflates the inner layout and binds
        // every child field and listener.
        initViewUI();
    }

    /**
     * Replaces the default close listener, which finishes the host Activity.
     */
    public void setCloseAction(OnClickListener clickListener) {
        mCloseActivity.setOnClickListener(clickListener);
    }

    public void setCloseIcon(int resId) {
        mCloseActivity.setImageResource(resId);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitleLayoutVisibility(boolean show) {
        mTitleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles only the search field row, not the whole search layout.
     */
    public void setSearchLayoutVisibility(boolean show) {
        mLocationSearchly.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示全国
     */
    public void setNationwide() {
        // Adds the nationwide entry with id "0" once; later calls change nothing. The same list
        // object goes into both mNationwide and mLocationMap. Calling this before setData keeps
        // the section in first place, which extractLetters relies on when it skips one leading
        // entry for it.
        if (mNationwide == null) {
            mNationwide = new LinkedHashMap<>();
        }

        if (!mNationwide.containsKey(ALL_CHINA)) {
            List<LocationEntity> locationEntities = new ArrayList<>();
            locationEntities.add(new LocationEntity("0", ALL_CHINA, "china"));
            mNationwide.put(ALL_CHINA, locationEntities);
            mLocationMap.put(ALL_CHINA, locationEntities);
        }
    }

    /**
     * 设置隐藏全省
     *
     * @param value
     */
    public void setHideAllProvince(boolean value) {
        this.isHideAllProvince = value;
    }

    /**
     * Counts sections, including the GPS and nationwide entries when they were added.
     */
    public int getLocationCount() {
        return mLocationMap.size();
    }

    /**
     * Adds the GPS section once with id "-1" and the given name; later calls keep the first entry
     * and its name. It uses mLocationAdapter, so initViewUI must have run. It also registers
     * mLocationLinstener so the adapter can call startLocationClient.
     */
    public void setLocationCity(String city) {
        if (mGPS == null) {
            mGPS = new LinkedHashMap<>();
        }
        if (!mGPS.containsKey(GPS_LOCATION)) {
            List<LocationEntity> locationEntities = new ArrayList<>();
            locationEntities.add(new LocationEntity("-1", city, "gps"));
            mGPS.put(GPS_LOCATION, locationEntities);
            mLocationMap.put(GPS_LOCATION, locationEntities);
        }
        // Refreshes only when the adapter already holds data; before the first setData the new
        // section appears when setData fills the adapter.
        if (!mLocationAdapter.isEmpty()) {
            mLocationAdapter.notifyDataSetChanged();
        }
        mLocationAdapter.setStartLocation(mLocationLinstener);
    }

    private void initViewUI() {

        // Fills mzhixiashiList before any click handler can read it.
        initProvinceId();
        mSearchHistory = new SearchHistory();
        // Inflating with this view as root attaches the layout's children, which the findViewById
        // calls below depend on.
        View.inflate(mContext, R.layout.ahlib_common_location_list_view, this);

        mHistoryLayout = findViewById(R.id.history_layout);
        mHistoryClean = findViewById(R.id.history_clean);


        mTitleLayout = findViewById(R.id.title_layout);
        mCloseActivity = (ImageView) findViewById(R.id.close_activity);
        mTitleView = (TextView) findViewById(R.id.title_loc);

        mNoneSearchLayout = findViewById(R.id.none_search_layout);
        mNoneSearchContentLayout = findViewById(R.id.none_search_content_bg);
        mNoneSearchContent = findViewById(R.id.none_search_content);

        mSearchLayout = findViewById(R.id.search_layout);
        mLocationSearchly = (RelativeLayout) findViewById(R.id.location_searchly);
        mLocationSearchCancel = (TextView) findViewById(R.id.location_search_cancel);
        mLocationSearchDelete = (ImageView) findViewById(R.id.location_search_delete);
        mLocationSearchKeyWord = (EditText) findViewById(R.id.location_searchkeyword);
        mSearchLayoutLine = findViewById(R.id.search_layout_line_2);

        mProvinceLayout = findViewById(R.id.province_layout);
        mLocationListView = (AHQuickIndexListView) findViewById(R.id.location_list);
        mLocationCityListView = (LocationCityListView) findViewById(R.id.location_city);
        mLocationEmpty = (TextView) findViewById(R.id.location_empty);
        mErrorLayout = (AHUILoadingView) findViewById(R.id.error_layout);
        mCleanHistoryDialog = new CustomerDialog(getContext());

        // The keyboard search key runs a search and consumes the action; any other action returns
        // false and keeps the default handling.
        mLocationSearchKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击软键盘搜索键时执行搜索

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }

                return false;
            }
        });

        // Confirming clears both the in-memory and persisted history, since clear saves the
        // now-empty key string, then empties the result list and hides the history block.
        mHistoryClean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCleanHistoryDialog.setMessage("是否清空历史记录");
                mCleanHistoryDialog.setCancelBtnOnClickListener("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCleanHistoryDialog.dismiss();
                    }
                });
                mCleanHistoryDialog.setOkBtnOnClickListener("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSearchHistory.clear();
                        mLocationCityListView.clear();
                        mSearchLayoutLine.setVisibility(VISIBLE);
                        mHistoryLayout.setVisibility(View.GONE);
                        mCleanHistoryDialog.dismiss();
                    }
                });
                mCleanHistoryDialog.show();
            }
        });

        // Tapping the collapsed bar clears the text, animates into search mode, raises the
        // keyboard and lists the saved history.
        mNoneSearchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocationSearchKeyWord.setText("");
                isShowSearch(true);
                isShowKeyBoard(true);
                showHistory();
            }
        });
        // Finishes the host only when the context is an Activity; any other context makes this
        // button do nothing.
        mCloseActivity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });

        // Clearing the text fires the text watcher with empty text, which switches the results
        // back to history.
        mLocationSearchDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocationSearchKeyWord.setText("");
                mLocationSearchDelete.setVisibility(View.GONE);
            }
        });

        // Searches on every edit: non-empty text reruns doSearch and empty text shows history, and
        // the delete icon is visible only while there is text.
        mLocationSearchKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEmpty = s.length() == 0;
                mLocationSearchDelete.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                if (isEmpty) {
                    showHistory();
                } else {
                    doSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Leaves search mode and hides the keyboard; the typed text and the current results are
        // kept.
        mLocationSearchCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowSearch(false);
                isShowKeyBoard(false);
                mLocationCityListView.setShowArrow(false);
            }
        });


        mLocationListView.setDividerHeight(0);
        //listview item点击事件
        mLocationListView.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                if (mProvinceOnItemClickListener != null) {

                    List<CityEntity> entities = new ArrayList<>();
                    // section and position are adapter coordinates; the item may be a province,
                    // the GPS entry or the nationwide entry.
                    LocationEntity item = mLocationAdapter.getItem(section, position);
                    if (TextUtils.equals(GPS_LOCATIONING, item.getName()) || TextUtils.equals(GPS_LOCATION_ERROR, item.getName())) {
                        String tip = TextUtils.equals(GPS_LOCATIONING, item.getName()) ? GPS_LOCATIONING_TIP : GPS_LOCATIO_ERROR_TIP;
                        AHUIToast.makeNormalText(mContext, tip, 0);
                        return;
                    }
                    // The flag is set for ids in mzhixiashiList and reset right after the check
                    // below, so it never carries over to the next click.
                    if (mzhixiashiList != null && mzhixiashiList.size() > 0 && mzhixiashiList.contains(item.getId())) {
                        isZhiXiaShi = true;
                    }
                    // Puts first a synthetic entry with id "0" and type "all_city" that carries
                    // the clicked province's id as provinceId and its name as nameShow.
                    if (!isHideAllProvince && !isZhiXiaShi) {
                        CityEntity allProvince = new CityEntity();
                        allProvince.setId("0");
                        allProvince.setFirstLetter("");
                        allProvince.setName(ALL_PROVINCE);
                        allProvince.setNameShow(item.getName());
                        allProvince.setProvinceId(item.getId());
                        allProvince.setType("all_city");
                        entities.add(allProvince);
                    }
                    isZhiXiaShi = false;
                    // Appends the cities of the province with the same id; an entry whose id
                    // matches no province gets at most the synthetic entry.
                    for (ProvinceEntity province : provinceList) {
                        if (TextUtils.equals(province.getId(), item.getId())) {
                            if (province.getCityList() != null) {
                                entities.addAll(province.getCityList());
                            }
                            break;
                        }
                    }
                    mProvinceOnItemClickListener.onCityList(item, entities);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }
        });


        //城市item点击事件
        mLocationCityListView.addOnItemClickListener(new LocationCityListView.OnItemClickListener() {
            // The picked city goes to the front of history and is persisted before the listener
            // runs.
            @Override
            public void onItemClick(CityEntity entity) {
                if (mSearchCityOnItemClickListener != null) {
                    mSearchHistory.push(entity);
                    mSearchHistory.saveHistorySearchKey();
                    mSearchCityOnItemClickListener.onCity(entity);
                }
            }
        });

        // The retry action on the failure view reloads the provinces; the no-data action does
        // nothing.
        mErrorActionListener = new AHUILoadingView.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View v) {

            }

            @Override
            public void onFailStatusAction(View v) {
                loadProvince();
            }
        };

        // The adapter is created here, so any setter that uses mLocationAdapter needs initViewUI
        // to have run.
        mLocationAdapter = new LocationAdapter(mContext);
        mLocationListView.setLetterViewMarginTop(ScreenUtils.dpToPxInt(mContext, 60));
        // Starts in loading type 4, which the text overload pairs with the loading tip, and leaves
        // the list invisible until setData or a failure changes it.
        setErrorLayout(4, mErrorActionListener);
        // Sends an analytics click event carrying the letter the finger was released on in the
        // index bar.
        mLocationListView.setOnTouchingLetterUpListener(new FastIndexView.OnTouchingLetterUpListener() {
            @Override
            public void onTouchingIndexUp(IndexEntity entity) {
                AutoVideoUmsParams umsParams = new AutoVideoUmsParams();
                umsParams.put("brand_id", "");
                umsParams.put("letter", entity.letter);
                umsParams.put("sub_category_id", "23743");
                UmsAnalytics.postEventWithClickParams("svideo_choose_brand_letter", umsParams);
            }
        });
    }

    /**
     * Fixed province ids for which no whole-province entry is offered; they are compared as
     * strings with the clicked entry's id.
     */
    private void initProvinceId() {
        this.mzhixiashiList = new ArrayList<>(6);
        mzhixiashiList.add("110000");
        mzhixiashiList.add("500000");
        mzhixiashiList.add("310000");
        mzhixiashiList.add("120000");
        mzhixiashiList.add("810000");
        mzhixiashiList.add("820000");
    }

    private void location() {
        // The location client is keyed by this view's hash code. Both callbacks release it, so
        // each call yields a single update.
        final IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(hashCode()), true, mContext);
        iahMapLocation.initLocation(new ILocationOKListener() {
            @Override
            public void onError(AHLocation result) {
                // On error the GPS placeholder is renamed to GPS_LOCATION_ERROR so clicks show the
                // retry tip.
                if (mGPS.containsKey(GPS_LOCATION)) {
                    mGPS.get(GPS_LOCATION).get(0).setName(GPS_LOCATION_ERROR);
                    mLocationAdapter.notifyDataSetChanged();
                }
                if (iahMapLocation != null) {
                    iahMapLocation.locationRelease();
                }
            }

            @Override
            public void onComplete(AHLocation value) {
                // On success the entry takes the city name and city code, so a later click passes
                // the located city on.
                if (mGPS.containsKey(GPS_LOCATION)) {
                    LocationEntity entity = mGPS.get(GPS_LOCATION).get(0);
                    entity.setName(value.getCity());
                    entity.setId(value.getCityCode());
                    mLocationAdapter.notifyDataSetChanged();
                }
                if (iahMapLocation != null) {
                    iahMapLocation.locationRelease();
                }
            }
        });
        // The request is issued only after initLocation has registered the listener that will
        // receive its result.
        iahMapLocation.setHightAccuracyMode(true);
        iahMapLocation.locationRequest();
    }

    /**
     * Does nothing until setLocationCity has created mGPS. The entry is first renamed to
     * GPS_LOCATIONING so a click during locating shows the wait tip.
     */
    public void startLocationClient() {
        if (mGPS == null) {
            return;
        }
        if (mGPS.containsKey(GPS_LOCATION)) {
            mGPS.get(GPS_LOCATION).get(0).setName(GPS_LOCATIONING);
            mLocationAdapter.notifyDataSetChanged();
        }

        // The permission prompt needs an Activity; any other context goes straight to location()
        // without asking.
        if (mContext instanceof Activity) {
            PermissionInfo info = new PermissionInfo(Manifest.permission.ACCESS_COARSE_LOCATION, "当您同意开启此项权限后，我们会调用您设备上的地理位置功能。此项功能将用推荐本地资讯、本地经销商等功能，并采集相应的位置信息以为您提供相关服务。如果您拒绝该项授权，前述功能可能须通过您手动选择位置才能使用。", null, "定位");
            PermissionInfo info2 = new PermissionInfo(Manifest.permission.ACCESS_FINE_LOCATION, "当您同意开启此项权限后，我们会调用您设备上的地理位置功能。此项功能将用推荐本地资讯、本地经销商等功能，并采集相应的位置信息以为您提供相关服务。如果您拒绝该项授权，前述功能可能须通过您手动选择位置才能使用。", null, "定位");
            AHPermission.with(mContext)
                    .runtime()
                    .permissionInfo(info, info2)
                    .rationale(new RuntimeRationale())
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            location();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // On API 29 and later, a denial that covers only background location
                            // still runs location; any other denial marks the GPS entry as failed.
                            if (Build.VERSION.SDK_INT >= 29) {
                                if (permissions.size() == 1 && PERMISSION_BACKGROUND_LOCATION.equals(permissions.get(0))) {
                                    location();
                                    return;
                                }
                            }
                            if (mGPS.containsKey(GPS_LOCATION)) {
                                mGPS.get(GPS_LOCATION).get(0).setName(GPS_LOCATION_ERROR);
                                mLocationAdapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .start();
        } else {
            location();
        }
    }

    AreaServant servant;

    public void loadProvince() {
        // The servant is held in a field so onDetachedFromWindow can cancel a pending request.
        servant = new AreaServant(AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet, false);
        servant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {
            @Override
            public void onReceiveData(List<ProvinceEntity> provinceEntities, EDataFrom eDataFrom, Object o) {
                // setData runs before the listener, so the listener already sees the rebuilt
                // sections and the find methods work.
                setData(provinceEntities);
                LogUtil.v(SdkUtil.TAG_818, "AreaServant success");
                if (onProviceDataReceiveListener != null) {
                    onProviceDataReceiveListener.onProviceDataReceived(provinceEntities);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                // The failure view, type 1, which the text overload pairs with the error message,
                // appears only when nothing is listed yet, so an earlier list stays on screen.
                if (mLocationAdapter.isEmpty()) {
                    setErrorLayout(1, mErrorActionListener);
                }
            }
        });
    }

    public void setOnProviceDataReceiveListener(OnProviceDataReceiveListener onProviceDataReceiveListener) {
        this.onProviceDataReceiveListener = onProviceDataReceiveListener;
    }

    /**
     * Rebuilds the letter sections from dataList; null or empty input is ignored and leaves the
     * view as it is. Example: provinces with first letters A, A, B give key A with two entries and
     * key B with one, placed after any GPS and nationwide keys.
     */
    public void setData(List<ProvinceEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        mErrorLayout.setVisibility(GONE);
        mLocationListView.setVisibility(VISIBLE);
        // Drops the old letter keys first so provinces are not appended to stale groups; the GPS
        // and nationwide keys are kept.
        if (provinceList != null && !provinceList.isEmpty()) {
            for (ProvinceEntity entity : provinceList) {
                mLocationMap.remove(entity.getFirstLetter());
            }
        }
        this.provinceList = dataList;
        // cityList is rebuilt from scratch on every call, so search and lookups see only the
        // latest data.
        cityList.clear();
        for (ProvinceEntity entity : this.provinceList) {
            String letter = entity.getFirstLetter();
            String id = entity.getId();
            String name = entity.getName();
            // Groups provinces by first letter; a new letter opens a new section at the end of the
            // map.
            if (mLocationMap.containsKey(letter)) {
                mLocationMap.get(letter).add(new LocationEntity(id, name));
            } else {
                List<LocationEntity> entities = new ArrayList<>();
                entities.add(new LocationEntity(id, name));
                mLocationMap.put(letter, entities);
            }
            // 省下属所有城市list
            List<CityEntity> list = entity.getCityList();
            if (list != null) {
                //所有省份下的城市
                cityList.addAll(list);
            }
        }
        if (mLocationMap == null || mLocationMap.isEmpty()) {
            return;
        }
        // Clears the adapter before it is rebound to the rebuilt map.
        if (!mLocationAdapter.isEmpty()) {
            mLocationAdapter.clearData();
        }

        letters = extractLetters(mLocationMap);

        if (letters != null) {
            for (int i = 0; i < letters.size(); i++) {
                // Index letters longer than one character are cut to their first character, so a
                // key "AB" shows as "A"; the section number is unchanged.
                if (letters.get(i).letter != null && letters.get(i).letter.length() > 1) {
                    Log.d("860rn", "too long-->>" + letters.get(i).letter);
                    letters.get(i).letter = letters.get(i).letter.substring(0, 1);
                }
            }
        }
        mLocationListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts at Integer.MIN_VALUE so the first onScroll always updates the index; after
            // that, work happens only when the first visible row changes.
            private int firstVisibleItem = Integer.MIN_VALUE;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (this.firstVisibleItem != firstVisibleItem) {
                    this.firstVisibleItem = firstVisibleItem;

                    // The GPS section has no index letter, so the highlighted letter is left as it
                    // is.
                    if (GPS_LOCATION.equals(mLocationAdapter.getSection(firstVisibleItem))) {
                        return;
                    }
                    // Maps the row to its section index and then to the section key, which is the
                    // letter to highlight.
                    int position = mLocationAdapter.getSectionForPosition(firstVisibleItem);
                    String letter = mLocationAdapter.getSections().get(position);
                    mLocationListView.updateLetterIndex(letter);
                }
            }
        });

        // History is loaded last because it matches stored names against the cityList rebuilt
        // above.
        mLocationListView.setAdapter(mLocationAdapter, letters);
        mLocationAdapter.setData(mLocationMap);
        mSearchHistory.loadSearchHistory();
    }

    /**
     * 提取所有字母entity
     *
     * @param locationMap
     * @return
     */
    private ArrayList<LetterListView.LetterEntity> extractLetters(Map<String, List<LocationEntity>> locationMap) {
        // Returns null for a null or empty map. Entries are numbered by map position, one leading
        // entry is skipped each for mGPS and mNationwide when they exist, and entries with empty
        // lists get no letter. Example: keys [GPS, nationwide, A, B] start at section 2 and give A
        // as section 2 and B as section 3.
        ArrayList<LetterListView.LetterEntity> letterEntities = null;
        int section = 0;
        if (locationMap != null && locationMap.size() > 0) {
            letterEntities = new ArrayList<LetterListView.LetterEntity>();
            List<Map.Entry<String, List<LocationEntity>>> entryList = new ArrayList<Map.Entry<String, List<LocationEntity>>>(locationMap.entrySet());
            if (mGPS != null) {
                section = 1;
            }
            if (mNationwide != null) {
                section++;
            }
            for (int i = section; i < entryList.size(); i++) {
                Map.Entry<String, List<LocationEntity>> entry = entryList.get(i);
                String key = entry.getKey();
                // The cast requires ArrayList values; every list this class puts into the map is
                // an ArrayList.
                ArrayList<LocationEntity> value = (ArrayList<LocationEntity>) entry.getValue();
                if (value != null && value.size() > 0) {
                    LetterListView.LetterEntity entity = new LetterListView.LetterEntity();
                    entity.letter = key;
                    entity.data = key;
                    entity.section = i;
                    letterEntities.add(entity);
                }
            }
        }
        return letterEntities;
    }

    public void showLetterOverlay(Activity activity) {
        // Attaches the index letter overlay to the given Activity's window for this view.
        mLocationListView.initOverlay(activity, this);
    }

    /**
     * 根据关键词搜索城市：关键词与城市名互相包含即视为匹配
     */
    private List<CityEntity> doSearch(String keyword) {
        // A city matches when either string contains the other, and matches keep cityList order:
        // keyword "abc" matches names "ab" and "abcd" but not "bd". Returns null when no cities
        // are loaded and an empty list when none match.
        if (cityList == null || cityList.isEmpty()) {
            return null;
        }
        List<CityEntity> entities = new ArrayList<>();
        for (CityEntity entity : cityList) {
            // 模糊匹配
            boolean isContains = keyword.contains(entity.getName()) || entity.getName().contains(keyword);
            if (isContains) {
                entities.add(entity);
            }
        }

        return entities;
    }

    /**
     * Returns a new entry with the id and name of the first province whose name contains, or is
     * contained in, provinceName; null when no provinces are loaded, the name is empty or nothing
     * matches.
     */
    public LocationEntity findByProvinceName(String provinceName) {
        LocationEntity entity = null;
        if (provinceList == null || provinceList.isEmpty() || TextUtils.isEmpty(provinceName)) {
            return entity;
        }
        for (ProvinceEntity province : provinceList) {
            String name = province.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            if (name.contains(provinceName) || provinceName.contains(name)) {
                entity = new LocationEntity();
                entity.setId(province.getId());
                entity.setName(province.getName());
                break;
            }
        }

        return entity;
    }

    /**
     * Same two-way containment as province lookup, but returns the matching city object from
     * cityList itself; the first match in cityList order wins.
     */
    public CityEntity findByCityName(String cityName) {
        CityEntity cityEntity = null;
        if (cityList == null || cityList.isEmpty() || TextUtils.isEmpty(cityName)) {
            return cityEntity;
        }
        for (CityEntity entity : cityList) {
            String name = entity.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            if (name.contains(cityName) || cityName.contains(name)) {
                cityEntity = entity;
                break;
            }
        }
        return cityEntity;
    }

    /**
     * TextUtils.equals makes a null cityId match a city whose id is also null; returns null when
     * no cities are loaded or none match.
     */
    public CityEntity findByCityId(String cityId) {
        CityEntity cityEntity = null;
        if (cityList == null || cityList.isEmpty()) {
            return cityEntity;
        }
        for (CityEntity entity : cityList) {
            String id = entity.getId();
            if (TextUtils.equals(id, cityId)) {
                cityEntity = entity;
                break;
            }
        }

        return cityEntity;
    }

    public interface ProvinceOnItemClickListener {
        /**
         * subs is the clicked entry's city list, possibly led by the synthetic whole-province
         * entry.
         */
        void onCityList(LocationEntity entity, List<CityEntity> subs);
    }

    public interface SearchCityOnItemClickListener {
        void onCity(CityEntity city);
    }

    /**
     * Each add method stores one listener and replaces any earlier one.
     */
    public void addProvinceOnItemClickListener(ProvinceOnItemClickListener onProvinceOnItemClickListener) {
        this.mProvinceOnItemClickListener = onProvinceOnItemClickListener;
    }

    public void addSearchCityOnItemClickListener(SearchCityOnItemClickListener onSearchCityOnItemClickListener) {
        this.mSearchCityOnItemClickListener = onSearchCityOnItemClickListener;
    }

    /**
     * Returns the map field itself, so edits change what setData and extractLetters work on.
     */
    public Map<String, List<LocationEntity>> getLocationMap() {
        return mLocationMap;
    }

    /**
     * Stored and forwarded to the adapter when it already exists.
     */
    public void setDefProvice(String defProvice) {
        this.defProvice = defProvice;
        if (mLocationAdapter != null) {
            mLocationAdapter.setDefProvice(defProvice);
        }
    }

    /**
     * History is shown only when it holds at least one entry; otherwise the history block and
     * result list are hidden. Entries are listed newest first by walking from mFirstSearchKey
     * through mNext.
     */
    private void showHistory() {
        mLocationCityListView.setShowArrow(true);
        mLocationCityListView.clear();
        boolean visibility = mSearchHistory.mCurrentIndex <= 0;

        mHistoryLayout.setVisibility(visibility ? View.GONE : View.VISIBLE);
        mLocationCityListView.setVisibility(visibility ? View.GONE : View.VISIBLE);
        if (!visibility) {
            List<CityEntity> entities = new ArrayList<>();
            if (mSearchHistory.mFirstSearchKey != null) {
                NoteSearchKey searchKey = mSearchHistory.mFirstSearchKey;
                while (searchKey != null) {
                    CityEntity key = searchKey.mSearchKey;
                    if (key != null) {
                        entities.add(key);
                    }
                    searchKey = searchKey.mNext;
                }
            }
            mLocationCityListView.setData(entities);
            mLocationEmpty.setVisibility(View.GONE);
        }

    }


    /**
     * Doubly linked list of picked cities with the newest at mFirstSearchKey and the oldest at
     * mLastSearchKey, and mCurrentIndex counting nodes up to MAX_SEARCH_KEY_COUNT. It is persisted
     * as names joined by "|" and rebuilt by matching those names against cityList.
     */
    class SearchHistory {
        public final static int MAX_SEARCH_KEY_COUNT = 5;
        private NoteSearchKey mFirstSearchKey;
        /**
         * Stays null while only one node exists; the second push sets it to the old head.
         */
        private NoteSearchKey mLastSearchKey;

        int mCurrentIndex = 0;

        public SearchHistory() {
        }

        /**
         * Resets the list, keeps at most five stored names and pushes them from last to first so
         * the newest ends up at the head. Example: "C|B|A|" splits to [C, B, A], since split drops
         * the trailing empty string, and pushing A, B, C leaves C first.
         */
        public void loadSearchHistory() {
            mCurrentIndex = 0;
            mFirstSearchKey = null;
            mLastSearchKey = null;
            String index = getHistorySearchKey();
            if (!TextUtils.isEmpty(index)) {
                String[] keys = index.split("\\" + "|");
                if (keys != null && keys.length != 0) {
                    int size = keys.length > MAX_SEARCH_KEY_COUNT ? MAX_SEARCH_KEY_COUNT : keys.length;
                    for (int i = size - 1; i >= 0; i--) {
                        // Every city with a stored name is pushed; push then drops a name already
                        // present.
                        for (CityEntity entity : cityList) {
                            if (TextUtils.equals(keys[i], entity.getName())) {
                                push(entity);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Persists the empty key string, so the cleared history survives a reload.
         */
        public void clear() {
            mFirstSearchKey = null;
            mLastSearchKey = null;
            mCurrentIndex = 0;
            saveHistorySearchKey();
        }

        /**
         * Skips a city whose name already occurs in the joined key string, evicts the oldest node
         * when five are held, and links the new node in at the head.
         */
        public void push(CityEntity key) {
            if (getSearchKeys().contains(key.getName())) {
                return;
            }
            if (mCurrentIndex >= MAX_SEARCH_KEY_COUNT) {
                pop();
            }

            if (mFirstSearchKey == null) {
                mFirstSearchKey = new NoteSearchKey();
                mFirstSearchKey.mSearchKey = key;
                mFirstSearchKey.mNext = null;
                mFirstSearchKey.mPre = null;
            } else {
                NoteSearchKey newNode = new NoteSearchKey();
                newNode.mSearchKey = key;

                newNode.mNext = mFirstSearchKey;
                mFirstSearchKey.mPre = newNode;

                if (mLastSearchKey == null) {
                    mLastSearchKey = mFirstSearchKey;
                }
                mFirstSearchKey = newNode;
            }
            mCurrentIndex++;
        }

        /**
         * Unlinks the tail and steps mLastSearchKey back through mPre; returns early on an empty
         * list.
         */
        public void pop() {
            if (mLastSearchKey == null && mFirstSearchKey == null) {
                return;
            }
            if (mLastSearchKey == mFirstSearchKey) {
                mFirstSearchKey = null;
                mLastSearchKey = null;
            }
            if (mLastSearchKey == null) {
                return;
            }
            mLastSearchKey.mNext = null;
            NoteSearchKey keyLast1 = mLastSearchKey.mPre;
            mLastSearchKey = null;
            mLastSearchKey = keyLast1;
            keyLast1.mNext = null;
            mCurrentIndex--;
        }

        private String getHistorySearchKey() {
            return SpHelper.getCitySearchHistory();
        }

        /**
         * Joins up to mCurrentIndex names from newest to oldest, each followed by "|", for example
         * "C|B|A|"; an empty history gives an empty string.
         */
        public String getSearchKeys() {
            StringBuffer sb = new StringBuffer();
            NoteSearchKey searchKey = mFirstSearchKey;
            if (searchKey != null) {
                for (int i = 0; i < mCurrentIndex; i++) {
                    sb.append(searchKey.mSearchKey.getName() + "|");
                    if (searchKey.mNext != null) {
                        searchKey = searchKey.mNext;
                    }
                }
            }

            return sb.toString();
        }

        /**
         * Writes the joined names through SpHelper; loadSearchHistory reads the same value.
         */
        private void saveHistorySearchKey() {
            SpHelper.setCitySearchHistory(getSearchKeys());
        }
    }

    /**
     * 记录一条历史
     */
    class NoteSearchKey {
        /**
         * Links for the history list: mNext points toward older entries and mPre toward newer
         * ones.
         */
        NoteSearchKey mNext;
        NoteSearchKey mPre;
        CityEntity mSearchKey;

        public NoteSearchKey() {
        }

        public NoteSearchKey(CityEntity key, NoteSearchKey next, NoteSearchKey pre) {
            mSearchKey = key;
            mNext = next;
            mPre = pre;
        }
    }

    public SimpleSectionAdapter<LocationEntity> getLocationAdapter() {
        return this.mLocationAdapter;
    }

    /**
     * Swaps the list's adapter without index letters; mLocationAdapter is kept and becomes the
     * list's adapter again on the next setData.
     */
    public void setSeriesAdapter(SimpleSectionAdapter<LocationEntity> adapter) {
        mLocationListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setOnGetExtensionViewListener(OnGetExtensionViewListener onGetExtensionViewListener) {
        mLocationAdapter.setOnGetExtensionViewListener(onGetExtensionViewListener);
    }

    /**
     * 设置item中扩展部分点击事件
     *
     * @param onExtensionItemClickListener
     */
    public void setOnExtensionItemClickListener(OnExtensionItemClickListener onExtensionItemClickListener) {
        mLocationAdapter.setOnExtensionItemClickListener(onExtensionItemClickListener);
    }

    public void setErrorLayoutVisibility(int visibility) {
        mErrorLayout.setVisibility(visibility);
    }

    /**
     * loadingType chooses which text setter gets text: 3 no-data content, 1 error message, 2
     * no-network tip, 4 loading tip, 6 fail action; any other type sets no text. The list becomes
     * INVISIBLE, so it keeps its layout space under the error view.
     */
    public void setErrorLayout(String text, int loadingType, AHUILoadingView.LoadActionListener listener) {
        if (loadingType == 3) {
            mErrorLayout.setNoDataContent(text);
        } else if (loadingType == 1) {
            mErrorLayout.setErrorMessage(text);
        } else if (loadingType == 2) {
            mErrorLayout.setNoNetworkTipContent(text);
        } else if (loadingType == 4) {
            mErrorLayout.setLoadingTipContent(text);
        } else if (loadingType == 6) {
            mErrorLayout.setFailActionContent(text);
        }
        mErrorLayout.setVisibility(VISIBLE);
        mLocationListView.setVisibility(INVISIBLE);
        mErrorLayout.setLoadingType(loadingType);
        mErrorLayout.setActionListener(listener);
    }

    /**
     * Same as the text overload but keeps whatever texts the error view already has.
     */
    public void setErrorLayout(int loadingType, AHUILoadingView.LoadActionListener listener) {
        mErrorLayout.setVisibility(VISIBLE);
        mLocationListView.setVisibility(INVISIBLE);
        mErrorLayout.setLoadingType(loadingType);
        mErrorLayout.setActionListener(listener);
    }

    /**
     * Showing makes the field focusable and focused first, because the keyboard attaches to the
     * focused view; toggleSoftInput flips the keyboard's current state rather than forcing it
     * open.
     */
    public void isShowKeyBoard(boolean status) {
        if (status) {
            mLocationSearchKeyWord.setFocusable(true);
            mLocationSearchKeyWord.setFocusableInTouchMode(true);
            mLocationSearchKeyWord.requestFocus();
            InputMethodManager imm = (InputMethodManager) mLocationSearchKeyWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            InputMethodManager imm = (InputMethodManager) mLocationSearchKeyWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mLocationSearchKeyWord.getWindowToken(), 0);
        }
    }

    public static interface OnProviceDataReceiveListener {
        void onProviceDataReceived(List<ProvinceEntity> provinceEntities);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses an open clear-history dialog and cancels a pending area request before the
        // view leaves its window.
        if (mCleanHistoryDialog.isShowing()) {
            mCleanHistoryDialog.dismiss();
        }
        if (servant != null) {
            servant.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void isShowSearch(boolean status) {
        if (status) {
            showSearchView();
        } else {
            hideSearchView();
        }
    }

    /**
     * Duration of the search-mode animations in milliseconds.
     */
    private static final int ANIM_DURATION_TIME = 300;

    /**
     * Makes the title, collapsed bar and province list visible before fading them in, while the
     * search views fade out and are set GONE only when the animation ends. The collapsed bar
     * slides back down from -29dp and its content from -40dp and -80dp to zero.
     */
    private void hideSearchView() {
        mSearchLayoutLine.setVisibility(GONE);
        mTitleLayout.setVisibility(VISIBLE);
        mNoneSearchLayout.setVisibility(VISIBLE);
        mLocationListView.setVisibility(VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mTitleLayout, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mLocationListView, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mNoneSearchLayout, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mNoneSearchLayout, "translationY", ScreenUtils.dpToPx(mContext, -29f), 0f),
                ObjectAnimator.ofFloat(mNoneSearchContentLayout, "translationX", ScreenUtils.dpToPx(mContext, -40f), 0f),
                ObjectAnimator.ofFloat(mNoneSearchContent, "translationX", ScreenUtils.dpToPx(mContext, -80f), 0f),
                ObjectAnimator.ofFloat(mSearchLayout, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mLocationSearchly, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mHistoryLayout, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mLocationCityListView, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mLocationSearchCancel, "alpha", 1.0f, 0.0f));

        animatorSet.setDuration(ANIM_DURATION_TIME).start();
        //设置监听
        animatorSet.addListener(new Animator.AnimatorListener() {//搜索框隐藏结束的监听
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {//搜索框隐藏完成
                mSearchLayout.setVisibility(GONE);
                mLocationSearchly.setVisibility(GONE);
                mHistoryLayout.setVisibility(GONE);
                mLocationCityListView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Mirror of hideSearchView: the search views become visible before fading in, and the title,
     * collapsed bar and province list are set GONE at the end. The cancel button's alpha is reset
     * to 1 because hiding faded it to 0, and it slides in from 40dp to the right.
     */
    private void showSearchView() {
        mSearchLayoutLine.setVisibility(VISIBLE);
        mSearchLayout.setVisibility(VISIBLE);
        mLocationSearchly.setVisibility(VISIBLE);
        mHistoryLayout.setVisibility(VISIBLE);
        mLocationCityListView.setVisibility(VISIBLE);
        mLocationSearchCancel.setAlpha(1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mTitleLayout, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mLocationListView, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mNoneSearchLayout, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mNoneSearchLayout, "translationY", 0, ScreenUtils.dpToPx(mContext, -29f)),
                ObjectAnimator.ofFloat(mNoneSearchContentLayout, "translationX", 0, ScreenUtils.dpToPx(mContext, -40f)),
                ObjectAnimator.ofFloat(mNoneSearchContent, "translationX", 0, ScreenUtils.dpToPx(mContext, -80f)),
                ObjectAnimator.ofFloat(mSearchLayout, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mLocationSearchly, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mHistoryLayout, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mLocationCityListView, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mLocationSearchCancel, "translationX", ScreenUtils.dpToPx(mContext, 40f), 0));

        animatorSet.setDuration(ANIM_DURATION_TIME).start();
        animatorSet.addListener(new Animator.AnimatorListener() {//搜索框显示结束的监听
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {//搜索框显示完成
                mTitleLayout.setVisibility(GONE);
                mNoneSearchLayout.setVisibility(GONE);
                mLocationListView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Callback the adapter uses to start locating; setLocationCity registers it.
     */
    public LocationAdapter.StartLocationLinstener mLocationLinstener = new LocationAdapter.StartLocationLinstener() {
        @Override
        public void startLocation() {
            startLocationClient();
        }
    };

    /**
     * Returns the collapsed search bar, not mSearchLayout.
     */
    public View getSearchLayout() {
        return mNoneSearchLayout;
    }
}
