/*
 * Drives a full-screen picture browser. It reads launch parameters from the activity's intent,
 * first rewriting deep-link URI query values into string extras. By source type it picks a news/VR
 * model or a car model, then requests tab data, paged images and per-spec inquiry prices; results
 * return through onSuccess and onFailure, keyed by request. All categories' images form one flat
 * position space in which each category takes a run of positions equal to its count, so helpers
 * map a position to its category and to a 60-image page, and a list of "page#category" keys stops
 * a page being requested twice. Saving, ask-price, loan, share, colour and spec-filter actions all
 * work on the current flat position, and an anonymous IPicParamsPresenter exposes this live state
 * to other components; initData must run before any load call because it creates the model.
 */
package com.calbedor.main.carspeed.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.uikit.picture.view.imageview.AHPictureHelper;
import com.calbedor.uikit.picture.view.imageview.BitmapLoadListener;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.view.dialog.LoadingProgressDialog;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.CarPicFilterPageActivity;
import com.calbedor.main.carspeed.bean.CarPicColorEntity;
import com.calbedor.main.carspeed.bean.CarPicMixedEntity;
import com.calbedor.main.carspeed.bean.FilterBean;
import com.calbedor.main.carspeed.bean.ImageEntity;
import com.calbedor.main.carspeed.bean.ImgCate;
import com.calbedor.main.carspeed.bean.MoreSendlInfo;
import com.calbedor.main.carspeed.bean.ShareInfoEntity;
import com.calbedor.main.carspeed.bean.SpecInquiryPriceBean;
import com.calbedor.main.carspeed.bean.SpecInquiryPriceResult;
import com.calbedor.main.carspeed.bean.TimeLineEntity;
import com.calbedor.main.carspeed.mvp.model.CarPicsModel;
import com.calbedor.main.carspeed.mvp.model.IPicModel;
import com.calbedor.main.carspeed.mvp.model.NewsPicsModel;
import com.calbedor.main.carspeed.mvp.ui.view.IPicView;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.MD5Utils;
import com.calbedor.main.carspeed.util.PermissionUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.main.carspeed.util.StringUtil;
import com.calbedor.main.carspeed.util.pv.CarUmsParam;
import com.calbedor.main.carspeed.util.pv.PVCarPictureUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.mainlib.utils.permission.AHPermissionsUtil;
import com.calbedor.net.error.AHError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the presenter the view calls and as the model's load listener, so every model
 * request passes `this` and its result comes back to onSuccess or onFailure with the same
 * NetReqKey.
 */
public class PicPresenter implements IPicPresenter, IPicModel.OnLoadDataListener {

    /**
     * Assigned in the static initializer at the end of the class.
     */
    public static final String TAG;
    /**
     * Request code used by onClickChangeSpec to start the filter page; onActivityResult acts only
     * on results carrying this code.
     */
    private static final int REQUESTCODE_FILTER_SPEC = 10010;
    /**
     * Hosts accepted by handleSchemeJump; a URI with any other host leaves the intent extras as
     * they were.
     */
    public static final String KEY_CAR_HOST = "car";
    public static final String KEY_HOST_CAR_PICTURE_PAGE="carpicturepage";
    public static final String KEY_CARALBUM_PATH = "/caralbum";
    public static final String KEY_NEWPICPAGE_PATH = "/newpicturepage";
    /**
     * Values stored in mCarType. handleSchemeJump maps the scheme values 1 to 5 onto these, and
     * 201 or 202 make initData choose NewsPicsModel.
     */
    public static final int SOURCE_TYPE_SERIES = 101;
    public static final int SOURCE_TYPE_SPECS = 102;
    public static final int SOURCE_TYPE_H5M = 103;
    public static final int SOURCE_TYPE_NEWS = 201;
    public static final int SOURCE_TYPE_VR = 202;

    private IPicView mIPicView;

    /**
     * The view cast to Activity in the constructor, so the view passed in must be an Activity or
     * construction throws ClassCastException.
     */
    private Activity mainActivity;

    /**
     * Reported with loan-button clicks and written as "typeid2" in
     * generatePVEventForCreateSeriesSpec.
     */
    private int mAdType = 0;

    /**
     * setADType delegates here.
     */
    public void setmAdType(int adType) {
        mAdType = adType;
    }

    /**
     * 图片id
     */
    private String mPicImgId;

    /**
     * 图片的来源类型
     */
    private int mCarType;

    /**
     * 加载中弹窗
     */
    LoadingProgressDialog loadingProgressDialog;

    /**
     * 车系id
     */
    private int mSeriesId;

    /**
     * 车系name
     */
    private String seriesName;
    /**
     * 车型id
     */
    private int mSpecId;

    /**
     * Sum of the counts of the categories kept by onLoadPicTabData; a total of 0 there makes the
     * view show the no-data state.
     */
    private int mAllCategoryPicNum;

    /**
     * 各分类的图片数量
     */
    private List<Integer> mPages = new ArrayList<>();
    /**
     * 筛选页选中的年款
     */
    private String mPreTime;

    /**
     * Cancelable handle from loadBitmapCancelable. It is cancelled before a new save starts and in
     * onDataClear, so only the latest download can reach saveImageAction.
     */
    private Object mSavePicRef;

    /**
     * Set to true by reloadData. While true, NewsPicsModel tab requests send "0" as the image id
     * and both news requests send a reload flag of 1.
     */
    private boolean isChannelReload;

    /**
     * Copied from the tab data in onLoadPicTabData and exposed through isShowAR().
     */
    private boolean isShowAR;


    /**
     * 是否是第一次查询询价数据
     */
    private boolean isInitInquiry;

    /**
     * 询价信息
     */
    private Map<Integer, SpecInquiryPriceBean> mSpecInquiryMap = new HashMap<>();

    /**
     * 询价信息详细
     */
    private MoreSendlInfo mMoreSendlInfo;


    // ===================Extra Params=========================

    private int userId = 0;//用户id

    /**
     * 源图片分类id
     */
    private int mSourceCategoryId = 0;

    /**
     * 当前显示顶部分类tab下标
     */
    private int cateIndex;

    /**
     * Starts as the launch category in initData. onLoadPicTabData replaces it with the first kept
     * category when the launch one was filtered out, and updateCurrentCategoryId changes it on
     * page change; loadTabData sends it as the category of the first request.
     */
    private int mCurrentCategoryId;

    /**
     * Created once in the constructor. Its getters read the presenter's fields on every call, so
     * callers always see current values and the same collection objects rather than copies.
     */
    private IPicParamsPresenter mIPicParamsPresenter;

    @Override
    public IPicParamsPresenter getIPicParamsPresenter() {
        return mIPicParamsPresenter;
    }

    /**
     * 颜色id
     */
    private int mColorId = 0;

    /**
     * 车内外类型
     */
    private int mNeiShiType = 0;

    /**
     * 颜色集合
     */
    private List<CarPicColorEntity> mImgColorList;

    /**
     * 每页数量
     */
    private int pagesize = 60;

    /**
     * 图片分类
     */
    private List<ImgCate> mImgCateList;

    /**
     * 车型信息，支持筛选
     */
    private Map<String, LinkedHashMap<String, List<ChooseEntity>>> mSpecMap = new LinkedHashMap<>();

    /**
     * 已请求过的分页key
     */
    private List<String> requestKeyList = new ArrayList<>();

    /**
     * First page of pictures that arrives together with the tab data for news and VR sources,
     * handed out through getNewsInitPicData().
     */
    private List<ImageEntity> mNewsInitPicList = new ArrayList<>();

    /**
     * The view must also be an Activity. The params presenter is built here so it exists before
     * initData or any load runs.
     */
    public PicPresenter(IPicView view) {
        mIPicView = view;
        mainActivity = (Activity) mIPicView;
        initPicParamsListener();
    }

    /**
     * Flat position across all categories, not a page number. It is read from the "index" extra,
     * set from categoryPos for news/VR tab data, and reset to 0 by reloadData.
     */
    private int mCurrentPage;

    private IPicModel mIPicModel;

    /**
     * Sent only to NewsPicsModel requests.
     */
    private int mAutoShowId;

    /**
     * Builds the shared read view of this presenter's state. Only setCurrentPage, setCateIndex and
     * setSeriesName write back into it.
     */
    private void initPicParamsListener() {
        mIPicParamsPresenter = new IPicParamsPresenter() {
            @Override
            public int getCarType() {
                return mCarType;
            }

            @Override
            public int getSeriesId() {
                return mSeriesId;
            }

            @Override
            public int getSpecId() {
                return mSpecId;
            }

            @Override
            public String getSeriesName() {
                return seriesName;
            }

            @Override
            public int getAllCategoryPicNum() {
                return mAllCategoryPicNum;
            }

            @Override
            public List<Integer> getPages() {
                return mPages;
            }

            @Override
            public int getCurrentPage() {
                return mCurrentPage;
            }

            @Override
            public void setCurrentPage(int position) {
                // Returning early on an unchanged position skips the category walk in
                // updateCurrentCategoryId.
                if (position == mCurrentPage) {
                    return;
                }
                mCurrentPage = position;
                updateCurrentCategoryId();
            }

            @Override
            public Map<Integer, SpecInquiryPriceBean> getSpecInquiryMap() {
                return mSpecInquiryMap;
            }

            @Override
            public Map getSpecMap() {
                return mSpecMap;
            }

            @Override
            public MoreSendlInfo getMoreSendlInfo() {
                return mMoreSendlInfo;
            }

            @Override
            public int getCateIndex() {
                return cateIndex;
            }

            // One-based tab number for statistics; for example, cateIndex 0 gives 1.
            @Override
            public int getTabId() {
                return (cateIndex + 1);
            }

            @Override
            public int getCurrentCategoryId() {
                return mCurrentCategoryId;
            }

            // True only when the launch category id is 54. In that mode inquiry prices are not
            // requested, the filter entry is hidden and filterCurrentTab keeps only category 54.
            @Override
            public boolean isCategoryYZ() {
                return mSourceCategoryId == 54;
            }

            @Override
            public void setCateIndex(int index) {
                cateIndex = index;
            }

            // True while a load-more request is in flight; saveImage and onShareClick refuse to
            // act during that time.
            @Override
            public boolean isThreadLoading() {
                return isThreadLoading;
            }

            @Override
            public List<ImgCate> getPicCateList() {
                return mImgCateList;
            }

            @Override
            public void setSeriesName(String name) {
                seriesName = name;
            }

            @Override
            public String getPvId() {
                return pvid;
            }

            @Override
            public int getSourceImgX() {
                return sourceImgX;
            }

            @Override
            public int getSourceImgY() {
                return sourceImgY;
            }

            @Override
            public int getSourceImgW() {
                return sourceImgW;
            }

            @Override
            public int getSourceImgH() {
                return sourceImgH;
            }

            @Override
            public List<CarPicColorEntity> getPicColorList() {
                return mImgColorList;
            }

            @Override
            public int getNeiShiType() {
                return mNeiShiType;
            }

            @Override
            public int getColorId() {
                return mColorId;
            }

            @Override
            public boolean isChannelReload() {
                return isChannelReload;
            }

            @Override
            public boolean isShowAR() {
                return isShowAR;
            }

            @Override
            public boolean isFromNewsOrVR() {
                return PicPresenter.this.isFromNewsOrVR();
            }

            @Override
            public List<ImageEntity> getNewsInitPicData() {
                return mNewsInitPicList;
            }
        };
    }

    /**
     * 当前显示顶部分类categoryId，tab 切换操作
     */
    private void updateCurrentCategoryId() {
        // Without category data there is nothing to map the position against, so the current
        // category stays as it was.
        if (mImgCateList == null) {
            return;
        }
        // Walks the running total of category counts until the current position falls below it.
        // With counts [10, 20] and page 15, the total after the first category is 10 (15 is not
        // below it), and after the second it is 30, so the second category's id is chosen; a
        // position at or past the total leaves the id unchanged.
        int categoryCount = 0;
        for (int i = 0; i < mImgCateList.size(); i++) {
            categoryCount += mImgCateList.get(i).getCount();
            if (mCurrentPage < categoryCount) {
                mCurrentCategoryId = mImgCateList.get(i).getId();
                break;
            }
        }
    }

    /**
     * The order matters: the scheme rewrite fills the intent extras that handleIntent then parses,
     * and the model can only be chosen once handleIntent has set mCarType.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = mainActivity.getIntent();
        if (intent != null && intent.getData() != null) {
            handleSchemeJump();
        }

        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt("currentPage");
        }

        handleIntent();

        // Starts on the launch category; onLoadPicTabData moves to the first kept category if this
        // one is filtered out.
        mCurrentCategoryId = mSourceCategoryId;

        // 新闻和VR来源使用新闻图片模型，其余使用车图模型
        if (mCarType == SOURCE_TYPE_NEWS || mCarType == SOURCE_TYPE_VR) {
            mIPicModel = new NewsPicsModel();
        } else {
            mIPicModel = new CarPicsModel();
        }
    }

    private int sourceImgX;
    private int sourceImgY;
    private int sourceImgW;
    private int sourceImgH;

    private String pvid;

    /**
     * Each extra is read as a string and parsed with Integer.parseInt. A missing or empty value
     * gives 0, while a non-numeric value makes parseInt throw NumberFormatException.
     */
    private void handleIntent() {
        // Kept for the "userid" field in generatePVEventForCreateSeriesSpec.
        userId = UmsAnalytics.getUserId();

        Intent intent = mainActivity.getIntent();
        String strCarType = intent.getStringExtra("sourcetype");
        mCarType = TextUtils.isEmpty(strCarType) ? 0 : Integer.parseInt(strCarType);

        String strSeriesId = intent.getStringExtra("seriesid");
        mSeriesId = TextUtils.isEmpty(strSeriesId) ? 0 : Integer.parseInt(strSeriesId);

        String strSpecId = intent.getStringExtra("specid");
        mSpecId = TextUtils.isEmpty(strSpecId) ? 0 : Integer.parseInt(strSpecId);

        String strIndex = intent.getStringExtra("index");
        mCurrentPage = TextUtils.isEmpty(strIndex) ? 0 : Integer.parseInt(strIndex);

        String strColorId = intent.getStringExtra("colorid");
        mColorId = TextUtils.isEmpty(strColorId) ? 0 : Integer.parseInt(strColorId);

        String strNeiShiType = intent.getStringExtra("neishitype");
        mNeiShiType = TextUtils.isEmpty(strNeiShiType) ? 0 : Integer.parseInt(strNeiShiType);

        String strCategoryId = intent.getStringExtra("categoryid");
        mSourceCategoryId = TextUtils.isEmpty(strCategoryId) ? 0 : Integer.parseInt(strCategoryId);

        String strX = intent.getStringExtra("x");
        sourceImgX = TextUtils.isEmpty(strX) ? 0 : Integer.parseInt(strX);
        String strY = intent.getStringExtra("y");
        sourceImgY = TextUtils.isEmpty(strY) ? 0 : Integer.parseInt(strY);
        String strW = intent.getStringExtra("w");
        sourceImgW = TextUtils.isEmpty(strW) ? 0 : Integer.parseInt(strW);
        String strH = intent.getStringExtra("h");
        sourceImgH = TextUtils.isEmpty(strH) ? 0 : Integer.parseInt(strH);

        // Kept as a string and passed unparsed to NewsPicsModel.
        mPicImgId = intent.getStringExtra("picimgid");

        String strAutoShowId = intent.getStringExtra("autoshowid");
        mAutoShowId = TextUtils.isEmpty(strAutoShowId) ? 0 : Integer.parseInt(strAutoShowId);
        pvid = intent.getStringExtra("pvid");
    }


    /**
     * Stores whether this is the first inquiry so loadMoreCarPicList does not fire a second
     * inquiry while this one is pending. Prices are requested only while the map is empty and
     * outside category-54 mode; onActivityResult clears the map so a new spec gets fresh prices.
     */
    @Override
    public void loadPictureData(boolean isFirstInq) {
        isInitInquiry = isFirstInq;
        loadTabData();
        if (mSpecInquiryMap.size() == 0 && !mIPicParamsPresenter.isCategoryYZ()) {
            mIPicModel.loadSpecInquiryPrice(mSeriesId, mSpecId, IPicModel.NetReqKey.LOAD_SPEC_INQUIRYP_RICE, this);
        }
    }

    /**
     * Always asks for page 1 with 60 items from offset 0. The car model receives pagesize while
     * the news model receives the literal 60, and the reply arrives as INIT_PIC_DATA.
     */
    @Override
    public void loadTabData() {
        if (mIPicModel instanceof CarPicsModel) {
            ((CarPicsModel) mIPicModel).setParam(mSeriesId, mSpecId, mCurrentCategoryId, mColorId, 1, pagesize, 0, mNeiShiType);
        } else {
            String picImageId = mPicImgId;
            // After a colour or spec reload the news request no longer anchors on the launch image
            // id.
            if (isChannelReload) {
                picImageId = "0";
            }
            ((NewsPicsModel) mIPicModel).setParam("" + mSeriesId, "" + mSpecId, picImageId, mAutoShowId, 1, 60, mCurrentCategoryId, mCarType == SOURCE_TYPE_VR ? 1 : 0
                    , null, mColorId, mNeiShiType, isChannelReload ? 1 : 0);
        }
        // The loading state is shown before the request; the view's later state comes from
        // onLoadPicTabData or renderNetworkError.
        mIPicView.showLoading();
        mIPicModel.getTabData(IPicModel.NetReqKey.INIT_PIC_DATA, this);
    }

    /**
     * Rewrites deep-link query parameters into the string extras handleIntent expects, so both
     * launch paths share one parser.
     */
    private void handleSchemeJump() {
        Intent intent = ((Activity) mIPicView).getIntent();
        Uri uri = intent.getData();
        if (uri == null || uri.getHost() == null) {
            return;
        }

        LogUtil.d(TAG, "pic scheme: " + uri.toString());

        if (uri.getHost().equals(KEY_HOST_CAR_PICTURE_PAGE)|| uri.getHost().equals(KEY_CAR_HOST)) {
            // The source type is taken from the first non-empty of "sourcetype", "cartype" and
            // "carType", and SOURCE_TYPE_H5M is passed as the fallback to StringHelper.getInt.
            String sourceType = uri.getQueryParameter("sourcetype");
            if (TextUtils.isEmpty(sourceType)) {
                sourceType = uri.getQueryParameter("cartype");
            }
            if(TextUtils.isEmpty(sourceType)){
                sourceType = uri.getQueryParameter("carType");
            }
            int sourceTypeInt = StringHelper.getInt(sourceType, SOURCE_TYPE_H5M);
            // Maps short scheme values onto source constants; for example, 4 becomes 201. A value
            // already equal to a constant passes through unchanged, and any other value matches
            // neither branch below, so no ids are written.
            if (sourceTypeInt == 1) {
                sourceTypeInt = SOURCE_TYPE_SERIES;
            } else if (sourceTypeInt == 2) {
                sourceTypeInt = SOURCE_TYPE_SPECS;
            } else if (sourceTypeInt == 3) {
                sourceTypeInt = SOURCE_TYPE_H5M;
            } else if (sourceTypeInt == 4) {
                sourceTypeInt = SOURCE_TYPE_NEWS;
            } else if (sourceTypeInt == 5) {
                sourceTypeInt = SOURCE_TYPE_VR;
            }
            // The page-view id is copied for every accepted host, whatever the source type.
            intent.putExtra("pvid",uri.getQueryParameter("pvid"));
            // Car sources copy seven parameters, including the normalized source type, through
            // initIntentParams.
            if (sourceTypeInt == SOURCE_TYPE_SERIES || sourceTypeInt == SOURCE_TYPE_SPECS ||
                    sourceTypeInt == SOURCE_TYPE_H5M) {
                String seriesid = uri.getQueryParameter("seriesid");
                String specid = uri.getQueryParameter("specid");
                String index = uri.getQueryParameter("index");
                String colorid = uri.getQueryParameter("colorid");
                String neishitype = uri.getQueryParameter("neishitype");
                String categoryid = uri.getQueryParameter("categoryid");
                initIntentParams(intent, seriesid, specid, index, colorid, neishitype, categoryid, "" + sourceTypeInt);
            } else if (sourceTypeInt == SOURCE_TYPE_NEWS || sourceTypeInt == SOURCE_TYPE_VR) {
                String picimgid = uri.getQueryParameter("picimgid");
                String seriesid = uri.getQueryParameter("seriesid");
                String specid = uri.getQueryParameter("specid");
                // On the news picture page path, the series and spec ids come from "picssid" and
                // "picspid" instead, and an auto-show id is also copied.
                if (uri.getPath().equals(KEY_NEWPICPAGE_PATH)) {
                    seriesid = uri.getQueryParameter("picssid");
                    specid = uri.getQueryParameter("picspid");
                    intent.putExtra("autoshowid", String.valueOf(StringHelper.getInt(uri.getQueryParameter("autoshowid"), 0)));
                }
                intent.putExtra("sourcetype", String.valueOf(sourceTypeInt));
                intent.putExtra("seriesid", String.valueOf(StringHelper.getInt(seriesid, 0)));
                intent.putExtra("specid", String.valueOf(StringHelper.getInt(specid, 0)));
                intent.putExtra("picimgid", picimgid);
            }
            // The source-image rectangle is copied for every accepted host and defaults to 0 in
            // each field.
            String x = uri.getQueryParameter("x");
            String y = uri.getQueryParameter("y");
            String w = uri.getQueryParameter("w");
            String h = uri.getQueryParameter("h");
            intent.putExtra("x", String.valueOf(StringHelper.getInt(x, 0)));
            intent.putExtra("y", String.valueOf(StringHelper.getInt(y, 0)));
            intent.putExtra("w", String.valueOf(StringHelper.getInt(w, 0)));
            intent.putExtra("h", String.valueOf(StringHelper.getInt(h, 0)));
        }
    }

    /**
     * Each value goes through StringHelper.getInt and back through String.valueOf, so the extra
     * holds a decimal integer that handleIntent's parseInt can read; for example, an absent
     * "index" is written as "0" when getInt falls back to its default.
     */
    private void initIntentParams(Intent intent, String seriesid, String specid, String index,
                                  String colorid, String neishitype, String categoryid, String sourcetype) {
        intent.putExtra("seriesid", String.valueOf(StringHelper.getInt(seriesid, 0)));
        intent.putExtra("specid", String.valueOf(StringHelper.getInt(specid, 0)));
        intent.putExtra("index", String.valueOf(StringHelper.getInt(index, 0)));
        intent.putExtra("colorid", String.valueOf(StringHelper.getInt(colorid, 0)));
        intent.putExtra("neishitype", String.valueOf(StringHelper.getInt(neishitype, 0)));
        intent.putExtra("categoryid", String.valueOf(StringHelper.getInt(categoryid, 0)));
        intent.putExtra("sourcetype", String.valueOf(StringHelper.getInt(sourcetype, 0)));
    }

    @Override
    public int getBeforeNum(int cateIndex) {
        // Sums the counts of the categories before cateIndex; with mPages [10, 20, 5] and
        // cateIndex 2 the result is 30. It returns 0 when mPages is null or shorter than
        // cateIndex, and also for cateIndex 0 or -1, because the loop then does not run.
        int count = 0;
        if (null != mPages && mPages.size() >= cateIndex) {
            for (int i = 0; i < cateIndex; ++i) {
                count += mPages.get(i);
            }
        }
        return count;
    }

    @Override
    public void releaseRequestModel() {
        mIPicModel.releaseRequest();
    }

    /**
     * Cancels any pending save download and empties and nulls the shared collections. Later paths
     * such as onloadMoreCalculate and reloadData use these fields directly, so this call belongs
     * after the last load.
     */
    @Override
    public void onDataClear() {
        if (mSavePicRef != null) {
            AHPictureHelper.getInstance().cancel(mSavePicRef);
            mSavePicRef = null;
        }

        if (mPages != null) {
            mPages.clear();
            mPages = null;
        }
        if (mSpecInquiryMap != null) {
            mSpecInquiryMap.clear();
            mSpecInquiryMap = null;
        }
        if (mSpecMap != null) {
            mSpecMap.clear();
            mSpecMap = null;
        }
        if (mImgCateList != null) {
            mImgCateList.clear();
            mImgCateList = null;
        }
        if (mImgColorList != null) {
            mImgColorList.clear();
            mImgColorList = null;
        }
        if (requestKeyList != null) {
            requestKeyList.clear();
            requestKeyList = null;
        }
    }

    /**
     * 底部加载更多数据触发器
     *
     * @param position
     */
    @Override
    public void onloadMoreCalculate(int position) {
        // Finds the category holding the position and the 60-image page within it. With category
        // counts [100 for id 1, 80 for id 2] and position 130, the first category is skipped
        // (running total 100), the second matches, pindex = (130 - 100) / 60 = 0, and the key is
        // "0#2". The request then asks for one-based page 1 of category 2, with an offset of
        // getBeforeNum(1) + 0.
        int index = 0;
        int tempMaxCount = 0;
        for (int i = 0; i < mImgCateList.size(); i++) {
            ImgCate imgCate = mImgCateList.get(i);
            if (position + 1 > imgCate.getCount() + tempMaxCount) {
                tempMaxCount += imgCate.getCount();
            } else {
                int tuId = imgCate.getId();
                int pindex = (position - tempMaxCount) / pagesize;
                String tempTuKey = pindex + "#" + tuId;
                // The unlocked check skips the lock for pages already requested. The recheck
                // inside the class-wide lock, which all instances share, lets only one of two
                // racing callers add the key and send the request.
                if (!requestKeyList.contains(tempTuKey)) {
                    synchronized (PicPresenter.class) {
                        boolean contains = requestKeyList.contains(tempTuKey);
                        if (!contains) {
                            Log.d(TAG, "key = " + tempTuKey + " , contains " + (contains ? "" : "加载") + "  position:" + position);
                            requestKeyList.add(tempTuKey);
                            index = getBeforeNum(getCategoryIndex(position)) + pindex * pagesize;
                            loadMoreCarPicList(pindex + 1, tuId, index);
                        }
                    }
                }
                // Stops at the containing category whether or not a request was sent; a position
                // at or past the total matches no category, so nothing happens.
                break;
            }
        }
    }

    /**
     * A null entry in the view's list is a placeholder for an image not yet loaded. A null current
     * item loads its own page; otherwise the items from item to item+4 and from item down to
     * item-4 (skipping negatives) are checked so that neighbouring pages are prefetched. Any
     * exception is swallowed.
     */
    @Override
    public void checkNewData(int item) {
        try {
            if (mImgCateList == null) {
                return;
            }
            List<ImageEntity> dataList = mIPicView.getImgData();

            if (item + 1 <= dataList.size()) {
                ImageEntity bigpicEntity = dataList.get(item);
                if (bigpicEntity == null) {//null就触发加载更多
                    checkSeriesAndSpicposition(item);
                } else {
                    for (int i = item; i < item + 5; i++) {
                        checkSeriesAndSpicposition(i);
                    }
                    for (int i = item; i > item - 5; i--) {
                        if (i < 0) {
                            continue;
                        }
                        checkSeriesAndSpicposition(i);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * 当前position是属于哪个分类下
     *
     * @param position
     * @return 分类的下标
     */
    @Override
    public int getCategoryIndex(int position) {
        // Uses the same running-total walk as onloadMoreCalculate. With counts [100, 80], position
        // 99 gives 0, position 100 gives 1 and position 180 gives -1; a null category list also
        // gives -1.
        if (mImgCateList == null) {
            return -1;
        }
        int tempMaxCount = 0;
        for (int i = 0; i < mImgCateList.size(); i++) {
            ImgCate imgCate = mImgCateList.get(i);
            if (position + 1 > imgCate.getCount() + tempMaxCount) {
                tempMaxCount += imgCate.getCount();
            } else {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns early when offline, so that no request key is recorded for a page that could not
     * load and the page can still be requested later.
     */
    private void checkSeriesAndSpicposition(int item) {
        List<ImageEntity> dataList = mIPicView.getImgData();
        if (dataList == null) {
            return;
        }
        boolean state = NetUtil.CheckNetState();
        if (!state) {
            return;
        }

        if (item + 1 <= dataList.size()) {
            ImageEntity bigpicEntity = dataList.get(item);
            if (bigpicEntity == null) {//null就触发加载更多
                onloadMoreCalculate(item);
            }
        }
    }

    /**
     * pIndex is one-based and index is the page's first flat position. isThreadLoading stays true
     * until onSuccess or onFailure answers LOAD_MORE_PIC_DATA.
     */
    private void loadMoreCarPicList(int pIndex, int categoryid, int index) {
        isThreadLoading = true;
        if (mIPicModel instanceof CarPicsModel) {
            ((CarPicsModel) mIPicModel).setParam(mSeriesId, mSpecId, categoryid, mColorId, pIndex, pagesize, index, mNeiShiType);
        } else {
            ((NewsPicsModel) mIPicModel).setParam("" + mSeriesId, "" + mSpecId, "0", mAutoShowId, pIndex, 60, categoryid
                    , (mCarType == SOURCE_TYPE_VR ? 1 : 0), mImgCateList, mColorId, mNeiShiType, isChannelReload ? 1 : 0);
        }

        mIPicModel.getPicsData(IPicModel.NetReqKey.LOAD_MORE_PIC_DATA, this);

        // Retries the inquiry request only when the first inquiry is no longer pending
        // (isInitInquiry is cleared on either response) and the map is still empty.
        if (!isInitInquiry && mSpecInquiryMap.size() == 0 && !mIPicParamsPresenter.isCategoryYZ()) {
            mIPicModel.loadSpecInquiryPrice(mSeriesId, mSpecId, IPicModel.NetReqKey.LOAD_SPEC_INQUIRYP_RICE, this);
        }

    }

    /**
     * 保存按钮触发器
     */
    @Override
    public void onClickDownload(int mCurrentPage) {
        // The parameter is only reported to statistics; saveImage reads the field mCurrentPage.
        CarStatisticUtils.carPictureDetailPageClick(mIPicParamsPresenter.getSeriesId() + "", mIPicParamsPresenter.getSpecId() + "", String.valueOf(mCurrentPage), "", "");

        try {
            if (mainActivity == null) {
                return;
            }

            // Three cases: if the permission is already held, save at once; if isTimeDenied
            // reports it as denied, only show a toast; otherwise request it, and the listener
            // saves once it is granted.
            if (AHPermissionsUtil.hasPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveImage();
            } else if (AHPermissionsUtil.isTimeDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AHCustomToast.makeTextShow(mainActivity, Toast.LENGTH_SHORT, "保存图片前请打开存储权限");
            } else {
                PermissionUtil.requestPermission(mainActivity, mainActivity.getResources().getString(R.string.permission_save_storage_message), new PermissionUtil.IPermissionResultListener() {
                    @Override
                    public void onGranted(List<String> permission) {
                        saveImage();
                    }

                    @Override
                    public PermissionInfo[] getPermissionInfo() {
                        return new PermissionInfo[]{new PermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存该图片到本地相册")};
                    }

                    @Override
                    public void onDenied(List<String> permission) {
                        super.onDenied(permission);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refuses to run while offline or while a load-more is in flight, and saves only when
     * DataCache reports an SD card with the value 1.
     */
    private void saveImage() {
        if (!NetUtil.CheckNetState()) {
            AHUIToast.makeNormalText(mainActivity, mainActivity.getResources().getString(R.string.network_error_info), Toast.LENGTH_SHORT);
            return;
        }
        if (isThreadLoading) {
            AHUIToast.makeNormalText(mainActivity, "正在加载中...", Toast.LENGTH_SHORT);
            return;
        }
        int ishavesdcard = DataCache.getIsHaveSDCARD();
        if (ishavesdcard == 1) {
            ImageEntity bigPicData = getCurrentData(mCurrentPage);
            if (bigPicData == null) {
                return;
            }
            // The dialog is created once and reused; each save shows it again, and every outcome
            // path hides it.
            if (loadingProgressDialog == null) {
                loadingProgressDialog = LoadingProgressDialog.Companion.show(mainActivity, "下载中...");
            }
            loadingProgressDialog.show();

            String imgurl;
            // Prefers the original picture URL. Otherwise it picks the HD or the big URL by
            // isEnableHD, which the loaders set to true for every picture.
            if (!TextUtils.isEmpty(bigPicData.getOriginpic())) {
                imgurl = bigPicData.getOriginpic();
            } else {
                imgurl = bigPicData.isEnableHD() ? bigPicData.getHighPic() : bigPicData.getBigPic();
            }

            if (TextUtils.isEmpty(imgurl)) {
                loadingProgressDialog.hide();
                return;
            }

            // Cancels an earlier download still in flight so that its callback cannot save after
            // this newer request.
            if (mSavePicRef != null) {
                AHPictureHelper.getInstance().cancel(mSavePicRef);
                mSavePicRef = null;
            }

            String defaultImgurl = bigPicData.isEnableHD() ? bigPicData.getHighPic() : bigPicData.getBigPic();
            // True when the URL being downloaded is the same one chosen for display;
            // saveImageAction then skips recycling the bitmap.
            final boolean downloadShowImg = imgurl.equals(defaultImgurl);

            final String finalImgurl = imgurl;
            mSavePicRef = AHPictureHelper.getInstance().loadBitmapCancelable(imgurl, null, new BitmapLoadListener() {
                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    if (bitmap == null)
                        return;
                    // Skips saving if the activity is gone or finishing by the time the bitmap
                    // arrives.
                    if (mainActivity != null && !mainActivity.isFinishing())
                        saveImageAction(downloadShowImg, finalImgurl, bitmap);
                }

                @Override
                public void onFailure(String s, Throwable throwable) {
                    loadingProgressDialog.hide();
                    AHUIToast.makeTopIconText(mainActivity, 2, "下载失败", "", Toast.LENGTH_SHORT);
                }
            });
        } else {
            AHUIToast.makeTopIconText(mainActivity, 2, "未检测到SD卡", "", Toast.LENGTH_SHORT);
        }

    }

    /**
     * Writes the file and the media-store row on the io scheduler and reports on the main thread.
     * The name joins the current time with the URL's MD5 so that repeated saves of one image do
     * not collide, and an empty path from saveBitmap counts as a failure.
     */
    private void saveImageAction(final boolean downloadShowImg, String finalImgurl, Bitmap bitmap) {
        Observable.create((ObservableEmitter<String> e) -> {
            final String fileName = System.currentTimeMillis() + "_" + MD5Utils.md5(finalImgurl) + ".png";
            String imageUrl = saveBitmap(bitmap, fileName);
            if (!downloadShowImg && bitmap != null) {
                bitmap.recycle();
            }
            e.onNext(imageUrl);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    loadingProgressDialog.hide();
                    if (TextUtils.isEmpty(s)) {
                        AHUIToast.makeTopIconText(mainActivity, 2, "保存失败", "", Toast.LENGTH_SHORT);
                    } else {
                        AHUIToast.makeTopIconText(mainActivity, 1, "保存成功", "", Toast.LENGTH_SHORT);
                    }
                }, throwable -> {
                    loadingProgressDialog.hide();
                    AHUIToast.makeTopIconText(mainActivity, 2, "保存失败", "", Toast.LENGTH_SHORT);
                });
    }

    /**
     * Writes the PNG, then inserts a MediaStore row with its path, size, PNG MIME type and
     * modification time. It returns the path only when the file exists; a missing file or any
     * exception gives "", which the caller reports as a failed save.
     */
    private String saveBitmap(Bitmap bmp, String s) {
        String imagePath = saveBitmap2(bmp, s);
        // 其次把文件插入到系统图库
        try {
            File file = new File(imagePath);
            if (file.exists() && file.isFile()) {
                Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                ContentValues localContentValues = new ContentValues(7);
                localContentValues.put(MediaStore.Images.Media.TITLE, "闪辆");
                localContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "闪辆");
                localContentValues.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
                localContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                localContentValues.put(MediaStore.Images.Media.ORIENTATION, 0);
                localContentValues.put(MediaStore.Images.ImageColumns.DATA, imagePath);
                localContentValues.put(MediaStore.Images.Media.SIZE, file.length());

                ContentResolver contentResolver = mainActivity.getContentResolver();
                if (contentResolver != null) {
                    contentResolver.insert(localUri, localContentValues);
                }

                return imagePath;
            }
        } catch (Exception e) {
        }

        return "";
    }

    // 保存Bitmap
    private String saveBitmap2(Bitmap bmp, String fileName) {
        // Returns the target path even when the write failed or there was no space, which is why
        // saveBitmap checks that the file exists before trusting it.
        File file = new File(DiskUtil.SaveDir.getSDCARD(), fileName);

        if (DiskUtil.sdCardHaveSpace()) {
            // The try-with-resources block closes the stream on every path; PNG ignores the
            // quality value 100.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                if (bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush();
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            AHUIToast.makeTopIconText(mainActivity, 2, "SD卡空间不足，可能会影响使用，请清理SD卡！", "", Toast.LENGTH_SHORT);
        }
        return file.getPath();
    }

    /**
     * Any exception, such as a null list or an index out of range, gives null, and every caller
     * treats null as nothing to act on.
     */
    @Override
    public ImageEntity getCurrentData(int index) {
        ImageEntity imageEntity = null;
        try {
            imageEntity = mIPicView.getImgData().get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageEntity;
    }

    /**
     * 车贷按钮
     */
    @Override
    public void onLoadCar() {
        // Prices are keyed by the spec id of the image being shown, not by mSpecId; without a
        // matching entry the button does nothing.
        ImageEntity imageEntity = getCurrentData(mCurrentPage);
        if (imageEntity != null) {
            SpecInquiryPriceBean priceBean = mSpecInquiryMap.get(imageEntity.getSpecId());
            if (priceBean != null) {
                SchemaInvokeUtil.invokeNativeScheme(mainActivity, priceBean.getLoanurl());
                PVCarPictureUtils.RecordLoanCarClickPV(mSeriesId, imageEntity.getSpecId(), mAdType);
            }
        }
    }

    /**
     * Returns the inquiry type it handled, or -1 when there is no current image or no price entry.
     * Type 0 does nothing, 1 calls askPrice, 2 opens the URL in the in-app browser with an
     * "enfrom" parameter added when the URL is non-empty, 4 opens a native scheme and records a
     * page view, and any other type opens the native scheme.
     */
    @Override
    public int onAskPrice() {
        ImageEntity imageEntity = getCurrentData(mCurrentPage);
        if (imageEntity != null) {
            int specId = imageEntity.getSpecId();
            String specName = imageEntity.getSpecName();
            SpecInquiryPriceBean priceBean = mSpecInquiryMap.get(specId);
            if (priceBean != null) {
                int type = priceBean.getType();
                String url = priceBean.getUrl();
                switch (type) {
                    case 0:
                        break;
                    case 1:
                        String copa = priceBean.getCopa();
                        askPrice(mSeriesId, specId, specName, copa);
                        break;
                    case 4:
                        // 二手车
                        SchemaInvokeUtil.invokeNativeScheme(mainActivity, url);
                        PVCarPictureUtils.RecordErShouCheClickPV(mSeriesId, imageEntity.getSpecId());
                        break;
                    case 2:
                        //内嵌页地址
                        if (!TextUtils.isEmpty(url)) {
                            url = StringUtil.getAddParamUrl(url, "enfrom", "1nza10000001");
                            SchemaInvokeUtil.invokeInsideBrowser(mainActivity, url, false);
                        }
                        break;
                    default:
                        SchemaInvokeUtil.invokeNativeScheme(mainActivity, url);
                        break;
                }
                return type;
            }
        }
        return -1;
    }

    private void askPrice(int seriesId, int specId, String specName, String copa) {
    }

    /**
     * The third argument of each put is the field's ordinal position, from 1 to 5.
     */
    private CarUmsParam generatePVEventForCreateSeriesSpec(String typeid, String copa) {
        CarUmsParam param = new CarUmsParam();
        param.put("userid", String.valueOf(userId), 1);
        param.put("typeid", typeid, 2);
        param.put("enfrom", "1nza10000001", 3);
        param.put("copa", copa, 4);
        param.put("typeid2", mAdType + "", 5);
        return param;
    }

    /**
     * 失败状态下的重试操作
     */
    @Override
    public void onFailStatusAction() {
        // Online, it reruns the full load as a non-first inquiry; offline, it shows the network
        // error again without sending a request.
        if (NetUtil.CheckNetState()) {//再次重新加载网络数据
            loadPictureData(false);
        } else {//弹网络不好，请检查网络
            mIPicView.renderNetworkError();
        }
    }

    @Override
    public void onClickFailed() {
        // Re-notifies the view of the current flat position so it can redraw that page.
        mIPicView.pageChanged(mCurrentPage);
    }


    /**
     * Same query form as MINI_PROGRAM_SHARE_BASE, built from the image's ids, its non-WebP picture
     * URL and the presenter's seriesName; values are joined as they are, without URL encoding.
     */
    private String getShareIntentUrl(ImageEntity imageEntity) {
        return "view/series/imageview?seriesid="
                + imageEntity.getSeriesId() + "&type="
                + imageEntity.getCategoryId() + "&imgid="
                + imageEntity.getId() + "&seriesname=" + seriesName
                + "&specid=" + imageEntity.getSpecId()
                + "&appshare=1&imgurl="
                + imageEntity.getNowebppic();
    }


    /**
     * Yields "series spec", followed by " 指导价" and the price when the image's spec has a non-empty
     * price; for example, series "A", spec "B" and price "10" give "A B 指导价10".
     */
    private String getShareWeChatTitle(ImageEntity imageEntity) {
        StringBuilder weixinTitle = new StringBuilder();
        weixinTitle.append(seriesName);
        weixinTitle.append(" ");
        weixinTitle.append(imageEntity.getSpecName());

        SpecInquiryPriceBean priceBean = null;
        String price = null;
        if (mSpecInquiryMap != null && (priceBean = mSpecInquiryMap.get(imageEntity.getSpecId())) != null
                && !TextUtils.isEmpty(priceBean.getPrice())) {
            price = priceBean.getPrice();
        }
        if (!TextUtils.isEmpty(price)) {
            weixinTitle.append(" ");
            weixinTitle.append("指导价");
            weixinTitle.append(price);
        }
        return weixinTitle.toString();
    }

    @Override
    public void initShareInfo(ImageEntity imageEntity) {
        buildShareEntity(imageEntity);
    }

    private void buildShareEntity(ImageEntity imageEntity) {
    }

    public static final String MINI_PROGRAM_SHARE_BASE = "view/series/imageview?";

    private ShareEventEntity getShareEventEntity(int objecttypeid,
                                                 int objectid, String seriesid, String specid) {
        ShareEventEntity shareEventEntity = new ShareEventEntity();
        shareEventEntity.objecttypeid = objecttypeid;
        shareEventEntity.objectid = objectid;
        shareEventEntity.seriesid = seriesid;
        shareEventEntity.specid = specid;
        return shareEventEntity;
    }

    private ShareInfoEntity getShareInfoEntity(String shareTitle,
                                               String weixinTitle, String shareImgUrl, String contentUrl,
                                               String miniProgramPath, String sonTypeId) {
        ShareInfoEntity shareInfoEntity = new ShareInfoEntity();
        shareInfoEntity.title = shareTitle;
        shareInfoEntity.weixintitle = weixinTitle;
        shareInfoEntity.url = contentUrl;
        shareInfoEntity.logo = shareImgUrl;
        shareInfoEntity.intentUrl = miniProgramPath;
        shareInfoEntity.contentType = sonTypeId;
        // shareWay is fixed at 2 for every share built here.
        shareInfoEntity.shareWay = 2;
        return shareInfoEntity;
    }

    /**
     * 顶部分类tab button
     */
    @Override
    public void onPicCategoryClick(final int mCurrentIndex) {
        // Jumps the pager to the first flat position of the tapped tab by summing mPages for the
        // tabs before it; with mPages [10, 20] and tab 2 the offset is 30. Nothing moves before
        // category data has loaded.
        cateIndex = mCurrentIndex;
        if (mImgCateList != null) {
            if (mCurrentIndex == 0) {
                mIPicView.setPageCurrentItem(0);
            } else {
                int itemOffSet = 0;
                for (int i = 0; i < mCurrentIndex; i++) {
                    itemOffSet += mPages.get(i);
                }
                mIPicView.setPageCurrentItem(itemOffSet);
            }

            if (mIPicParamsPresenter != null)
                CarStatisticUtils.pictureDetailPageTopTabClick(mSeriesId,
                        mSpecId,
                        (mIPicParamsPresenter.getCateIndex() + 1) + "", "");
        }
    }

    @Override
    public void setADType(int adType) {
        setmAdType(adType);
    }

    @Override
    public void invokeNativeScheme(String url) {
        SchemaInvokeUtil.invokeNativeScheme(mainActivity, url);
    }

    @Override
    public boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return mainActivity.getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    private void reloadData() {
        // Starts over at position 0, marks the channel as reloaded and forgets every requested
        // page key, so pages fetched under the old colour or spec are requested again.
        mCurrentPage = 0;
        isChannelReload = true;
        requestKeyList.clear();//重新刷新,就要清空，防止乱加载
        mIPicView.onChannelReload();
        loadPictureData(false);
    }

    @Override
    public void onClickColor(CarPicColorEntity colorEntity) {
        // Colour and interior type both come from the tapped entry, and both feed every later tab
        // and page request.
        mColorId = colorEntity.getId();
        mNeiShiType = colorEntity.getNeishiType();
        reloadData();
    }

    /**
     * Set only by loadMoreCarPicList and cleared only by a load-more success or failure.
     */
    private boolean isThreadLoading;

    @Override
    public void onClickChangeSpec() {
        CarStatisticUtils.carPictureDetailPageClick(mSeriesId + "", mSpecId + "", "3", "", (mIPicParamsPresenter.getTabId()) + "");
        // Passes the current spec map and spec id to the filter page; the chosen spec returns
        // through onActivityResult.
        Intent intent = new Intent(mainActivity, CarPicFilterPageActivity.class);
        FilterBean filterBean = getSpecsFilterBean();
        intent.putExtra("filterBean", filterBean);
        intent.putExtra("prespecId", mSpecId);//选中的车型id
        intent.putExtra("seriesid", mSeriesId);
        intent.putExtra("pvareaid", String.valueOf(6853356));
        IntentHelper.invokeActivityForResult(mainActivity, intent, REQUESTCODE_FILTER_SPEC);
        PVCarPictureUtils.pvCarPicBigClick(mIPicParamsPresenter.getSeriesId(), 10001, mIPicParamsPresenter.getColorId(), mIPicParamsPresenter.getCarType());
    }

    public FilterBean getSpecsFilterBean() {
        FilterBean filterBean = new FilterBean();
        LinkedList<TimeLineEntity> timeLineEntityLinkedList = new LinkedList<>();
        Map fiterMap = new LinkedHashMap<>();
        // Creates one year entry per key of mSpecMap, in that map's iteration order, and marks as
        // checked the entry equal to the year picked last time. The same groups are passed as the
        // filter map.
        for (Map.Entry<String, LinkedHashMap<String, List<ChooseEntity>>> next : mSpecMap.entrySet()) {
            TimeLineEntity timeLineEntity = new TimeLineEntity();
            timeLineEntity.setYearName(next.getKey());
            timeLineEntity.setYearValue(next.getKey());
            if (!TextUtils.isEmpty(mPreTime) && mPreTime.equals(next.getKey())) {
                timeLineEntity.setChecked(true);
            }
            timeLineEntityLinkedList.add(timeLineEntity);
            fiterMap.put(next.getKey(), next.getValue());
        }
        filterBean.dateList = timeLineEntityLinkedList;
        filterBean.fiterMap = fiterMap;
        return filterBean;
    }

    @Override
    public boolean showFilterEntry() {
        // The filter entry is hidden in category-54 mode and for VR sources.
        return !(mIPicParamsPresenter.isCategoryYZ() || isFromVR());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_FILTER_SPEC && resultCode == Activity.RESULT_OK && data != null) {
            // An absent "fiterId" resets the spec to 0. Clearing the price map makes the reload
            // request inquiry prices for the new spec.
            mSpecId = data.getIntExtra("fiterId", 0);
            mPreTime = data.getStringExtra("pretimekey");
            mSpecInquiryMap.clear();
            reloadData();
        }
    }

    @Override
    public boolean isShowError() {
        return mIPicView.isShowError();
    }

    private void onLoadPicTabData(Object object) {
        CarPicMixedEntity carPicMixedEntity = (CarPicMixedEntity) object;
        // Ignores replies without tab data; news and VR replies must also carry image data, since
        // the initial position and pictures come from it.
        if (carPicMixedEntity == null || carPicMixedEntity.getTabEntity() == null || (isFromNewsOrVR() && carPicMixedEntity.getImageEntity() == null)) {
            return;
        }
        LogUtil.d(TAG, "init loadData onReceiveData success ! ");
        if (!TextUtils.isEmpty(carPicMixedEntity.getTabEntity().getSeriesname())) {
            seriesName = carPicMixedEntity.getTabEntity().getSeriesname();
        }
        isShowAR = carPicMixedEntity.getTabEntity().isShowAR();
        if (isFromNewsOrVR()) {
            // For news and VR sources the server's categoryPos replaces the launch index as the
            // current flat position.
            mCurrentPage = carPicMixedEntity.getImageEntity().getCategoryPos();
            List<ImageEntity> picList = carPicMixedEntity.getImageEntity().getPicList();
            for (ImageEntity imageEntity : picList) {
                imageEntity.setBigPic(imageEntity.getBigPic());
                // Marks each picture as HD, so saveImage picks the HD URL when no original URL is
                // present.
                imageEntity.setEnableHD(true);
            }
            // Detail-button visibility is set only when the first picture has a non-zero spec id.
            if (picList.size() > 0 && picList.get(0).getSpecId() != 0) {
                boolean isShowFilter = showFilterEntry();
                mIPicView.setDetailBtnVisible(!isShowFilter);
            }
            if (!CollectionUtils.isEmpty(picList)) {
                mIPicParamsPresenter.setSeriesName(picList.get(0).getSeriesname());
            }
            mNewsInitPicList = picList;

        }
        mAllCategoryPicNum = 0;
        mSpecMap = carPicMixedEntity.getTabEntity().getSpecGroupMap();
        mImgColorList = carPicMixedEntity.getTabEntity().getColorList();
        mImgCateList = carPicMixedEntity.getTabEntity().getImgCateList();
        if (!CollectionUtils.isEmpty(mImgCateList)) {
            // Removing through the iterator drops filtered categories from the list in place
            // without a ConcurrentModificationException; every later position calculation uses
            // only the kept categories.
            Iterator<ImgCate> iterator = mImgCateList.iterator();
            while (iterator.hasNext()) {
                boolean isFilter = filterCurrentTab(iterator.next());
                if (isFilter) {
                    iterator.remove();
                }
            }
            boolean isContainCurrentId = false;
            for (ImgCate imgCate : mImgCateList) {
                if (imgCate.getId() == mCurrentCategoryId) {
                    isContainCurrentId = true;
                }
            }
            // Falls back to the first kept category and tab 0 when the current category was
            // filtered out or absent.
            if (!isContainCurrentId && mImgCateList.size() > 0) {
                mCurrentCategoryId = mImgCateList.get(0).getId();
                cateIndex = 0;
            }
            // The selected tab follows the reply's type id for news and VR, or the current
            // category otherwise; without a match cateIndex keeps its earlier value.
            for (int i = 0; i < mImgCateList.size(); i++) {
                ImgCate imgCate = mImgCateList.get(i);
                if (isFromNewsOrVR()) {
                    if (imgCate.getId() == carPicMixedEntity.getImageEntity().getTypeid()) {
                        cateIndex = i;
                    }
                } else {
                    if (imgCate.getId() == mCurrentCategoryId) {
                        cateIndex = i;
                    }
                }
                mAllCategoryPicNum += imgCate.getCount();
            }
        }
        // An empty list or an all-zero total shows the no-data state instead of updating the UI.
        if (CollectionUtils.isEmpty(mImgCateList) || mAllCategoryPicNum == 0) {
            mIPicView.nodataError();
        } else {
            mIPicView.dismissError();
            mIPicView.updateUIData();
        }
    }

    /**
     * Returns true for categories to drop. Category-54 mode keeps only id 54; otherwise empty
     * categories and ids 601, 701, 801, 1001 and 54 are dropped.
     */
    private boolean filterCurrentTab(ImgCate imgCate) {
        if (mIPicParamsPresenter.isCategoryYZ()) {
            return imgCate.getId() != 54;
        }
        return imgCate.getCount() == 0 || imgCate.getId() == 601 || imgCate.getId() == 701 || imgCate.getId() == 801 || imgCate.getId() == 1001 || imgCate.getId() == 54;
    }

    private boolean isFromNewsOrVR() {
        return isFromNews() || isFromVR();
    }

    private boolean isFromNews() {
        return mCarType == SOURCE_TYPE_NEWS;
    }

    private boolean isFromVR() {
        return mCarType == SOURCE_TYPE_VR;
    }

    private void onLoadPicImageData(Object object) {
        CarPicMixedEntity carPicMixedEntity = (CarPicMixedEntity) object;
        if (carPicMixedEntity == null || carPicMixedEntity.getImageEntity() == null) {
            return;
        }
        LogUtil.d(TAG, "loadMore result onLoadPicImageData");
        // Marks the page's pictures as HD the same way as the initial list, hands them to the view
        // and then clears the loading flag.
        List<ImageEntity> picList = carPicMixedEntity.getImageEntity().getPicList();
        for (ImageEntity imageEntity : picList) {
            imageEntity.setBigPic(imageEntity.getBigPic());
            imageEntity.setEnableHD(true);
        }
        mIPicView.onPageImgDataChange(picList);
        isThreadLoading = false;
    }

    @Override
    public void onSuccess(IPicModel.NetReqKey reqKey, Object object) {
        // Replies that arrive after the activity is finishing, or that carry no data, are dropped.
        if (mainActivity == null || mainActivity.isFinishing() || object == null || mIPicView == null) {
            return;
        }
        switch (reqKey) {
            case INIT_PIC_DATA:
                onLoadPicTabData(object);
                break;
            case LOAD_MORE_PIC_DATA:
                onLoadPicImageData(object);
                mIPicView.updateBottomViewForInit(mCurrentPage);
                break;
            case LOAD_SPEC_INQUIRYP_RICE:
                // Either response ends the pending first inquiry. An empty result leaves the
                // existing map and details untouched.
                isInitInquiry = false;
                SpecInquiryPriceResult priceResult = (SpecInquiryPriceResult) object;
                if (priceResult.getSpecInquiryMap() != null && !priceResult.getSpecInquiryMap().isEmpty()) {
                    mSpecInquiryMap = priceResult.getSpecInquiryMap();
                    mMoreSendlInfo = priceResult.getMoresendlinfo();
                    if (mMoreSendlInfo != null) {
                        // The extra inquiry details take the presenter's current series and spec
                        // ids, and position "0".
                        mMoreSendlInfo.seriesid = mIPicParamsPresenter.getSeriesId() + "";
                        mMoreSendlInfo.specid = mIPicParamsPresenter.getSpecId() + "";
                        mMoreSendlInfo.position = "0";
                    }
                    mIPicView.updateBottomViewForInit(mCurrentPage);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(IPicModel.NetReqKey reqKey, String s, AHError error) {
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }
        switch (reqKey) {
            case INIT_PIC_DATA:
                mIPicView.renderNetworkError();
                break;
            case LOAD_MORE_PIC_DATA:
                // A failed page clears the loading flag, but its key stays in requestKeyList, so
                // that page is requested again only after reloadData clears the keys.
                isThreadLoading = false;
                mIPicView.renderNetworkError();
                break;
            case LOAD_SPEC_INQUIRYP_RICE:
                isInitInquiry = false;
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    @Override
    public void onShareClick() {
        // Uses the same guards as saveImage: no sharing while offline or while a page load is in
        // flight.
        if (!NetUtil.CheckNetState()) {
            AHUIToast.makeNormalText(mainActivity, mainActivity.getResources().getString(R.string.network_error_info), Toast.LENGTH_SHORT);
            return;
        }
        if (mIPicParamsPresenter.isThreadLoading()) {
            AHUIToast.makeNormalText(mainActivity, "正在加载中...", Toast.LENGTH_SHORT);
            return;
        }
        mIPicView.share();
        PVCarPictureUtils.pvCarPicBigClick(mIPicParamsPresenter.getSeriesId(), 10014, mIPicParamsPresenter.getColorId(), mIPicParamsPresenter.getCarType());
    }

    @Override
    public void onCloseClick() {
        mIPicView.close();
    }

    static {
        // Log tag used by LogUtil and Log calls throughout.
        TAG = "PicPresenter";
    }
}
