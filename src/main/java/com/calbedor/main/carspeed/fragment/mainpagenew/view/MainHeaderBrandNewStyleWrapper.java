/*
 * Fills the header's brand rows with the recommended brands carried by IntelInfo. showIntelInfo
 * always calls showBrandData with isHasSubBrand false, so the list is cut to its first five brands
 * and all of them land in the first row. Each brand item shows its logo and name and carries its
 * IntelBrand as the view tag. On click, it opens the brand's scheme and logs a page view chosen by
 * the presenter's fromType.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.carspeed.bean.IntelInfo;
import com.calbedor.main.carspeed.fragment.mainpagenew.persenter.MainPageNewStylePersenter;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVFindCarHomeUtils;
import com.calbedor.mainlib.common.view.CheckableTextView;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

import java.util.List;

/**
 * description: 主界面头部的品牌数据展示
 */
class MainHeaderBrandNewStyleWrapper extends AbsMainViewWrapper<MainPageNewStylePersenter> {
    private LinearLayout layoutBrand_ll;
    private LinearLayout layoutBrand_ll_two;//第二行品牌

    public MainHeaderBrandNewStyleWrapper(Activity activity, View headView, MainPageNewStylePersenter presenter) {
        super(activity, headView, presenter);
        initView();
    }

    private void initView() {
        //品牌
        layoutBrand_ll = (LinearLayout) headView.findViewById(R.id.sub_brand_ll);
        //第二行品牌
        layoutBrand_ll_two = (LinearLayout) headView.findViewById(R.id.sub_brand_ll_two);
    }

    private void showBrandData(List<IntelBrand> brands, boolean isHasSubBrand) {
        // Both rows are cleared first, so a null list leaves them empty; their visibility is not
        // changed in that case.
        layoutBrand_ll.removeAllViews();
        layoutBrand_ll_two.removeAllViews();
        // Example: eight brands with isHasSubBrand false become the first five; with isHasSubBrand
        // true, all eight are kept.
        if (!isHasSubBrand && brands != null && brands.size() > 5) {
            brands = brands.subList(0, 5);
        }
        if (null != brands) {
            for (int i = 0; i < brands.size(); i++) {
                IntelBrand entity = brands.get(i);
                // Writes the display index back into the brand bean, so its position reflects the
                // latest rendering.
                entity.setPosition(i);
                View view = View.inflate(activity, R.layout.layout_home_icon_label_item, null);
                CheckableTextView item = (CheckableTextView) view.findViewById(R.id.activity_ad_icon);
                item.setTextColor(activity.getResources().getColor(R.color.color_black));
                AHPictureView image = (AHPictureView) view.findViewById(R.id.icon_logo);
                AHDisplayOptions aHDisplayOptions = AHDisplayOptions.newInstance(activity.getResources(), ImageView.ScaleType.CENTER_CROP);
                aHDisplayOptions.setPlaceholderImage(new ColorDrawable(activity.getResources().getColor(R.color.color_background)));
                image.setDisplayOptions(aHDisplayOptions);
                image.setPictureUrl(entity.getBrandlogo());
                item.setText(entity.getBrandname());
                // Zero width with weight 1 splits the row equally among its items, so five brands
                // each get a fifth of it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                view.setLayoutParams(layoutParams);
                // The tag carries the brand to the click listener, which reads it back from the
                // clicked view.
                view.setTag(entity);
                view.setOnClickListener(v -> {
                    if (v.getTag() != null) {
                        IntelBrand clickedBrand = (IntelBrand) v.getTag();
                        if (clickedBrand != null) {
                            SchemaInvokeUtil.invokeNativeScheme(activity, clickedBrand.getScheme());
                            // fromType 1 and fromType 2 record different page views; any other
                            // value records none.
                            if(getPresenter().getFromType()== 1){
                                PVFindCarHomeUtils.pvHotBrandAndItemClick(clickedBrand.getBrandid());
                            }else if(getPresenter().getFromType()== 2){
                                PVFindCarHomeUtils.recordCarChoseNewEnergyTopClickPv(clickedBrand.getBrandid());
                            }
                        }
                    }
                });
                // Indices 0 to 4 go to the first row and 5 to 9 to the second; an index of 10 or
                // more hides both rows. With the five-brand cap above, showIntelInfo only ever
                // fills the first row.
                if (i >= 5 && i < 10) {
                    layoutBrand_ll_two.setVisibility(View.VISIBLE);
                    layoutBrand_ll_two.addView(view);
                } else if (i < 5) {
                    layoutBrand_ll.setVisibility(View.VISIBLE);
                    layoutBrand_ll.addView(view);
                } else {
                    layoutBrand_ll_two.setVisibility(View.GONE);
                    layoutBrand_ll.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showIntelInfo(IntelInfo intelInfo) {
        showBrandData(intelInfo == null ? null : intelInfo.getRcmbrandlist(), false);
    }
}
