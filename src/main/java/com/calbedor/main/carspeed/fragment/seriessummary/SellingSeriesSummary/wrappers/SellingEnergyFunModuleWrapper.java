/*
 * Draws the new-energy guide row on the series summary header. The constructor looks up the parent
 * container, the entry layout and the divider from a given root view. onAttachView fills the
 * container with one inflated item per non-null entry, showing each entry's title and subtitle. An
 * empty or null list only hides the divider and leaves any earlier items in place. The config URL
 * from the last filled call is kept for onClick, which opens it as a scheme and logs a click with
 * the series id from the params listener.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary.wrappers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVSeriesSummaryUtils;

import java.util.List;

public class SellingEnergyFunModuleWrapper implements View.OnClickListener {

    private Context mContext;
    ////顶部入口父容器
    private ViewGroup vParentView;
    ////根视图
    private ViewGroup vRootView;
    ////根新能源导览入口
    private ViewGroup vLayoutEnergy;
    ////分割线
    private View mDividerLine;
    ////左右边距
    private int leftMargin = 0;
    private int rightMargin = 0;
    private TextView energyEntry;//新能源导览跳转入口

    private String energyConfigUrl;
    private IOnGetParamsListener listener;


    /**
     * The casts require these ids to resolve to a LinearLayout and a RelativeLayout; a missing id
     * gives null, which onAttachView checks before doing anything.
     */
    public SellingEnergyFunModuleWrapper(Context context, View vView, IOnGetParamsListener listener) {
        mContext = context;
        this.vRootView = (ViewGroup) vView;
        this.vParentView = (LinearLayout) vView.findViewById(R.id.layout_newenergy_headview_content);
        this.vLayoutEnergy = (RelativeLayout) vView.findViewById(R.id.layout_newenergy);//新能源导览
        this.mDividerLine = vView.findViewById(R.id.layout_newenergy_divider);//分割线
        this.listener = listener;
    }

    /**
     * 新能源导览绘制
     *
     * @param energyItems
     */
    public void onAttachView(List<SeriesBaseInfo.EnergyItem> energyItems, String configUrl) {
        // Without both containers nothing can be drawn, so the call returns without touching the
        // divider either.
        if (vParentView == null || vLayoutEnergy == null) {
            return;
        }
        if (CollectionUtils.isEmpty(energyItems)) {
            checkLegalRootView();
            return;
        }
        initView();
        initData(energyItems, configUrl);
    }

    private void checkLegalRootView() {
        if (mDividerLine != null) {
            mDividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * 单独位移设置
     */
    private void initView() {
        ViewGroup.LayoutParams layoutParams = vLayoutEnergy.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // Both margins become 12 dp converted to pixels, e.g. 24 px at a screen density of
            // 2.0.
            leftMargin = rightMargin = ScreenUtils.dpToPxInt(mContext, 12.f);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.leftMargin = leftMargin;//左设置为12
            params.rightMargin = rightMargin;//右设置为12
            vLayoutEnergy.setLayoutParams(params);
        }
    }

    private void initData(List<SeriesBaseInfo.EnergyItem> energyItems, String configUrl) {
        energyConfigUrl = configUrl;
        mDividerLine.setVisibility(View.GONE);//默认不显示
        // Clearing first keeps repeated calls from stacking a second set of items after the first.
        vParentView.removeAllViews();
        if (EmptyUtil.isNotEmpty(energyItems)) {
            int currentPosition;
            for (int i = 0; i < energyItems.size(); i++) {
                currentPosition = i;
                SeriesBaseInfo.EnergyItem energyItems1 = energyItems.get(currentPosition);
                if (energyItems1 != null) {
                    // Inflating against the parent without attaching gives the item matching
                    // layout params; addView below attaches it once initContent has set its
                    // weight.
                    View itemview = LayoutInflater.from(mContext).inflate(R.layout.newenergy_func_item_layout, vParentView, false);
                    initContent(itemview, energyItems1);
                    vParentView.addView(itemview);
                }
            }
        }
    }

    private void initContent(View itemview, SeriesBaseInfo.EnergyItem energyItem) {
        // Zero width with weight 1 makes items in a horizontal LinearLayout share the width
        // evenly, so three items each get a third.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.topMargin = ScreenUtils.dpToPxInt(mContext, 8);
        lp.bottomMargin = ScreenUtils.dpToPxInt(mContext, 35);
        itemview.setLayoutParams(lp);

        TextView vTitle = itemview.findViewById(R.id.title);
        vTitle.setText(energyItem.getTitle());
        TextView vSubTitle = itemview.findViewById(R.id.subtitle);
        vSubTitle.setText(energyItem.getSubtitle());
    }


    @Override
    public void onClick(View view) {
        SchemaInvokeUtil.invokeNativeScheme(mContext, energyConfigUrl);
        // The series id is read from the listener at click time, so the listener has to be
        // non-null whenever a click arrives.
        PVSeriesSummaryUtils.recordSeriesNewEnergyClick(listener.getSeriesId());
    }
}
