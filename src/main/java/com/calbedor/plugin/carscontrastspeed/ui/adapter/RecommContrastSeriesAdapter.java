/*
 * Shows recommended car series as RecyclerView cards, each with an image, name, price, an optional
 * tip label and an action button. setDataList copies the given items into the adapter's own list
 * and redraws every card. All button clicks go to the single listener passed to the constructor.
 * Each button carries its entity as the default tag and its 1-based position under the
 * R.id.btn_add key, so the listener can tell which card was pressed. A positive width fixes the
 * width of each card.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.RemmendBigEntity;
import com.calbedor.plugin.carscontrastspeed.view.CombiTextView;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

import java.util.ArrayList;
import java.util.List;

public class RecommContrastSeriesAdapter extends RecyclerView.Adapter<RecommContrastSeriesAdapter.HotSeriesItemViewHolder> {

    /**
     * Owned by the adapter: setDataList replaces its contents, not the reference, so later changes
     * to the caller's list do not reach the adapter.
     */
    private List<RemmendBigEntity.SerieslistBean> mList = new ArrayList<RemmendBigEntity.SerieslistBean>();


    /**
     * Pixel width forced onto each card's root layout params; zero or less keeps the width from
     * the item layout.
     */
    private int itemWidth;
    private View.OnClickListener mOnClickListener;
    private int mFrom;

    public RecommContrastSeriesAdapter(int width, int from,View.OnClickListener listener) {
        itemWidth = width;
        mOnClickListener = listener;
        mFrom = from;
    }

    /**
     * Replaces all rows and triggers a full rebind.
     */
    public void setDataList(List<RemmendBigEntity.SerieslistBean> datalist){
        mList.clear();
        mList.addAll(datalist);
        notifyDataSetChanged();
    }

    @Override
    public HotSeriesItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_recomm_series_item, viewGroup, false);
        return new HotSeriesItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HotSeriesItemViewHolder hotSeriesItemViewHolder, int i) {
        RemmendBigEntity.SerieslistBean entity = mList.get(i);
        // No image URL: clear the picture and show the small default logo as background instead.
        if (TextUtils.isEmpty(entity.getImage())) {
            hotSeriesItemViewHolder.series_icon.setPictureUrl(null);
            // The placeholder that setPictureUrl puts up would cover the default logo.
            hotSeriesItemViewHolder.series_icon.setImageDrawable(null);
            hotSeriesItemViewHolder.series_icon.setBackgroundResource(R.drawable.default_logo_small);
        } else {
            hotSeriesItemViewHolder.series_icon.setPictureUrl(entity.getImage());
        }
        hotSeriesItemViewHolder.series_name.setText(entity.getSeriesname());
        String value = entity.getPriceinfo();
        // A price string is shown with subtitle size 14; without one, the fixed fallback text is
        // set.
        if (!TextUtils.isEmpty(value)) {
            hotSeriesItemViewHolder.series_price.setCombiText(value);
            hotSeriesItemViewHolder.series_price.setSubTitleSize(14);
        } else {
            hotSeriesItemViewHolder.series_price.setCombiText("暂无报价");
        }
        // The label container is hidden when there is no tip, so a recycled card does not show an
        // old label.
        if (TextUtils.isEmpty(entity.getTip())) {
            hotSeriesItemViewHolder.layout_label_content.setVisibility(View.GONE);
        } else {
            hotSeriesItemViewHolder.layout_label_content.setVisibility(View.VISIBLE);
            hotSeriesItemViewHolder.tv_label.setText(entity.getTip());
        }
        hotSeriesItemViewHolder.btn_add.setText(entity.getBtntitle());
        // Two tags: the entity under the default key and the 1-based position i + 1 under
        // R.id.btn_add, e.g. the first card carries 1.
        hotSeriesItemViewHolder.btn_add.setTag(entity);
        hotSeriesItemViewHolder.btn_add.setTag(R.id.btn_add,i+1);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Not static, so it can read the adapter's listener and itemWidth while the holder is built.
     */
    public class HotSeriesItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout_label_content;
        public TextView tv_label;
        public AHPictureView series_icon;
        public TextView series_name;
        public CombiTextView series_price;
        public TextView btn_add;
        public View rootView;

        public HotSeriesItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            layout_label_content = (LinearLayout) itemView.findViewById(R.id.layout_label_content);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);

            series_icon = (AHPictureView) itemView.findViewById(R.id.series_icon);
            // Display options are set once per holder: center-crop with a placeholder image.
            AHDisplayOptions options = AHDisplayOptions.newInstance(itemView.getResources(), ImageView.ScaleType.CENTER_CROP);
            options.setPlaceholderImage(R.drawable.logo_640_480);
            series_icon.setDisplayOptions(options);
            series_name = (TextView) itemView.findViewById(R.id.series_name);
            series_price = (CombiTextView) itemView.findViewById(R.id.series_price);

            btn_add = (TextView) itemView.findViewById(R.id.btn_add);
            // Bound once when the holder is created; which card was clicked comes from the tags
            // set in onBindViewHolder.
            btn_add.setOnClickListener(mOnClickListener);

            // The root has layout params here because the layout was inflated with the parent and
            // attachToRoot false.
            if (itemWidth > 0) {
                rootView.getLayoutParams().width = itemWidth;
            }

        }
    }

}
