/*
 * Shows two value-retention dials side by side, one per compared model, with three link buttons
 * under each. initBodyView must run first: it inflates the layout into the body view, looks up the
 * dials and buttons through mRootView, and registers this holder as their click listener. initData
 * then tags every button with its side's HedgeInfo and enables buttons based on which data is
 * present and whether the right side is enabled. It also feeds each side's hedge rate to its dial
 * through setOilViewData. onClick reads the tag back to open a URL from HedgeInfo in the in-app
 * browser and to record a PV.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.HedgeInfo;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.ViewUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrastspeed.view.ProgressArcView;

/**
 * @Package: com.calbedor.plugin.carscontrastspeed.ui.adapter.factory
 * @Description: 保值率
 */
public class HedgeRateCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {

    /**
     * Dial for the left model; the dial ending in Two is for the right model.
     */
    private ProgressArcView mVProgressArcViewOne;
    private ProgressArcView mVProgressArcViewTwo;


    /**
     * Fields ending in One belong to the left side and are tagged with leftEntity; fields ending
     * in Two belong to the right side.
     */
    private TextView vAllPriceOne;
    private TextView vOwnerPriceOne;
    private TextView vValuationOne;
    private TextView vAllPriceTwo;
    private TextView vOwnerPriceTwo;
    private TextView vValuationTwo;

    public HedgeRateCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup bodyView) {
        super.initBodyView(bodyView);
        // Passing bodyView as the root attaches the inflated layout to it. The lookups below go
        // through mRootView, so these ids must be reachable from it.
        View.inflate(mContext, R.layout.layout_card_body_budget_item, bodyView);


        mVProgressArcViewOne = (ProgressArcView) mRootView.findViewById(R.id.layout_oilView_part_one);
        mVProgressArcViewTwo = (ProgressArcView) mRootView.findViewById(R.id.layout_oilView_part_two);

        vAllPriceOne = (TextView) mRootView.findViewById(R.id.tv_all_payment_label_one);
        vAllPriceTwo = (TextView) mRootView.findViewById(R.id.tv_all_payment_label_two);
        vOwnerPriceOne = (TextView) mRootView.findViewById(R.id.tv_owner_price_label_one);
        vOwnerPriceTwo = (TextView) mRootView.findViewById(R.id.tv_owner_price_label_two);
        vValuationOne = (TextView) mRootView.findViewById(R.id.tv_inquiry_price_one);
        vValuationTwo = (TextView) mRootView.findViewById(R.id.tv_inquiry_price_two);
        // Only the right valuation button gets the red round background, which matches the red
        // colors used for the right dial in initData.
        vValuationTwo.setBackgroundResource(R.drawable.btn_red_round_solid_selector);
        vValuationOne.setVisibility(View.VISIBLE);
        vValuationTwo.setVisibility(View.VISIBLE);
        vValuationOne.setText("爱车估值");
        vValuationTwo.setText("爱车估值");
        vAllPriceOne.setText("更长年限保值率");
        vAllPriceTwo.setText("更长年限保值率");
        vOwnerPriceOne.setText("查看二手车");
        vOwnerPriceTwo.setText("查看二手车");
        // All six buttons share this holder's onClick, which tells them apart by view id.
        vAllPriceOne.setOnClickListener(this);
        vAllPriceTwo.setOnClickListener(this);
        vOwnerPriceOne.setOnClickListener(this);
        vOwnerPriceTwo.setOnClickListener(this);
        vValuationOne.setOnClickListener(this);
        vValuationTwo.setOnClickListener(this);
    }


    @Override
    public void initData(BaseContrastEntity leftEntity, BaseContrastEntity rightEntity) {
        super.initData(leftEntity, rightEntity);
        // Both entities must be HedgeInfo, or these casts throw ClassCastException.
        HedgeInfo mLeft = (HedgeInfo) leftEntity;
        HedgeInfo mRight = (HedgeInfo) rightEntity;
        // Each button is tagged with its own side's data, so onClick opens the URL of the side
        // whose button was pressed.
        vAllPriceOne.setTag(mLeft);
        vAllPriceTwo.setTag(mRight);
        vOwnerPriceOne.setTag(mLeft);
        vOwnerPriceTwo.setTag(mRight);
        vValuationOne.setTag(mLeft);
        vValuationTwo.setTag(mRight);

        // The longer-term rate link is enabled unless the hedge value is the "--" placeholder. The
        // used-car link needs a non-empty sscurl.
        vAllPriceOne.setEnabled(!"--".equals(mLeft.getHedge()));
        vOwnerPriceOne.setEnabled(!TextUtils.isEmpty(mLeft.getSscurl()));
        ViewUtil.setTextStateUI(mContext, vAllPriceOne, vAllPriceOne.isEnabled(), true);
        ViewUtil.setTextStateUI(mContext, vOwnerPriceOne, vOwnerPriceOne.isEnabled(), true);

        // A disabled right side turns off all three right buttons, whatever its data holds.
        if (rightEntity.isEnabled) {
            vAllPriceTwo.setEnabled(!"--".equals(mRight.getHedge()));
            vOwnerPriceTwo.setEnabled(!TextUtils.isEmpty(mRight.getSscurl()));
            vValuationTwo.setEnabled(true);
        } else {
            vAllPriceTwo.setEnabled(false);
            vOwnerPriceTwo.setEnabled(false);
            vValuationTwo.setEnabled(false);
        }
        // Text state is applied after the enabled flags are final, so it reflects them. The last
        // argument is true for the left buttons and false for the right ones.
        ViewUtil.setTextStateUI(mContext, vAllPriceTwo, vAllPriceTwo.isEnabled(), false);
        ViewUtil.setTextStateUI(mContext, vOwnerPriceTwo, vOwnerPriceTwo.isEnabled(), false);


        setOilViewData(mVProgressArcViewOne, mLeft.getPrice(), mLeft.getHedge(), R.color.color_blue_alpha_10, R.color.color_blue);
        // When the right side is disabled, its dial gets "--" for both values, so it shows "--"
        // with zero progress.
        if (rightEntity.isEnabled) {
            setOilViewData(mVProgressArcViewTwo, mRight.getPrice(), mRight.getHedge(), R.color.color_red_alpha_10, R.color.color_red);
        } else {
            setOilViewData(mVProgressArcViewTwo, "--", "--", R.color.color_red_alpha_10, R.color.color_red);
        }
        // isShowAll is applied per side: left buttons follow leftEntity and right buttons follow
        // rightEntity.
        setItemShowAll(vAllPriceOne, leftEntity.isShowAll);
        setItemShowAll(vOwnerPriceOne, leftEntity.isShowAll);
        setItemShowAll(vAllPriceTwo, rightEntity.isShowAll);
        setItemShowAll(vOwnerPriceTwo, rightEntity.isShowAll);
        setItemShowAll(vValuationOne, leftEntity.isShowAll);
        setItemShowAll(vValuationTwo, rightEntity.isShowAll);
    }

    /**
     * Configures one dial. It sets fixed first and second labels, uses colorBlue for the text and
     * the solid arc and progressFadeColor for the faded arc, and shows the rate as the third text.
     */
    private void setOilViewData(ProgressArcView mVProgressArcViewOne, String price, String oilRate, int progressFadeColor, int colorBlue) {

        mVProgressArcViewOne.setFristText("历史存量车型");
        mVProgressArcViewOne.setTextColor(mContext.getResources().getColor(colorBlue));
        mVProgressArcViewOne.setProgressFadeColor(mContext.getResources().getColor(progressFadeColor));
        mVProgressArcViewOne.setProgressSolidColor(mContext.getResources().getColor(colorBlue));
        mVProgressArcViewOne.setSecondTextSize(10);
        mVProgressArcViewOne.setSecondText("3年保值率");
        mVProgressArcViewOne.setThirdTextSize(20);
        float progress = 0.0f;
        String unit = "";
        // Any rate containing a hyphen, such as "--" or a negative value, counts as missing:
        // progress stays 0 and no percent sign is added. Otherwise "65.5" gives progress 0.655 and
        // the text "65.5%".
        if (!TextUtils.isEmpty(oilRate) && !oilRate.contains("-")) {
            unit = "%";
            progress = Float.valueOf(oilRate) / 100.0F;
        }
        LogUtil.i("hql--", "referencePrice:" + oilRate + " hedge:" + progress);
        mVProgressArcViewOne.setThirdText(oilRate + unit);
        mVProgressArcViewOne.setProgress(progress);
        // Called on every bind, after the text and progress are set.
        mVProgressArcViewOne.startAnimation();
    }


    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // The button ids are distinct, so at most one of the three branches below runs for a
        // click.
        int id = v.getId();
        if (id == R.id.tv_all_payment_label_one || id == R.id.tv_all_payment_label_two) {
            if (v.getTag() != null) {
                HedgeInfo mHedgeInfo = (HedgeInfo) v.getTag();
                if (mHedgeInfo != null) {
                    // Opens the morehedge URL. The boolean passed to invokeInsideBrowser is false
                    // for all three links.
                    SchemaInvokeUtil.invokeInsideBrowser(v.getContext(), mHedgeInfo.getMorehedge(), false);
                    //车型对比 年限保值率pv
                    PVContrastGoUtil.recordPvParamsForModuleClick("9");
                }
            }
        }
        if (id == R.id.tv_owner_price_label_one || id == R.id.tv_owner_price_label_two) {
            if (v.getTag() != null) {
                HedgeInfo mHedgeInfo = (HedgeInfo) v.getTag();
                // The used-car link opens sscurl, and the valuation branch below opens assessment.
                SchemaInvokeUtil.invokeInsideBrowser(v.getContext(), mHedgeInfo.getSscurl(), false);
                //车型对比 查二手车pv
                PVContrastGoUtil.recordPvParamsForModuleClick("7");
            }
        }
        if (id == R.id.tv_inquiry_price_one || id == R.id.tv_inquiry_price_two) {
            if (v.getTag() != null) {
                HedgeInfo mHedgeInfo = (HedgeInfo) v.getTag();
                SchemaInvokeUtil.invokeInsideBrowser(v.getContext(), mHedgeInfo.getAssessment(), false);
                //车型对比 爱车估值pv
                PVContrastGoUtil.recordPvParamsForModuleClick("14");
            }
        }
    }
}
