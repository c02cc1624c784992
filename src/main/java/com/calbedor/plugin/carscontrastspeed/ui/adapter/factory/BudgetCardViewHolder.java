/*
 * Renders a budget comparison card for two specs side by side. Each column has an arc showing the
 * full-payment reference price, a dealer label, and buttons for a payment calculator, owner prices
 * and a price inquiry. initBodyView inflates the body and makes this holder the click listener for
 * all six buttons. initData casts both entities to DealerInfo, fills the arcs, enables each button
 * from its entity's data, and stores in each button's tag the object that onClick later reads. A
 * disabled right entity gets placeholder arc text, and each side's isShowAll shows or hides that
 * side's buttons and dealer label.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.DealerInfo;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;
import com.calbedor.plugin.carscontrastspeed.utils.ViewUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrastspeed.view.ProgressArcView;

public class BudgetCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {
    /**
     * These fields have no initializers because they are assigned inside initBodyView, which runs
     * during the base constructor.
     */
    private ProgressArcView mVProgressArcViewOne, mVProgressArcViewTwo;
    private TextView vAllPriceOne, vOwnerPriceOne, vAllPriceTwo, vOwnerPriceTwo;
    private TextView vInquriyPriceOne, vInquriyPriceTwo, vDealerLabelOne, vDealerLabelTwo;

    public BudgetCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup parent) {
        super.initBodyView(parent);
        // Sets the title's top padding to 10dp and bottom padding to 20dp. This works because the
        // base class inflates the header before the body.
        setTitlePadding(0, ScreenUtils.dpToPxInt(mContext, 10), 0, ScreenUtils.dpToPxInt(mContext, 20));
        View.inflate(mContext, R.layout.layout_card_body_budget_item, parent);
        mVProgressArcViewOne = mRootView.findViewById(R.id.layout_oilView_part_one);
        mVProgressArcViewTwo = mRootView.findViewById(R.id.layout_oilView_part_two);
        vAllPriceOne = mRootView.findViewById(R.id.tv_all_payment_label_one);
        vOwnerPriceOne = mRootView.findViewById(R.id.tv_owner_price_label_one);
        vInquriyPriceOne = mRootView.findViewById(R.id.tv_inquiry_price_one);
        vDealerLabelOne = mRootView.findViewById(R.id.tv_dealer_price_label_one);
        vAllPriceTwo = mRootView.findViewById(R.id.tv_all_payment_label_two);
        vOwnerPriceTwo = mRootView.findViewById(R.id.tv_owner_price_label_two);
        vInquriyPriceTwo = mRootView.findViewById(R.id.tv_inquiry_price_two);
        vDealerLabelTwo = mRootView.findViewById(R.id.tv_dealer_price_label_two);
        // Only the second inquiry button gets the red background. All dealer labels and inquiry
        // buttons start visible, and initData then applies isShowAll to them.
        vInquriyPriceTwo.setBackgroundResource(R.drawable.btn_red_round_solid_selector);
        vDealerLabelOne.setVisibility(View.VISIBLE);
        vDealerLabelTwo.setVisibility(View.VISIBLE);
        vInquriyPriceOne.setVisibility(View.VISIBLE);
        vInquriyPriceTwo.setVisibility(View.VISIBLE);
        vAllPriceOne.setOnClickListener(this);
        vAllPriceTwo.setOnClickListener(this);
        vOwnerPriceOne.setOnClickListener(this);
        vOwnerPriceTwo.setOnClickListener(this);
        vInquriyPriceOne.setOnClickListener(this);
        vInquriyPriceTwo.setOnClickListener(this);
    }


    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        super.initData(left, right);
        // Both casts throw ClassCastException if the entities are not DealerInfo.
        DealerInfo dealerInfoOne = (DealerInfo) left;
        DealerInfo dealerInfoTwo = (DealerInfo) right;
// ##########车型一#################//
        String referenceOne = getReferencePrice(dealerInfoOne);
        setOilViewData(mVProgressArcViewOne, dealerInfoOne.getAllprice(), referenceOne, R.color.color_blue, R.color.color_blue_alpha_20);
// ##########车型二#################//
        if (right.isEnabled) {
            String referenceTwo = getReferencePrice(dealerInfoTwo);
            setOilViewData(mVProgressArcViewTwo, dealerInfoTwo.getAllprice(), referenceTwo, R.color.color_red, R.color.color_red_alpha_20);
        } else {
            setOilViewData(mVProgressArcViewTwo, "--", "--", R.color.color_red, R.color.color_red_alpha_20);
        }
        vDealerLabelOne.setText(dealerInfoOne.getDealersubinfo());
        vDealerLabelTwo.setText(dealerInfoTwo.getDealersubinfo());
        // Enabling has to happen before setTextStateUI, which reads each button's isEnabled. The
        // last argument is true for column one and false for column two.
        handlerInquiryPriceEnable(dealerInfoOne, vInquriyPriceOne);
        handlerInquiryPriceEnable(dealerInfoTwo, vInquriyPriceTwo);
        handlerCalculateEnable(dealerInfoOne, vAllPriceOne);
        handlerCalculateEnable(dealerInfoTwo, vAllPriceTwo);
        handlerOwnerPriceEnable(dealerInfoOne, vOwnerPriceOne);
        handlerOwnerPriceEnable(dealerInfoTwo, vOwnerPriceTwo);
        ViewUtil.setTextStateUI(mContext, vAllPriceOne, vAllPriceOne.isEnabled(), true);
        ViewUtil.setTextStateUI(mContext, vAllPriceTwo, vAllPriceTwo.isEnabled(), false);
        ViewUtil.setTextStateUI(mContext, vOwnerPriceOne, vOwnerPriceOne.isEnabled(), true);
        ViewUtil.setTextStateUI(mContext, vOwnerPriceTwo, vOwnerPriceTwo.isEnabled(), false);
        // The calculator and inquiry buttons carry the DealerInfo, while the owner-price buttons
        // carry its SpecEntity, matching the casts in onClick.
        vAllPriceOne.setTag(dealerInfoOne);
        vAllPriceTwo.setTag(dealerInfoTwo);
        vInquriyPriceOne.setTag(dealerInfoOne);
        vInquriyPriceTwo.setTag(dealerInfoTwo);
        vOwnerPriceOne.setTag(dealerInfoOne.getSpecEntity());
        vOwnerPriceTwo.setTag(dealerInfoTwo.getSpecEntity());
        setItemShowAll(vAllPriceOne, left.isShowAll);
        setItemShowAll(vAllPriceTwo, right.isShowAll);
        setItemShowAll(vOwnerPriceOne, left.isShowAll);
        setItemShowAll(vOwnerPriceTwo, right.isShowAll);
        setItemShowAll(vDealerLabelOne, left.isShowAll);
        setItemShowAll(vDealerLabelTwo, right.isShowAll);
        setItemShowAll(vInquriyPriceOne, left.isShowAll);
        setItemShowAll(vInquriyPriceTwo, right.isShowAll);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as a fast double click are dropped.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_all_payment_label_one:
            case R.id.tv_all_payment_label_two:
                if (v.getTag() == null) {
                    return;
                }
                DealerInfo dealerInfo = (DealerInfo) v.getTag();
                SpecEntity specEntity = dealerInfo.getSpecEntity();
                // Uses the same price derivation that decided whether the button is enabled, and
                // an empty result stops the jump. The calculator opens with the series and spec
                // names joined by a space and the ids passed as strings.
                String bottomprice = getCalculatePrice(dealerInfo);
                if (TextUtils.isEmpty(bottomprice)) {
                    return;
                }
                SchemaInvokeUtil.invokeCalculateDetail(v.getContext(), "2", specEntity.getSeriesName() + " " + specEntity.getName(),
                        "" + specEntity.getId(),
                        "" + specEntity.getSeriesId(),
                        bottomprice);
                PVContrastGoUtil.recordPvParamsForModuleClick("2");
                break;
            case R.id.tv_owner_price_label_one:
            case R.id.tv_owner_price_label_two:
                if (v.getTag() == null) {
                    return;
                }
                // Owner-price buttons carry a SpecEntity rather than a DealerInfo, so this cast
                // differs from the other cases.
                SpecEntity specEntityy = ((SpecEntity) v.getTag());
                SchemaInvokeUtil.invokeCheZhuPrice(v.getContext(), specEntityy.getBrandid(), specEntityy.getSeriesId(),
                        specEntityy.getSeriesName(),
                        specEntityy.getId(), specEntityy.getName());
                PVContrastGoUtil.recordPvParamsForModuleClick("3");
                break;
            case R.id.tv_inquiry_price_one:
            case R.id.tv_inquiry_price_two:
                if (v.getTag() != null) {
                    DealerInfo inquiryDealer = (DealerInfo) v.getTag();
                    handlerInquiryPrice(inquiryDealer);
                }
                break;
        }
    }

    /**
     * handler owner price change ui
     */
    private void handlerOwnerPriceEnable(DealerInfo dealerInfo, TextView vOwnerPrice) {
        // The button is enabled exactly when the entity is enabled.
        if (!dealerInfo.isEnabled) {
            vOwnerPrice.setEnabled(false);
        } else {
            vOwnerPrice.setEnabled(true);
        }
    }


    /**
     * handler Inquiry Price button
     */
    private void handlerInquiryPriceEnable(DealerInfo dealerInfo, TextView vInquiryPrice) {
        // Disabled when canaskprice is 0 or the entity is disabled. Any other canaskprice value
        // enables the button, but handlerInquiryPrice acts only on 1 and 3.
        if (dealerInfo.getCanaskprice() == 0 ||
                !dealerInfo.isEnabled) {
            vInquiryPrice.setEnabled(false);
        } else {
            vInquiryPrice.setEnabled(true);
        }
    }

    /**
     * handler calculate button
     */
    private void handlerCalculateEnable(DealerInfo dealerInfo, TextView vCalculate) {
        // Enabled unless the entity is disabled or the derived price is empty. getCalculatePrice
        // falls back to "0" when both prices are empty, so an empty result only comes from a price
        // made up solely of 万 and dashes, such as "--".
        if (TextUtils.isEmpty(getCalculatePrice(dealerInfo)) || !dealerInfo.isEnabled) {
            vCalculate.setEnabled(false);
        } else {
            vCalculate.setEnabled(true);
        }
    }

    /**
     * get reference price
     */
    private String getReferencePrice(DealerInfo dealerInfo) {
        // Prefers minprice and falls back to price, which may itself be empty.
        return TextUtils.isEmpty(dealerInfo.getMinprice()) ? dealerInfo.getPrice() : dealerInfo.getMinprice();

    }


    /**
     * get bottom price to calculate 返回单位为万
     */
    private String getCalculatePrice(DealerInfo dealerInfo) {
        // Example: minprice "" with price "12.98万" yields "12.98"; minprice "--" yields "" once
        // the dashes are stripped; both empty yields "0".
        String price;
        if (TextUtils.isEmpty(dealerInfo.getMinprice())) {
            if (TextUtils.isEmpty(dealerInfo.getPrice())) {
                price = "0";
            } else {
                price = dealerInfo.getPrice();
            }
        } else {
            price = dealerInfo.getMinprice();
        }
        if (price.contains("万")) {
            price = price.replace("万", "");
        }
        if (price.contains("-")) {
            price = price.replaceAll("-", "");
        }
        return price;
    }

    /**
     * 设置预算油量信息
     *
     * @param allPrice      全款
     * @param referenceInfo 裸车价参考
     */
    private void setOilViewData(ProgressArcView progressArcView, String allPrice, String referenceInfo, int textColorId, int progressColorId) {
        // Labels and colors are set first so that they apply even when one of the early returns
        // below is taken.
        progressArcView.setFristText("全款参考");
        progressArcView.setThirdText(String.format("裸车价参考%s", referenceInfo));
        progressArcView.setTextColor(mContext.getResources().getColor(textColorId));
        progressArcView.setProgressFadeColor(mContext.getResources().getColor(progressColorId));
        // The exact "--" placeholder is shown as is. An empty or null price leaves the second text
        // untouched and starts no animation.
        if ("--".equals(allPrice)) {
            progressArcView.setSecondText(allPrice);
            return;
        }
        if (!TextUtils.isEmpty(allPrice)) {
            if (allPrice.contains("万")) {
                allPrice = allPrice.replace("万", "");
            }
            // Strips 万 and every dash. For example, "18.6万" becomes "18.6", which is parsed by
            // StringUtil.getFloat with fallback 0 and animated; a value made only of these
            // characters shows "--" instead.
            if (allPrice.contains("-")) {
                allPrice = allPrice.replaceAll("-", "");
            }
            if (TextUtils.isEmpty(allPrice)) {
                progressArcView.setSecondText("--");
                return;
            }
            try {
                float allPriceValue = StringUtil.getFloat(allPrice, 0);
                progressArcView.startTextViewAnimation(allPriceValue);
            } catch (ClassCastException ex) {
                progressArcView.setSecondText("--");
            }
        }
    }

    /**
     * handler Inquiry Pric事件 询底价（0：无询价链路 1：非H50询价链路 3：H5询价链路）
     */
    private void handlerInquiryPrice(DealerInfo dealerInfo) {
        // Any value other than 1 or 3, including 0, does nothing.
        switch (dealerInfo.getCanaskprice()) {
            case 1: {
                // The native inquiry flow opens with this spec's series id, spec id and name plus
                // fixed source arguments, then records a click event with the entity's copa.
                SpecEntity mSpecEntity = dealerInfo.getSpecEntity();
                SchemaInvokeUtil.jumpInquiryPrice(mContext, mSpecEntity.getSeriesId(), mSpecEntity.getId(), mSpecEntity.getName(),
                        "21",
                        "1nza10000043",
                        "", "", 0);
                // 发送捷报pv
                PVContrastGoUtil.recordSpecContrastPagePriceClickPV(dealerInfo.getCopa());
                break;
            }
            case 3: {
                // The H5 flow appends fixed eid and enfrom query parameters to the entity's button
                // URL, opens it in the in-app browser, and records the click with copa.
                String eid = "3|1412002|572|7922|203611|301377";
                String copa = dealerInfo.getCopa();
                String url = dealerInfo.getBtnurl();
                // 追加参数
                url = StringUtil.getAddParamUrl(url, "eid", eid);
                url = StringUtil.getAddParamUrl(url, "enfrom", "1nza10000044");
                // 跳转页面
                SchemaInvokeUtil.invokeInsideBrowser(mContext, url, false);

                // 发送捷报H5询底价pv
                PVContrastGoUtil.recordSpecContrastPagePriceH5ClickPV(copa);
                break;
            }
        }
    }
}
