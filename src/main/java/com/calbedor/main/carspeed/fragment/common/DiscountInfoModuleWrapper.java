/*
 * Shows a car discount card for the series and spec detail pages, and runs a countdown that ends
 * the offer when the time runs out. The constructor finds the views and hides the module. Only
 * bindData, given valid data, makes it visible. bindData does several things in turn: it registers
 * exposure tracking, picks the simple or common layout from the A/B flag, fills in the text, wires
 * the click, and starts a countdown. The countdown is a one-second self-reposting chain on the
 * main handler, which decrements the bean's countdown in place. onDestroy clears the handler,
 * which stops that chain at its next step.
 */
package com.calbedor.main.carspeed.fragment.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.main.carspeed.bean.seriessummary.PreferentialcarinfoBean;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.TimeStatisUtils;
import com.calbedor.main.carspeed.util.pv.CarUmsParam;
import com.calbedor.main.carspeed.util.pv.PVSeriesOverViewUtils;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.exposure.PVShowEntity;
import com.calbedor.mainlib.business.exposure.ViewTrackerHelper;
import com.calbedor.mainlib.common.util.FontsUtil;

public class DiscountInfoModuleWrapper {
    private static final String TAG = "SellingSeriesPreferentialCarInfoWrapper";
    private Context mContext;
    /**
     * Bound to the main looper so countdown ticks update views on the UI thread; once onDestroy
     * sets it to null, updateCountDownView returns immediately and no further ticks are posted.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ImageView freeGetBtn;
    private TextView mIntroTV;
    private TextView mPriceTV;
    private TextView mPriceTag;
    private TextView mTitleTV;
    /**
     * Decides the layout and the tracking code. Type 4 always gets the common layout, and types 1
     * and 2 are reported as 7 and 8 when the simple-module test flag is on.
     */
    private int type = TYPE_CAR_CERICES;
    private View mParentView, mCommonContentRoot, mSimpleContentRoot, mParentOutView;
    private TextView mSimplePriceTV;

    /**
     * 60*60*24*3 = 259200, i.e. three days in seconds, matching the countdown, which loses 1 per
     * 1000 ms tick.
     */
    public static final long COUNT_DOWN_TIME_THRESHOLD = 60 * 60 * 24 * 3L;

    public static int TYPE_CAR_CERICES = 1;
    public static int TYPE_CAR_MODEL = 2;
    public static int TYPE_CAR_INQUERY = 3;
    public static int TYPE_CAR_INQUERY_SUCCESS = 4;

    //两种简单展示优惠样式，和正常样式进行分流
    public static int TYPE_CAR_CERICES_SIMPLE = 7;
    public static int TYPE_CAR_MODEL_SIMPLE = 8;

    /**
     * The detail views are looked up under the preferential_car_info_root view, while the
     * simple/common roots and the outer layout come straight from rootView. Both outer views start
     * GONE so nothing shows until bindData accepts data.
     */
    public DiscountInfoModuleWrapper(Context context, View rootView, IOnGetParamsListener mOnClickListener, int type) {
        mContext = context;
        this.type = type;
        mParentView = rootView.findViewById(R.id.preferential_car_info_root);
        mParentOutView = rootView.findViewById(R.id.discount_out_layout);
        mSimpleContentRoot = rootView.findViewById(R.id.discount_model_simple_root);
        mSimplePriceTV = rootView.findViewById(R.id.simple_discount_tips);
        mCommonContentRoot = rootView.findViewById(R.id.preferential_car_info_content);
        mTitleTV = (TextView) mParentView.findViewById(R.id.preferential_car_info_title);
        mPriceTag = (TextView) mParentView.findViewById(R.id.preferential_car_price_tag);
        mPriceTV = (TextView) mParentView.findViewById(R.id.preferential_car_price);
        mPriceTV.setTypeface(FontsUtil.getAlternateBoldFont());
        mPriceTag.setTypeface(FontsUtil.getAlternateBoldFont());
        mIntroTV = (TextView) mParentView.findViewById(R.id.preferential_car_info_intro);
        mTitleTV.getPaint().setFakeBoldText(true);
        freeGetBtn = (ImageView) mParentView.findViewById(R.id.free_get_btn);
        hideShowRootAndOutView(View.GONE);
    }

    /**
     * 初始化车系详情页优惠信息PV
     */
    private void initPreferentialCarInfoShowPV() {
        UmsParams params = new CarUmsParam();
        int seriesOptions = this.type;
        // Example: type 1 with the flag on is sent as type=7; types 3 and 4 are never remapped.
        if (seriesOptions == TYPE_CAR_CERICES && ABTestManager.getInstance().shouldDiscountSimpleModule()) {
            seriesOptions = TYPE_CAR_CERICES_SIMPLE;
        } else if (seriesOptions == TYPE_CAR_MODEL && ABTestManager.getInstance().shouldDiscountSimpleModule()) {
            seriesOptions = TYPE_CAR_MODEL_SIMPLE;
        }

        params.put("type", seriesOptions + "");
        PVShowEntity entity = new PVShowEntity("car_preferential_show", "car_preferential_show", params.getHashMap());
        // Clearing first makes a repeated bindData replace the exposure entity rather than stack
        // another on the same view.
        ViewTrackerHelper.clearShowData(mParentView);
        ViewTrackerHelper.setShowData(mParentView, entity);
    }

    /**
     * onResume
     */
    public void onResume() {
    }

    /**
     * onPause
     */
    public void onPause() {
    }

    public void onScrolling() {
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        if (mMainHandler != null) {
            mMainHandler = null;
        }
    }

    /**
     * 车系详情和车型详情公用优惠信息显示
     */
    public void bindData(final PreferentialcarinfoBean carInfo) {
        // Rejected data returns before any view changes, so a module that was never bound stays
        // hidden. A zero countdown passes and is shown as ended below.
        if (carInfo == null || TextUtils.isEmpty(carInfo.getTitle()) || TextUtils.isEmpty(carInfo.getScheme()) || carInfo.getCountdown() < 0) {
            return;
        }

        hideShowRootAndOutView(View.VISIBLE);

        initPreferentialCarInfoShowPV();

        //分流判断
        checkShowSimpleOrCommonModule();

        mTitleTV.setText(carInfo.getTitle());
        mPriceTV.setText(carInfo.getPrice() + "");
        mSimplePriceTV.setText("¥" + carInfo.getPrice() + "现金直返，之家官方补贴");
        freeGetBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.free_get_btn));
        mParentView.setClickable(true);
        mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks need at least one second left, so after the countdown reaches 0 a click
                // does nothing even before clickability is turned off.
                if (carInfo != null && !TextUtils.isEmpty(carInfo.getScheme()) && carInfo.getCountdown() >= 1) {
                    SchemaInvokeUtil.invokeNativeScheme(mContext, carInfo.getScheme());
                    int seriesOptions = type;
                    if (type == TYPE_CAR_CERICES && ABTestManager.getInstance().shouldDiscountSimpleModule()) {
                        seriesOptions = TYPE_CAR_CERICES_SIMPLE;
                    } else if (type == TYPE_CAR_MODEL && ABTestManager.getInstance().shouldDiscountSimpleModule()) {
                        seriesOptions = TYPE_CAR_MODEL_SIMPLE;
                    }

                    PVSeriesOverViewUtils.pvPreferentialCarInfoClick(0, seriesOptions);
                }
            }
        });
        // Drops any countdown chain from an earlier bind; without this a rebind would run two
        // chains and count down twice per second.
        if (mMainHandler != null)
            mMainHandler.removeCallbacksAndMessages(null);
        //展示剩余时间
        if (carInfo.getCountdown() > 0 && carInfo.getCountdown() < COUNT_DOWN_TIME_THRESHOLD) {//少于3天的展示倒计时
            mIntroTV.setText(carInfo.getDesc());
            updateCountDownView(carInfo);
        } else if (carInfo.getCountdown() >= COUNT_DOWN_TIME_THRESHOLD) {//大于3天展示文案
            mIntroTV.setText(carInfo.getDesc());
        } else if (carInfo.getCountdown() <= 0) {//不展示倒计时，展示活动已结束
            mIntroTV.setText("活动已结束");
            freeGetBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.free_get_unsuse_btn));
            mParentView.setClickable(false);
        }
    }

    //更新倒计时
    private void updateCountDownView(final PreferentialcarinfoBean carInfo) {
        if (mMainHandler == null || carInfo == null)
            return;
        // Decrements before posting, so the first shown value is one second less. Trace from 2:
        // shows 1, then 0 (ended), then -1 (ended), then checkCountDownIsFinish sees -1 and stops.
        carInfo.setCountdown(carInfo.getCountdown() - 1);
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkCountDownIsFinish(carInfo);
            }
        }, 1000);
        updateCountDownUI(carInfo);
    }

    //检查倒计时
    private void checkCountDownIsFinish(PreferentialcarinfoBean carInfo) {
        // Continues while the value is 0 or more, so the chain runs one tick past zero before
        // ending.
        if (carInfo.getCountdown() > -1) {
            updateCountDownView(carInfo);
        }
    }

    //更新UI
    private void updateCountDownUI(PreferentialcarinfoBean carInfo) {
        if (carInfo == null || mIntroTV == null || freeGetBtn == null || mParentView == null) {
            return;
        }

        // Below 1 second counts as ended; this matches the click listener's check, which needs at
        // least 1.
        if (carInfo.getCountdown() < 1) {
            mIntroTV.setText("活动已结束");
            freeGetBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.free_get_unsuse_btn));
            mParentView.setClickable(false);
        } else {
            mIntroTV.setText(TimeStatisUtils.getCountDownStr(carInfo.getCountdown()));
        }
    }

    /**
     * 判断优惠信息是否显示
     */
    public boolean isVisible() {
        // True only when the root is attached to a parent and VISIBLE; a detached or hidden root
        // reports false.
        return mParentView != null && mParentView.getParent() != null && mParentView.getVisibility() == View.VISIBLE;
    }

    private void checkShowSimpleOrCommonModule() {
        if (mSimpleContentRoot == null || mCommonContentRoot == null) {
            return;
        }

        // The inquiry-success type ignores the A/B flag and always uses the common layout.
        if (type == TYPE_CAR_INQUERY_SUCCESS) {
            mSimpleContentRoot.setVisibility(View.GONE);
            mCommonContentRoot.setVisibility(View.VISIBLE);
        } else if (ABTestManager.getInstance().shouldDiscountSimpleModule()) {
            mSimpleContentRoot.setVisibility(View.VISIBLE);
            mCommonContentRoot.setVisibility(View.GONE);
        } else {
            mSimpleContentRoot.setVisibility(View.GONE);
            mCommonContentRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the outer layout and the card root to the same visibility, skipping any view that was
     * not found.
     */
    private void hideShowRootAndOutView(int isShow) {
        if (mParentOutView != null) {
            mParentOutView.setVisibility(isShow);
        }

        if (mParentView != null) {
            mParentView.setVisibility(isShow);
        }
    }
}
