/*
 * Shows a side-by-side configuration table for a set of car specs. A horizontal header list of
 * spec cards sits above a PinnedHeaderListView, and each of its rows holds its own horizontal
 * AHRecyclerView; all of these lists are kept at the same horizontal offset through
 * mHRecyclerViews, mTouchRCView and checkAhRVOffset. loadDatas requests the data through
 * SpecCompareServant, and onReceiveData stores mSpecList, mCompareMap and mConditionList.
 * buildAndSetCompareData then applies the hide-same and attention-only views, and setCompareData
 * feeds the sectioned parent and child adapters. backupApiData copies the raw result on a
 * single-thread executor, and every condition filter starts again from that copy. Removing,
 * replacing, adding and pinning specs all edit mSpecList, mSpecIds and each row's params list by
 * position, so these lists must stay index-aligned.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.APMRecord;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commontools.android.concurrent.AHExecutors;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory;
import com.calbedor.lib.util.statistical.recycler.OnExposeCallback;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.activitys.SpecMainActivity;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.APMRecordReceiver;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.AskPriceInfoEntity;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.CompareHeaderEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ConditionItemEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ConfigIndexBean;
import com.calbedor.plugin.carscontrastspeed.bean.ContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.MoreSendlInfo;
import com.calbedor.plugin.carscontrastspeed.bean.ParamInfo;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.rn.util.CarConfigListener;
import com.calbedor.plugin.carscontrastspeed.servant.CompareMoresendInfoServant;
import com.calbedor.plugin.carscontrastspeed.servant.SpecCompareServant;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrastspeed.ui.activity.OwnerContrastGoListActivity;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.adapter.CompareHeaderRVAdapter;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.adapter.SpecCompareAdapter;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.adapter.SpecCompareMainAdapter;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.attention.AttentionConfigGuideUtils;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.attention.AttentionConfigHelper;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.filter.ConfigFilterHandler;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper.CompareUtils;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper.HeaderBindHelper;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper.ItemHeightHelper;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview.HeaderItemViewHolder;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search.ConfigSearchHandler;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search.SearchResultBean;
import com.calbedor.plugin.carscontrastspeed.utils.CarsContrastUmsParam;
import com.calbedor.plugin.carscontrastspeed.utils.FloatPkUtils;
import com.calbedor.plugin.carscontrastspeed.utils.GapWorkerUtil;
import com.calbedor.plugin.carscontrastspeed.utils.RequestUtil;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.StartupRecordHelper;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;
import com.calbedor.plugin.carscontrastspeed.utils.ViewUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVClueAskPriceUtils;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVCommonSaleUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrastspeed.utils.statisticalUtil.CarCompareStatisticUtils;
import com.calbedor.plugin.carscontrastspeed.view.AHRecyclerView;
import com.calbedor.plugin.carscontrastspeed.view.ContrastSetupAttentionPopWindow;
import com.calbedor.plugin.carscontrastspeed.view.NewContrastMenuPopWindows;
import com.calbedor.plugin.carscontrastspeed.view.PinnedHeaderListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * 选配详情页车型配置fragment
 */
public class OwnerContrastPageFragment extends BaseFragment implements SpecCompareMainAdapter.PinnedHeaderTextChangedListener,AbsListView.OnScrollListener{

    private static String TAG = "OwnerContrastPageFragment";
    /**
     * onActivityResult returns at once for this request code, so coming back from login leaves
     * isOpenRecordPV unchanged; every other non-matching result sets it to true.
     */
    public static final int REQUEST_CODE_LOGIN = 10000;
    /**
     * Has the same value as the request code 10001 that onChoiceSpec and startSelectActivity pass
     * as a literal and that onActivityResult checks.
     */
    public static final int ACT_RESULT_CODE_CONTRASTGOADD = 10001;
    private static final long DELAYTIME = 1000L;

    // 错误页模式
    private static final int ERROR_HIDE = 0;
    private static final int ERROR_LOADING = 1;
    /**
     * Used whenever there is nothing to show at all: no spec ids on a PK page, no series id on a
     * series page, an empty compare map in a response, a retry tap while offline, or a failed
     * request with no earlier data.
     */
    private static final int ERROR_NODATA_NORMAL = 2;
    /**
     * Used when the condition filter removes every spec. setErrorLayoutMode places the error view
     * below the filter bar so the filter stays reachable, and it also tells the search handler
     * that it is in filter-no-data mode.
     */
    private static final int ERROR_NODATA_FILTER = 3;
    /**
     * Used when specs exist but hide-same or attention-only leaves no rows. The error view is then
     * placed below the header part, so the spec cards and toggle buttons remain visible.
     */
    private static final int ERROR_NODATA_CONFIG = 4;

    /**
     * Spec id, as a string, recorded by onChoiceSpec before the chooser opens. addSpecEnd uses it
     * to find which entry of mSpecList and mSpecIds to overwrite when the chooser reports a
     * replacement.
     */
    private String lastSpecId;
    private Context mContext;
    private String mSeriesId;
    private String mSeriesName;
    /**
     * Rebuilt by initBuildSpecIds after every change to mSpecIds. It is sent as the id list of the
     * compare request, compared against in refresh, and pushed to mCarConfigListener by
     * postHeaderCallBack.
     */
    private String mIds;// 拼接的车型ID,逗号分隔

    /**
     * 页面来源，"-1"为车系参配
     */
    public String mFromType = "";
    private GYErrorLayout mErrorLayout;// 错误页
    private AHRecyclerView mAHRecyclerView;//头部车型信息RecyclerView
    private PinnedHeaderListView configListView;//参配listview
    /**
     * Every horizontal list that must scroll in step. initViews adds the header card list first,
     * and row lists join through addHViews. mRVOnScrollListener, checkAhRVOffset and
     * salePvRunnable iterate over it, and clearRecyclerViews empties it on destroy.
     */
    protected List<AHRecyclerView> mHRecyclerViews = new ArrayList<>();//存放所有的RecyclerView
    private SpecCompareMainAdapter specCompareMainAdapter;//主Adapter
    private SpecCompareAdapter compareAdapter;//子Adapter
    /**
     * The stored PK basket read from CarsContrastSpHelper, not the specs shown on this page. Its
     * size drives the VS badge, the add-to-PK button checks membership in it by id, and additions
     * are refused at 30 entries.
     */
    private ArrayList<SpecEntity> mContrastList = new ArrayList<>();
    private View mainView = null;

    /**
     * Working compare data: section name to rows, in response order. Every CompareEntity's params
     * list holds one ParamInfo per entry of mSpecList, in the same order. removeTargetSpec and
     * filterSpecAndCompare keep that alignment by deleting the same indices from both.
     */
    private Map<String, List<CompareEntity>> mCompareMap = new LinkedHashMap<>();
    /**
     * Holds what setCompareData last rendered after hide-same and attention-only were applied. The
     * section popup builds its menu from it, and the search first looks for results in it.
     */
    private Map<String, List<CompareEntity>> mShowCompareMap = new LinkedHashMap<>();//当前展示的比较数据
    /**
     * Filled on the background executor by backupApiData. The filter path copies it back into
     * mCompareMap before filtering, so each new filter starts from the full response instead of
     * the previous filter's result.
     */
    private LinkedHashMap<String, List<CompareEntity>> mCompareMapCopy = new LinkedHashMap<>();//备份的比较数据
    private List<SpecEntity> mSpecList;//车型信息
    /**
     * Its size, not mSpecList's, decides the two-spec minimum when a header card is closed, so a
     * condition filter that hides specs does not lower that limit.
     */
    private List<SpecEntity> mSpecListCopy = new ArrayList<>();//备份的车型数据
    /**
     * Shared horizontal scroll state: the first visible adapter position and the left edge of that
     * item in pixels. checkAhRVOffset takes both from mTouchRCView, and addHViews applies them to
     * lists added after the user has scrolled.
     */
    public int mFirstPosition;
    public int mFirstOffset;
    /**
     * Index inside the basic-parameter section where deleteCarNameFromCompareEntity took out the
     * row whose content id is 隐藏; -1 means no row was taken out. onReceiveData resets it before
     * new data is applied.
     */
    private int moresendInfo_index = -1;
    private boolean isHideSameConfig = false;

    private RelativeLayout headView;//没有数据视图

    /**
     * Set on the first fillUI post. It gates the landscape hint, and on series pages it stops
     * later loads from jumping back to the first row.
     */
    private boolean hasLoadOneTime = false;
    /**
     * Last AbsListView scroll state from onScrollStateChanged. onClickPinned reads it to halt a
     * moving list before the pinned card changes.
     */
    private int scrollState = 0;
    /**
     * True when the latest reload came from adding a spec rather than replacing one, so that the
     * fillUI post scrolls the header card list to its last card, where the new spec was appended.
     */
    boolean isFromAddResult;

    private View mFuncContainer;
    private FrameLayout mPinnedHeaderContainer;
    /**
     * The pinned card is held as a spec id and as its index in mSpecList and mSpecIds, with -1
     * meaning nothing is pinned. The id survives filtering and reloads, and updatePinnedSpecIndex
     * and refresh recompute the index from it with mSpecIds.indexOf.
     */
    private int mPinnedSpecId = -1;
    private int mPinnedItemIndex = -1;

    private CarConfigListener mCarConfigListener;//通知头部车型刷新的回调
    /**
     * Spec ids as strings, in the same order as mSpecList. PK pages take them from the intent;
     * series pages rebuild them from each response in updateSeriesSpecIds. Entries of "-1" or
     * empty strings are skipped by initBuildSpecIds.
     */
    private List<String> mSpecIds;
    private List<ConditionItemEntity> mConditionList;
    private ConfigFilterHandler mFilterHandler;
    private ConfigSearchHandler mSearchHandler;
    /**
     * Filter selection keyed by condition index, which is the position inside each SpecEntity's
     * condition list. Each value holds the accepted condition values. onFilterComplete stores its
     * own deep copy.
     */
    private SparseArray<List<String>> mSelectConditions;

    private boolean isAttentionOnly = false;
    /**
     * Set when any response arrives and cleared after returning from the spec chooser with a
     * result. While it is set, becoming visible or resuming posts salePvRunnable to check the sale
     * row.
     */
    private boolean isOpenRecordPV;

    private CompareHeaderRVAdapter mHeaderRVAdapter;
    private HeaderBindHelper mHeaderBindHelper;
    public static final int mMaxCount = 9;

    private LinearLayout vHeaderLeftPart;//头部左侧入口view
    private TextView vBtnHideSame;
    private TextView vBtnAttention;
    private TextView vBtnSetupAttention;
    private TextView vBtnAttentionTip;
    private TextView vHeaderTitle;

    private ViewGroup vSetupAttentionFloatBtnPart;//配置关注底部按钮
    private TextView vBtnFloatClear;
    private TextView vBtnFloatCommit;

    private ViewGroup vSetupAttentionPart;//关注参数tip区域

    private ContrastSetupAttentionPopWindow mAttentionPopWindow;
    private SpecCompareServant mSpecCompareServant;
    private CompareMoresendInfoServant mCompareMoresendInfoServant;
    /**
     * The row removed from the basic section by deleteCarNameFromCompareEntity. After a spec
     * removal it is passed to CompareUtils.checkCompareCompareEntry, and onReceiveData clears it
     * before new data is applied.
     */
    private CompareEntity moresendCompare;

    private AttentionConfigGuideUtils mAttentionConfigGuideUtils;
    /**
     * Configs the user follows, matched by section name plus config name. It is loaded from
     * storage only when showAttentionEntry is true, and mParamListener here always returns false
     * for that.
     */
    private List<ConfigIndexBean> mAttentionConfigList = new ArrayList<>();

    //****************************统计匹配步骤****************************//
    private int key;
    private String mFromPageType = "";

    /**
     * Reset to 1 at the start of each load and incremented on every APM record callback, so it
     * counts the attempts reported during one load; each callback also records the current count.
     */
    private int mNetRetryCount = 1;
    /**
     * Stays 0 until the first APM record of a load arrives. Only that first enqueue time is
     * recorded, under both t5 and t2.
     */
    private long mRequestEnQueueTime = 0;//请求入队时间
    /**
     * Created lazily by the first loadDatas call and reused afterwards. doCalculateItemHeight uses
     * it to compute each row's height ahead of display.
     */
    public ItemHeightHelper mItemHeightHelper;

    /**
     * Handle and stop flag for the background row-height pass. stopCalculateItemHeight disposes
     * the handle and sets the flag, so a running doCalculateItemHeight loop exits before the lists
     * it walks are changed by a removal, filter or new response.
     */
    private Disposable disposeCalculateItemHeight;
    private volatile boolean stopCalculateItemHeight;
    /**
     * False while backupApiData is copying. Closing a header card is refused with a toast until it
     * turns true, because the removal also edits the backup copy.
     */
    private volatile boolean mBackupApiDataComplete;

    /***********************************pk回传询价*******************************/
    private SpecEntity mAttentionSpec;
    /**
     * Runs backup copies and filter passes one at a time, in submission order. The search handler
     * receives the same executor. onDestroy shuts it down.
     */
    private ExecutorService mSingleThreadExecutor = AHExecutors.newSingleThreadExecutor();

    private NewContrastMenuPopWindows mSectionPopWindows;
    /**
     * Guards recordNewAskPriceShowPV so the ask-price show event is sent once. PK pages clear it
     * before each response is handled, so they report again per load; series pages report only
     * once per fragment.
     */
    private boolean recordNewShowPV;

    /**
     * Page settings shared with the adapters, filter and search handlers and popups. Each method
     * reads this fragment's fields when called, so changes to mFromType, mPageMode,
     * mPinnedItemIndex or mAttentionConfigList are seen at once.
     */
    private ContrastParamListener mParamListener = new ContrastParamListener() {
        @Override
        public boolean showAttentionEntry() {
            // Returning false switches the attention feature off for this page, so every branch
            // guarded by showAttentionEntry is skipped.
            return false;
        }

        @Override
        public String getFromType() {
            return mFromType;
        }

        @Override
        public boolean isFromSeries() {
            // Series pages are marked by "-1"; every other value, including the empty default,
            // counts as a spec PK page through isFromSpecPK.
            return "-1".equals(mFromType);
        }

        @Override
        public boolean isFromSpecPK() {
            return !isFromSeries();
        }

        @Override
        public int getPageMode() {
            // 0 is normal mode and 1 is the attention-selection mode that setPageMode enters; the
            // two methods below compare against these values.
            return mPageMode;
        }

        @Override
        public boolean isPageModeNormal() {
            return getPageMode() == 0;
        }

        @Override
        public boolean isPageModeSelect() {
            return getPageMode() == 1;
        }

        @Override
        public int getPinnedIndex() {
            return mPinnedItemIndex;
        }

        @Override
        public Map<String, List<CompareEntity>> getCompareMapData() {
            return mCompareMap;
        }

        @Override
        public List<ConfigIndexBean> getAttentionConfigList() {
            return mAttentionConfigList;
        }

        @Override
        public void onAttentionConfigChanged() {
            changeClearAttentionBtnState();
        }

        @Override
        public boolean isPortrait() {
            // Reads the application context's current configuration on every call rather than a
            // cached value, so it reflects a rotation as soon as the system applies it.
            return mContext.getApplicationContext().getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT;
        }

    };
    private int mPageMode;

    /**
     * Receives a column index from the child adapter. Indices outside mSpecList are dropped, so a
     * stale index after a removal does nothing.
     */
    private SpecCompareAdapter.IOnClickInquiryPrice mIOnClickInquiryPrice = new SpecCompareAdapter.IOnClickInquiryPrice() {
        @Override
        public void onClickAskPrice(int index) {
            if (mSpecList.size() > index && index >= 0) {
                SpecEntity specEntity = mSpecList.get(index);
                inquiryPrice(index, specEntity);
            }
        }
    };

    // 询价
    private void inquiryPrice(int index, SpecEntity specEntity) {
        // Without price info nothing happens, and no click event is recorded either.
        AskPriceInfoEntity askPriceInfo = specEntity.getPriceInfoEntity();
        if (askPriceInfo == null) {
            return;
        }
        // A canaskprice value of 3 opens the price URL in the in-app browser; any other value
        // opens the inquiry page with series or PK source parameters and then records the
        // ask-price click.
        int canAskPrice = askPriceInfo.getCanaskprice();
        // The config click event is sent before the branch, so it is recorded for both kinds of
        // jump.
        if (mParamListener.isFromSpecPK()) {
            PVContrastGoUtil.pvSpecPKConfigClick("" + specEntity.getId(), 2);
        } else {
            PVContrastGoUtil.pvSeriesConfigClick(mSeriesId, "" + specEntity.getId(), 3);
        }
        if (canAskPrice == 3) {
            jumpAllCityPrice(askPriceInfo.getAskpriceurl(), askPriceInfo.getCopa());
        } else if (specEntity != null) {
            String specName = specEntity.getName();
            String fromIds;
            String enfrom;
            String eid;
            // Series pages send the series id as the source ids. PK pages send the comma list of
            // every real spec id from getContrastSpecIds.
            if (mParamListener.isFromSeries()) {
                fromIds = "" + mSeriesId;
                enfrom = "1nza10000039";
                eid = "xs_iOS_9999999999_JSBCXCPXJ_0000_Wf8BPkMW";
            } else {
                fromIds = getContrastSpecIds();
                eid = "3|1457002|572|7922|204413|302628";
                enfrom = "1nza10000014";
            }
            SchemaInvokeUtil.jumpInquiryPrice(getContext(), specEntity.getSeriesId(), specEntity.getId(), specName, "", enfrom,
                    fromIds, eid, 0);
            recordNewAskPriceClickPV(index, specEntity);
        }
    }

    private void jumpAllCityPrice(String askUrl, String copa) {
        // Adds an eid and then an enfrom query parameter to the given URL through
        // StringUtil.getAddParamUrl, choosing the pair by page source, and opens the result in the
        // in-app browser.
        String url;
        if (mParamListener.isFromSeries()) {
            url = StringUtil.getAddParamUrl(StringUtil.getAddParamUrl(askUrl, "eid",
                    "xs_iOS_9999999999_JSBCXCPXJ_0000_Wf8BPkMW"), "enfrom", "1nza10000006");
        } else {
            url = StringUtil.getAddParamUrl(StringUtil.getAddParamUrl(askUrl, "eid",
                    "3|1457002|572|7922|204413|302628"), "enfrom", "1nza10000018");
        }
        SchemaInvokeUtil.invokeInsideBrowser(getActivity(), url, false);
    }

    public List<SpecEntity> getCurrentSpecList() {
        // Returns the live list rather than a copy, so callers see later filters, removals and
        // replacements.
        return mSpecList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PV reporting by the base class is switched off; this class sends its own begin and end
        // events.
        isPvEnabled = false;
        mContext = getActivity();
        // The top bar is set up for the starting orientation before any view exists.
        updateNavConfigChange(mContext.getApplicationContext().getResources().getConfiguration());
        // 兼容PK
        String fromType = getActivity().getIntent().getStringExtra("fromtype");
        // A fromtype extra only applies when mFromType is still empty, so a source set earlier
        // through setFromSpecPK is kept.
        if (!TextUtils.isEmpty(fromType) && TextUtils.isEmpty(mFromType)) {
            mFromType = fromType;
        }

        mFromPageType = getActivity().getIntent().getStringExtra("pvareaid");
        // Series pages key timing events by this fragment's hashCode; all other pages share -1.
        if (mParamListener.isFromSeries()) {
            // 车系参配以当前fragment的hashCode作为统计key
            key = hashCode();
        } else {
            // 针对PK或者多对比
            key = -1;
        }
        StartupRecordHelper.recordCreate(key);
        // 区分pk 车系内对比
        if (mParamListener.isFromSeries()) {// 车系内对比
            mSeriesId = getActivity().getIntent().getStringExtra("seriesid");
            mSeriesName = getActivity().getIntent().getStringExtra("seriesname");

        } else {
            mSpecIds = getActivity().getIntent().getStringArrayListExtra("specids");
            mIds = initBuildSpecIds();
        }
        // Loads the stored PK basket; updateContrastCar compares it again on every resume.
        mContrastList = CarsContrastSpHelper.getCompareCars();
        if (mParamListener.showAttentionEntry()) {
            mAttentionConfigList = AttentionConfigHelper.getAttentionConfigData();
        }
        // Records whether the page opened in landscape, together with the page source.
        PVContrastGoUtil.pvConfigOrientationChange(!mParamListener.isPortrait(), mParamListener.isFromSeries());
    }

    public boolean isShowedGuest() {
        // Reports false until both the child adapter and its guide manager exist.
        if (compareAdapter == null) {
            return false;
        }
        if (compareAdapter.getmCarGuideManager() == null) {
            return false;
        }
        return compareAdapter.getmCarGuideManager().isShowedGuest();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // showLandscapeTip checks visibility itself. Becoming visible starts the config PV and,
        // once data has arrived, posts the sale check. Becoming hidden ends the PV, clears any
        // search highlight with a redraw, and closes the search.
        super.setUserVisibleHint(isVisibleToUser);
        showLandscapeTip();
        if (isVisibleToUser) {// 可见
            beginSeriesConfigPV();
            if (isOpenRecordPV) {
                _handler.post(salePvRunnable);
            }
        } else {// 不可见
            endSeriesConfigPV();
            // 搜索取消高亮
            clearSearchResultHighLightState(true);
            if (mSearchHandler != null) {
                mSearchHandler.closeSearch();
            }
        }
    }

    private void endSeriesConfigPV() {
        CarCompareStatisticUtils.pvAllConfigEnd();
    }

    private void beginSeriesConfigPV() {//界面可见并且ids有效时进行
        // Without a pvareaid extra no begin event is sent. It is also skipped before the view
        // exists, since mainView is only set in onCreateView.
        if (TextUtils.isEmpty(mFromPageType)) {
            return;
        }
        if (mainView != null) {
            if (mParamListener.isFromSeries()) {
                CarCompareStatisticUtils.pvAllConfigBegin("", mSeriesId, "", mFromPageType);
            } else {
                CarCompareStatisticUtils.pvAllConfigBegin("", "", mIds, mFromPageType);
            }
        }
    }

    private void showLandscapeTip() {
        // Shows the landscape hint once per page kind, with separate stored flags for PK and
        // non-PK pages that are set right after showing. It needs the fragment to be added,
        // visible, its activity alive, and one load completed.
        if (isAdded() && getUserVisibleHint()) {
            if (null != getActivity() && !getActivity().isFinishing() && hasLoadOneTime) {//加载过一次
                if (!CarsContrastSpHelper.getShowTipContrast() && !mParamListener.isFromSpecPK()) {
                    AHUIToast.makeNormalText(getActivity(), "支持横屏对比哦", Toast.LENGTH_LONG);
                    CarsContrastSpHelper.setShowTipContrast();
                }
                if (!CarsContrastSpHelper.getShowTipContrastPK() && mParamListener.isFromSpecPK()) {
                    AHUIToast.makeNormalText(getActivity(), "支持横屏对比哦", Toast.LENGTH_LONG);
                    CarsContrastSpHelper.setShowTipContrastPK();
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment container supplies the layout params when the
        // view is attached.
        mainView = inflater.inflate(R.layout.owner_contrast_model_fragment, null);
        setPvEnabled(false);
        // Base-class switches: no background thread for loading, and the base error layout is
        // enabled.
        openThread = false;
        isShowErrorLayout = true;
        initViews();
        return mainView;
    }

    private void buildCategoryData(final List<ChooseEntity> lstItems, Map<String, List<CompareEntity>> comp) {
        // Turns section names into ChooseEntity items with ids counted from 1 in map order.
        // Example: sections A, B, C become ids 1, 2, 3. The list is cleared first, so it can be
        // reused.
        lstItems.clear();
        int id = 0;
        for (String key : comp.keySet()) {
            ChooseEntity choose = new ChooseEntity();
            choose.setId(++id);
            choose.setName(key);
            lstItems.add(choose);
        }
    }

    private void showSectionPopWindows() {
        // Builds the popup menu from the sections currently shown. The popup is created once and
        // only its list is refreshed on later opens; onConfigurationChanged drops it so the next
        // open builds it again.
        ArrayList<ChooseEntity> lstItems = new ArrayList<>();
        buildCategoryData(lstItems, mShowCompareMap);
        if (mSectionPopWindows == null) {
            mSectionPopWindows = new NewContrastMenuPopWindows(getContext(), vHeaderTitle, (index) -> {
                // getPositionForSection gives the adapter row where the section starts. A result
                // of 0 becomes -2, so setSelection(realPosition + 2) lands on list position 0; any
                // other row is shifted by 2.
                int realPosition = specCompareMainAdapter.getPositionForSection(index);
                if (realPosition == 0) {
                    realPosition = -2;
                }
                // 选配按车型入口tab切换打点
                final String mediaId = "15";
                String allIds = initBuildSpecIds();
                PVContrastGoUtil.pvSpecChoiceModuleClick(mediaId, getContrastSeriesIds(), allIds);

                // A section index outside the current sections is logged and ignored, after the
                // module click event has already been sent.
                if (index < 0 || index >= specCompareMainAdapter.getSections().length || specCompareMainAdapter.getSections().length == 0) {
                    LogUtil.e(TAG, "onItemClick 异常: index = " + index + ", sections length = " + specCompareMainAdapter.getSections().length);
                    return;
                }
                CarStatisticUtils.parameterConfigParameterTypeClick(mSeriesId, allIds, "2", "", specCompareMainAdapter.getSections()[index]);
                int finalRealPosition = realPosition;
                // The jump runs on the handler after the click returns. The header list is then
                // made the touch source and realigned in a further post, so every row list follows
                // its offset.
                getHander().post(() -> {
                    try {
                        configListView.setSelection(finalRealPosition + 2);
                        if (index == 0) {
                            // 选中第一项时手动刷新标题
                            vHeaderTitle.setText(specCompareMainAdapter.getSections()[index]);
                        }
                        if (mAHRecyclerView != null) {
                            mTouchRCView = mAHRecyclerView;
                            mAHRecyclerView.post(() -> checkAhRVOffset());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }, lstItems);
            // On dismiss the title arrow returns to black, the attention entry is hidden, and the
            // listener is told that the popup closed.
            mSectionPopWindows.setOnDismissListener(() -> {
                vHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_triangle_black), null);
                vSetupAttentionPart.setVisibility(View.GONE);
                if (mIOnPopStateChangeListener != null) {
                    mIOnPopStateChangeListener.onPopStateChange(false);
                }
            });
            // A touch-down on the setup-attention button while the popup is open clicks that
            // button and dismisses the popup 100 ms later. This only happens in normal mode with
            // the attention entry on; other touches go to the popup.
            mSectionPopWindows.setTouchInterceptor((v, event) -> {
                if (mParamListener.isPageModeNormal() && mParamListener.showAttentionEntry() && event.getAction() == MotionEvent.ACTION_DOWN && ViewUtil.isTouchInView(event, vBtnSetupAttention)) {
                    vBtnSetupAttention.performClick();
                    vBtnSetupAttention.postDelayed(() -> mSectionPopWindows.dismiss(), 100);
                    return true;
                }
                return false;
            });
        } else {
            mSectionPopWindows.updateList(lstItems);
        }
        String seriesIds;
        String seriesNames;
        String otherInfo;
        // The ad request uses the page's own series on series pages, or all compared series ids
        // and names on PK pages, each with its own placement value.
        if (mParamListener.isFromSeries()) {
            seriesIds = mSeriesId;
            seriesNames = mSeriesName;
            otherInfo = "5508";
        } else {
            seriesIds = getContrastSeriesIds();
            seriesNames = getContrastSeriesnames();
            otherInfo = "5509";
        }
        mSectionPopWindows.setADInfo(seriesIds, seriesNames, otherInfo);
        mSectionPopWindows.getAD();

        // Phones use an x offset of 1 pixel, while pads and foldables use -16 dp.
        int offsetX = !AHPadAdaptUtil.isPad(getContext()) && !AHPadAdaptUtil.isFoldable(getContext()) ? 1
                : ScreenUtils.dpToPxInt(getContext(), -16);
        if (!getActivity().isFinishing()) {
            mSectionPopWindows.show(offsetX, -1);
            // The popup is stretched to one pixel wider than the screen right after showing, and
            // the current title is marked as the selected entry.
            mSectionPopWindows.update(ScreenUtils.getScreenWidth(getContext()) + 1, -1);
            mSectionPopWindows.updateSelectString(vHeaderTitle.getText().toString());
            vHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_triangle_blue), null);
            if (mIOnPopStateChangeListener != null) {
                mIOnPopStateChangeListener.onPopStateChange(true);
            }
            if (mParamListener.showAttentionEntry() && mParamListener.isPageModeNormal()) {
                vSetupAttentionPart.setVisibility(View.VISIBLE);
                PVContrastGoUtil.pvConfigAttentionShow(mSeriesId, 2);
            }
        }

    }

    private void showSetupAttentionPop() {
        if (mAttentionPopWindow == null) {
            // Type 0 means the attention list was confirmed: the new list replaces
            // mAttentionConfigList and the table reloads. Type 1 saves the current toggle states
            // in the buttons' tags, shows all configs and enters select mode; the commit button
            // later restores those states from the tags.
            mAttentionPopWindow = new ContrastSetupAttentionPopWindow(mContext, mParamListener, (type, list) -> {
                if (type == 0) {
                    if (list != null) {
                        mAttentionConfigList = new ArrayList<>(list);
                    }
                    tryReloadDataAfterAttentionConfigChange();
                    PVContrastGoUtil.pvConfigAttentionClick(mSeriesId, 4);
                } else if (type == 1) {
                    vBtnHideSame.setTag(isHideSameConfig);
                    vBtnAttention.setTag(isAttentionOnly);
                    setAllConfigMode();
                    setPageMode(1);
                    PVContrastGoUtil.pvConfigAttentionClick(mSeriesId, 3);
                }
            });
            // Both toggles are disabled while the popup is open and are enabled again when it
            // closes.
            mAttentionPopWindow.setOnDismissListener(() -> {
                vBtnHideSame.setEnabled(true);
                vBtnAttention.setEnabled(true);
            });
        }
        mAttentionPopWindow.updateData();
        // The popup data is refreshed before the finishing check, so a later open starts from
        // current data either way.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mAttentionPopWindow.show(mainView.findViewById(R.id.ll_header_part));
        vBtnHideSame.setEnabled(false);
        vBtnAttention.setEnabled(false);
        PVContrastGoUtil.pvConfigAttentionShow(mSeriesId, 3);
        PVContrastGoUtil.pvConfigAttentionShow(mSeriesId, 4);
    }

    private void tryReloadDataAfterAttentionConfigChange() {
        // Outside attention-only mode only the per-row attention marks change, so a redraw is
        // enough. In that mode the row set depends on the list, so it rebuilds, or it turns the
        // mode off when the list has become empty.
        if (!isAttentionOnly) {
            specCompareMainAdapter.notifyDataSetChanged();
            compareAdapter.notifyDataSetChanged();
        } else {
            if (mParamListener.getAttentionConfigList().size() == 0) {
                setAttentionOnlyMode(false, true);
            } else {
                buildAndSetCompareData();
            }
        }
    }

    private void setPageMode(int mode) {
        // Does nothing when the mode is unchanged. Mode 1 widens the left header to 121 dp, shows
        // the clear and commit buttons, disables both toggles and locks portrait. Any other mode
        // restores 102 dp, hides those buttons, enables the toggles and lets the user choose the
        // orientation.
        if (mPageMode == mode) {
            return;
        }
        mPageMode = mode;
        if (mode == 1) {
            vHeaderLeftPart.getLayoutParams().width = ScreenUtils.dpToPxInt(mContext, 121);
            vSetupAttentionFloatBtnPart.setVisibility(View.VISIBLE);


            PVContrastGoUtil.pvConfigAttentionShow(mSeriesId, 5);
            vBtnHideSame.setEnabled(false);
            vBtnAttention.setEnabled(false);
            changeClearAttentionBtnState();

            initScreenOrientation(true);

        } else {
            vHeaderLeftPart.getLayoutParams().width = ScreenUtils.dpToPxInt(mContext, 102);
            vSetupAttentionFloatBtnPart.setVisibility(View.GONE);
            vBtnHideSame.setEnabled(true);
            vBtnAttention.setEnabled(true);
            initScreenOrientation(false);
        }
        compareAdapter.notifyDataSetChanged();
        specCompareMainAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // t1 is recorded on every resume, not only the first one.
        StartupRecordHelper.recordStart(key, "t1");
        if (isOpenRecordPV && getUserVisibleHint()) {
            beginSeriesConfigPV();
            _handler.post(salePvRunnable);
        }
        // Runs on every resume, so basket changes made on other pages show in the add buttons and
        // the badge.
        updateContrastCar(); // 这里也会更新vs角标
    }

    @Override
    public void onPause() {
        // The highlight is cleared with a redraw before the base class pauses.
        clearSearchResultHighLightState(true);
        super.onPause();
        if (getUserVisibleHint()) {
            endSeriesConfigPV();
        }
    }

    private void clearSearchResultHighLightState(boolean notifyChanged) {
        // Clearing only happens when a search result is set; notifyChanged lets callers that
        // rebuild the data anyway skip the extra redraw.
        if (compareAdapter != null && compareAdapter.getSearchResultBean() != null) {
            compareAdapter.setSearchResult(null);
            if (notifyChanged) {
                specCompareMainAdapter.notifyDataSetChanged();
                compareAdapter.notifyDataSetChanged();
            }
        }
    }

    public void updateContrastCar() {
        // A stored basket that is null, of a different size, or of the same size with different
        // entries rebinds the header cards and the pinned card. An unchanged basket only refreshes
        // the badge. Example: page holds 3 specs, storage holds 4, so the cards are refreshed.
        ArrayList<SpecEntity> compareCars = CarsContrastSpHelper.getCompareCars();
        if (compareCars == null || compareCars.size() != mContrastList.size()) {
            onRefreshPKState(compareCars);
        } else {
            if (!compareCars.containsAll(mContrastList)) {
                onRefreshPKState(compareCars);
                return;
            }
            updateNvaPKCount();
        }
    }

    private void onRefreshPKState(ArrayList compareCars) {
        // Takes the new basket list itself, so later additions through the add button go into that
        // list.
        mContrastList = compareCars;
        mHeaderRVAdapter.notifyDataSetChanged();
        updatePinnedHeader();
        updateNvaPKCount();// 更新vs角标
    }

    private void updateNvaPKCount() {
        // A null or empty basket shows a count of 0. Only the OwnerContrastGoListActivity host has
        // a badge to update.
        int count = CollectionUtils.isEmpty(mContrastList) ? 0 : mContrastList.size();
        FragmentActivity activity = getActivity();
        if (activity instanceof OwnerContrastGoListActivity) {
            ((OwnerContrastGoListActivity) activity).displayVsBadgeView(count);
        }
    }

    /**
     * 获取当前所有车系id
     *
     * @return
     */
    private String getContrastSeriesIds() {
        // Joins the series id of each real spec (id not -1) with commas and cuts the trailing
        // comma. Example: series 10, 10 and 22 give "10,10,22"; duplicates are kept.
        if (mSpecList == null || mSpecList.size() == 0) {
            return "";
        }
        StringBuilder seriesIds = new StringBuilder();
        for (SpecEntity specEntity : mSpecList) {
            if (specEntity.getId() == -1) {
                continue;
            }
            seriesIds.append(specEntity.getSeriesId()).append(",");
        }
        String ret = seriesIds.toString();
        ret = ret.substring(0, ret.length() - 1);
        return ret;
    }

    private String getContrastSpecIds() {
        // Same join as getContrastSeriesIds but with spec ids. Example: specs 101, -1 and 205 give
        // "101,205".
        if (mSpecList == null || mSpecList.size() == 0) {
            return "";
        }
        StringBuilder seriesIds = new StringBuilder();
        for (SpecEntity specEntity : mSpecList) {
            if (specEntity.getId() == -1) {
                continue;
            }
            seriesIds.append(specEntity.getId()).append(",");
        }
        String ret = seriesIds.toString();
        ret = ret.substring(0, ret.length() - 1);
        return ret;
    }

    /**
     * The spec ids of the page (mSpecIds) joined by commas, without "-1" placeholders, the form
     * that refresh() compares with and the spec-compare request sends.
     */
    private String initBuildSpecIds() {
        // Example: ["101","-1","","205"] gives "101,205". A comma is written only between kept
        // ids, so no trailing comma needs trimming.
        if (mSpecIds == null || mSpecIds.isEmpty()) {
            return "";
        }
        StringBuilder ids = new StringBuilder();
        for (String id : mSpecIds) {
            if (TextUtils.isEmpty(id) || "-1".equals(id)) {
                continue;
            }
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(id);
        }
        return ids.toString();
    }

    private String getContrastSeriesnames() {
        // Same join as getContrastSeriesIds but with series names, in spec order.
        if (mSpecList == null || mSpecList.size() == 0) {
            return "";
        }
        StringBuilder seriesNames = new StringBuilder();
        for (SpecEntity specEntity : mSpecList) {
            if (specEntity.getId() == -1) {
                continue;
            }
            seriesNames.append(specEntity.getSeriesName()).append(",");
        }
        String ret = seriesNames.toString();
        ret = ret.substring(0, ret.length() - 1);
        return ret;
    }

    private void initViews() {
        // Header buttons, filter and search, and the float buttons are bound first, because later
        // steps and the first load touch them. The list adapters are set before loadDatas runs, so
        // a response always has adapters to fill.
        initHeaderLeftPart();
        initHeaderFunc();
        initSetupAttentionBtn();

        mAHRecyclerView = (AHRecyclerView) mainView.findViewById(R.id.header_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mAHRecyclerView.setLayoutManager(layoutManager);
        mHeaderRVAdapter = new CompareHeaderRVAdapter(mContext, mOnClickListener, mFromType, mIOnPKOptionHandler);
        mAHRecyclerView.setAdapter(mHeaderRVAdapter);
        mAHRecyclerView.setHasFixedSize(true);
        // The header card list is the first touch source, before any user touch happens.
        mTouchRCView = mAHRecyclerView;

        mPinnedHeaderContainer = (FrameLayout) mainView.findViewById(R.id.fl_pinned_header_container);
        mHeaderBindHelper = new HeaderBindHelper(mContext, mFromType, mOnClickListener, mIOnPKOptionHandler);

        vHeaderTitle = (TextView) mainView.findViewById(R.id.list_header_title);
        vSetupAttentionPart = (ViewGroup) mainView.findViewById(R.id.fl_list_header_attention_entry);

        vBtnSetupAttention = (TextView) mainView.findViewById(R.id.tv_setup_attention);
        vBtnSetupAttention.setOnClickListener(mOnClickListener);

        configListView = mainView.findViewById(R.id.contrasr_config_listview);
        //配置列表分割线
        ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.color_divider_config));
        configListView.setDivider(divider);
        configListView.setDividerHeight(1);
        configListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The list view receives the mHRecyclerViews instance itself, so lists added later through
        // addHViews are also seen by it. The header list joins the group here as its first member.
        configListView.bindTouchRCViews(mHRecyclerViews);
        addHViews(mAHRecyclerView);

        // The empty-data header is added as a list header, which is why row positions are offset
        // by getHeaderViewsCount when jumping to a search result.
        headView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.car_spec_compare_list_header_none, null);
        configListView.addHeaderView(headView);
        View header = LayoutInflater.from(mContext).inflate(R.layout.new_car_compare_header, configListView, false);
        configListView.setPinnedHeaderView(header);

        //为ListView设置适配器
        initAllAdapter();
        configListView.setOnScrollListener(this);
        // 初始化错误页
        mErrorLayout = mainView.findViewById(R.id.owner_contrast_go_errorlayout);
        mErrorLayout.setStyle(false);
        // Both retry actions show the no-data page again while offline instead of sending a
        // request.
        mErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View arg0) {
                if (!NetUtil.CheckNetState()) {
                    setErrorLayoutMode(ERROR_NODATA_NORMAL, null);
                    return;
                }
                loadDatas();
            }

            @Override
            public void onNoDataStatusAction(View arg0) {
                if (!NetUtil.CheckNetState()) {
                    setErrorLayoutMode(ERROR_NODATA_NORMAL, null);
                    return;
                }
                loadDatas();
            }
        });

        // The first request starts as soon as the views exist, so the first data usually arrives
        // after onCreateView has returned.
        loadDatas();
        // Each header card that becomes visible records a show event with its position; positions
        // outside mSpecList or null entries are ignored.
        ItemViewReporterFactory.getItemReporter(mAHRecyclerView).setOnExposeCallback(new OnExposeCallback() {
            @Override
            public void onItemViewVisible(View itemView, int position) {
                if (mSpecList == null) {
                    return;
                }
                if (position >= 0 && position < mSpecList.size()) {
                    SpecEntity entity = mSpecList.get(position);
                    if (entity == null) {
                        return;
                    }
                    CarStatisticUtils.svideo_parameter_config_speccard_compare_show(mSeriesId, entity.getId() + "", position);
                }
            }
        });
    }

    private void initSetupAttentionBtn() {
        // Both float buttons go through mOnClickListener, which handles them before the
        // select-mode check, so they keep working while the other clicks are blocked.
        vSetupAttentionFloatBtnPart = (ViewGroup) mainView.findViewById(R.id.ll_setup_attention_btn_part);
        vBtnFloatClear = (TextView) mainView.findViewById(R.id.tv_left_btn);
        vBtnFloatCommit = (TextView) mainView.findViewById(R.id.tv_right_btn);
        vBtnFloatClear.setOnClickListener(mOnClickListener);
        vBtnFloatCommit.setOnClickListener(mOnClickListener);
    }

    private void initHeaderLeftPart() {
        // Both toggles start unselected, matching isHideSameConfig and isAttentionOnly being
        // false.
        vHeaderLeftPart = (LinearLayout) mainView.findViewById(R.id.ll_header_left_part);
        vBtnHideSame = (TextView) mainView.findViewById(R.id.tv_hide_same);
        vBtnHideSame.setSelected(false);
        vBtnHideSame.setOnClickListener(mOnClickListener);

        vBtnAttention = (TextView) mainView.findViewById(R.id.tv_attention);
        vBtnAttention.setSelected(false);
        vBtnAttention.setOnClickListener(mOnClickListener);

        vBtnAttentionTip = (TextView) mainView.findViewById(R.id.tv_attention_tip);
        vBtnAttentionTip.setOnClickListener(mOnClickListener);
        // Because showAttentionEntry returns false here, only the else branch runs: the hide-same
        // button gets its top drawable and the attention controls stay as laid out.
        if (mParamListener.showAttentionEntry()) {
            Drawable sameSelectDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.compare_header_select_btn_3state_selector, null);
            Drawable attentionSelectDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.compare_header_select_btn_3state_selector, null);
            vBtnHideSame.setCompoundDrawablesWithIntrinsicBounds(sameSelectDrawable, null, null, null);
            vBtnAttention.setCompoundDrawablesWithIntrinsicBounds(attentionSelectDrawable, null, null, null);
            vBtnAttention.setVisibility(View.VISIBLE);
            vBtnAttentionTip.setVisibility(View.VISIBLE);
            SpannableString setupAttentionTipSs = new SpannableString("如何关注?");
            setupAttentionTipSs.setSpan(new UnderlineSpan(), 0, setupAttentionTipSs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vBtnAttentionTip.setText(setupAttentionTipSs);
            // The tip's left padding equals the checkbox drawable width plus 3 dp, so its text
            // lines up under the button label.
            vBtnAttentionTip.setPadding(sameSelectDrawable.getIntrinsicWidth() + ScreenUtils.dpToPxInt(mContext, 3), 0, 0, 0);
            PVContrastGoUtil.pvConfigAttentionShow(mSeriesId, 1);
            PVContrastGoUtil.pvConfigAttentionShow(mSeriesId, 6);
        } else {
            Drawable sameSelectDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.compare_header_samebtn_selector, null);
            vBtnHideSame.setCompoundDrawablesWithIntrinsicBounds(null, sameSelectDrawable, null, null);
            vBtnHideSame.setCompoundDrawablePadding(0);
        }
    }

    private void initHeaderFunc() {
        mFuncContainer = mainView.findViewById(R.id.ll_config_header_func);
        mFilterHandler = new ConfigFilterHandler(mContext, mainView, mParamListener, onFilterComplete);
        mSearchHandler = new ConfigSearchHandler(mContext, mainView, mSingleThreadExecutor, (result) -> onClickSearchResult(result));
        // The filter and search bar is only visible on series pages; updateFuncHeaderVisibility
        // applies the current orientation rule right away.
        updateFuncHeaderVisibility(mContext.getApplicationContext().getResources().getConfiguration());
    }

    private void onClickSearchResult(final SearchResultBean result) {
        // realPosition of -1 means clear the highlight, -2 means no match, and any other value is
        // a row index in the shown data. If the shown data has no match while hide-same or
        // attention-only is on, the full mCompareMap is searched and all configs are shown unless
        // that search returns -2.
        LogUtil.d(TAG, "onClick: " + result.getResult());
        int realPosition;
        if (result.getResultType() == -1) {
            realPosition = -1;
        } else {
            realPosition = mSearchHandler.calculateResultLine(mShowCompareMap, result);
            // 没有找到 尝试全部数据源查找  显示全部配置
            if (realPosition == -1 && (isHideSameConfig || isAttentionOnly)) {
                realPosition = mSearchHandler.calculateResultLine(mCompareMap, result);
                if (realPosition != -2) {
                    setAllConfigMode();
                }
            }
        }
        String allIds = initBuildSpecIds();
        CarStatisticUtils.parameterConfigSearchResultClick(mSeriesId, allIds, "", result.getResult());
        LogUtil.d(TAG, "searchResult position: " + realPosition);
        if (realPosition == -1) {
            clearSearchResultHighLightState(true);
        } else if (realPosition == -2) {
            // 无结果
            clearSearchResultHighLightState(true);
            AHUIToast.makeNormalText(mContext, "当前车辆无此配置", Toast.LENGTH_LONG);
        } else {
            compareAdapter.setSearchResult(result);
            compareAdapter.notifyDataSetChanged();
            // Adds the list header count. Example: row 5 with one header view becomes list
            // position 6.
            int position = realPosition + configListView.getHeaderViewsCount();
            // 高亮相关
            getHander().postDelayed(() -> {
                if (getActivity() != null && isAdded() && configListView != null) {
                    int offset = 0;
                    if (configListView.getPinnedHeaderView() != null) {
                        offset = configListView.getPinnedHeaderView().getHeight();
                    }
                    configListView.setSelectionFromTop(position, offset);

                    mTouchRCView = mAHRecyclerView;
                    checkAhRVOffset();
                }
            }, 200);
        }
        // 打点
        if (result.getResultType() != -1) {
            mSearchHandler.closeSearch();
            PVContrastGoUtil.pvConfigSearchResultClick(result.getResult());
        }
    }

    private void initAllAdapter() {
        vHeaderTitle.setOnClickListener(mOnClickListener);
        // compareAdapter is a child of specCompareMainAdapter, so both must be notified after
        // every data change, as is done throughout this class.
        compareAdapter = new SpecCompareAdapter(this, mParamListener);
        specCompareMainAdapter = new SpecCompareMainAdapter(mContext);
        specCompareMainAdapter.addChildAdatper(compareAdapter);
        compareAdapter.setIOnClickInquiryPrice(mIOnClickInquiryPrice);
        configListView.setAdapter(specCompareMainAdapter);
        specCompareMainAdapter.setPinnedHeaderChangedListener(this);
    }

    /**
     * One listener serves the header buttons, float buttons, header cards and footer. The title
     * and the float buttons are handled first; after that, in select mode, every other click is
     * ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.list_header_title) {
                if (mParamListener.isPortrait() || AHPadAdaptUtil.isPad(getContext()) || AHPadAdaptUtil.isFoldable(getContext())) {
                    showSectionPopWindows();
                    CarStatisticUtils.parameterConfigParameterTypeClick(mSeriesId, initBuildSpecIds(), "1", "", vHeaderTitle.getText().toString());
                }
            } else if (v.getId() == R.id.tv_left_btn) {
                // Clearing empties the list but does not save it, so only the commit button stores
                // the change.
                mAttentionConfigList.clear();
                changeClearAttentionBtnState();
                specCompareMainAdapter.notifyDataSetChanged();
                compareAdapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.tv_right_btn) {
                // Commit saves the list, leaves select mode, and restores the toggle states that
                // were stored in the tags when select mode was entered. Setting the modes does not
                // refresh; the rebuild happens once at the end.
                AttentionConfigHelper.saveAttentionConfigData(mAttentionConfigList);
                setPageMode(0);
                if (vBtnHideSame.getTag() instanceof Boolean) {
                    setHideSameConfigMode((Boolean) vBtnHideSame.getTag(), false);
                }
                if (vBtnAttention.getTag() instanceof Boolean) {
                    setAttentionOnlyMode((Boolean) vBtnAttention.getTag(), false);
                }
                // Hide-same without attention-only needs a full rebuild, because setAllConfigMode
                // brought back the hidden rows; tryReloadDataAfterAttentionConfigChange would only
                // redraw in that case.
                if (isHideSameConfig && !isAttentionOnly) {
                    buildAndSetCompareData();
                } else {
                    tryReloadDataAfterAttentionConfigChange();
                }
                PVContrastGoUtil.pvConfigAttentionClick(mSeriesId, 5);
            }
            if (mParamListener.isPageModeSelect()) {
                return;
            }
            if (v.getId() == R.id.iv_item_header_close) {
                // 对比的车型不能少于两个
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Uses the backup size, so a condition filter that hides specs does not lower the
                // two-spec minimum.
                if (mSpecListCopy.size() <= 2) {
                    AHUIToast.makeNormalText(v.getContext(), "至少对比两款车型哦", 0);
                    return;
                }
                int specId = (int) v.getTag(R.id.tv_item_header_name);
                if (specId != 0) {
                    CarStatisticUtils.pvSeriesConfigClick(mSeriesId, String.valueOf(specId), 3);
                }
                // The removal also edits the backup copy, so it waits until backupApiData has
                // finished.
                if (!mBackupApiDataComplete) {
                    // 主数据备份未完成时提示用户稍后再试
                    AHUIToast.makeNormalText(v.getContext(), "请稍后再试", 0);
                    return;
                }

                if (v.getTag(R.id.tv_item_header_name) == null) {
                    return;
                }
                specId = (int) v.getTag(R.id.tv_item_header_name);
                // The position in mSpecIds is also the position in mSpecList, in the header
                // adapter and in every params list.
                final int index = mSpecIds.indexOf("" + specId);
                if (index == -1) {
                    return;
                }
                View itemView = mAHRecyclerView.getLayoutManager().findViewByPosition(index);
                // When the closed card is pinned, the copy in the pinned container is animated
                // instead of the list item.
                if (index == mPinnedItemIndex && mPinnedHeaderContainer.getChildCount() == 1) {
                    itemView = mPinnedHeaderContainer.getChildAt(0);
                }
                if (itemView == null) {
                    return;
                }
                // The card slides up by its own height over 300 ms, and the data is only changed
                // in onAnimationEnd.
                ObjectAnimator operationAnimator = ObjectAnimator.ofFloat(itemView, "translationY", 0f, -itemView.getHeight());
                final int finalSpecId = specId;
                operationAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onAfterRemove(index, finalSpecId);

                    }
                });

                operationAnimator.setDuration(300).start();
            } else if (v.getId() == R.id.tv_item_header_name) {
                if (v.getTag() == null) {
                    return;
                }
                SpecEntity tag = (SpecEntity) v.getTag();
                if (tag != null) {
                    // Tapping a card's name opens that spec's main page and records a click with
                    // the card's click index.
                    SpecMainActivity.invoke(getActivity(), tag.getId(), false, 6853370);
                    CarStatisticUtils.svideo_parameter_config_speccard_compare_click(tag.getSeriesId(), tag.getId(), tag.getIndexClick());
                }
            } else if (v.getId() == R.id.tv_hide_same) {
                clearSearchResultHighLightState(false);
                // Clearing the highlight without a redraw is enough here, because
                // setHideSameConfigMode rebuilds the table right after.
                setHideSameConfigMode(!isHideSameConfig, true);

                int paramType = isHideSameConfig ? 1 : 2;//1代表点击后隐藏相同参数 2代表点击后显示
                CarStatisticUtils.pvSeriesConfigClick(mSeriesId, mIds, paramType);
            } else if (v.getId() == R.id.icon_item_edit) {
                if (v.getTag() == null) {
                    return;
                }
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                SpecEntity specEntity = (SpecEntity) v.getTag();
                if (specEntity != null) {
                    onChoiceSpec(specEntity.getSeriesId(), specEntity.getId());
                }
            } else if (v.getId() == R.id.pinned) {
                if (v.getTag() == null) {
                    return;
                }
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                onClickPinned((SpecEntity) v.getTag());
            } else if (v.getId() == R.id.item_header_container) {
                startSelectActivity();
                recordContrastClickPV(0, 0, "-2");
            } else if (v.getId() == R.id.tv_add_pk) {
                if (v.getTag() == null) {
                    return;
                }
                SpecEntity specEntity = (SpecEntity) v.getTag();
                // 配置参数未公布的车型不可加入对比
                if ("0".equals(specEntity.getParamIsShow()) || "false".equals(specEntity.getParamIsShow())) {
                    AHUIToast.makeNormalText(v.getContext(), "该车型配置参数未公布,不支持对比!", 0);
                    return;
                }
                // A spec not yet in the basket is refused when the basket already holds 30.
                // Otherwise it is appended, saved, and the tapped button is turned into a grey
                // added label.
                if (!mIOnPKOptionHandler.isAddContrast(specEntity)) {
                    if (mContrastList.size() >= 30) {
                        AHCustomDialog.showOKDialog(v.getContext(), "", "最多30个车型", "知道了", null);
                    } else {
                        mContrastList.add(specEntity);
                        CarsContrastSpHelper.saveCompareCars(mContrastList);
                        TextView textView = (TextView) v;
                        if (textView != null) {
                            textView.setText("已添加");
                            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            textView.setTextColor(v.getContext().getResources().getColor(R.color.color_gray));
                        }
                        updateNvaPKCount(); // 更新VS角标
                        CarStatisticUtils.pvSeriesConfigClick(mSeriesId, specEntity.getId() + "", 4);
                    }
                } else {
                    AHUIToast.makeNormalText(v.getContext(), "该车型已添加", 0);
                }
            } else if (v.getId() == R.id.tv_report) {
                if (mParamListener.isFromSeries()) {
                    // Only series pages open the issue-report scheme, with series id and name as
                    // query parameters.
                    String schemer = "autosvideo://car/specconfigissuereport?seriesid=" + mSeriesId + "&seriesname=" + mSeriesName;
                    SchemaInvokeUtil.invokeNativeScheme(getActivity(), schemer);
                    PVContrastGoUtil.pvConfigReportClick();
                }
            } else if (v.getId() == R.id.tv_setup_attention) {
                // Like the section title, this only opens in portrait or on pads and foldables.
                if (mParamListener.isPortrait() || AHPadAdaptUtil.isPad(getContext()) || AHPadAdaptUtil.isFoldable(getContext())) {
                    showSetupAttentionPop();
                    PVContrastGoUtil.pvConfigAttentionClick(mSeriesId, 2);
                }
            } else if (v.getId() == R.id.tv_attention) {
                onClickAttention();
                PVContrastGoUtil.pvConfigAttentionClick(mSeriesId, 1);
            } else if (v.getId() == R.id.tv_attention_tip) {
                onClickAttentionTip();
                PVContrastGoUtil.pvConfigAttentionClick(mSeriesId, 6);
            }
        }

        private void onAfterRemove(int index, int specid) {
            // The height pass stops first, because the lists it walks are about to shrink. The
            // column is removed from working and backup data, ids are rebuilt and announced, then
            // the pinned index follows: removing the pinned card unpins it, and removing a card to
            // its left shifts it down. Example: pinned 3, remove 1, pinned becomes 2.
            try {
                stopCalculateItemHeight();
                removeTargetSpec(index);
                removeTargetSpecInCopyData(specid);
                CompareUtils.checkCompareCompareEntry(moresendCompare);
                mIds = initBuildSpecIds();
                postHeaderCallBack();
                clearSearchResultHighLightState(false);
                if (mFilterHandler != null) {
                    mFilterHandler.updateFilterState(mSpecListCopy);
                }
                if (index == mPinnedItemIndex) {
                    mPinnedItemIndex = -1;
                    mPinnedSpecId = -1;
                    mPinnedHeaderContainer.removeAllViews();
                    updatePinnedHeader();
                } else if (index < mPinnedItemIndex) {
                    mPinnedItemIndex--;
                    updatePinnedHeader();
                }
                // An empty list shows the filter empty page when backup specs remain, otherwise
                // the normal empty page, both with the given hint, and locks portrait.
                if (mSpecList.size() == 0) {
                    setErrorLayoutMode(mSpecListCopy.size() > 0 ? ERROR_NODATA_FILTER : ERROR_NODATA_NORMAL, "没有符合条件的车型");
                    initScreenOrientation(true);
                } else {
                    // With one spec left there is nothing to compare, so hide-same is switched off
                    // and the button stops accepting clicks.
                    if (mSpecIds.size() == 1) {
                        setHideSameConfigMode(false, false);
                        vBtnHideSame.setClickable(false);
                    }
                    buildAndSetCompareData();
                }
                // The header cards and the row heights are refreshed in both branches, after the
                // data has settled.
                mHeaderRVAdapter.update(mSpecList, mPinnedItemIndex);
                calculateAllItemHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void onClickPinned(SpecEntity specEntity) {
            // Any list scroll is halted first, and every horizontal list that is moving is
            // stopped, so the pin change is applied to lists at rest.
            if (configListView != null && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                configListView.smoothScrollBy(0, 0);
            }
            for (AHRecyclerView recyclerView : mHRecyclerViews) {
                if (recyclerView != null && recyclerView.isScrolling()) {
                    recyclerView.stopScroll();
                }
            }

            mPinnedSpecId = specEntity.getId();
            final int index = mSpecIds.indexOf("" + mPinnedSpecId);
            // Tapping the card that is already pinned unpins it and records one event; tapping any
            // other card pins it and records another.
            if (mPinnedItemIndex != -1 && mPinnedItemIndex == index) {
                CarStatisticUtils.pvSeriesConfigClick(mSeriesId, mPinnedSpecId + "", 6);
                mPinnedItemIndex = -1;
                mPinnedSpecId = -1;
            } else {
                CarStatisticUtils.pvSeriesConfigClick(mSeriesId, mPinnedSpecId + "", 5);
                mPinnedItemIndex = index;
            }
            updatePinnedHeader();
            mHeaderRVAdapter.update(mSpecList, mPinnedItemIndex);
            compareAdapter.notifyDataSetChanged();
            specCompareMainAdapter.notifyDataSetChanged();
        }

        public void onChoiceSpec(final int seriesid, final int specid) {
            // The request code 10001 leads back to onActivityResult, which hands the chosen spec
            // to addSpecEnd with this id as the one to replace.
            lastSpecId = "" + specid;//成功回来后用于判断替换哪个
            SchemaInvokeUtil.invokeChoiceSpecActivity(OwnerContrastPageFragment.this, seriesid, specid, mSpecIds, 10001);
            PVContrastGoUtil.recordPvParamsForModuleClick("17");
        }

        private void removeTargetSpec(int reIndex) {
            // Removes column reIndex from mSpecList, mSpecIds and every row's params, then
            // recomputes paramsSame for rows that differed and are not optional. Rows that were
            // already all equal stay equal, because dropping a column cannot make equal values
            // differ.
            mSpecList.remove(reIndex);
            mSpecIds.remove(reIndex);
            Iterator<Map.Entry<String, List<CompareEntity>>> iterator = mCompareMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<CompareEntity>> entry = iterator.next();
                List<CompareEntity> comList = entry.getValue();
                for (CompareEntity com : comList) {
                    com.getParams().remove(reIndex);
                    if (com.isParamsSame()) {
                        continue;
                    }
                    if ((com.isOptional())) {
                        continue;
                    }
                    com.setParamsSame(CompareUtils.checkCompareParams(com.getParams()));
                }
            }
        }

        private void removeTargetSpecInCopyData(int specid) {
            // Looks up the spec by id in the backup list and removes the same column from every
            // backup row's params, recomputing paramsSame in the same way as removeTargetSpec.
            int deleteIndex = -1;
            for (int i = 0; i < mSpecListCopy.size(); i++) {
                if (specid == mSpecListCopy.get(i).getId()) {
                    mSpecListCopy.remove(i);
                    deleteIndex = i;
                }
            }
            if (deleteIndex != -1) {
                Iterator<Map.Entry<String, List<CompareEntity>>> iterator = mCompareMapCopy.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<CompareEntity>> entry = iterator.next();
                    List<CompareEntity> comList = entry.getValue();
                    for (CompareEntity com : comList) {
                        com.getParams().remove(deleteIndex);
                        if (com.isParamsSame()) {
                            continue;
                        }
                        if ((com.isOptional())) {
                            continue;
                        }
                        com.setParamsSame(CompareUtils.checkCompareParams(com.getParams()));
                    }
                }
            }
        }
    };

    private void onClickAttentionTip() {
        // Portrait or pad only: it prefers a preloaded guide and otherwise falls back to a text
        // dialog. On a phone in landscape it only shows a toast.
        if (mParamListener.isPortrait() || AHPadAdaptUtil.isPad(mContext)) {
            if (mAttentionConfigGuideUtils != null && mAttentionConfigGuideUtils.preLoadSuccess()) {
                mAttentionConfigGuideUtils.showGuide();
            } else {
                AHCustomDialog.showOKDialog(getActivity(), "如何关注", "基本参数->设置关注->去配置表中选择->打开只看关注开关", "确定", null);
            }
        } else {
            AHUIToast.makeNormalText(mContext, "请在竖屏模式下设置", 0);
        }
    }

    private void onClickAttention() {
        // With no followed configs, the toggle shows the how-to tip instead of switching on an
        // empty view.
        if (mParamListener.getAttentionConfigList().size() == 0) {
            onClickAttentionTip();
        } else {
            setAttentionOnlyMode(!isAttentionOnly, true);
        }
    }

    private void changeClearAttentionBtnState() {
        // The clear button is enabled only while there is at least one followed config.
        if (vBtnFloatClear != null && mAttentionConfigList != null) {
            vBtnFloatClear.setEnabled(mAttentionConfigList.size() > 0);
        }
    }

    private IOnFilterComplete onFilterComplete = new IOnFilterComplete() {
        @Override
        public void onComplete(SparseArray<List<String>> selectConditions, int type, final ConditionItemEntity itemEntity, String itemSubId, String itemSubName) {
            // A fresh map is built on every callback and each list is copied, so later changes the
            // filter view makes to its own lists do not alter this selection. Keys with null lists
            // are dropped.
            mSelectConditions = new SparseArray<List<String>>();
            if (selectConditions != null && selectConditions.size() > 0) {
                for (int i = 0; i < selectConditions.size(); i++) {
                    int key = selectConditions.keyAt(i);
                    if (selectConditions.get(key) != null) {
                        List<String> selectedList = new ArrayList<String>(selectConditions.get(key));
                        mSelectConditions.put(key, selectedList);
                    }

                }
            }
            // The filter bar is updated from the full backup list before filtering starts.
            if (mFilterHandler != null) {

                mFilterHandler.updateFilterState(mSpecListCopy);
            }
            doWorkAfterFilter();
            if (itemEntity != null) {
                CarStatisticUtils.parameterConfigTopFiltrateClick(mSeriesId, mIds, getElementId(itemEntity.keyWord), itemSubId, itemSubName);
            }
        }

        // Maps the condition keyword to the click event's element id: year, displacement and
        // gearbox give 1, 2 and 3, and any other keyword gives 4.
        private String getElementId(String keyworkd) {
            String ret;
            switch (keyworkd) {
                case "year":
                    ret = "1";
                    break;
                case "displacement":
                    ret = "2";
                    break;
                case "gearbox":
                    ret = "3";
                    break;
                default:
                    ret = "4";
                    break;
            }
            return ret;
        }

        private void doWorkAfterFilter() {
            // The filter is queued through the same single-thread executor as backupApiData. A
            // filter issued right after a load therefore waits until the backup copy is finished
            // and never reads a half-built backup.
            mSingleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The start time is taken when the executor reaches the task, so the logged
                    // time covers the handler wait plus the filtering and UI refresh.
                    final long start = System.currentTimeMillis();
                    // The message carries a Runnable, so the handler runs the filtering and the UI
                    // refresh on its own thread.
                    Message message = Message.obtain(getHander(), new Runnable() {
                        @Override
                        public void run() {
                            refreshDataByConditionFilter();
                            refreshUIAfterFilterDataRefreshed();
                            long end = System.currentTimeMillis();
                            LogUtil.d(TAG, "filter time: " + (end - start));
                        }
                    });
                    getHander().sendMessage(message);
                }
            });
        }

        private void refreshUIAfterFilterDataRefreshed() {
            // Runs on the handler after refreshDataByConditionFilter. Ids and the pinned index are
            // recomputed from the filtered list; then either the table is shown scrolled to the
            // first row and first column, or the filter empty page is shown with portrait locked.
            updateSeriesSpecIds();
            updatePinnedSpecIndex();
            if (mSpecList.size() != 0) {
                setErrorLayoutMode(ERROR_HIDE, null);
                clearSearchResultHighLightState(false);
                buildHeaderItems();
                // A single remaining spec turns hide-same off and makes the button unclickable;
                // two or more make it clickable again.
                if (mSpecList.size() == 1) {
                    vBtnHideSame.setClickable(false);
                    setHideSameConfigMode(false, false);
                } else {
                    vBtnHideSame.setClickable(true);
                }

                buildAndSetCompareData();
                // 定位第一行数据
                if (configListView != null) {
                    configListView.setSelection(1);
                }
                if (mTouchRCView != null) {
                    mTouchRCView.smoothScrollToPosition(0);
                }
                initScreenOrientation(false);
            } else {
                setErrorLayoutMode(ERROR_NODATA_FILTER, null);
                initScreenOrientation(true);
            }
            // Row heights are recomputed in both branches, for whatever data is now in
            // mCompareMap.
            calculateAllItemHeight();
        }

        private void refreshDataByConditionFilter() {
            // Order matters: the height pass stops, both lists are reset from the backup, and then
            // the filter runs in place. copyCompareData builds new params lists, so filtering
            // never edits the backup.
            stopCalculateItemHeight();
            copySpecData(mSpecListCopy, mSpecList);//从备份重置
            copyCompareData(mCompareMapCopy, mCompareMap, mSpecList);//从备份重置
            filterSpecAndCompare();//过滤数据
        }

        private void updatePinnedSpecIndex() {
            // If the pinned spec was filtered out, indexOf gives -1 and the pin is hidden while
            // mPinnedSpecId is kept, so it comes back when a later filter includes that spec
            // again.
            if (mPinnedSpecId == -1) {
                return;
            }
            mPinnedItemIndex = mSpecIds.indexOf("" + mPinnedSpecId);
        }
    };

    private void addSpecContrast() {
        // Does nothing when the basket already holds a spec from this series or when no attention
        // spec came back. Otherwise it saves a clone of the basket plus that spec with source type
        // 3; mContrastList itself is not changed.
        for (SpecEntity specEntity : mContrastList) {
            if (specEntity.getSeriesId() == StringUtil.getInt(mSeriesId, 0)) {
                return;
            }
        }
        if (mAttentionSpec == null) {
            return;
        }
        ArrayList<SpecEntity> comList = (ArrayList<SpecEntity>) mContrastList.clone();
        comList.add(mAttentionSpec);
        mAttentionSpec.setSourceType(3);
        CarsContrastSpHelper.saveCompareCars(comList);
    }

    public void onClickNavPK() {
        // Ignored in select mode. Otherwise the basket is saved first, so the PK page reads it
        // with the attention spec included.
        if (mParamListener.isPageModeSelect()) {
            return;
        }
        addSpecContrast();
        SchemaInvokeUtil.invokeContrastCar(mContext, "17", StringUtil.getInt(mSeriesId, 0), 0);
    }

    public void setScreenOrientationByOwner(boolean isVertical) {
        // Select mode always forces portrait, whatever the caller asks for.
        initScreenOrientation(isVertical || mParamListener.isPageModeSelect() );
    }

    private void initScreenOrientation(boolean isVertical) {
        // 平板和折叠屏不限制方向
        if (!AHPadAdaptUtil.isPad(getContext()) && !AHPadAdaptUtil.isFoldable(getContext())) {
            if (isVertical) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    }

    public void buildHeaderItems() {
        // 设置车型
        if (mSpecList != null) {
            updatePinnedHeader();
            if (mHeaderRVAdapter != null) {
                mHeaderRVAdapter.update(mSpecList, mPinnedItemIndex);
            }
        }
    }

    private void updatePinnedHeader() {
        if (mPinnedHeaderContainer == null) {
            return;
        }
        // The container is hidden when nothing is pinned or the index is beyond the list, for
        // example after a filter has shrunk it; otherwise the single child is reused or created
        // and bound.
        if (mSpecList == null || mPinnedItemIndex == -1 || mPinnedItemIndex >= mSpecList.size()) {
            mPinnedHeaderContainer.setVisibility(View.GONE);
        } else {
            addPinnedItemView(mSpecList.get(mPinnedItemIndex));
        }
    }

    private void addPinnedItemView(SpecEntity specEntitiy) {
        View itemView;
        if (mPinnedHeaderContainer.getChildCount() == 0) {
            itemView = initCompareHeaderItemView();
            mPinnedHeaderContainer.addView(itemView);
        } else {
            itemView = mPinnedHeaderContainer.getChildAt(0);
        }
        fillHeaderItemView(itemView, mPinnedItemIndex, specEntitiy);
        mPinnedHeaderContainer.setVisibility(View.VISIBLE);
    }

    private View initCompareHeaderItemView() {
        // The pinned card is 127 dp wide and carries its view holder as the view tag, which
        // fillHeaderItemView reads back.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.owner_contrast_model_item_header, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext, 127), FrameLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        HeaderItemViewHolder viewHolder = new HeaderItemViewHolder(itemView);
        itemView.setTag(viewHolder);
        return itemView;
    }

    private void fillHeaderItemView(View itemView, int position, SpecEntity specEntitiy) {
        HeaderItemViewHolder viewHolder = (HeaderItemViewHolder) itemView.getTag();
        if (viewHolder != null) {
            mHeaderBindHelper.bindHeaderItem(position, mPinnedItemIndex, specEntitiy, viewHolder);
        }
    }

    public void startSelectActivity() {
        // The header list becomes the touch source, so alignment after returning starts from the
        // header cards.
        mTouchRCView = mAHRecyclerView;
        SchemaInvokeUtil.invokeAddSpecActivity(this, mSpecList, 10001);
    }

    public void addSpecEnd(boolean isRefresh, boolean isReplace, SpecEntity specEntity) {
        if (mSpecList != null) {
            // A replacement finds the old spec in mSpecList through indexOf on a SpecEntity
            // holding only the old id, which relies on SpecEntity.equals, and in mSpecIds through
            // lastSpecId. Replacing the pinned card unpins it. Adding appends to both lists.
            if (isReplace) {// 替换车型
                SpecEntity inequality = new SpecEntity();
                inequality.setId(StringUtil.getInt(lastSpecId, 0));
                int index = mSpecList.indexOf(inequality);
                if (index != -1) {
                    mSpecList.set(index, specEntity);
                    if (index == mPinnedItemIndex) {
                        mPinnedItemIndex = -1;
                        mPinnedSpecId = -1;
                    }
                }
            } else {// 添加车型
                mSpecList.add(specEntity);
            }
        }

        if (mSpecIds != null) {
            if (isReplace) {// 替换车型
                int index = mSpecIds.indexOf(lastSpecId);
                if (index != -1) {
                    mSpecIds.set(index, specEntity.getId() + "");
                }
            } else {// 添加车型
                mSpecIds.add(specEntity.getId() + "");
            }
        }

        // Two or more specs make hide-same clickable again; it is never made unclickable here.
        if (mSpecIds != null && mSpecIds.size() > 1) {
            vBtnHideSame.setClickable(true);
        }

        mIds = initBuildSpecIds();
        postHeaderCallBack();
        // Without needRefresh only the ids and the header callback change and no new request is
        // sent.
        if (isRefresh) {
            isFromAddResult = !isReplace;
            reloadCompare();
        }
    }

    public void reloadCompare() {
        // Marks the coming load as an automatic refresh for the base class before loading.
        isAutoRefreshPv = true;
        loadDatas();
    }

    public void loadDatas() {
        // Retry bookkeeping is reset and loading is shown before the inputs are checked. PK pages
        // need at least one spec id, and a single id makes hide-same unclickable; series pages
        // need a series id.
        mNetRetryCount = 1;
        mRequestEnQueueTime = 0;
        if (mErrorLayout != null) {
            setErrorLayoutMode(ERROR_LOADING, null);
        }
        // 兼容pk
        if (!mParamListener.isFromSeries()) {
            if (mSpecIds == null || mSpecIds.size() == 0) {
                setErrorLayoutMode(ERROR_NODATA_NORMAL, null);
                return;
            } else if (mSpecIds.size() == 1) {
                vBtnHideSame.setClickable(false);
            }
        } else if (mParamListener.isFromSeries() && TextUtils.isEmpty(mSeriesId)) {// 车系内的对比
            setErrorLayoutMode(ERROR_NODATA_NORMAL, null);
            return;
        }
        if (TextUtils.isEmpty(mSeriesId)) {
            if (mSpecIds == null || (mSpecIds != null && mSpecIds.size() < 1))
                return;
        }
        if (mItemHeightHelper == null) {
            mItemHeightHelper = new ItemHeightHelper(getActivity());
            mItemHeightHelper.tryInit(getActivity());
        }
        // Any earlier requests are released before new servants are built; the series page sends
        // request type "1" and the PK page "3".
        RequestUtil.releaseRequest(mSpecCompareServant);
        RequestUtil.releaseRequest(mCompareMoresendInfoServant);
        mSpecCompareServant = new SpecCompareServant(mSeriesId, mIds, mParamListener.isFromSeries() ? "1" : "3");
        mCompareMoresendInfoServant = new CompareMoresendInfoServant();

        mSpecCompareServant.setmFromType(mFromType);
        mSpecCompareServant.setmPageKey(key);
        if (mParamListener.isFromSeries()) {
            // 车系内的时候
            if (mSpecCompareServant.getAPMRecordReceiver() == null) {
                // Only series pages attach an APM receiver, and only when the servant has none
                // yet; it records request times and the attempt count for startup timing.
                mSpecCompareServant.setAPMRecordReceiver(new APMRecordReceiver() {
                    @Override
                    public void onReceiveAPMRecord(String s, Map<String, String> map, APMRecord apmRecord) {
                        if (apmRecord != null) {
                            StartupRecordHelper.recordStart(key, "commonRequestStart", apmRecord.getTimeRequestStart());
                            StartupRecordHelper.recordStart(key, "commonResponseEnd", apmRecord.getTimeRequestEnd());
                            StartupRecordHelper.recordStart(key, "commonNetRetryCount", mNetRetryCount);
                            if (mRequestEnQueueTime == 0) {
                                mRequestEnQueueTime = apmRecord.getTimeEnQueue();
                                StartupRecordHelper.recordStart(key, "t5", mRequestEnQueueTime);
                                StartupRecordHelper.recordStart(key, "t2", mRequestEnQueueTime);
                            }
                        }
                        mNetRetryCount++;
                    }
                });
            }
        }
        mSpecCompareServant.getSpecCompareData(new ResponseListener<ContrastEntity>() {
            @Override
            public void onloadCache(Object o) {
                super.onloadCache(o);
            }

            @Override
            public void onReceiveData(ContrastEntity obj, EDataFrom from, Object o) {
                // Responses that arrive after the fragment is detached are dropped before any
                // state changes.
                if (!isAdded()) {
                    return;
                }

                // The hidden-row state is reset because setCompareData, called from
                // buildAndSetCompareData, sets it again from the new data.
                moresendCompare = null;
                moresendInfo_index = -1;
                stopCalculateItemHeight();
                mAttentionSpec = obj.attentionSpecEntity;
                mCompareMap = obj.compareMap;
                mSpecList = obj.specList;
                mConditionList = obj.conditionConfigList;

                // For series pages the spec ids come from the response, so mSpecIds and mIds are
                // rebuilt before anything uses them.
                updateSeriesSpecIds();

                isOpenRecordPV = true;
                if (from == EDataFrom.FromNet) {
                    if (getUserVisibleHint()) {
                        beginSeriesConfigPV();
                    }
                }

                // buildHeaderItems is guarded by a second isAdded check; fillUI then posts the
                // first-row jump and adds the footer once.
                if (mCompareMap != null && mCompareMap.size() > 0) {
                    setErrorLayoutMode(ERROR_HIDE, null);
                    buildAndSetCompareData();
                    if (isAdded()) {
                        buildHeaderItems();
                    }
                    fillUI();
                } else {
                    setErrorLayoutMode(ERROR_NODATA_NORMAL, null);
                }
                // A network response records t7 and posts the load event, with its type chosen by
                // the stored t4 value, then posts the sale check when visible. A cached response
                // records t4.
                if (EDataFrom.FromNet == from) {
                    Set<String> seriesids = new HashSet<>();
                    for (int i = 0; i < mSpecList.size(); i++) {
                        seriesids.add("" + mSpecList.get(i).getSeriesId());
                    }
                    // 界面数据加载完毕
                    StartupRecordHelper.recordStart(key, "t7");
                    String type = "0".equals(StartupRecordHelper.getEventValue(key, "t4")) ? "0xB1" : "0xA1";
                    StartupRecordHelper.postEvent(key, 184005, type, "0");

                    if (getUserVisibleHint()) {
                        configListView.post(salePvRunnable);
                    }
                } else {
                    // 界面数据展示
                    StartupRecordHelper.recordStart(key, "t4");
                }

                // When neither toggle is on, setCompareData has already removed the car-name and
                // hidden rows from mCompareMap's own lists, so the backup holds those lists as
                // shown.
                backupApiData();

                if (mParamListener.isFromSeries()) {
                    // Series pages build the search index from the same cache key as this
                    // response.
                    mSearchHandler.buildSearchData(mSpecCompareServant.getCacheKey());
                }
                if (mParamListener.isFromSpecPK()) recordNewShowPV = false;
                recordNewAskPriceShowPV();
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);

                LogUtil.e(TAG, "getSpecCompare Error: " + error);

                if (isAdded()) {
                    // A failure keeps any data already shown; only an empty map switches to the
                    // no-data page. fillUI still runs, so filters and the footer are set up.
                    if (mCompareMap == null || mCompareMap.size() == 0) {
                        setErrorLayoutMode(ERROR_NODATA_NORMAL, null);
                    }
                    fillUI();
                }
                StartupRecordHelper.postEvent(key, 184005, "0xB1", "1");
            }
        });
    }

    private void updateSeriesSpecIds() {
        // PK pages keep their spec ids from the intent; series pages replace theirs, in response
        // order.
        if (mSpecList != null && mParamListener.isFromSeries()) {// 车系
            if (mSpecIds == null) {
                mSpecIds = new ArrayList<String>();
            }
            mSpecIds.clear();
            for (SpecEntity specEntity : mSpecList) {
                mSpecIds.add(String.valueOf(specEntity.getId()));
            }
            mIds = initBuildSpecIds();
        }
    }

    private void setAllConfigMode() {
        // Needs loaded data. It clears both toggles and their flags and rebuilds once.
        if (mSpecIds.size() == 0 || mCompareMap.isEmpty()) {
            return;
        }

        vBtnHideSame.setSelected(false);
        isHideSameConfig = false;

        vBtnAttention.setSelected(false);
        isAttentionOnly = false;

        buildAndSetCompareData();
    }

    private void setAttentionOnlyMode(boolean attentionOnly, boolean refresh) {
        // Both setters do nothing before data has loaded. Passing refresh false lets a caller set
        // both modes and rebuild once.
        if (mSpecIds.size() == 0 || mCompareMap.isEmpty()) {
            return;
        }
        isAttentionOnly = attentionOnly;
        vBtnAttention.setSelected(isAttentionOnly);
        if (refresh) {
            buildAndSetCompareData();
        }
    }

    private void setHideSameConfigMode(boolean hideSame, boolean refresh) {
        if (mSpecIds.size() == 0 || mCompareMap.isEmpty()) {
            return;
        }
        isHideSameConfig = hideSame;
        vBtnHideSame.setSelected(hideSame);
        if (refresh) {
            buildAndSetCompareData();
        }
    }

    private void buildAndSetCompareData() {
        // Hide-same runs before attention-only, and each returns a new map, so mCompareMap itself
        // is not filtered. Example: 3 sections where hide-same leaves 2, then attention-only keeps
        // 1, so 1 section is shown.
        if (mSpecIds.size() == 0 || mCompareMap.isEmpty()) {
            return;
        }
        Map<String, List<CompareEntity>> configDataMap = mCompareMap;
        if (isHideSameConfig) {
            configDataMap = loadHideSameConfigData(configDataMap);
        }
        if (isAttentionOnly) {
            configDataMap = loadAttentionOnlyConfigData(configDataMap);
        }

        if (configDataMap.size() == 0) {
            setErrorLayoutMode(ERROR_NODATA_CONFIG, null);
        } else {
            setErrorLayoutMode(ERROR_HIDE, null);
        }
        setCompareData(configDataMap);
    }

    private void setErrorLayoutMode(int mode, String customHint) {
        // Each mode resets the BELOW rule, so the error view either covers the page, sits under
        // the filter bar, or sits under the header part.
        if (mErrorLayout != null) {
            switch (mode) {
                case ERROR_HIDE:
                    ((RelativeLayout.LayoutParams) mErrorLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
                    mErrorLayout.setNoDataContent("暂无参数配置");
                    mErrorLayout.setVisibility(View.GONE);
                    break;
                case ERROR_LOADING:
                    ((RelativeLayout.LayoutParams) mErrorLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
                    mErrorLayout.setLoadingType(4);
                    mErrorLayout.setVisibility(View.VISIBLE);
                    break;
                case ERROR_NODATA_NORMAL:
                    ((RelativeLayout.LayoutParams) mErrorLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
                    mErrorLayout.setNoDataContent("暂无参数配置");
                    mErrorLayout.setLoadingType(3);
                    mErrorLayout.setVisibility(View.VISIBLE);
                    break;
                case ERROR_NODATA_FILTER:
                    ((RelativeLayout.LayoutParams) mErrorLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.ll_config_header_func);
                    mErrorLayout.setNoDataContent("没有符合条件的车型");
                    mErrorLayout.setLoadingType(3);
                    mErrorLayout.setVisibility(View.VISIBLE);
                    break;
                case ERROR_NODATA_CONFIG:
                    ((RelativeLayout.LayoutParams) mErrorLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.ll_header_part);
                    mErrorLayout.setNoDataContent("暂无配置信息");
                    mErrorLayout.setLoadingType(3);
                    mErrorLayout.setVisibility(View.VISIBLE);
                    break;
            }
            // A custom hint replaces the mode's default text for any mode.
            if (!TextUtils.isEmpty(customHint)) {
                mErrorLayout.setNoDataContent(customHint);
            }
        }
        if (mSearchHandler != null) {
            // The search handler is told about the filter empty page even when no error layout
            // exists yet.
            mSearchHandler.setFilterNoDataMode(mode == ERROR_NODATA_FILTER);
        }
    }

    /**
     * 只保留关注的配置
     */
    private Map<String, List<CompareEntity>> loadAttentionOnlyConfigData(Map<String, List<CompareEntity>> originConfigDataMap) {
        // A row is kept when its section name and config name match a followed entry through
        // AttentionConfigHelper.isSelect. Sections left empty are dropped, and row objects are
        // shared with the input map.
        Map<String, List<CompareEntity>> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<CompareEntity>> entry : originConfigDataMap.entrySet()) {
            List<CompareEntity> compareEntity = new ArrayList<>();
            String category = entry.getKey();
            List<CompareEntity> original = entry.getValue();
            for (CompareEntity com : original) {
                ConfigIndexBean bean = new ConfigIndexBean();
                bean.sectionname = category;
                bean.configname = com.getName();
                if (AttentionConfigHelper.isSelect(mAttentionConfigList, bean)) {
                    compareEntity.add(com);
                }
            }
            if (compareEntity.size() > 0) {
                result.put(category, compareEntity);
            }
        }
        return result;
    }

    /**
     * 去重，隐藏相同数据
     */
    public Map<String, List<CompareEntity>> loadHideSameConfigData(Map<String, List<CompareEntity>> originConfigDataMap) {
        // Keeps rows whose name is a substring of the reference-price label, optional rows, and
        // rows whose values differ. Sections left empty are dropped, and the row objects are
        // shared with the input map.
        Map<String, List<CompareEntity>> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<CompareEntity>> entry : originConfigDataMap.entrySet()) {
            List<CompareEntity> compareEntity = new ArrayList<>();
            String category = entry.getKey();
            List<CompareEntity> original = entry.getValue();
            for (CompareEntity com : original) {
                if ("参考价(元)".contains(com.getName()) || com.isOptional() || !com.isParamsSame()) {
                    compareEntity.add(com);
                }
            }
            if (compareEntity.size() > 0) {
                result.put(category, compareEntity);
            }
        }
        return result;
    }

    //记录不满足筛选条件的车型下标
    private List<Integer> getSpecIndexRemoved() {
        // Condition i of every spec is checked against the accepted values for key i, and a spec
        // failing any condition is listed once. The loop bound comes from the first spec's
        // condition count. An index error clears the list and shows a toast, so nothing is
        // filtered. Example: {0:[2020]} with years 2020, 2019, 2020 gives [1].
        List<Integer> selected = new ArrayList<Integer>();
        try {
            for (int i = 0, iMax = mSpecList.get(0).getCondition().size(); i < iMax; i++) {
                if (mSelectConditions.get(i) != null) {
                    List<String> list = mSelectConditions.get(i);//指定的条件参数值
                    for (int j = 0; j < mSpecList.size(); j++) {//筛选车型进行条件过滤
                        if (!list.contains(mSpecList.get(j).getCondition().get(i))) {
                            if (!selected.contains(j)) {
                                selected.add(j);
                            }
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            if (selected != null) {
                selected.clear();
            }
            AHUIToast.makeNormalText(mContext, "筛选出错!!!", Toast.LENGTH_LONG);
        }
        Collections.sort(selected);// 从小到大
        return selected;
    }

    //只对车型进行过滤，并没有对比较进行处理
    private void filterSpec() {
        // Removes from the highest index down, so the indices still to be removed stay valid.
        if (mSelectConditions == null || mSelectConditions.size() == 0) {
            return;
        }
        if (mSpecList == null || mSpecList.size() == 0) {

            return;
        }
        List<Integer> selected = getSpecIndexRemoved();
        if (selected.size() == 0) {
            return;
        }
        if (selected.size() == mSpecList.size()) {
            mSpecList.clear();
            return;
        }
        for (int i = selected.size() - 1; i >= 0; i--) {
            if (selected.get(i) > -1 && selected.get(i) < mSpecList.size()) {
                int k = selected.get(i);
                mSpecList.remove(k);
            }
        }
    }

    private void filterSpecAndCompare() {
        // Removing every spec clears both the spec list and the compare map. Otherwise the specs
        // are removed, then the same indices from each row's params, highest first, and paramsSame
        // is recomputed for rows that differed and are not optional.
        if (mSelectConditions == null || mSelectConditions.size() == 0) {

            return;
        }
        if (mCompareMap == null || mCompareMap.isEmpty()) {

            return;
        }
        List<Integer> selected = getSpecIndexRemoved();
        if (selected.size() == 0) {
            return;
        }
        if (selected.size() == mSpecList.size()) {
            mSpecList.clear();
            mCompareMap.clear();
            return;
        }

        // 1: 根据车型过滤
        filterSpec();
        // 2: 根据车型过滤参数
        for (Map.Entry<String, List<CompareEntity>> compareMap : mCompareMap.entrySet()) {
            List<CompareEntity> list = compareMap.getValue();
            for (int i = 0; i < list.size(); i++) {
                List<ParamInfo> paramInfo = list.get(i).getParams();
                for (int j = selected.size() - 1; j >= 0; j--) {
                    if (selected.get(j) > -1 && (selected.get(j) < paramInfo.size())) {
                        paramInfo.remove((int) selected.get(j));
                    }
                }
                if (list.get(i).isParamsSame()) {
                    continue;
                }
                if ((list.get(i).isOptional())) {
                    continue;
                }
                list.get(i).setParamsSame(CompareUtils.checkCompareParams(list.get(i).getParams()));
            }
        }
    }

    /**
     * 复制车型实体
     */
    private void copySpecData(List<SpecEntity> source, List<SpecEntity> distation) {
        // Copies the element references only, so the working and backup lists share the same
        // SpecEntity objects.
        distation.clear();
        distation.addAll(source);
    }

    /**
     * 复制对比数据
     */
    private void copyCompareData(Map<String, List<CompareEntity>> source, Map<String, List<CompareEntity>> distation,
                                 List<SpecEntity> speSpecEntityList) {
        // Builds new CompareEntity objects and new params lists, so removing a column in one map
        // does not touch the other; the ParamInfo objects are shared. Each row's spec list points
        // to the list that was passed in.
        distation.clear();
        Set<Map.Entry<String, List<CompareEntity>>> entrySet = source.entrySet();
        for (Map.Entry<String, List<CompareEntity>> entry : entrySet) {
            List<CompareEntity> targetCompareList = new ArrayList<>();
            List<CompareEntity> sourceCompareList = entry.getValue();
            for (CompareEntity sourceCompareEntity : sourceCompareList) {
                CompareEntity targetCompareEntity = new CompareEntity();
                targetCompareEntity.setName(sourceCompareEntity.getName());
                targetCompareEntity.setSectionName(sourceCompareEntity.getSectionName());
                targetCompareEntity.setOptional(sourceCompareEntity.isOptional());
                targetCompareEntity.setParamId(sourceCompareEntity.getParamId());
                targetCompareEntity.setVedioId(sourceCompareEntity.getVedioId());
                targetCompareEntity.setLinkurl(sourceCompareEntity.getLinkurl());
                targetCompareEntity.setPlaystarttime(sourceCompareEntity.getPlaystarttime());
                targetCompareEntity.setContentid(sourceCompareEntity.getContentid());
                targetCompareEntity.setSpecEntitys(speSpecEntityList);
                targetCompareEntity.setParamsSame(sourceCompareEntity.isParamsSame());
                targetCompareEntity.setSubid(sourceCompareEntity.getSubid());
                List<ParamInfo> sourceParamInfoList = sourceCompareEntity.getParams();
                List<ParamInfo> targetParamInfoList = new ArrayList<>(sourceParamInfoList);
                targetCompareEntity.setParams(targetParamInfoList);
                targetCompareList.add(targetCompareEntity);
            }
            distation.put(entry.getKey(), targetCompareList);
        }
    }


    public void setCompareData(final Map<String, List<CompareEntity>> configDataMap) {
        // Clears section state, then for each section takes out the car-name and hidden rows,
        // appends the rows in order to the flat list the child adapter uses, and records the
        // section name with its size. Sizes are taken after the removal, since it edits data in
        // place; example: a basic section of 12 rows with both special rows gives 10.
        List<CompareHeaderEntity> listHeader = new ArrayList<>();
        specCompareMainAdapter.clearSections();
        specCompareMainAdapter.sections.clear();
        mShowCompareMap.clear();
        List<Pair<String, Integer>> fullOffsetList = new ArrayList<>();
        int i = 0;
        List<CompareEntity> compareEntitylist = new ArrayList<>();
        for (Map.Entry<String, List<CompareEntity>> entry : configDataMap.entrySet()) {
            i++;
            String key = entry.getKey();
            List<CompareEntity> data = entry.getValue();
            List<CompareEntity> value = deleteCarNameFromCompareEntity(key, data);
            compareEntitylist.addAll(value);
            mShowCompareMap.put(key, data);
            CompareHeaderEntity compareHeaderEntity = new CompareHeaderEntity();
            ChooseEntity chooseEntity = new ChooseEntity();// 生成数据源
            chooseEntity.setName(entry.getKey());
            chooseEntity.setSid(i + "");
            compareHeaderEntity.setDesc(entry.getKey());
            specCompareMainAdapter.addSection(entry.getKey(), data.size());// 分组添加数据
            listHeader.add(compareHeaderEntity);
            fullOffsetList.add(new Pair(key, data.size()));
        }
        specCompareMainAdapter.setmAll(fullOffsetList);
        specCompareMainAdapter.setData(listHeader);
        compareAdapter.initData(compareEntitylist);
        specCompareMainAdapter.notifyDataSetChanged();
        compareAdapter.notifyDataSetChanged();
    }

    private void backupMoresendInfo(Map<String, List<CompareEntity>> configDataMap) {
        // Puts moresendCompare back at its recorded index in the basic section of the given map,
        // ignoring an index that no longer fits, then refreshes the backup from mCompareMap.
        if (moresendInfo_index == -1) {
            return;
        }
        Set<Map.Entry<String, List<CompareEntity>>> entrySet = configDataMap.entrySet();
        for (Map.Entry<String, List<CompareEntity>> entry : entrySet) {
            String key = entry.getKey();
            List<CompareEntity> value = entry.getValue();
            if ("基本参数".equals(key.trim())) {
                try {
                    value.add(moresendInfo_index, moresendCompare);
                } catch (Exception ignored) {

                }
                break;
            }
        }
        copyCompareData(mCompareMap, mCompareMapCopy, mSpecListCopy);
    }

    // 剔除车型名称字段
    private List<CompareEntity> deleteCarNameFromCompareEntity(String key, List<CompareEntity> value) {
        // Only the basic section is edited. The first car-name row is removed, then the first row
        // with content id 隐藏, whose index and entity are remembered. Each loop stops right after
        // its removal, which keeps the for-each from continuing over a modified list.
        if ("基本参数".equals(key.trim())) {
            for (CompareEntity compareEntity : value) {
                if ("车型名称".equals(compareEntity.getName().trim())) {
                    value.remove(compareEntity);
                    break;
                }
            }
            for (int i = 0; i < value.size(); i++) {
                CompareEntity compareEntity = value.get(i);
                if ("隐藏".equals(compareEntity.getContentid().trim())) {
                    moresendInfo_index = i;
                    moresendCompare = compareEntity;
                    value.remove(compareEntity);
                    break;
                }
            }
        }
        return value;
    }

    public void addHViews(final AHRecyclerView ahRecyclerView) {
        // A list added after the user has scrolled horizontally is moved to the shared position
        // and offset in a post, once it has a layout manager and has been laid out.
        if (!mHRecyclerViews.isEmpty() && (mFirstPosition != 0 || mFirstOffset != 0)) {
            configListView.post(new Runnable() {
                @Override
                public void run() {
                    if (ahRecyclerView.getLayoutManager() != null) {
                        ((LinearLayoutManager) ahRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mFirstPosition, mFirstOffset);
                    }
                }
            });
        }
        ahRecyclerView.setOnScrollListener(mRVOnScrollListener);
        ahRecyclerView.setBindListView(configListView);
        ahRecyclerView.setDrawingCacheEnabled(true);
        ahRecyclerView.setHasFixedSize(true);
        ahRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mHRecyclerViews.add(ahRecyclerView);
    }

    public AHRecyclerView mTouchRCView;

    // 以当前触摸的RecyclerView为准，对齐其余横向列表的偏移
    private void checkAhRVOffset() {
        // Reads the first visible item and its left edge from the touch source and moves every
        // other list that is not at that exact position and offset. Example: first item 2 at left
        // -40 moves the others to item 2 at -40. Nothing happens while the source has no visible
        // items.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mTouchRCView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePosition == -1) {
            return;
        }
        mFirstPosition = firstVisiblePosition;
        mFirstOffset = layoutManager.findViewByPosition(mFirstPosition).getLeft();
        for (AHRecyclerView ahRecyclerView : mHRecyclerViews) {
            if (ahRecyclerView == mTouchRCView) continue;
            LinearLayoutManager layout = ((LinearLayoutManager) ahRecyclerView.getLayoutManager());
            int firstVisiblePosition1 = layout.findFirstVisibleItemPosition();
            if (firstVisiblePosition1 == -1 || firstVisiblePosition1 != mFirstPosition || layout.findViewByPosition(firstVisiblePosition1).getLeft() != mFirstOffset) {
                layout.scrollToPositionWithOffset(mFirstPosition, mFirstOffset);
            }
        }
    }

    /**
     * Only scrolls of the list being touched are mirrored, by posting the same dx and dy to each
     * other list. Those lists' own onScrolled calls are ignored because they are not mTouchRCView,
     * so mirroring does not echo back.
     */
    RecyclerView.OnScrollListener mRVOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView == mTouchRCView) {
                // Any pending sale check is cancelled while the touched list moves.
                _handler.removeCallbacks(salePvRunnable);
                for (final AHRecyclerView rv : mHRecyclerViews) {
                    if (rv == mTouchRCView) continue;
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            rv.scrollBy(dx, dy);
                        }
                    });
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (recyclerView instanceof AHRecyclerView) {
                ((AHRecyclerView) recyclerView).setScrolling(newState != RecyclerView.SCROLL_STATE_IDLE);

                // When a list comes to rest, the touch source realigns every other list, and the
                // sale check is posted one second later.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView == mTouchRCView) {
                        checkAhRVOffset();
                    }
                    _handler.postDelayed(salePvRunnable,1000);

                }
            }
        }
    };

    /**
     * Finds the first row with subid 100005 in the child adapter's flat list and takes its list
     * position as index plus one. When that position is inside the vertical list's visible range,
     * the row list tagged "sale" reports its visible cards; any exception is only logged.
     */
    Runnable salePvRunnable = new Runnable() {
        @Override
        public void run() {
            // 滚动停止后,判断是否是在展示,在展示就上报
            try {
                Log.d("salePvRunnable", "run: ");
                if (!isAdded() || compareAdapter == null) {
                    return;
                }
                int position = -1;
                CompareEntity saleCompareEntity = null;
                for (int i = 0; i < compareAdapter.mList.size(); i++) {
                    CompareEntity compareEntity = compareAdapter.mList.get(i);
                    if (compareEntity.getSubid() == 100005) {
                        saleCompareEntity = compareEntity;
                        //这里要+1 ，因为 分组和title   compareEntity是在title 的next一个
                        position = i + 1;
                        break;
                    }
                }
                if (null == saleCompareEntity) {
                    return;
                }

                // 大的listview
                int first = configListView.getFirstVisiblePosition();
                int end = configListView.getLastVisiblePosition();
                Log.d("salePvRunnable", "big-onScroll: " + first + "---" + end + "---" + position);
                if (position >= first && position <= end) {
                    Log.d("salePvRunnable", "在显示");
                    // 在可视区域
                    // 需要找到跟着listview滚动的 横向listview
                    for (int i = 0; i < mHRecyclerViews.size(); i++) {
                        AHRecyclerView ahRecyclerView = mHRecyclerViews.get(i);
                        if (ahRecyclerView.getTag() != null && "sale".equals(ahRecyclerView.getTag().toString())) {
                            // 横向的listview
                            reportSalePv(saleCompareEntity, ahRecyclerView);
                            break;
                        }
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
                Log.d("salePvRunnable", e.toString());
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10001 carrying a spec is applied. A canceled or empty
        // result and any other request code set isOpenRecordPV, except the login code, which
        // changes nothing.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            SpecEntity specEntity = data.getParcelableExtra("specEntity");
            if (specEntity != null) {
                addSpecEnd(data.getBooleanExtra("needRefresh", false), data.getBooleanExtra("isReplace", false), specEntity);
                isOpenRecordPV = false;
            }
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            return;
        } else {
            isOpenRecordPV = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        beginSeriesConfigPV();//需要重新补全参数
        PVContrastGoUtil.pvConfigOrientationChange(!mParamListener.isPortrait(), mParamListener.isFromSeries());
        updateNavConfigChange(newConfig);
        updateFuncHeaderVisibility(newConfig);
        if (compareAdapter != null) {
            compareAdapter.dismissItemPop();
        }
        if (mSectionPopWindows != null) {
            mSectionPopWindows.dismiss();
            mSectionPopWindows = null;
        }
        if (mAttentionPopWindow != null) {
            mAttentionPopWindow.dismiss();
            mAttentionPopWindow = null;
        }
        if (mSearchHandler != null) {
            mSearchHandler.closeSearch();
        }
        if (mAttentionConfigGuideUtils != null) {
            mAttentionConfigGuideUtils.hide();
        }
        if (mAHRecyclerView != null) {
            mTouchRCView = mAHRecyclerView;
            mAHRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    checkAhRVOffset();
                }
            });
        }
    }

    /**
     * The filter and search bar shows only on series pages, and there only on pads, foldables or
     * in portrait; PK pages always hide it.
     */
    private void updateFuncHeaderVisibility(Configuration newConfig) {
        if (mParamListener.isFromSeries() && mFuncContainer != null) {
            boolean show = AHPadAdaptUtil.isPad(mContext) || AHPadAdaptUtil.isFoldable(mContext) || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            mFuncContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (mFuncContainer != null) {
            mFuncContainer.setVisibility(View.GONE);
        }
    }

    private void updateNavConfigChange(Configuration newConfig) {
        // Only the OwnerContrastGoListActivity host has a top bar to adjust.
        FragmentActivity activity = getActivity();
        if (activity instanceof OwnerContrastGoListActivity) {
            ((OwnerContrastGoListActivity) activity).updateTopNavBar(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void fillStaticUIData() {

    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onDestroy() {
        // Requests and timing data are released first. The executor is shut down, which, per the
        // ExecutorService contract, accepts no new tasks.
        RequestUtil.releaseRequest(mSpecCompareServant);
        RequestUtil.releaseRequest(mCompareMoresendInfoServant);
        StartupRecordHelper.release(key);

        clearRecyclerViews();
        if (mSingleThreadExecutor != null) {
            mSingleThreadExecutor.shutdown();
        }
        if (mSearchHandler != null) {
            mSearchHandler.onDestroy();
        }
        super.onDestroy();
    }

    public void clearRecyclerViews() {
        // Each list is detached from the prefetch worker on its own, so an error on one still lets
        // the others be handled, and the group is emptied afterwards.
        if (mHRecyclerViews == null) {
            return;
        }
        for (int i = 0; i < mHRecyclerViews.size(); i++) {
            try {
                GapWorkerUtil.removeRecycle(mHRecyclerViews.get(i));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        mHRecyclerViews.clear();
    }

    /**
     * 新询价服务 统计参数
     */
    private static final String CALUE_PV_PARAMS_SELECT = "xs_iOS_9999999999_JSBCXCPXJ_0000_Wf8BPkMW";


    private void recordNewAskPriceShowPV() {
        // Series pages report with the page's series id; PK pages report with the comma lists of
        // series ids and spec ids from the current spec list.
        if (recordNewShowPV) {
            return;
        }
        if (mParamListener.isFromSeries()) {
            PVClueAskPriceUtils.getDlrPvParams(CALUE_PV_PARAMS_SELECT, mSeriesId, getContrastSpecIds(), mSeriesId)
                    .pvShow();
        } else {
            PVClueAskPriceUtils.getDlrPvParams("3|1457002|572|7922|204413|302628", getContrastSeriesIds(), getContrastSpecIds(), getContrastSpecIds())
                    .pvShow();
        }
        recordNewShowPV = true;
    }

    private void recordNewAskPriceClickPV(int index, SpecEntity specEntity) {
        // 置顶项为1，其余从2递增
        int location = 1;
        if (mPinnedItemIndex == -1) {
            location = index + location;
        } else if (mPinnedItemIndex == index) {
            //置顶项
        } else {
            //其他项
            location = index + 2;
        }
        String currentSeriesId = specEntity.getSeriesId() + "";
        String currentSpecId = specEntity.getId() + "";

        if (mParamListener.isFromSeries()) {
            PVClueAskPriceUtils.getDlrPvParams(CALUE_PV_PARAMS_SELECT, currentSeriesId, currentSpecId, mSeriesId, location + "")
                    .pvClick();
        } else {
            PVClueAskPriceUtils.getDlrPvParams("3|1457002|572|7922|204413|302628", currentSeriesId, currentSpecId, getContrastSpecIds(), location + "")
                    .pvClick();
        }
    }

    public void refresh(String ids, List<SpecEntity> specEntityList, List<String> ids2) {
        // Skips reloading when the incoming ids, with ",-1" removed, equal mIds; example:
        // "101,-1,205" becomes "101,205". Empty lists are ignored. Otherwise the given lists are
        // taken by reference, the pinned index is recomputed if something is pinned, and the data
        // reloads.
        if (!TextUtils.isEmpty(mIds) && !TextUtils.isEmpty(ids)) {
            String regex = ids.replace(",-1", "");
            if (regex.equals(mIds)) {
                return;
            }
        }
        if (specEntityList == null || specEntityList.isEmpty() || ids2 == null || ids2.isEmpty()) {
            return;
        }
        mSpecList = specEntityList;
        mSpecIds = ids2;
        if (mSpecIds.size() > 1) {
            vBtnHideSame.setClickable(true);
        }
        if (mPinnedItemIndex != -1) {
            mPinnedItemIndex = mSpecIds.indexOf(mPinnedSpecId + "");
        }
        mIds = ids.replace(",-1", "");
        reloadCompare();
    }

    private CarsContrastUmsParam buildFilterClickPVParams() {
        // Maps each selected condition index to its keyword through mConditionList, joins that
        // condition's values, and adds typeid "2".
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        for (int i = 0; i < mSelectConditions.size(); i++) {
            int index = mSelectConditions.keyAt(i);
            String key = null;
            for (int j = 0; j < mConditionList.size(); j++) {
                if (index == mConditionList.get(j).index) {
                    key = mConditionList.get(j).keyWord;
                    break;
                }
            }
            List<String> list = mSelectConditions.get(index);
            params.put(key, buildSelectIdsString(list));
        }
        params.put("typeid", "2");
        return params;
    }

    private String buildSelectIdsString(List<String> list) {
        // Joins with commas and drops the last one. Example: ["a","b"] gives "a,b"; a null or
        // empty list gives "".
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i));
                builder.append(",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public String getCarConfigIds() {
        return mIds;
    }


    public void setHeaderCallBack(CarConfigListener listener) {
        mCarConfigListener = listener;
    }

    private void postHeaderCallBack() {
        // Tells the header owner the current non-placeholder id list; it is called after removals
        // and additions.
        if (mCarConfigListener != null) {
            mCarConfigListener.refreshHeader(mIds);
        }
    }

    private Space mFooterSpace;

    private void showFootView(ListView listView) {
        // The footer is added only once. On series pages the report link is wired up and hidden,
        // and the report show event is still sent.
        if (listView.getFooterViewsCount() == 0) {      // 新建footer
            View footview = LayoutInflater.from(mContext).inflate(R.layout.car_compare_footer, null);
            mFooterSpace = footview.findViewById(R.id.footer_space);
            if (mParamListener.isFromSeries()) {
                TextView tvReport = footview.findViewById(R.id.tv_report);
                tvReport.setOnClickListener(mOnClickListener);
                tvReport.setVisibility(View.GONE);
                PVContrastGoUtil.pvConfigReportShow();
            }
            listView.addFooterView(footview);
        }
        updateFooterSpace();
    }

    private void updateFooterSpace() {
        // The spacer at the bottom is only shown when FloatPkUtils says the floating PK tab is
        // visible for this page source.
        if (mFooterSpace == null) {
            return;
        }

        if (FloatPkUtils.shouldShowFloatPkTab(mParamListener.isFromSpecPK())) {
            mFooterSpace.setVisibility(View.VISIBLE);
        } else {
            mFooterSpace.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillUI() {
        // The post runs after the new data has been laid out. PK pages jump to position 1 on every
        // load, series pages only on the first; after an add the header scrolls to its last card.
        configListView.post(new Runnable() {
            @Override
            public void run() {
                mTouchRCView = mAHRecyclerView;
                if (!hasLoadOneTime || !mParamListener.isFromSeries()) {
                    // 加载完成的执行
                    configListView.setSelection(1);
                    hasLoadOneTime = true;
                }

                if (isFromAddResult) {
                    mTouchRCView.smoothScrollToPosition(mHeaderRVAdapter.getItemCount() - 1);
                }
                showLandscapeTip();
            }
        });
        // Filter options come from the latest response and are set up again on every fillUI call,
        // including after a failed request.
        mFilterHandler.initFilterView(mConditionList);

        if (mAttentionConfigGuideUtils == null && mParamListener.showAttentionEntry()) {
            mAttentionConfigGuideUtils = new AttentionConfigGuideUtils(getActivity());
        }

        // 尾部显示
        showFootView(configListView);
        // Row heights are computed after each fill, on a background thread.
        calculateAllItemHeight();
    }

    /**
     * Lets the host know when the section popup opens or closes.
     */
    public interface IOnPopStateChangeListener {
        void onPopStateChange(boolean popOpen);
    }

    private IOnPopStateChangeListener mIOnPopStateChangeListener;

    public void setIOnPopStateChangeListener(IOnPopStateChangeListener listener) {
        mIOnPopStateChangeListener = listener;
    }

    public void setFromSpecPK() {
        // Throws when a source is already set, so it must be called before onCreate if the intent
        // carries a fromtype.
        if (!TextUtils.isEmpty(mFromType)) {
            throw new UnsupportedOperationException(
                    "不支持动态修改页面来源！！！");
        }
        mFromType = "1";
    }

    private HeaderBindHelper.IOnPKOptionHandler mIOnPKOptionHandler = new HeaderBindHelper.IOnPKOptionHandler() {
        @Override
        public boolean isAddContrast(SpecEntity headerBean) {
            // Membership is tested by spec id only; an empty or null basket means the spec is not
            // added.
            if (CollectionUtils.isEmpty(mContrastList)) {
                return false;
            }
            boolean ret = false;
            for (SpecEntity item : mContrastList) {
                if (headerBean.getId() == item.getId()) {
                    ret = true;
                }
            }
            return ret;
        }
    };

    @Override
    public void onchanged(String currentKey) {
        vHeaderTitle.setText(currentKey);
    }

    private void stopCalculateItemHeight() {
        // Disposes the pending pass and raises the stop flag that the running loop checks before
        // each row.
        if (disposeCalculateItemHeight != null && !disposeCalculateItemHeight.isDisposed()) {
            disposeCalculateItemHeight.dispose();
        }
        stopCalculateItemHeight = true;
    }

    private void doCalculateItemHeight() {
        // Walks mCompareMap on a computation thread and checks the stop flag before each row. A
        // concurrent change inside one section's list is swallowed, and the walk moves on to the
        // next section.
        if (mItemHeightHelper == null) {
            return;
        }
        mItemHeightHelper.tryInit(getActivity());
        for (Map.Entry<String, List<CompareEntity>> entry : mCompareMap.entrySet()) {
            List<CompareEntity> compareEntityList;
            try {
                compareEntityList = entry.getValue();
                for (CompareEntity entity : compareEntityList) {
                    if (stopCalculateItemHeight) {
                        return;
                    }
                    mItemHeightHelper.makeCompareItemHeight(entity);
                }
            } catch (ConcurrentModificationException ignore) {
            }
        }
    }

    private void calculateAllItemHeight() {
        // The stop flag is reset inside the task on the computation thread; when the pass
        // finishes, both adapters are redrawn on the main thread with the new heights.
        disposeCalculateItemHeight = Observable.just("calculateAllItemHeight").subscribeOn(Schedulers.computation())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        stopCalculateItemHeight = false;
                        doCalculateItemHeight();
                        return s;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String tag) throws Exception {
                        specCompareMainAdapter.notifyDataSetChanged();
                        compareAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void backupApiData() {
        // Runs on the single-thread executor, so it completes before any filter queued after it.
        // The flag is false during the copy and true only after both copies have succeeded.
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = SystemClock.currentThreadTimeMillis();
                    mBackupApiDataComplete = false;
                    copySpecData(mSpecList, mSpecListCopy);
                    copyCompareData(mCompareMap, mCompareMapCopy, mSpecListCopy);
                    mBackupApiDataComplete = true;
                    LogUtil.d("backupApiData", "！！！！！！！备份API数据完成, 耗时：" + (SystemClock.currentThreadTimeMillis() - startTime));

                } catch (Exception e) {
                    LogUtil.e("backupApiData", "！！！！！！！备份API数据异常！！！！！！！");
                    e.printStackTrace();
                }
            }
        });
    }

    private void reportSalePv(CompareEntity saleCompareEntity, AHRecyclerView view) {
        // Reports each visible card whose more-send info has an item type, a product type or a
        // link. The loop stops at the size of the row's spec list.
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // 横着listview
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int end = manager.findLastVisibleItemPosition();
            int first = manager.findFirstVisibleItemPosition();
            Log.d("salePvRunnable", "small-onScroll: " + first + "---" + end);

            if (saleCompareEntity == null || CollectionUtils.isEmpty(saleCompareEntity.getSpecEntitys())) {
                return;
            }
            for (int index = first; index <= end && index != saleCompareEntity.getSpecEntitys().size(); index++) {
                MoreSendlInfo moreSendlInfo = saleCompareEntity.getSpecEntitys().get(index).getMoreSendlInfo();
                if (!TextUtils.isEmpty(moreSendlInfo.getItem_type())
                        || !TextUtils.isEmpty(moreSendlInfo.getProduct_type())
                        || !TextUtils.isEmpty(moreSendlInfo.getMoresendlinkurl())) {

                    PVCommonSaleUtil.recordSaleShow(moreSendlInfo);
                }
            }
        }
    }

    /**
     * 滚动监听
     *
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored for onClickPinned. At rest the header list becomes the touch source, the rows are
        // realigned, and the sale check is posted one second later.
        this.scrollState = scrollState;
        if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
            // 停止滚动时对齐各横向列表
            mTouchRCView = mAHRecyclerView;
            checkAhRVOffset();
            // 滚动停止后,判断是否是在展示,在展示就上报
            _handler.postDelayed(salePvRunnable,1000);
        } else if (1 == scrollState) {
            // 触摸滚动中
            _handler.removeCallbacks(salePvRunnable);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The pinned header is reconfigured for the current first visible item whenever it is
        // within the list's count.
        if (view instanceof PinnedHeaderListView) {

            PinnedHeaderListView sectionListView = (PinnedHeaderListView) view;
            if (sectionListView != null && firstVisibleItem >= 0 && firstVisibleItem < sectionListView.getCount()) {
                sectionListView.configureHeaderView(firstVisibleItem);
            }
        }
    }

    public void onClickConfigSearch() {
        // Ignored in select mode. If the search data is not built yet, the tap starts the build
        // with the current request's cache key instead of opening the search.
        if (mParamListener.isPageModeSelect()) {
            return;
        }
        if (mSearchHandler != null) {
            if (mSearchHandler.isSearchDataBuildComplete()) {
                mSearchHandler.showSearch();
            } else {
                mSearchHandler.buildSearchData(mSpecCompareServant.getCacheKey());
            }
        }
    }


    private void recordContrastClickPV(int seriesid, int specid, String mediaSource) {
    }


    /**
     * Called by the filter handler with the selection keyed by condition index, the group
     * position, the tapped condition, and the chosen sub-item's id and name.
     */
    public interface IOnFilterComplete {
        void onComplete(final SparseArray<List<String>> selectConditions, final int groupposition, final ConditionItemEntity conditionItemEntity, String productTypeId, String productTypeName);

    }
}
