/*
 * Shows the function area of the summary page from a ViewStub. It inflates the stub only the first
 * time a non-empty function list arrives and reuses that layout afterwards. An empty or null list
 * hides an area that is already inflated and inflates nothing. The vertical margins depend on
 * whether energy items are present, and updateSize passes size changes on to the layout only on
 * non-phone devices.
 */
package com.calbedor.main.carspeed.fragment.specsummary.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.CarSummaryFunctionModel;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.widget.CarSummaryFunctionLayout;

import java.util.List;

public class CarSummaryFuncWrapper {

    private ViewStub viewStub;
    private Context mContext;
    private IOnGetParamsListener mParamsListener;
    private CarSummaryFunctionLayout functionLayout;

    public CarSummaryFuncWrapper(Context context, View rootview, IOnGetParamsListener paramsListener) {
        mContext = context;
        mParamsListener = paramsListener;
        viewStub = (ViewStub) rootview.findViewById(R.id.view_sub_func_area);
    }

    public void bindData(List<CarSummaryFunctionModel> functionlist, List<SeriesBaseInfo.EnergyItem> energyItems) {
        // Both null means the stub was not found in the root view and nothing was ever inflated,
        // so there is nothing to bind or hide.
        if (viewStub == null && functionLayout == null) {
            return;
        }
        if (CollectionUtils.isEmpty(functionlist)) {
            if (functionLayout != null) {
                functionLayout.setVisibility(View.GONE);
            }
        } else {
            if (functionLayout == null) {
                // A ViewStub can be inflated only once and is replaced in the hierarchy, so the
                // result is cached in functionLayout and later calls skip this branch.
                functionLayout = (CarSummaryFunctionLayout) viewStub.inflate();
                functionLayout.setOnGetParamsListener(mParamsListener);
            }
            if (functionLayout == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = functionLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // With energy items the top margin is minus 23dp, which pulls the area up; at
                // density 3.0 that is -69 px. Without energy items the top margin is 0.
                marginLayoutParams.topMargin = EmptyUtil.isEmpty(energyItems) ? 0 : 0 - ScreenUtils.dpToPxInt(mContext, 23);
                marginLayoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 16);
                functionLayout.setLayoutParams(marginLayoutParams);
            }

            functionLayout.setData(functionlist);
            functionLayout.setVisibility(View.VISIBLE);
        }
    }

    public void updateSize() {
        if (functionLayout == null) {
            return;
        }
        if (!AHPadAdaptUtil.isPhone(mContext)) {
            functionLayout.updateSize();
        }
    }
}
