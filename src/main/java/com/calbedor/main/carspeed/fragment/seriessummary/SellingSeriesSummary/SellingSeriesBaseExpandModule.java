/*
 * Binds series summary data into two wrappers that share the page's root view: an energy-config
 * wrapper fed from the series base info, and a function-area wrapper fed from the operation data
 * plus that same energy list. Neither update method caches anything; each pulls the current entity
 * from the params listener, so both can run in any order and before data has loaded. On tablets, a
 * configuration change also re-measures the function area.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary.wrappers.SellingEnergyFunModuleWrapper;
import com.calbedor.main.carspeed.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.carspeed.fragment.specsummary.wrapper.CarSummaryFuncWrapper;
import com.calbedor.main.carspeed.fragment.specsummary.wrapper.PriceAreaWrapper;

public class SellingSeriesBaseExpandModule extends AbsSeriesFunctionModule {
    /**
     * Built once in the constructor and fed only by updateBaseInfo, which passes the energy config
     * list and its URL from the base info.
     */
    private SellingEnergyFunModuleWrapper mEnergyFunModuleWrapper;
    /**
     * Fed only by updateBaseOperationInfo, so its content changes when operation data arrives, not
     * when base info does.
     */
    private CarSummaryFuncWrapper mSummaryFuncWrapper;

    /**
     * Both wrappers look up their views inside rootView, so rootView must already hold the
     * expanded module layout when this constructor runs.
     */
    public SellingSeriesBaseExpandModule(Context context, View rootView, IOnGetParamsListener paramsListener) {
        super(context, paramsListener);
        mEnergyFunModuleWrapper = new SellingEnergyFunModuleWrapper(mContext, rootView, paramsListener);
        mSummaryFuncWrapper = new CarSummaryFuncWrapper(mContext, rootView, mParamsListener);
    }

    @Override
    public void updateBaseInfo() {
        SeriesSummaryEntity entity = mParamsListener.getSeriesSummaryEntity();
        // Returns quietly when the entity has not loaded yet, so an early call does no harm and a
        // later call fills the view in.
        if (entity == null) {
            return;
        }
        if (entity.getSeriesBaseInfo() != null) {
            mEnergyFunModuleWrapper.onAttachView(entity.getSeriesBaseInfo().getEnergyconfiglist(), entity.getSeriesBaseInfo().getEnergyconfigurl());
        }
    }

    @Override
    public void updateBaseOperationInfo() {
        SeriesSummaryEntity entity = mParamsListener.getSeriesSummaryEntity();
        if (entity == null) {
            return;
        }
        // Operation data loads separately from base info, so it can be missing while the entity
        // exists; the method then does nothing.
        SeriesOperateEntity operate = entity.getSeriesOperateEntity();
        if (operate == null) {
            return;
        }

        // Base info may not have arrived yet; the energy list, which comes from it, is then null.
        mSummaryFuncWrapper.bindData(operate.getPagefunctiondata(),
                entity.getSeriesBaseInfo() == null ? null : entity.getSeriesBaseInfo().getEnergyconfiglist());

    }

    @Override
    public void onScrolling(int currentY, int maxY) {
        super.onScrolling(currentY, maxY);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Phones skip the resize; on other devices the function area is re-sized after the base
        // class has handled the change.
        if (mSummaryFuncWrapper != null && !AHPadAdaptUtil.isPhone(mContext)) {
            mSummaryFuncWrapper.updateSize();
        }
    }

    @Override
    public boolean getBottomDialogShowOrHide() {
        // This module shows no bottom dialog, so the presenter's query always gets false from
        // here.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private PriceAreaWrapper.IOnClickPriceAreaItemListener mOnClickPriceAreaItemListener;
    private PriceAreaWrapper mPriceAreaWrapper;

    public void setOnClickPriceAreaItemListener(PriceAreaWrapper.IOnClickPriceAreaItemListener onClickAreaItemListener) {
        this.mOnClickPriceAreaItemListener = onClickAreaItemListener;
    }
}
