/*
 * Runs the bottom bar of a car-series summary screen: the follow toggle, the comparison (VS) entry
 * with its count badges, and a row of action buttons built from server data. The constructor binds
 * views and shows the starting follow and badge state. initBottomBarView then builds buttons from
 * the summary entity, records browsing history and applies the follow option it was given, and
 * updateBottomBarView adds operation buttons in front of them. Every click goes to onClick, which
 * dispatches by view id or, for generated buttons, by the SeriesDynamicInfo kept as the view tag.
 * Follow state is kept in the favorites store reached through DataSourceUtil, copied into
 * isCollected, and sent out by broadcast.
 */
package com.calbedor.main.carspeed.fragment.seriessummary;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.DBTypeEnum;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.bean.SpecGroupBean;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesDynamicInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary.SellingSpecsListFragment;
import com.calbedor.main.carspeed.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.carspeed.servant.UserInterestFeedbackServant;
import com.calbedor.main.carspeed.storage.bean.FavoritesDBEntity;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.main.carspeed.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.carspeed.storage.utils.DataSourceUtil;
import com.calbedor.main.carspeed.util.DeviceUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.main.carspeed.util.ToastUtils;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.PVIMEntryUtils;
import com.calbedor.main.carspeed.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SeriesBottomViewModule extends AbsSeriesFunctionModule implements View.OnClickListener {
    private TextView vNavigationCollection;
    /**
     * Copy of whether the series is in favorites; set in the constructor and again after each
     * toggle in collection, and it picks the follow icon.
     */
    private boolean isCollected;
    /**
     * Both badges always show the same contrast count and are updated together in
     * displayVsBadgeView.
     */
    private AHBadgeView mBadgeView;
    private AHBadgeView mBadgeViewSecond;
    private TextView vNavigationVS;
    private ImageView vNavigationVSSecond;
    /**
     * Holds the generated buttons; initBottomCommBtn clears and refills it, while
     * updataOperateButton only inserts at the front.
     */
    private LinearLayout vBottomBtnContainer;
    /**
     * Frame whose visibility displayVsBadgeView sets from the contrast count and the current tab.
     */
    private FrameLayout mFLPKView;

    /**
     * containerView must contain every id looked up here; the three listeners set below are what
     * route those views into onClick.
     */
    public SeriesBottomViewModule(Context context, View containerView, IOnGetParamsListener listener) {
        super(context, listener);
        vNavigationCollection = (TextView) containerView.findViewById(R.id.iv_bottom_navigation_collection);
        mBadgeView = (AHBadgeView) containerView.findViewById(R.id.layout_badge_view);
        mFLPKView = (FrameLayout) containerView.findViewById(R.id.fl_pk);
        mBadgeViewSecond = (AHBadgeView) containerView.findViewById(R.id.layout_badge_view_1);
        vNavigationVS = (TextView) containerView.findViewById(R.id.iv_bottom_navigation_vs);
        vNavigationVSSecond = (ImageView) containerView.findViewById(R.id.iv_bottom_navigation_vs_1);
        vBottomBtnContainer = (LinearLayout) containerView.findViewById(R.id.bottom_comm_btn_container);

        vNavigationVS.setOnClickListener(this);
        vNavigationVSSecond.setOnClickListener(this);
        vNavigationCollection.setOnClickListener(this);

        // Reads the stored favorite state with type id 1 before any summary data has loaded, so
        // the follow icon is correct from the start.
        isCollected = DataSourceUtil.isFavoriteExist(1, mParamsListener.getSeriesId());
        upColBtnStatus(isCollected);
        // Passing true makes the PK frame visible whenever the contrast count is positive,
        // whatever tab is current.
        displayVsBadgeView(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initBottomBarView() {
        super.initBottomBarView();
        SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (summaryEntity == null) {
            return;
        }
        // Both steps below read the series id from the base info, so without it nothing is built
        // or recorded.
        if (summaryEntity.getSeriesBaseInfo() == null) {
            return;
        }
        initBottomCommBtn(summaryEntity);
        addHistory(summaryEntity);
        // Option 1 calls collection only when the series is not yet a favorite, which turns
        // following on; option 2 calls it only when it is, which turns it off; other values leave
        // the state as it is. With isShowTip false the cancel toast is skipped, but addfavorite
        // still shows its own toast.
        switch (mParamsListener.getOption()) {
            case 1:
                if (!DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSeries.value(), mParamsListener.getSeriesId())) {
                    collection(summaryEntity, false);
                }
                break;
            case 2:
                if (DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSeries.value(), mParamsListener.getSeriesId())) {
                    collection(summaryEntity, false);
                }
                break;
        }
    }

    @Override
    public void updateBottomBarView() {
        super.updateBottomBarView();
        // Any exception while adding operation buttons is caught and only printed, so callers
        // never see a failure from this update.
        try {
            updataOperateButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新运营按钮
     */
    private void updataOperateButton() {
        SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (summaryEntity == null) {
            return;
        }
        //运营按钮
        if (summaryEntity.getSeriesOperateEntity().getSummaryhyperlink() != null &&
                summaryEntity.getSeriesOperateEntity().getSummaryhyperlink().getFoothyperlink() != null &&
                summaryEntity.getSeriesOperateEntity().getSummaryhyperlink().getFoothyperlink().getDynamicaskpriceinfo() != null) {
            // Each non-null entry is inserted at index 0, so later entries end up further left:
            // entries [A, B] over an existing row [X] give [B, A, X]. Existing children are not
            // removed first.
            List<SeriesDynamicInfo> list = summaryEntity.getSeriesOperateEntity().getSummaryhyperlink().getFoothyperlink().getDynamicaskpriceinfo();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    View view = makeCommBtnByDynamicInfo(list.get(i), summaryEntity.getSeriesBaseInfo().getSeriesid());
                    if (view != null) {
                        vBottomBtnContainer.addView(view, 0);
                    }
                }
            }
        }
    }

    @Override
    public void updateVSCount() {
        // Passing false means the PK frame shows only while the current tab is a
        // SellingSpecsListFragment.
        displayVsBadgeView(false);
    }

    /**
     * 初始化底部按钮
     *
     * @param summaryEntity
     */
    private void initBottomCommBtn(SeriesSummaryEntity summaryEntity) {
        if (summaryEntity == null || vBottomBtnContainer == null) {
            return;
        }
        // A missing or empty list returns before removeAllViews, so any buttons already in the row
        // stay.
        if (summaryEntity.getNewSeriesDynamicInfo() == null || summaryEntity.getNewSeriesDynamicInfo().size() == 0) {
            return;
        }
        vBottomBtnContainer.removeAllViews();
        List<SeriesDynamicInfo> list = summaryEntity.getNewSeriesDynamicInfo();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                continue;
            }
            // makeCommBtnByDynamicInfo always returns a view, so no null check is needed before
            // adding it.
            View commBtn = makeCommBtnByDynamicInfo(list.get(i), summaryEntity.getSeriesBaseInfo().getSeriesid());
            vBottomBtnContainer.addView(commBtn);
        }
    }

    /**
     * 创建底部需要的按钮
     *
     * @param dynamicInfo
     * @return
     */
    private View makeCommBtnByDynamicInfo(SeriesDynamicInfo dynamicInfo, int seriesid) {
        // Inflated with no parent, so the layout params are set by hand below; width 0 with weight
        // 1 makes all buttons in the row share its width equally.
        View commBtn = LayoutInflater.from(mContext).inflate(R.layout.layout_series_bottom_comm_btn, null);
        AHPictureView vbottombtnicon = (AHPictureView) commBtn.findViewById(R.id.tv_bottom_comm_btn_icon);
        TextView vbottombtntitle = (TextView) commBtn.findViewById(R.id.tv_bottom_comm_btn_title);
        LinearLayout vbottombtncontent = (LinearLayout) commBtn.findViewById(R.id.layout_bottom_comm_btn_sub_content);
        TextView vbottombtnsubtitle = (TextView) commBtn.findViewById(R.id.tv_bottom_comm_btn_sub_left);
        TextView vbottombtnsubprice = (TextView) commBtn.findViewById(R.id.tv_bottom_comm_btn_sub_right);
        commBtn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // canaskprice picks the style and show-tracking. 0 disables the button and its text views,
        // so it is drawn disabled and a disabled view does not fire its click listener; 4 keeps
        // the default look.
        if (dynamicInfo.getCanaskprice() == 0) {
            commBtn.setEnabled(false);
            vbottombtntitle.setEnabled(false);
            vbottombtncontent.setEnabled(false);
            vbottombtnsubtitle.setEnabled(false);
            vbottombtnsubprice.setEnabled(false);
        } else if (dynamicInfo.getCanaskprice() == 1) {
            // Type 1 records a dealer ask-price show event, passing the series id twice and the
            // spec id as strings.
            PVClueAskPriceUtils.getDlrPvParams("3|1457001|48|33|204406|302634", mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "", mParamsListener.getSeriesId() + "").pvShow();
        } else if (dynamicInfo.getCanaskprice() == 2) {
            // Type 2 records its show event with the seriesid argument rather than the listener's
            // id.
            PVSeriesOverViewUtils.recordSeriesAutohomeKeeperShowPV(seriesid);
        } else if (dynamicInfo.getCanaskprice() == 4) {
            // 无特殊样式
        } else if (dynamicInfo.getCanaskprice() == 7) {
            // Types 7 and 13 get the same orange background.
            commBtn.setBackgroundColor(mContext.getResources().getColor(R.color.color_orange));
        } else if (dynamicInfo.getCanaskprice() == 13) {
            commBtn.setBackgroundColor(mContext.getResources().getColor(R.color.color_orange));
        } else if (dynamicInfo.getCanaskprice() == 17) {
            // Types 17, 18 and 19 all use the IM selector background; each records its own IM
            // entry show event, 17 and 18 with different source ids and 19 with the city id.
            commBtn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_im_selector));
            PVIMEntryUtils.pvIMEntryShow("sourceid__3", mParamsListener.getSeriesId() + "", "0");
        } else if (dynamicInfo.getCanaskprice() == 18) {
            // Type 18 shows an avatar from headimg only when it is non-empty.
            if (TextUtils.isEmpty(dynamicInfo.getHeadimg())) {
                vbottombtnicon.setVisibility(View.GONE);
            } else {
                vbottombtnicon.setVisibility(View.VISIBLE);
                vbottombtnicon.setPictureUrl(dynamicInfo.getHeadimg());
            }
            // On screens 320 dp wide or narrower the avatar is hidden even when headimg is set,
            // and the title drops to 14 sp to fit.
            if (DeviceUtil.getDeviceWidthDp(mContext) <= 320) {
                vbottombtnicon.setVisibility(View.GONE);
                vbottombtntitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            commBtn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_im_selector));
            PVIMEntryUtils.pvIMEntryShow("sourceid__15", mParamsListener.getSeriesId() + "", "0");
        } else if (dynamicInfo.getCanaskprice() == 19) {
            commBtn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_im_selector));
            PVIMEntryUtils.pvCarIMRobotEntryShow(mParamsListener.getSeriesId() + "", mParamsListener.getCityId() + "", "101");
        }

        vbottombtntitle.setText(dynamicInfo.getBottombtntitle());
        // The sub-row is hidden only when both texts are empty; if just one is set, both fields
        // are shown and the other one is blank.
        if (TextUtils.isEmpty(dynamicInfo.getBottombtnsubtitle()) && TextUtils.isEmpty(dynamicInfo.getBottombtnsubprice())) {
            vbottombtncontent.setVisibility(View.GONE);
        } else {
            vbottombtnsubtitle.setText(dynamicInfo.getBottombtnsubtitle());
            vbottombtnsubprice.setText(dynamicInfo.getBottombtnsubprice());
            vbottombtncontent.setVisibility(View.VISIBLE);
        }
        // The tag is how onClick recognises a generated button and learns its type and URL.
        commBtn.setTag(dynamicInfo);
        commBtn.setOnClickListener(this);
        return commBtn;
    }

    @Override
    public void onClick(View v) {
        // The two VS views behave the same way.
        if (v.getId() == R.id.iv_bottom_navigation_vs || v.getId() == R.id.iv_bottom_navigation_vs_1) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // This runs before the contrast page opens, so any spec it inserts is already in the
            // contrast store when that page loads.
            addSpecContrast();
            // 调起对比
            SchemaInvokeUtil.invokeContrastCar(mContext, "6",
                    mParamsListener.getSeriesId(), mParamsListener.getSpecId(), 6853352);
            // Bottom-click type 2 marks the VS entry; collection records type 1 for the follow
            // toggle.
            PVSeriesOverViewUtils.pvSeriesBottomClick(mParamsListener.getSeriesId(), 2);

            CarStatisticUtils.seriesPkWindowsClick(mParamsListener.getSeriesId() + "", "23744");
        } else if (v.getId() == R.id.iv_bottom_navigation_collection) {//加入/取消关注
            SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
            // The toggle shows a toast and runs only once summary data with base info has loaded.
            if (summaryEntity != null && summaryEntity.getSeriesBaseInfo() != null) {
                collection(summaryEntity, true);
            }
        } else if (v.getTag() instanceof SeriesDynamicInfo) {//底部按钮
            SeriesDynamicInfo info = (SeriesDynamicInfo) v.getTag();
            // Type 4 opens used cars, 7 opens selling a car, 12 and 17 to 19 open IM with
            // tracking, and every other type, including 1 and 2, just opens the button URL.
            switch (info.getCanaskprice()) {
                case 4://二手车
                    invokeOldCar(info);
                    break;
                case 7://卖车
                    invokeSaleCar(info);
                    break;
                case 12:
                case 17:
                case 18:
                case 19://IM
                    invokeIMPage(info.getBottombtnurl(), info.getCanaskprice());
                    break;
                default:
                    SchemaInvokeUtil.invokeNativeScheme(mContext, info.getBottombtnurl());
                    break;
            }
        }
    }

    /**
     * IM 拉起方式
     *
     * @param url            拉起的url
     * @param askPriceType   askpricetype
     */
    private void invokeIMPage(String url, int askPriceType) {
        // An empty URL returns before tracking, so no click event is recorded for it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SchemaInvokeUtil.invokeNativeScheme(mContext, url);
        // The click event matching the type is recorded after the page is opened; type 12 uses the
        // series IM click record instead of the IM entry one.
        if (askPriceType == 12) {
            PVSeriesOverViewUtils.recordSeriesIMClickPV(0, 1, mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "");
        } else if (askPriceType == 17) {
            PVIMEntryUtils.pvIMEntryClick("sourceid__3", mParamsListener.getSeriesId() + "", "0");
        } else if (askPriceType == 18) {
            PVIMEntryUtils.pvIMEntryClick("sourceid__15", mParamsListener.getSeriesId() + "", "0");
        } else if (askPriceType == 19) {
            PVIMEntryUtils.pvCarIMRobotEntryClick(mParamsListener.getSeriesId() + "", mParamsListener.getCityId() + "", "101");
        }
    }

    /**
     * 记录询价弹幕历史数据
     */
    private void recordAskPriceHistoryForDanmuShow() {
        // The history is a comma-separated list of series ids; entries that are not numbers parse
        // to 0. With history "12,34", series 34 returns at once and series 56 is appended through
        // the update call.
        String history = CarSpHelper.getSeriesDanmuAskPriceHistory();
        String[] historys = history.split(",");
        for (String seriesId : historys) {
            if (StringHelper.getInt(seriesId, 0) == mParamsListener.getSeriesId()) {
                return;
            }
        }
        CarSpHelper.updateSeriesDanmuAskPriceHistory(mParamsListener.getSeriesId());
    }

    private void invokeSaleCar(SeriesDynamicInfo info) {
        // Opens the button URL and then records the sell-car click with the series and spec ids.
        SchemaInvokeUtil.invokeNativeScheme(mContext, info.getBottombtnurl());
        PVSeriesOverViewUtils.recordUsedCarSoldClick(mParamsListener.getSeriesId(), mParamsListener.getSpecId());
    }

    private void invokeOldCar(SeriesDynamicInfo info) {
        // 调起 + pv
        SchemaInvokeUtil.invokeNativeScheme(mContext, info.getBottombtnurl());
        PVSeriesOverViewUtils.recordUsedCarEnterClick(mParamsListener.getSeriesId(), mParamsListener.getSpecId());
    }
    /**
     * 收藏
     *
     * @param isShowTip 是否显示toast
     */
    public void collection(SeriesSummaryEntity summaryEntity, boolean isShowTip) {
        // The toggle is decided from the stored state, not from isCollected, so it follows what is
        // actually persisted.
        boolean isFavoriteExist = DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSeries.value(), mParamsListener.getSeriesId());
        // The follow click is recorded on every call, including the automatic ones from
        // initBottomBarView.
        PVSeriesOverViewUtils.pvSeriesBottomClick(mParamsListener.getSeriesId(), 1);
        if (isFavoriteExist) {
            //取消收藏
            FavoritesDBEntity entity = new FavoritesDBEntity();
            // Unfollowing writes a record with action 1 through the update call, not a delete,
            // keyed by type 1 and the series id.
            entity.setAction(1);
            entity.setContentId(mParamsListener.getSeriesId());
            entity.setTypeId(1);
            DataSourceUtil.updateFavoriteInfo(entity);
            if (isShowTip) {
                ToastUtils.showBottomToast(mContext, "已取消");
            }
            sendBroadcastExtends(false);

        } else {
            //加收藏
            addfavorite(summaryEntity);
            sendBroadcastExtends(true);
            new UserInterestFeedbackServant().follow("" + mParamsListener.getSeriesId());
        }
        // The new state is the opposite of the stored state read at the start of the call.
        isCollected = !isFavoriteExist;
        upColBtnStatus(isCollected);
    }

    private void upColBtnStatus(boolean isCollected) {
        if (isCollected) {
            setCollectionBG(R.drawable.icon_follow_checked_series);
        } else {
            setCollectionBG(R.drawable.icon_follow_normal_series);
        }
    }

    private void setCollectionBG(int resId) {
        Drawable drawableShare = mContext.getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without this the icon would have empty bounds and not show.
        drawableShare.setBounds(0, 0, drawableShare.getMinimumWidth(), drawableShare.getMinimumHeight());
        vNavigationCollection.setCompoundDrawables(null, drawableShare, null, null);
    }

    /**
     * 添加收藏
     */
    public void addfavorite(SeriesSummaryEntity seriesEntity) {
        // Nothing is stored without base info; the stored content is a JSON snapshot of a Series
        // built from the base info, plus view count and hot spec id when getSeriesDynamicInfo is
        // present.
        SeriesBaseInfo entity = seriesEntity.getSeriesBaseInfo();
        if (entity == null) {
            return;
        }
        FavoritesDBEntity favEntity = new FavoritesDBEntity();
        favEntity.setTypeId(1);
        favEntity.setAction(0);
        favEntity.setContentId(entity.getSeriesid());
        // A new favorite is written with action 0 and sync flag 0.
        favEntity.setIsSync(0);

        Series mEntity = new Series();
        mEntity.setId(entity.getSeriesid());
        mEntity.setImgurl(entity.getPnglogo());
        mEntity.setName(entity.getSeriesname());
        mEntity.setPrice(entity.getFctprice());
        SeriesDynamicInfo dynamicInfo = seriesEntity.getSeriesDynamicInfo();
        if (dynamicInfo != null) {
            mEntity.setBrowsingNum(dynamicInfo.getViewcount());
            mEntity.setHotSpecId(dynamicInfo.getAttentionspecid());
        }
        Gson gsonBuilder = new Gson();
        favEntity.setContent(gsonBuilder.toJson(mEntity));
        DataSourceUtil.insertFavoriteInfo(favEntity);
        // This toast shows on every successful add, whatever isShowTip was in collection.
        ToastUtils.showBottomToast(mContext, "已关注");
    }

    /**
     * Left empty; following is handled by collection instead.
     */
    @Override
    public void attentionSeries(SeriesSummaryEntity summaryEntity) {

    }

    @Override
    public boolean getBottomDialogShowOrHide() {
        // Always reports the bottom dialog as hidden.
        return false;
    }

    /**
     * 添加历史
     *
     * @param seriesEntity
     */
    public void addHistory(SeriesSummaryEntity seriesEntity) {
        SeriesBaseInfo entity = seriesEntity.getSeriesBaseInfo();
        // Skips recording when there is no base info, a zero series id in it, or no listener or
        // listener series id.
        if (entity == null || entity.getSeriesid() == 0 || mParamsListener == null || mParamsListener.getSeriesId() == 0) {
            return;
        }
        Series mEntity = new Series();
        mEntity.setId(entity.getSeriesid());
        mEntity.setImgurl(entity.getPnglogo());
        mEntity.setName(entity.getSeriesname());
        mEntity.setPrice(entity.getFctprice());
        mEntity.setNewEnergy(entity.isNewEnergy());
        SeriesDynamicInfo dynamicInfo = seriesEntity.getSeriesDynamicInfo();
        if (dynamicInfo != null) {
            mEntity.setBrowsingNum(dynamicInfo.getViewcount());
            mEntity.setHotSpecId(dynamicInfo.getAttentionspecid());
        }
        Gson gsonBuilder = new Gson();
        // History is stored under type "1" and the listener's series id, with a JSON snapshot that
        // also carries the new-energy flag.
        DataSourceUtil.insertHistoryData("1", mParamsListener.getSeriesId() + "", gsonBuilder.toJson(mEntity));
    }

    /**
     * 添加对比
     */
    private void addSpecContrast() {
        //已经添加过返回
        List<SpecEntity> specEntities = ContrastCarDataSourceUtil.getContrastCars();
        // If any spec from this series is already in the contrast list, nothing is added, so this
        // path adds at most one spec per series.
        for (SpecEntity specEntity : specEntities) {
            if (specEntity.getSeriesId() == mParamsListener.getSeriesId()) {
                return;
            }
        }

        SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (summaryEntity == null) {
            return;
        }

        SeriesBaseInfo entity = summaryEntity.getSeriesBaseInfo();
        if (entity == null) {
            return;
        }

        // This uses the bottom dynamic info, which can differ from the getSeriesDynamicInfo used
        // for history and favorites.
        SeriesDynamicInfo dynamicInfo = summaryEntity.getSeriesBottomDynamicInfo();
        if (dynamicInfo == null) {
            return;
        }

        // A spec id of 0 means there is no attention spec to add.
        if (dynamicInfo.getAttentionspecid() == 0) {
            return;
        }
        //先校验是否存在该车型
        SpecEntity specInfo = getAttentionSpecInfoById(dynamicInfo.getAttentionspecid());
        // The spec must appear in the loaded spec lists and be marked for parameter display before
        // it is added.
        if (specInfo == null || !specInfo.isParamIsShow()) {
            return;
        }
        SpecEntity specEntity = new SpecEntity();
        specEntity.setId(dynamicInfo.getAttentionspecid());
        specEntity.setName(dynamicInfo.getAttentionspecname());
        specEntity.setPrice(dynamicInfo.getAttentionspecprice());
        specEntity.setSeriesId(entity.getSeriesid());
        specEntity.setSeriesName(entity.getSeriesname());
        // Source type 3 marks specs added from this bottom bar.
        specEntity.setSourceType(3);
        ContrastCarDataSourceUtil.insertContrastCar(specEntity);
    }

    /**
     * 通过特征车型id 获取车型实体
     *
     * @param attentionspecid
     * @return
     */
    private SpecEntity getAttentionSpecInfoById(int attentionspecid) {
        // Returns null when spec data is not loaded; otherwise scans every group in every map
        // entry and returns the first spec whose id matches, in the map's own iteration order.
        if (mParamsListener.getSeriesSummaryEntity() == null || mParamsListener.getSeriesSummaryEntity().getSeriesSpecListInfo() == null || mParamsListener.getSeriesSummaryEntity().getSeriesSpecListInfo().getListHashMap() == null) {
            return null;
        }
        Map<String, List<SpecGroupBean>> specMap = mParamsListener.getSeriesSummaryEntity().getSeriesSpecListInfo().getListHashMap();
        Iterator<Map.Entry<String, List<SpecGroupBean>>> iterator = specMap.entrySet().iterator();
        List<SpecGroupBean> specListSort;
        while (iterator.hasNext()) {
            Map.Entry<String, List<SpecGroupBean>> entry = iterator.next();
            specListSort = entry.getValue();
            for (SpecGroupBean specGroup : specListSort) {
                List<SpecEntity> specList = specGroup.getSpeclist();
                for (SpecEntity specInfo : specList) {
                    if (specInfo.getId() == attentionspecid) {
                        return specInfo;
                    }
                }
            }
        }
        return null;
    }

    //设置对比的数量
    private void displayVsBadgeView(boolean initDisplayVs) {
        // The count comes from the contrast store, so it reflects additions made anywhere,
        // including addSpecContrast.
        int badgeCount = ContrastCarDataSourceUtil.getContrastCarCounts();

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vNavigationVS.getLayoutParams();
        // Samsung tablets get badge offsets of 13 and all other devices 23, for both badges.
        if (AHPadAdaptUtil.isPad(mContext) && Build.BRAND.contains("samsung")) {
            mBadgeView.setHorizontalOffset(13);
            mBadgeView.setVerticalOffset(13);
            mBadgeViewSecond.setHorizontalOffset(13);
            mBadgeViewSecond.setVerticalOffset(13);
        } else {
            mBadgeView.setHorizontalOffset(23);
            mBadgeView.setVerticalOffset(23);
            mBadgeViewSecond.setHorizontalOffset(23);
            mBadgeViewSecond.setVerticalOffset(23);
        }

        // A positive count shows it on both badges and sets the VS left margin to 20 dp; zero
        // hides both badges and the frame and uses 24 dp. The margin is written into the existing
        // params object.
        if (badgeCount > 0) {
            if (initDisplayVs || (mParamsListener != null && mParamsListener.getCurrentTabSelectFragment() instanceof SellingSpecsListFragment)) {
                mFLPKView.setVisibility(View.VISIBLE);
            } else {
                mFLPKView.setVisibility(View.INVISIBLE);
            }
            mBadgeView.setTargetShowInCenterHorizontal(true);
            mBadgeView.showTextBadge(String.valueOf(badgeCount));
            mBadgeViewSecond.setTargetShowInCenterHorizontal(true);
            mBadgeViewSecond.showTextBadge(String.valueOf(badgeCount));
            lp.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
        } else {
            mFLPKView.setVisibility(View.INVISIBLE);
            mBadgeView.hideBadge();
            mBadgeViewSecond.hideBadge();
            lp.leftMargin = ScreenUtils.dpToPxInt(mContext, 24);
        }
    }

    private void sendBroadcastExtends(boolean isMyAction) {
        // The broadcast carries type 3, the series id as a string and the new follow flag;
        // setPackage limits delivery to this app's own package.
        Intent refreshFav = new Intent("com.calbedor.recivebroadcast.followstatus.attention");
        refreshFav.putExtra("type", 3);
        refreshFav.putExtra("ids", mParamsListener.getSeriesId() + "");
        refreshFav.putExtra("isFollow", isMyAction);
        refreshFav.setPackage(AHBaseApplication.getContext().getPackageName());
        mContext.sendBroadcast(refreshFav);
    }
}
