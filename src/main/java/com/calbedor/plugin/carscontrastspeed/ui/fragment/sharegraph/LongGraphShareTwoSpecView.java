/*
 * Fills an inflated layout with a side-by-side comparison of two car specs, to be rendered as a
 * long share image. updateView is the entry point: it hands the bean's spec list and detail list
 * to four section fillers in turn, then loads the QR image. The section fillers write into the
 * view references that initViewModule caches, so those lookups must already be done. Every section
 * reads list positions 0 and 1 as the left and right spec. The satisfaction section builds its
 * rows by pairing the two specs' entries by index and turning each pair into a ProgressBean in
 * handlerConfigProgress.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.sharegraph;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecDetailEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecShareBean;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ParamsItem;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ProgressBean;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;
import com.calbedor.plugin.carscontrastspeed.view.AHProContrastView;
import com.calbedor.uikit.picture.view.imageview.AHPictureHelper;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.BitmapLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 两个车型分享长图画布
 */
public class LongGraphShareTwoSpecView extends LongGraphShareBaseView {

    /**
     * Text views come in "One"/"Two" pairs for the left and right spec; the section fillers reach
     * them only through these fields.
     */
    private TextView mTitleOne, mSubtitleOne, mPriceOne, mPriceLabelOne, mTitleTwo, mSubtitleTwo, mPriceTwo, mPriceLabelTwo,
            mEvaluatingOne, mEvaluatingTwo, mEvaluatingGoodLabelOne, mEvaluatingGoodLabelTwo, mEvaluatingBadLabelOne, mEvaluatingBadLabelTwo, mBudgetOne, mBudgetOneUnit, mBudgetTwo, mBudgetTwoUnit;
    /**
     * Container that receives the inflated satisfied and unsatisfied comparison rows; views are
     * added to it and never removed in this class.
     */
    private LinearLayout mLayoutSatisfiedContent;

    private AHPictureView mLogoOne, mLogoTwo;

    /**
     * Receives the share QR bitmap only when the loader reports a non-null result.
     */
    private AHPictureView mShareQrcode;

    public LongGraphShareTwoSpecView(Context context) {
        super(context);
    }

    @Override
    public View initRootView() {
        // Inflated with a null parent, so no parent layout params are applied to the root here.
        return LayoutInflater.from(mContext).inflate(R.layout.layout_spec_share_graphs_two, null);
    }

    @Override
    public void initViewModule() {
        // Every lookup goes through mRootView, so this must run after the root view has been set,
        // or findViewById throws.
        mTitleOne = mRootView.findViewById(R.id.tv_spec_title_one);
        mSubtitleOne = mRootView.findViewById(R.id.tv_spec_subtitle_one);
        mPriceOne = mRootView.findViewById(R.id.tv_spec_price_one);
        mPriceLabelOne = mRootView.findViewById(R.id.tv_spec_price_unit_one);
        mLogoOne = mRootView.findViewById(R.id.iv_spec_logo_one);

        mTitleTwo = mRootView.findViewById(R.id.tv_spec_title_two);
        mSubtitleTwo = mRootView.findViewById(R.id.tv_spec_subtitle_two);
        mPriceTwo = mRootView.findViewById(R.id.tv_spec_price_two);
        mPriceLabelTwo = mRootView.findViewById(R.id.tv_spec_price_unit_two);
        mLogoTwo = mRootView.findViewById(R.id.iv_spec_logo_two);

        mEvaluatingOne = mRootView.findViewById(R.id.tv_evaluating_one);
        mEvaluatingTwo = mRootView.findViewById(R.id.tv_evaluating_two);
        mEvaluatingGoodLabelOne = mRootView.findViewById(R.id.tv_evaluating_goodlabel_one);
        mEvaluatingGoodLabelTwo = mRootView.findViewById(R.id.tv_evaluating_goodlabel_two);
        mEvaluatingBadLabelOne = mRootView.findViewById(R.id.tv_evaluating_badlabel_one);
        mEvaluatingBadLabelTwo = mRootView.findViewById(R.id.tv_evaluating_badlabel_two);

        mBudgetOne = mRootView.findViewById(R.id.tv_spec_budget_one);
        mBudgetOneUnit = mRootView.findViewById(R.id.tv_spec_budget_one_unit);
        mBudgetTwo = mRootView.findViewById(R.id.tv_spec_budget_two);
        mBudgetTwoUnit = mRootView.findViewById(R.id.tv_spec_budget_two_unit);

        mLayoutSatisfiedContent = mRootView.findViewById(R.id.layout_satisfied_content);
        mShareQrcode = mRootView.findViewById(R.id.iv_share_qrcode);
    }

    @Override
    public void updateView(SpecShareBean bean) {
        // A null bean leaves the layout as inflated; past this check, getShareInfo() is
        // dereferenced without a null check.
        if (bean == null)
            return;
        List<SpecEntity> tempSpecInfos = bean.getSpecInfos();
        List<SpecDetailEntity> tempSpecDetailInfos = bean.getSpecBigData();

        //车型信息
        updateSpecInfo(tempSpecInfos);
        //车型简介
        updateSpecIntro(tempSpecDetailInfos);
        //购车预算
        updateSpecBudget(tempSpecDetailInfos);
        //用户满意度
        updateSpecSatisfied(tempSpecDetailInfos);

        //加载二维码图片
        AHPictureHelper.getInstance().loadBitmap(bean.getShareInfo().qrcode, new BitmapLoadListener() {
            @Override
            public void onSuccess(String s, Bitmap bitmap) {
                // The bitmap is checked for null here, and a failed load leaves the QR view
                // unchanged.
                if (bitmap != null) {
                    mShareQrcode.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {

            }
        });

    }

    //车型信息
    private void updateSpecInfo(List<SpecEntity> specInfoList) {
        // Only an empty or missing list is rejected; positions 0 and 1 are then read directly, so
        // the list is expected to hold at least two specs.
        if (CollectionUtils.isEmpty(specInfoList))
            return;
        SpecEntity specOne = specInfoList.get(0);
        SpecEntity specTwo = specInfoList.get(1);
        updateSpecInfoItem(specOne, mTitleOne, mSubtitleOne, mPriceOne, mPriceLabelOne, mLogoOne);
        updateSpecInfoItem(specTwo, mTitleTwo, mSubtitleTwo, mPriceTwo, mPriceLabelTwo, mLogoTwo);
    }

    /**
     * Fills one column. The price has three outcomes: empty shows "暂无报价" with the unit hidden;
     * text containing "暂无报价" is shown as is with the unit hidden; anything else has "万" stripped
     * and the unit label shown.
     */
    private void updateSpecInfoItem(SpecEntity specInfo, TextView tvTitle, TextView tvSubtitle, TextView tvPrice, TextView tvUnit, final AHPictureView ivLogo) {
        if (specInfo == null)
            return;
        tvTitle.setText(specInfo.getSeriesName());
        tvSubtitle.setText(specInfo.getName());
        if (!TextUtils.isEmpty(specInfo.getPrice())) {
            if (specInfo.getPrice().contains("暂无报价")) {
                tvPrice.setText(specInfo.getPrice());
                tvUnit.setVisibility(View.GONE);
            } else {
                // Example: "12.98万" becomes "12.98", and the separate unit view supplies the unit.
                // Only this numeric case switches to the alternate bold font.
                String price = specInfo.getPrice().replace("万", "");
                tvUnit.setVisibility(View.VISIBLE);
                tvPrice.setText(price);
                tvPrice.setTypeface(FontsUtil.getAlternateBoldFont());
            }
        } else {
            tvUnit.setVisibility(View.GONE);
            tvPrice.setText("暂无报价");
        }
        //logo
        AHPictureHelper.getInstance().loadBitmap(specInfo.getPnglogo(), new BitmapLoadListener() {
            @Override
            public void onSuccess(String s, Bitmap bitmap) {
                // The background is cleared before the bitmap is set, so whatever background the
                // layout gives the logo stays only until a load succeeds; onFailure leaves it in
                // place.
                ivLogo.setBackground(null);
                ivLogo.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {

            }
        });
    }

    //车型简介
    private void updateSpecIntro(List<SpecDetailEntity> specDetailInfoList) {
        if (CollectionUtils.isEmpty(specDetailInfoList))
            return;
        // The same two-entry precondition applies here, and getIntroduction() is called on both
        // entries without a null check on the entries themselves.
        SpecDetailEntity specDetailOne = specDetailInfoList.get(0);
        SpecDetailEntity specDetailTwo = specDetailInfoList.get(1);
        SpecDetailEntity.IntroductionBean introductionOne = specDetailOne.getIntroduction();
        SpecDetailEntity.IntroductionBean introductionTwo = specDetailTwo.getIntroduction();
        // A null introduction skips that column entirely, leaving the layout's own text in place.
        // An empty introduction text shows "暂无简介".
        if (introductionOne != null) {
            if (TextUtils.isEmpty(introductionOne.getIntroduction())) {
                mEvaluatingOne.setText("暂无简介");
            } else {
                mEvaluatingOne.setText(introductionOne.getIntroduction());
            }
            // Good and bad labels are written only when non-empty, so an empty label keeps its
            // inflated text, which the visibility checks below then read.
            if (!TextUtils.isEmpty(introductionOne.getGoodinfo())) {
                mEvaluatingGoodLabelOne.setText(introductionOne.getGoodinfo());
            }
            if (!TextUtils.isEmpty(introductionOne.getBadinfo())) {
                mEvaluatingBadLabelOne.setText(introductionOne.getBadinfo());
            }
        }

        if (introductionTwo != null) {
            if (TextUtils.isEmpty(introductionTwo.getIntroduction())) {
                mEvaluatingTwo.setText("暂无简介");
            } else {
                mEvaluatingTwo.setText(introductionTwo.getIntroduction());
            }
            if (!TextUtils.isEmpty(introductionTwo.getGoodinfo())) {
                mEvaluatingGoodLabelTwo.setText(introductionTwo.getGoodinfo());
            }
            if (!TextUtils.isEmpty(introductionTwo.getBadinfo())) {
                mEvaluatingBadLabelTwo.setText(introductionTwo.getBadinfo());
            }
        }

        // The check reads the label views' current text rather than the bean, so it also covers a
        // null introduction. When the left spec has neither label text, the view with id
        // ll_evaluating_good_label is hidden.
        if (TextUtils.isEmpty(mEvaluatingGoodLabelOne.getText()) && TextUtils.isEmpty(mEvaluatingBadLabelOne.getText())) {
            View ll_evaluating_good_label = mRootView.findViewById(R.id.ll_evaluating_good_label);
            ll_evaluating_good_label.setVisibility(View.GONE);
        }

        // Same test for the right spec; this one hides the view with id ll_evaluating_bad_label.
        if (TextUtils.isEmpty(mEvaluatingGoodLabelTwo.getText()) && TextUtils.isEmpty(mEvaluatingBadLabelTwo.getText())) {
            View ll_evaluating_bad_label = mRootView.findViewById(R.id.ll_evaluating_bad_label);
            ll_evaluating_bad_label.setVisibility(View.GONE);
        }

    }

    //购车预算
    private void updateSpecBudget(List<SpecDetailEntity> specDetailInfoList) {
        if (CollectionUtils.isEmpty(specDetailInfoList))
            return;
        SpecDetailEntity specDetailOne = specDetailInfoList.get(0);
        SpecDetailEntity specDetailTwo = specDetailInfoList.get(1);
        // A null getHageinfo() for either spec skips only that column's budget, leaving its
        // inflated text.
        SpecDetailEntity.HageinfoBean hageinfoBeanOne = specDetailOne.getHageinfo();
        SpecDetailEntity.HageinfoBean hageinfoBeanTwo = specDetailTwo.getHageinfo();

        if (hageinfoBeanOne != null) {
            updateSpecBudgetItem(mBudgetOne, mBudgetOneUnit, hageinfoBeanOne.getHagepren());
        }
        if (hageinfoBeanTwo != null) {
            updateSpecBudgetItem(mBudgetTwo, mBudgetTwoUnit, hageinfoBeanTwo.getHagepren());
        }

    }

    /**
     * The bold font is set on both views before branching, so it applies in every outcome,
     * including the "暂无" one.
     */
    private void updateSpecBudgetItem(TextView tvBudget, TextView tvBudgetUnit, String hagepren) {
        tvBudget.setTypeface(FontsUtil.getAlternateBoldFont());
        tvBudgetUnit.setTypeface(FontsUtil.getAlternateBoldFont());
        if (!TextUtils.isEmpty(hagepren)) {
            // Any value containing "暂无" collapses to exactly "暂无" with the unit hidden, the same
            // result as an empty or null value.
            if (hagepren.contains("暂无")) {
                tvBudget.setText("暂无");
                tvBudgetUnit.setVisibility(View.GONE);
            } else {
                // Example: "35%" shows "35" with the unit view visible; only the "%" characters
                // are removed.
                String hageprenStr = hagepren.replace("%", "");
                tvBudgetUnit.setVisibility(View.VISIBLE);
                tvBudget.setText(hageprenStr);
            }
        } else {
            tvBudgetUnit.setVisibility(View.GONE);
            tvBudget.setText("暂无");
        }
    }

    //用户满意度
    private void updateSpecSatisfied(List<SpecDetailEntity> specDetailInfoList) {
        if (CollectionUtils.isEmpty(specDetailInfoList))
            return;
        SpecDetailEntity specDetailOne = specDetailInfoList.get(0);
        SpecDetailEntity specDetailTwo = specDetailInfoList.get(1);
        SpecDetailEntity.UsersatisfiedinfoBean satisfiedinfoOne = specDetailOne.getUsersatisfiedinfo();
        SpecDetailEntity.UsersatisfiedinfoBean satisfiedinfoTwo = specDetailTwo.getUsersatisfiedinfo();
        // The section needs satisfaction data for both specs; if either is null, nothing is added
        // and layout_satisfied_part keeps its inflated visibility.
        if (satisfiedinfoOne == null || satisfiedinfoTwo == null)
            return;
        // The satisfied block is added before the unsatisfied one, which fixes their order in the
        // container. isBadFlag only selects the title icon.
        View satisfiedView = initModuleView(satisfiedinfoOne.getSatisfied(), satisfiedinfoTwo.getSatisfied(), false);
        if (satisfiedView != null) {
            mLayoutSatisfiedContent.addView(satisfiedView);
        }
        View unsatisfiedView = initModuleView(satisfiedinfoOne.getUnsatisfied(), satisfiedinfoTwo.getUnsatisfied(), true);
        if (unsatisfiedView != null) {
            mLayoutSatisfiedContent.addView(unsatisfiedView);
        }
        // The whole part is hidden only when both blocks returned null, meaning all four entry
        // lists were empty.
        if (satisfiedView == null && unsatisfiedView == null) {
            View layoutSatisfiedPart = mRootView.findViewById(R.id.layout_satisfied_part);
            layoutSatisfiedPart.setVisibility(View.GONE);
        }
    }

    private View initModuleView(SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean satisfiedOne, SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean satisfiedTwo, boolean isBadFlag) {
        // The row is inflated before the emptiness check, so when both lists are empty the
        // inflated view is simply discarded and null returned.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_share_graphs_two_satisfied_item, null);
        TextView tvConfigTitle = view.findViewById(R.id.tv_config_title);
        TextView tvNoDataTip = view.findViewById(R.id.tv_nodata_tip);
        AHProContrastView procontrastView = view.findViewById(R.id.ah_procontrast_view);

        tvConfigTitle.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(isBadFlag ? R.drawable.icon_unsatisfied : R.drawable.icon_satisfied), null, null, null);
        // The title falls back to the right spec's name when the left one is empty. satisfiedOne
        // and satisfiedTwo must both be non-null, since their names are read unconditionally.
        if (TextUtils.isEmpty(satisfiedOne.getName())) {
            tvConfigTitle.setText(satisfiedTwo.getName());
        } else {
            tvConfigTitle.setText(satisfiedOne.getName());
        }

        List<SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean> listOne = satisfiedOne.getList();
        List<SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean> listTwo = satisfiedTwo.getList();

        int size;
        // size is the number of rows: the longer list's length when both have entries, or the
        // non-empty list's length when one is empty. In the one-sided cases, the no-data tip is
        // shown on the empty side.
        if (CollectionUtils.isEmpty(listOne) && CollectionUtils.isEmpty(listTwo)) {
            return null;
        } else if (CollectionUtils.isEmpty(listOne)) {
            // 左侧无数据，提示显示在左侧
            size = listTwo.size();
            tvNoDataTip.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvNoDataTip.getLayoutParams();
            // The tip spans half the screen width minus the pixel value returned for 30 dp.
            // Example: a width of 1080 with that call returning 90 gives 540 - 90 = 450.
            params.width = ScreenUtils.getScreenWidth(mContext)/2 - ScreenUtils.dpToPxInt(mContext,30);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (CollectionUtils.isEmpty(listTwo)) {
            // 右侧无数据，提示显示在右侧
            size = listOne.size();
            tvNoDataTip.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvNoDataTip.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(mContext)/2 - ScreenUtils.dpToPxInt(mContext,30);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            // Example: 3 left entries and 5 right entries give 5 rows. Rows 3 and 4 on the left
            // are padded with fresh ListBean objects below.
            size = Math.max(listOne.size(), listTwo.size());
            tvNoDataTip.setVisibility(View.GONE);
        }
        List<ProgressBean> list = new ArrayList<ProgressBean>();

        // These hold the largest count seen per side, starting at 0, so a side whose counts are
        // all zero or negative reports 0 to setData.
        int maxSum1 = 0;
        int maxSum2 = 0;
        for (int i = 0; i < size; i++) {
            SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean itemBean1 = null;
            // The null check matters because listOne may be empty or null in the one-sided case. A
            // fresh ListBean stands in for any missing position, so every row has both sides.
            if (listOne != null && i < listOne.size()) {
                itemBean1 = listOne.get(i);
            } else {
                itemBean1 = new SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean();
            }
            ParamsItem.ItemsBean beanLeft = new ParamsItem.ItemsBean();
            beanLeft.setName(itemBean1.getName());
            beanLeft.setValue(itemBean1.getCount() + "");
            // Example: left counts 5, 12 and 3 leave maxSum1 at 12.
            if (maxSum1 < itemBean1.getCount()) {
                maxSum1 = itemBean1.getCount();
            }

            SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean itemBean2 = null;
            if (listTwo != null && i < listTwo.size()) {
                itemBean2 = listTwo.get(i);
            } else {
                itemBean2 = new SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean();
            }
            ParamsItem.ItemsBean beanRight = new ParamsItem.ItemsBean();
            beanRight.setName(itemBean2.getName());
            beanRight.setValue(itemBean2.getCount() + "");
            if (maxSum2 < itemBean2.getCount()) {
                maxSum2 = itemBean2.getCount();
            }

            // One ProgressBean per index, so the left and right entries are paired by position,
            // not by name.
            list.add(handlerConfigProgress(beanLeft, beanRight));
        }
        // The per-side maxima are passed with the rows, so each side is scaled against its own
        // largest count rather than a shared one.
        procontrastView.setData(list, maxSum1, maxSum2);
        return view;
    }

    private ProgressBean handlerConfigProgress(ParamsItem.ItemsBean leftParamsItem, ParamsItem.ItemsBean rightParamsItem) {
        ProgressBean progressBean = new ProgressBean();
        //左侧为-，右侧不为-
        if (("-".equals(leftParamsItem.getValue()) && !"-".equals(rightParamsItem.getValue()))) {
            progressBean.setLeftTrue("1000");
            progressBean.setRightTrue("1001");
        }
        //左侧不为-，右侧为-
        else if (!"-".equals(leftParamsItem.getValue()) && ("-".equals(rightParamsItem.getValue()))) {
            progressBean.setLeftTrue("1001");
            progressBean.setRightTrue("1000");
        }
        //都是-
        else if (("-".equals(leftParamsItem.getValue()) && "-".equals(rightParamsItem.getValue()))) {
            progressBean.setLeftTrue("0");
            progressBean.setRightTrue("0");
        }
        //任一侧isInt为0
        else if ("0".equals(leftParamsItem.getIsInt()) || "0".equals(rightParamsItem.getIsInt())) {
            progressBean.setLeftTrue("1000");
            progressBean.setRightTrue("1000");
        } //任一侧isInt为2时按数值比大小
        else if ("2".equals(leftParamsItem.getIsInt()) || "2".equals(rightParamsItem.getIsInt())) {
            // Both parses pass 1000.00f as the second argument. Example: if they yield 8 for the
            // left and 5 for the right, the left gets "1000" and the right "1001"; equal results
            // give "1000" to both.
            float value1 = StringUtil.getFloat(leftParamsItem.getValue(), 1000.00f);
            float value2 = StringUtil.getFloat(rightParamsItem.getValue(), 1000.00f);
            //左侧大于右侧
            if (value1 > value2) {
                progressBean.setLeftTrue("1000");
                progressBean.setRightTrue("1001");
            }
            //右侧大于左侧
            else if (value1 < value2) {
                progressBean.setLeftTrue("1001");
                progressBean.setRightTrue("1000");
            }
            //左右相等
            else {
                progressBean.setLeftTrue("1000");
                progressBean.setRightTrue("1000");
            }
        } else {
            // When no rule matches, the raw value strings are passed through unchanged as the
            // leftTrue/rightTrue fields.
            progressBean.setLeftTrue(leftParamsItem.getValue());
            progressBean.setRightTrue(rightParamsItem.getValue());
        }
        //设置要展示的值
        progressBean.setLeftValue(leftParamsItem.getValue());
        progressBean.setRightValue(rightParamsItem.getValue());
        //左侧数值大于0时显示名称
        float leftValue = StringUtil.getFloat(leftParamsItem.getValue(), 0.0f);
        if (leftValue > 0) {
            progressBean.setLeftCenter(leftParamsItem.getName());
        }
        //右侧数值大于0时显示名称
        float rightValue = StringUtil.getFloat(rightParamsItem.getValue(), 0.0f);
        if (rightValue > 0) {
            progressBean.setRightCenter(rightParamsItem.getName());
        }
        return progressBean;
    }
}
