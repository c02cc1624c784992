/*
 * Shows the price area of the summary page, together with a divider line, from a ViewStub that is
 * inflated on the first non-empty price list. Each bind clears the layout's children before
 * setting the new list, and an empty list hides both the area and the divider. While the app is in
 * its audit state and the AB test asks to block used cars, items with one type id are dropped
 * before display. An item click goes first to an optional listener that can consume it. Otherwise
 * the item's link is opened and a click event is recorded for the series page or the spec page.
 */
package com.calbedor.main.carspeed.fragment.specsummary.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.main.carspeed.bean.seriessummary.CarPriceArea;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.widget.CarSummaryPriceAreaLayout;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.carspeed.util.pv.PVSpecSummaryUtils;
import com.calbedor.mainlib.business.audit.AuditStateManager;

import java.util.ArrayList;
import java.util.List;

public class PriceAreaWrapper {

    private ViewStub viewStub;
    private Context mContext;
    private IOnGetParamsListener mParamsListener;
    private CarSummaryPriceAreaLayout priceAreaLayout;
    private View mDividerLine;
    private IOnClickPriceAreaItemListener onClickPriceAreaItemListener;

    public PriceAreaWrapper(Context context, View mRootView, IOnGetParamsListener mParamsListener) {
        this.mContext = context;
        this.mParamsListener = mParamsListener;
        viewStub = (ViewStub) mRootView.findViewById(R.id.view_sub_price_area);
        mDividerLine = mRootView.findViewById(R.id.view_price_divider);
    }

    public void bindData(List<CarPriceArea> pricedata) {
        // Both null means the stub is absent and nothing was inflated, so the call is ignored.
        if (viewStub == null && priceAreaLayout == null) {
            return;
        }

        if (CollectionUtils.isEmpty(pricedata)) {
            if (priceAreaLayout != null) {
                priceAreaLayout.setVisibility(View.GONE);
                mDividerLine.setVisibility(View.GONE);
            }
            return;
        }

        if (priceAreaLayout == null) {
            priceAreaLayout = (CarSummaryPriceAreaLayout) viewStub.inflate();
            priceAreaLayout.setOnItemClickListener((data, position) -> onItemClick(data, position));
        }

        if (priceAreaLayout == null) {
            return;
        }

        // Clears the previous children so that each bind starts from an empty layout.
        priceAreaLayout.removeAllViews();
        if(AuditStateManager.get().isInAuditState() && ABTestManager.getInstance().shouldBlockUsedCar()){
            List<CarPriceArea> arealist = null;
            for(CarPriceArea area: pricedata){
                //过滤掉二手车
                if (area.getTypeid() == 2020508) {
                    continue;
                }
                // The list is created only when the first item passes the filter; if every item is
                // filtered out, setData receives null.
                if(arealist == null){
                    arealist = new ArrayList<>();
                }
                arealist.add(area);
            }
            priceAreaLayout.setData(arealist);
        }else {
            priceAreaLayout.setData(pricedata);
        }
        priceAreaLayout.setVisibility(View.VISIBLE);
        mDividerLine.setVisibility(View.VISIBLE);
    }

    private void onItemClick(CarPriceArea data, int position) {
        if (data == null) {
            return;
        }
        if (onClickPriceAreaItemListener != null) {
            // Returning true from the listener consumes the click: no link is opened and no click
            // event is recorded.
            if (onClickPriceAreaItemListener.onClickPriceAreaItem(data)) {
                return;
            }
        }
        SchemaInvokeUtil.invokeNativeScheme(mContext, data.getLinkurl());
        // Page type 0 records a series-page click with the series id; any other type records a
        // spec-page price click with the spec id.
        if(mParamsListener.getPageType() == 0){
            PVSeriesOverViewUtils.pvSeriesContentClick(mParamsListener.getSeriesId(), data.getTypeid());
        }else {
            PVSpecSummaryUtils.recordSpecPriceClickPV(mParamsListener.getSpecId(), data.getTypeid());
        }
    }

    public void setOnClickPriceAreaItemListener(IOnClickPriceAreaItemListener onClickPriceAreaItemListener) {
        this.onClickPriceAreaItemListener = onClickPriceAreaItemListener;
    }

    public interface IOnClickPriceAreaItemListener {
        boolean onClickPriceAreaItem(CarPriceArea data);
    }
}
