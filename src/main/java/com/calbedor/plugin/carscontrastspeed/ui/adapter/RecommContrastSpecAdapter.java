/*
 * Lists recommended comparison pairs in a list-view adapter. Each PkinfoBean row shows two series
 * side by side, the left from its first series and the right from its second, under an optional
 * title label. Rows reuse their child views through a ViewHolder stored as the row's tag. The
 * adapter itself listens for clicks on each row's content layout, which holds the bound bean as
 * its tag. A click opens the bean's link through SchemaInvokeUtil and records the series ids
 * joined with commas.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.RemmendBigEntity;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVHomeContrast;
import com.calbedor.plugin.carscontrastspeed.view.CombiTextView;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

import java.util.List;

public class RecommContrastSpecAdapter extends ArrayListAdapter<RemmendBigEntity.PkinfoBean> implements View.OnClickListener{

    public RecommContrastSpecAdapter(Activity context) {
        super(context);
    }

    /**
     * Cached child views for one row, kept as the row view's tag so lookups run only once per
     * view.
     */
    static class ViewHolder{
        LinearLayout layout_content;
        TextView tv_label;
        AHPictureView spec_icon_left;
        AHPictureView spec_icon_right;
        TextView spec_name_left;
        TextView spec_name_right;
        CombiTextView spec_price_left;
        CombiTextView spec_price_right;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up children only for a new row; a recycled row takes its holder from
        // the tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_recomm_spec_item,null);
            viewHolder.layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content);
            // The adapter handles the click, and the bean to act on is read from the tag set at
            // the end of getView.
            viewHolder.layout_content.setOnClickListener(this);

            viewHolder.spec_icon_left = (AHPictureView) convertView.findViewById(R.id.spec_icon_left);
            viewHolder.spec_icon_right = (AHPictureView) convertView.findViewById(R.id.spec_icon_right);

            viewHolder.spec_name_left = (TextView) convertView.findViewById(R.id.spec_name_left);
            viewHolder.spec_name_right = (TextView) convertView.findViewById(R.id.spec_name_right);

            viewHolder.spec_price_left = (CombiTextView) convertView.findViewById(R.id.spec_price_left);
            viewHolder.spec_price_right = (CombiTextView) convertView.findViewById(R.id.spec_price_right);

            viewHolder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RemmendBigEntity.PkinfoBean bean = getItem(position);

        List<RemmendBigEntity.SerieslistBean> list = bean.getSerieslist();

        // Each bean needs at least two series; only the first two are shown, left then right.
        RemmendBigEntity.SerieslistBean serieslistBeanLeft = list.get(0);
        RemmendBigEntity.SerieslistBean serieslistBeanRight = list.get(1);

        viewHolder.tv_label.setText(bean.getTitle());
        // The title is hidden when empty, so a recycled row does not keep space for an old one.
        viewHolder.tv_label.setVisibility(TextUtils.isEmpty(bean.getTitle()) ? View.GONE : View.VISIBLE);


        initItemData(viewHolder.spec_icon_left,viewHolder.spec_name_left,viewHolder.spec_price_left,serieslistBeanLeft);
        initItemData(viewHolder.spec_icon_right,viewHolder.spec_name_right,viewHolder.spec_price_right,serieslistBeanRight);

        // The tag is set again on every bind, so a recycled row's click acts on its current bean.
        viewHolder.layout_content.setTag(bean);

        return convertView;
    }

    /**
     * Fills one side of a row. Without an image URL, the small default logo becomes the background
     * and the drawable is cleared after the URL call.
     */
    private void initItemData(AHPictureView imageView, TextView name, CombiTextView tvPrice, RemmendBigEntity.SerieslistBean entity) {

        if (TextUtils.isEmpty(entity.getImage())) {
            imageView.setBackgroundResource(R.drawable.default_logo_small);
            imageView.setPictureUrl(entity.getImage());
            // The placeholder that setPictureUrl puts up would cover the default logo.
            imageView.setImageDrawable(null);
        } else {
            // With a URL, center-crop options with a placeholder are applied again on each bind,
            // before the picture is requested.
            AHDisplayOptions options = AHDisplayOptions.newInstance(name.getResources(), ImageView.ScaleType.CENTER_CROP);
            options.setPlaceholderImage(R.drawable.logo_640_480);
            imageView.setDisplayOptions(options);
            imageView.setPictureUrl(entity.getImage());
        }
        name.setText(entity.getSeriesname());
        String price = entity.getPriceinfo();
        if (!TextUtils.isEmpty(price)) {
            tvPrice.setCombiText(price);
        } else {
            tvPrice.setCombiText("暂无报价");
        }
    }

    @Override
    public void onClick(View view) {
        // Only a view that carries a bean tag does anything; the link opens before the click is
        // recorded.
        if (view.getTag() != null) {
            RemmendBigEntity.PkinfoBean entity = (RemmendBigEntity.PkinfoBean)view.getTag();
            SchemaInvokeUtil.invokeNativeScheme(mContext, entity.getBtnlinkurl());
            // Builds the id list, e.g. series 12 and 34 give "12,34,", and the trailing comma is
            // then stripped to leave "12,34".
            String seriesids = "";
            for(RemmendBigEntity.SerieslistBean serieslistBean : entity.getSerieslist()){
                seriesids += serieslistBean.getSeriesid()+",";
            }
            // An empty series list leaves the string empty, so there is nothing to strip.
            if (seriesids.endsWith(",")){
                seriesids = seriesids.substring(0,seriesids.length()-1);
            }
            PVHomeContrast.recordEmptySpecClick(seriesids);
        }
    }
}
