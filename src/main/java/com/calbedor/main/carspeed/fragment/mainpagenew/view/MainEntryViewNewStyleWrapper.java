/*
 * Builds the header row of function entry icons from the top-function list of a HomeEntryInfoBean.
 * showDynamicData passes the list to updateDynamicData, which rebuilds the row, and initContent
 * fills each item's icon, label and new-item dot. Clicking an item opens its scheme, stores a seen
 * flag in CarSpHelper keyed by type id and hint type, and logs a statistic chosen by the
 * presenter's fromType. The list and the last clicked id are kept so that onResume can rebuild the
 * row and hide the dot once the flag is stored.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.HomeEntryInfoBean;
import com.calbedor.main.carspeed.bean.TabinfoEntity;
import com.calbedor.main.carspeed.fragment.mainpagenew.persenter.MainPageNewStylePersenter;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

import java.util.List;

class MainEntryViewNewStyleWrapper extends AbsMainViewWrapper<MainPageNewStylePersenter> {
    private LinearLayout vIconFlowLayout;
    /**
     * Both stay 0 unless the flow layout has margin layout params, in which case initView sets
     * them to 12dp.
     */
    private int leftMargin = 0;
    private int rightMargin = 0;
    /**
     * Fallback row width, used before the layout is measured; it is set once in initView.
     */
    private int mParentWidth = 0;

    public MainEntryViewNewStyleWrapper(Activity activity, View headView, MainPageNewStylePersenter persenter) {
        super(activity, headView, persenter);
        initView();
    }

    private void initView() {
        vIconFlowLayout = (LinearLayout) headView.findViewById(R.id.layout_car_function_flow);
        ViewGroup.LayoutParams layoutParams = vIconFlowLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // The horizontal margins are only recorded here and subtracted from the screen width
            // below; only topMargin is written onto the params.
            leftMargin = rightMargin = ScreenUtils.dpToPxInt(activity, 12);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            lp.topMargin = ScreenUtils.dpToPxInt(activity, 12);
            vIconFlowLayout.setLayoutParams(lp);
        }
        // Example: a 1080px screen at density 3 gives 12dp = 36px, so 1080 - 36 - 36 = 1008px.
        // Without margin params both margins stay 0 and the full screen width is used.
        mParentWidth = ScreenUtils.getScreenWidth(activity) - leftMargin - rightMargin;
        vIconFlowLayout.setBackgroundResource(R.drawable.bg_white_radiu8);
    }

    private void updateDynamicData(List<TabinfoEntity> tablist) {
        // A null or empty list keeps the items already shown and hides the row only if it has none
        // yet.
        if (tablist == null || tablist != null && tablist.size() == 0) {
            if (vIconFlowLayout.getChildCount() == 0) {
                vIconFlowLayout.setVisibility(View.GONE);
            }
            return;
        }
        vIconFlowLayout.setVisibility(View.VISIBLE);
        // Saved so that onResume can rebuild the same items after a click marks one of them as
        // seen.
        this.tablist = tablist;
        vIconFlowLayout.removeAllViews();
        boolean isDivide = tablist.size() > 3 ? true : false;//目前默认每行显示4个条目
        // getWidth is 0 before the first layout pass, so the quarter of mParentWidth is used
        // instead; with 1008px that is 252px per item.
        int divide_width = vIconFlowLayout.getWidth() / 4;
        divide_width = (divide_width == 0) ? mParentWidth / 4 : divide_width;
        for (int i = 0; i < tablist.size(); i++) {
            final TabinfoEntity tabinfoEntity = tablist.get(i);
            // After onDestroy, activity is null and no items are inflated, which leaves the row
            // empty but visible.
            if (activity != null) {
                final View itemView = View.inflate(activity, R.layout.layout_scoll_grid_item, null);
                initContent(itemView, tabinfoEntity, isDivide, divide_width);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastDoubleClick()) return;
                        onItemClickType(tabinfoEntity);
                    }
                });
                vIconFlowLayout.addView(itemView);
            }
        }
    }

    @Override
    public void showDynamicData(HomeEntryInfoBean bean) {
        if (bean == null) {
            return;
        }
        List<TabinfoEntity> tabinfo = bean.getTopFunList();
        updateDynamicData(tabinfo);
    }

    private synchronized void initContent(View itemView, TabinfoEntity tabinfoEntity, boolean isDivide, int divide_Width) {
        TextView nItem = (TextView) itemView.findViewById(R.id.tv_series_name);
        AHPictureView imageView = (AHPictureView) itemView.findViewById(R.id.tv_series_icon);
        ImageView pointImage = (ImageView) itemView.findViewById(R.id.tv_new_tip);
        LinearLayout.LayoutParams layoutParams = null;
        // With four or more items, each takes an equal weighted share of the row. With one to
        // three items, each keeps a quarter-row width, so it matches the item size of a full row
        // instead of stretching.
        if (isDivide) {
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
        } else {
            layoutParams = new LinearLayout.LayoutParams(divide_Width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.topMargin = layoutParams.bottomMargin = ScreenUtils.dpToPxInt(activity, 16);
        itemView.setLayoutParams(layoutParams);
        int dp_width = ScreenUtils.dpToPxInt(activity, 40);
        RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageParam.width = dp_width;
        imageParam.height = dp_width;
        nItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        nItem.setTextColor(activity.getResources().getColor(R.color.color_black));
        AHDisplayOptions aHDisplayOptions = AHDisplayOptions.newInstance(activity.getResources(), ImageView.ScaleType.CENTER_CROP);
        aHDisplayOptions.setPlaceholderImage(new ColorDrawable(activity.getResources().getColor(R.color.color_background)));
        imageView.setDisplayOptions(aHDisplayOptions);
        imageView.setPictureUrl(tabinfoEntity.getLogo());
        nItem.setText(tabinfoEntity.getKey());
        // Example key: type id "3" with hint type 1 reads the flag stored under "3:1". The dot
        // shows only while no flag exists and the hint type is nonzero.
        String typeid = CarSpHelper.getHomeNavigationType(tabinfoEntity.getTypeid() + ":" + tabinfoEntity.getHinttype());
        if (TextUtils.isEmpty(typeid) && tabinfoEntity.getHinttype() != 0) {
            pointImage.setVisibility(View.VISIBLE);
        } else {
            pointImage.setVisibility(View.GONE);
        }
    }


    private void onItemClickType(TabinfoEntity tabinfoEntity) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // A non-numeric type id parses to 0, and this parsed value, not the raw string, builds the
        // stored flag key and mLastTabId.
        int tabId = StringHelper.getInt(tabinfoEntity.getTypeid(), 0);
        // For newcar entries with type id 2, 3 or 4, and for newenergy entries with type id 2 or
        // 3, newvideotype=newcar is appended to the scheme; every other entry opens its scheme
        // unchanged.
        if (tabinfoEntity.getType().equals("newcar") &&
                (tabinfoEntity.getTypeid().equals("2") || tabinfoEntity.getTypeid().equals("3")
                        || tabinfoEntity.getTypeid().equals("4"))) {
            String schema = tabinfoEntity.getScheme();
            String schemaNew = schema + "&newvideotype=" + tabinfoEntity.getType();
            SchemaInvokeUtil.invokeNativeScheme(activity, schemaNew);
        } else if (tabinfoEntity.getType().equals("newenergy") && (tabinfoEntity.getTypeid().equals("2") || tabinfoEntity.getTypeid().equals("3"))) {
            String schema = tabinfoEntity.getScheme();
            String schemaNew = schema + "&newvideotype=newcar";
            SchemaInvokeUtil.invokeNativeScheme(activity, schemaNew);
        } else {
            SchemaInvokeUtil.invokeNativeScheme(activity, tabinfoEntity.getScheme());
        }
        mLastTabId = tabId + "";
        // The flag is written only when absent; it marks the entry as seen, so initContent hides
        // its dot on the next rebuild.
        if (TextUtils.isEmpty(CarSpHelper.getHomeNavigationType(tabId + ":" + tabinfoEntity.getHinttype())))
            CarSpHelper.setHomeNavigationType(tabId + ":" + tabinfoEntity.getHinttype());
        // fromType 1 and fromType 2 select different click statistics; any other value records
        // none.
        if(getPresenter().getFromType()== 1){
            CarStatisticUtils.SelectedCarPageSugarClick(tabinfoEntity.getTypeid());
        }else if(getPresenter().getFromType()== 2){
            CarStatisticUtils.SelectedEnergyResourceCarClick(tabinfoEntity.getTypeid());
        }

    }

    private List<TabinfoEntity> tablist;
    private String mLastTabId;

    @Override
    public void onResume() {
        super.onResume();
        // There is nothing to refresh before a list is shown or an item is clicked.
        if (tablist == null || tablist.size() == 0 || TextUtils.isEmpty(mLastTabId)) {
            return;
        }
        for (TabinfoEntity tabinfoEntity : tablist) {
            // Only the first entry whose raw type id equals the last clicked id is checked. The
            // loop returns after it whether or not a rebuild happens.
            if (tabinfoEntity.getTypeid().equals(mLastTabId)) {
                if (tabinfoEntity.getHinttype() > 0) {
                    String hinttype = CarSpHelper.getHomeNavigationType(mLastTabId + ":" + tabinfoEntity.getHinttype());
                    // A stored flag means the click was recorded, so the rebuild redraws the row
                    // with that entry's dot hidden.
                    if (!TextUtils.isEmpty(hinttype)) {
                        updateDynamicData(tablist);
                    }
                }
                return;
            }
        }
    }
}
