/*
 * Drives the bottom bar of a spec summary screen: a follow toggle, a compare button with a count
 * badge, and a row of dealer buttons built from server data. The constructor reads the favorites
 * store to set the follow icon and reads the compare-list count for the badge. Later,
 * initBottomBarView takes the summary entity from the params listener, builds the dealer buttons,
 * writes a history record and applies any follow or unfollow the host asked for. One onClick
 * serves every button, telling them apart by view id, and each dealer button carries its
 * SpecDealerInfo as the view tag.
 */
package com.calbedor.main.carspeed.fragment.specsummary;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.DBTypeEnum;
import com.calbedor.main.carspeed.bean.Spec;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.carspeed.bean.specsummary.SpecDealerInfo;
import com.calbedor.main.carspeed.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.specsummary.base.AbsSpecFunctionModule;
import com.calbedor.main.carspeed.servant.UserInterestFeedbackServant;
import com.calbedor.main.carspeed.storage.bean.FavoritesDBEntity;
import com.calbedor.main.carspeed.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.carspeed.storage.utils.DataSourceUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.ToastUtils;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.carspeed.util.pv.PVSpecSummaryUtils;
import com.calbedor.uikit.view.AHBadgeView;
import com.google.gson.Gson;

import java.util.List;

/**
 * 拼配总览-收藏和加入对比
 * <p>
 * 拼配总览-下方的商业化按钮
 */
public class SpecBottomViewModule extends AbsSpecFunctionModule implements View.OnClickListener {
    private TextView vNavigationCollection;
    private AHBadgeView mBadgeView;
    private TextView vNavigationVS;
    private LinearLayout vBottomBtnContainer;
    /**
     * Cached follow state that only drives the icon; it is set from the favorites store here and
     * after every collection() call.
     */
    private boolean isCollected;

    public SpecBottomViewModule(Context context, View rootView, IOnGetParamsListener paramsListener) {
        super(context, paramsListener);
        this.vNavigationCollection = rootView.findViewById(R.id.iv_bottom_navigation_collection);
        this.mBadgeView = rootView.findViewById(R.id.layout_badge_view);
        this.vNavigationVS = rootView.findViewById(R.id.iv_bottom_navigation_vs);
        this.vBottomBtnContainer = rootView.findViewById(R.id.bottom_comm_btn_container);
        vNavigationVS.setOnClickListener(this);
        vNavigationCollection.setOnClickListener(this);
        // The icon matches stored favorites before any summary data arrives, so the listener must
        // already know the spec id when this module is constructed.
        isCollected = DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSpec.value(), mParamsListener.getSpecId());
        upColBtnStatus(isCollected);
        displayVsBadgeView();
    }

    @Override
    public void updateVSCount() {
        // The count is re-read from the compare store, so the badge only changes when this is
        // called after the compare list changes.
        displayVsBadgeView();
    }

    @Override
    public void initBottomBarView() {
        super.initBottomBarView();
        SpecSummaryEntity specSummaryEntity = mParamsListener.getSpecSummaryEntity();
        // Without an entity, nothing is built, recorded or toggled on this call.
        if (specSummaryEntity == null) {
            return;
        }
        initBottomCommBtn(specSummaryEntity);
        addHistory(specSummaryEntity.getSpecBaseInfo());
        // Option 1 follows only if not yet followed and option 2 unfollows only if followed; any
        // other value does nothing. The existence check matters because collection() toggles: with
        // option 1 and the spec already followed, calling collection() directly would unfollow it.
        // Both calls pass false, which suppresses the "已取消" toast, but the add path still shows
        // its toast.
        int option = mParamsListener.getOption();
        switch (option) {
            case 1:
                //收藏
                if (!DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSpec.value(), mParamsListener.getSpecId()))
                    collection(specSummaryEntity, false);
                break;
            case 2:
                //取消收藏
                if (DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSpec.value(), mParamsListener.getSpecId())) {
                    collection(specSummaryEntity, false);
                }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean getBottomDialogShowOrHide() {
        return false;
    }

    @Override
    public void updateOperationInfo() {

    }

    /**
     * If the list is null or empty, the container keeps whatever buttons it had. Otherwise it is
     * cleared and refilled, so repeated calls do not stack duplicates. Null entries are skipped.
     */
    private void initBottomCommBtn(SpecSummaryEntity specEntity) {
        if (specEntity == null || vBottomBtnContainer == null) {
            return;
        }
        if (specEntity.getSpecDealerInfoList() == null || specEntity.getSpecDealerInfoList().size() == 0) {
            return;
        }
        vBottomBtnContainer.removeAllViews();
        List<SpecDealerInfo> bottomCommBtnInfo = specEntity.getSpecDealerInfoList();
        for (int i = 0; i < bottomCommBtnInfo.size(); i++) {
            if (bottomCommBtnInfo.get(i) != null) {
                SpecDealerInfo specDealerInfo = bottomCommBtnInfo.get(i);
                // Login state is read only at build time, so a user who logs in afterwards sees
                // the canaskprice 11 button only after this method runs again.
                if (specDealerInfo.getCanaskprice() == 11) {
                    if (UserHelper.getInstance().isLogin()) {
                        // 加入看车待办的按钮，登录状态才显示
                        View childView = makeCommBtnByDynamicInfo(specDealerInfo);
                        vBottomBtnContainer.addView(childView);
                    }
                } else {
                    // 其他情况正常显示
                    View childView = makeCommBtnByDynamicInfo(specDealerInfo);
                    vBottomBtnContainer.addView(childView);
                }
            }
        }
    }

    private View makeCommBtnByDynamicInfo(SpecDealerInfo dynamicInfo) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_series_spec_bottom_comm_btn, null);
        TextView vTitle = view.findViewById(R.id.tv_bottom_comm_btn_title);
        LinearLayout vSubContent = view.findViewById(R.id.layout_bottom_comm_btn_sub_content);
        TextView vSubLeft = view.findViewById(R.id.tv_bottom_comm_btn_sub_left);
        TextView vSubRight = view.findViewById(R.id.tv_bottom_comm_btn_sub_right);
        // Width 0 with weight 1 splits the container evenly. For example, three buttons each get a
        // third of the width, less their 10dp left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        layoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 10);
        view.setLayoutParams(layoutParams);
        // canaskprice picks the look and the exposure tracking. 0 disables every part and dims the
        // button to 60% alpha. 1 and 2 log a show event while the button is built. 7 and 11 swap
        // the background. Any other value keeps the layout default.
        if (dynamicInfo.getCanaskprice() == 0) {
            //不可点击
            view.setEnabled(false);
            vTitle.setEnabled(false);
            vSubContent.setEnabled(false);
            vSubLeft.setEnabled(false);
            vSubRight.setEnabled(false);
            view.setAlpha(0.6f);
        } else if (dynamicInfo.getCanaskprice() == 1) {
            // Ids are turned into strings by concatenation, and the spec id fills both of the last
            // two arguments.
            PVClueAskPriceUtils.getDlrPvParams("3|1457001|108|216|204416|302640", mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "", mParamsListener.getSpecId() + "").pvShow();
        } else if (dynamicInfo.getCanaskprice() == 2) {
            PVSeriesOverViewUtils.recordSpecAutohomeKeeperShowPV(mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "");
        } else if (dynamicInfo.getCanaskprice() == 4) {
            //二手车
        } else if (dynamicInfo.getCanaskprice() == 7) {
            //卖车
            view.setBackground(mContext.getResources().getDrawable(R.drawable.btn_sale_car_selector));
        } else if (dynamicInfo.getCanaskprice() == 11) {
            //加入看车待办
            view.setBackground(mContext.getResources().getDrawable(R.drawable.btn_look_car_selector));
        }
        vTitle.setText(dynamicInfo.getBottombtntitle());
        // The sub row is hidden only when subtitle and subprice are both empty. If just one is
        // present, both are set and the empty one shows blank.
        if (TextUtils.isEmpty(dynamicInfo.getBottombtnsubtitle()) &&
                TextUtils.isEmpty(dynamicInfo.getBottombtnsubprice())) {
            vSubContent.setVisibility(View.GONE);
        } else {
            vSubLeft.setText(dynamicInfo.getBottombtnsubtitle());
            vSubRight.setText(dynamicInfo.getBottombtnsubprice());
            vSubContent.setVisibility(View.VISIBLE);
        }
        // The tag is how onClick later recovers the button's dealer info.
        view.setTag(dynamicInfo);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Follow and compare are matched by their own ids. Dealer buttons go through the
        // layout_bottom_comm_btn branch and are identified by their SpecDealerInfo tag.
        int id = v.getId();
        if (id == R.id.iv_bottom_navigation_collection) {//加入/取消收藏
            // Follow taps are ignored until the listener reports that loading is complete and an
            // entity exists. Here showToast is true, so unfollowing shows "已取消".
            if (!mParamsListener.isLoadComplate()) {
                return;
            }
            SpecSummaryEntity specSummaryEntity = mParamsListener.getSpecSummaryEntity();
            if (specSummaryEntity == null) {
                return;
            }
            collection(specSummaryEntity, true);
        } else if (id == R.id.iv_bottom_navigation_vs) {//加入车型对比
            // The spec is added to the compare store before the compare page opens, so the page
            // already includes it. If addSpecToVS skips the spec, the page still opens.
            addSpecToVS();
            SchemaInvokeUtil.invokeContrastCar(mContext, "7", mParamsListener.getSeriesId(), mParamsListener.getSpecId(), 0);
            //PV打点
            PVSpecSummaryUtils.pvSpecBottomClick(mParamsListener.getSeriesId(), mParamsListener.getSpecId(), 2);
        } else if (id == R.id.layout_bottom_comm_btn) {//按钮点击事件处理
            // instanceof also rejects a null tag, so only views built by makeCommBtnByDynamicInfo
            // reach the handler.
            if (v.getTag() != null && v.getTag() instanceof SpecDealerInfo) {
                SpecDealerInfo dynamicInfo = (SpecDealerInfo) v.getTag();
                handlerBottomCommBtnClick(dynamicInfo);
            }
        }
    }

    private void handlerBottomCommBtnClick(SpecDealerInfo dealerInfo) {
        if (dealerInfo == null) {
            return;
        }
        // Values 4, 7, 10 and 15 all open bottombtnurl through the scheme helper, and 1 and 11
        // have their own handlers. Other values, such as 0 or 2, do nothing on click.
        switch (dealerInfo.getCanaskprice()) {
            case 1:
                invokeNativePrice(dealerInfo);
                break;
            case 4://二手车
                invokeErShouCheForTopBtm(dealerInfo);
                break;
            case 7:
                invokeSaleCar(dealerInfo);
                break;
            case 10:
                //商城立即购
                SchemaInvokeUtil.invokeNativeScheme(mContext, dealerInfo.getBottombtnurl());
                break;
            case 11:
                //加入看车待办
                onClickLookCar(dealerInfo);
                break;
            case 15://三方
                SchemaInvokeUtil.invokeNativeScheme(mContext, dealerInfo.getBottombtnurl());
                break;
            default:
                break;
        }

    }

    /**
     * 用户点击加入看车待办
     */
    private void onClickLookCar(SpecDealerInfo specDealerInfo) {
        if (specDealerInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(specDealerInfo.getBottombtnurl())) {
            if (!UserHelper.getInstance().isLogin()) {
                // 用户点击加入看车待办时没有登录，不处理
                return;
            }
        }
    }

    private void invokeSaleCar(SpecDealerInfo dealerInfo) {
        SchemaInvokeUtil.invokeNativeScheme(mContext, dealerInfo.getBottombtnurl());
    }

    private void invokeErShouCheForTopBtm(SpecDealerInfo dealerInfo) {
        SchemaInvokeUtil.invokeNativeScheme(mContext, dealerInfo.getBottombtnurl());
    }

    private void invokeNativePrice(SpecDealerInfo dealerInfo) {
    }

    /**
     * 收藏Or取消收藏
     */
    public void collection(final SpecSummaryEntity specSummaryEntity, boolean showToast) {
        // The toggle direction comes from the stored favorites, not from the isCollected field.
        // The click is logged with type 1 both ways, while the compare button logs type 2.
        boolean isFavorite = DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSpec.value(), mParamsListener.getSpecId());
        //PV打点
        PVSpecSummaryUtils.pvSpecBottomClick(mParamsListener.getSeriesId(), mParamsListener.getSpecId(), 1);
        if (isFavorite) {
            // Unfollowing writes an entity with action 1 through updateFavoriteInfo instead of
            // deleting it. It uses the same typeId 2 and spec id as the add path.
            FavoritesDBEntity dbEntity = new FavoritesDBEntity();
            dbEntity.setAction(1);
            dbEntity.setContentId(mParamsListener.getSpecId());
            dbEntity.setTypeId(2);
            DataSourceUtil.updateFavoriteInfo(dbEntity);
            if (showToast) {
                ToastUtils.showBottomToast(mContext, "已取消");
            }
        } else {
            // When base info is missing the method returns before isCollected is updated, so the
            // field and the icon stay as they were.
            if (specSummaryEntity.getSpecBaseInfo() == null) {
                return;
            }
            addfavorite(specSummaryEntity.getSpecBaseInfo());
            // This toast ignores showToast, so it also appears when following is triggered by the
            // host option.
            ToastUtils.showBottomToast(mContext, "关注成功");
            //发送提交关注信息服务
            new UserInterestFeedbackServant().follow(mParamsListener.getSeriesId() + "");
        }

        // The new state is the negation of the read taken at the start. For example, isFavorite
        // true gives isCollected false and the normal icon.
        isCollected = !isFavorite;
        upColBtnStatus(isCollected);
    }

    private void upColBtnStatus(boolean isCollected) {
        if (isCollected) {
            setCollectionBG(R.drawable.icon_follow_checked);
        } else {
            setCollectionBG(R.drawable.icon_follow_normal);
        }
    }

    private void setCollectionBG(int iconCollection) {
        Drawable drawable = mContext.getResources().getDrawable(iconCollection);
        // setCompoundDrawables draws with the drawable's own bounds, so these must be set. Here
        // they are set to the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        vNavigationCollection.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 添加车款收藏
     */
    public void addfavorite(SpecBaseInfo specBaseInfo) {
        // Action 0 marks an add, and isSync 0 leaves the entry unsynced. The stored content is the
        // Gson JSON of a Spec that, unlike the history record, has no series id or new-energy
        // flag.
        FavoritesDBEntity favoritesDBEntity = new FavoritesDBEntity();
        favoritesDBEntity.setTypeId(2);
        favoritesDBEntity.setAction(0);
        favoritesDBEntity.setContentId(specBaseInfo.getSpecid());
        favoritesDBEntity.setIsSync(0);

        Spec spec = new Spec();
        spec.setId(specBaseInfo.getSpecid());
        spec.setName(specBaseInfo.getSpecname());
        spec.setPrice(specBaseInfo.getFctprice());
        spec.setSeriesName(specBaseInfo.getSeriesname());
        spec.setImgurl(specBaseInfo.getLogo());
        favoritesDBEntity.setContent(new Gson().toJson(spec));

        DataSourceUtil.insertFavoriteInfo(favoritesDBEntity);
    }

    /**
     * 添加历史记录
     */
    public void addHistory(SpecBaseInfo specEntity) {
        // History is written only when both the spec id and the series id are non-zero. The entry
        // is keyed by the spec type value and the spec id, both as strings.
        if (specEntity != null && specEntity.getSpecid() != 0 && specEntity.getSeriesid() != 0) {
            Spec spec = new Spec();
            spec.setId(specEntity.getSpecid());
            spec.setName(specEntity.getSpecname());
            spec.setPrice(specEntity.getFctprice());
            spec.setSeriesName(specEntity.getSeriesname());
            spec.setSeriesId(specEntity.getSeriesid());
            spec.setImgurl(specEntity.getLogo());
            spec.setNewEnergy(specEntity.isNewEnergy());
            Gson gson = new Gson();
            DataSourceUtil.insertHistoryData(DBTypeEnum.CarSpec.value() + "", specEntity.getSpecid() + "", gson.toJson(spec));
        }
    }

    /**
     * 展示对比的badgeview
     */
    private void displayVsBadgeView() {
        int contrastCarCounts = ContrastCarDataSourceUtil.getContrastCarCounts();


        // The cast needs the compare button's parent to use margin layout params, or it throws
        // ClassCastException. The margin is changed on the existing params object.
        ViewGroup.MarginLayoutParams childLayoutParams = (ViewGroup.MarginLayoutParams) vNavigationVS.getLayoutParams();
        // Samsung tablets get a badge offset of 13, and every other device gets 23.
        if (AHPadAdaptUtil.isPad(mContext) && Build.BRAND.contains("samsung")) {
            mBadgeView.setHorizontalOffset(13);
            mBadgeView.setVerticalOffset(13);
        } else {
            mBadgeView.setHorizontalOffset(23);
            mBadgeView.setVerticalOffset(23);
        }
        // A positive count shows the number, for example "3", and sets a 20dp left margin. Zero
        // hides the badge and sets 24dp.
        if (contrastCarCounts > 0) {
            mBadgeView.setTargetShowInCenterHorizontal(true);
            mBadgeView.showTextBadge(String.valueOf(contrastCarCounts));
            childLayoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
        } else {
            mBadgeView.hideBadge();
            childLayoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 24);
        }
    }

    /**
     * 往对比中添加车型
     */
    private void addSpecToVS() {
        SpecSummaryEntity specSummaryEntity = mParamsListener.getSpecSummaryEntity();
        if (specSummaryEntity == null) {
            return;
        }
        SpecBaseInfo specBaseInfo = specSummaryEntity.getSpecBaseInfo();
        if (specBaseInfo == null) {
            return;
        }
        // Specs whose paramisshow is not 1 are skipped without any message, and the caller still
        // opens the compare page.
        if (specBaseInfo.getParamisshow() != 1) {  //是否显示参配：1有参数
            return;
        }

        SpecEntity specEntity = new SpecEntity();
        specEntity.setId(specBaseInfo.getSpecid());
        specEntity.setName(specBaseInfo.getSpecname());
        specEntity.setSeriesId(specBaseInfo.getSeriesid());
        specEntity.setSeriesName(specBaseInfo.getSeriesname());
        specEntity.setPrice(specBaseInfo.getFctprice());

        // The inserted SpecEntity carries only the id, name, series id and name, and factory
        // price.
        ContrastCarDataSourceUtil.insertContrastCar(specEntity);
    }

}
