/*
 * Shows a lowest transaction price module on the series and spec pages. The module is visible only
 * when the shared simple-discount A/B flag is on. The constructor hides the module, and bindData
 * then does three things: it requests visibility, which the flag can override to GONE, registers
 * an exposure event tagged with the page type, and formats the price string for display.
 */
package com.calbedor.main.carspeed.fragment.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.exposure.PVShowEntity;
import com.calbedor.mainlib.business.exposure.ViewTrackerHelper;
import com.calbedor.mainlib.common.util.FontsUtil;

public class LowestPriceModuleWrapper {
    private Context mContext;
    IOnGetParamsListener mParamsListener;
    private TextView mLowestDealPriceTitle, mLowestDealPriceTv, mLowestDealPriceTvTip;
    private TextView mQueryBtn;
    private View mParentView, moduleOutView;

    /**
     * Passed in as the constructor's type and sent unchanged as the "type" parameter of the
     * exposure event.
     */
    public static final int TYPE_SERIES = 1, TYPE_SPEC = 2;

    private int mPvType;

    /**
     * Keeps the listener and type and looks up the views directly under rootView. Both outer views
     * start GONE until bindData.
     */
    public LowestPriceModuleWrapper(Context context, View rootView, IOnGetParamsListener mOnClickListener , int type) {
        mContext = context;
        mPvType = type;
        mParamsListener = mOnClickListener;
        mParentView = rootView.findViewById(R.id.get_lowest_deal_price_root);
        moduleOutView = rootView.findViewById(R.id.lowest_deal_price_model_out);
        mLowestDealPriceTitle = (TextView) rootView.findViewById(R.id.lowest_deal_price_title);
        mLowestDealPriceTv = (TextView) rootView.findViewById(R.id.lowest_deal_price_tv);
        mLowestDealPriceTv.setTypeface(FontsUtil.getGilRoyExtraBoldFont());
        mLowestDealPriceTitle.getPaint().setFakeBoldText(true);
        mLowestDealPriceTvTip = (TextView) rootView.findViewById(R.id.lowest_deal_price_tv_tip);
        mQueryBtn = (TextView) rootView.findViewById(R.id.query_btn);
        hideOrShowRootAndOutView(View.GONE);
    }

    /**
     * 初始化最低成交价展示PV
     */
    private void initPreferentialCarInfoShowPV() {
        UmsParams params = new CarUmsParam();
        params.put("type", mPvType + "");
        PVShowEntity entity = new PVShowEntity("car_lowest_deal_price_show", "car_lowest_deal_price_show", params.getHashMap());
        // Clearing before setting keeps one exposure entity per view across repeated bindData
        // calls.
        ViewTrackerHelper.clearShowData(mParentView);
        ViewTrackerHelper.setShowData(mParentView, entity);
    }

    public boolean getBottomDialogShowOrHide() {
      return false;
    }

    /**
     * onResume
     */
    public void onResume() {
    }

    /**
     * onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 车系详情和车型详情公用最低成交价显示
     */
    public void bindData(final String lowestPrice) {
        // Asks for VISIBLE, but hideOrShowRootAndOutView forces GONE when the simple-module flag
        // is off, so the module may stay hidden.
        hideOrShowRootAndOutView(View.VISIBLE);
        initPreferentialCarInfoShowPV();
        String titleStr = "";
        if (TextUtils.isEmpty("")) {
            titleStr += "北京";
        }
        titleStr += "最低成交价";
        mLowestDealPriceTitle.setText(titleStr);
        // With no price, both the number and its suffix are blanked, and the title still shows.
        if (TextUtils.isEmpty(lowestPrice)) {
            mLowestDealPriceTv.setText("");
            mLowestDealPriceTvTip.setText("");
        } else {
            String shortPrice = lowestPrice;
            // Example: "12.5万" becomes "12.5", with the "万起" suffix shown in the separate tip
            // view.
            if (lowestPrice.contains("万")) {
                shortPrice = lowestPrice.replace("万", "");
            }
            mLowestDealPriceTv.setText(shortPrice);
            mLowestDealPriceTvTip.setText("万起");
        }
        mQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 判断最低成交价模块是否显示
     */
    public boolean isVisible() {
        // True only when the root is attached to a parent and VISIBLE, so a flag-suppressed module
        // reports false.
        return mParentView != null && mParentView.getParent() != null && mParentView.getVisibility() == View.VISIBLE;
    }

    private void hideOrShowRootAndOutView(int isShow){

        if(moduleOutView != null){
            moduleOutView.setVisibility(isShow);
        }

        if(mParentView != null){
            mParentView.setVisibility(isShow);
        }

        // Overrides the requested visibility: with the flag off, both views end up GONE whatever
        // was passed in.
        if(!ABTestManager.getInstance().shouldDiscountSimpleModule()){
            if(moduleOutView != null){
                moduleOutView.setVisibility(View.GONE);
            }

            if(mParentView != null){
                mParentView.setVisibility(View.GONE);
            }
        }
    }
}
