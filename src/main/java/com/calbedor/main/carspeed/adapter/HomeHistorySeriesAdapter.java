/*
 * Shows a list of series entries with one footer always appended after them. setData replaces the
 * whole list. Each content row gets the listener passed to the constructor, and each row's layout
 * view carries the Series and its 1-based position as tags for that listener to read.
 */
package com.calbedor.main.carspeed.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;

import java.util.ArrayList;
import java.util.List;

public class HomeHistorySeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    /**
     * A private copy that setData clears and refills, so later changes to the caller's list do not
     * reach the adapter.
     */
    private List<Series> mList = new ArrayList<Series>();

    /**
     * Always 1, so getItemCount is the list size plus one and an empty list still shows the
     * footer.
     */
    private int mBottomCount = 1;
    private View.OnClickListener mOnClickListener;

    public HomeHistorySeriesAdapter(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * data must not be null, or addAll throws.
     */
    public void setData(List<Series> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_BOTTOM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_car_video_manual_sub_recyclerview_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            // Inflated with a null parent, so layout attributes on the item's root element are not
            // applied by the inflater.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_history_item, null);
            view.setOnClickListener(mOnClickListener);
            return new HistorySeriesViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the footer; with 3 series, positions 0–2 are
        // content and 3 is the footer.
        if (isFooter(position)) {
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistorySeriesViewHolder) {
            Series series = mList.get(position);
            HistorySeriesViewHolder sh = (HistorySeriesViewHolder) holder;
            sh.image.setPictureUrl(series.getImgurl());
            sh.name.setText(series.getName());
            sh.layout.setTag(series);
            // Stored under the layout_item_part key as a 1-based index, so the first entry is
            // tagged 1.
            sh.layout.setTag(R.id.layout_item_part, position + 1);
        } else if (holder instanceof FooterViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + mBottomCount;
    }

    private boolean isFooter(int position) {
        return position == mList.size();
    }

    /**
     * The image display options (4dp rounded corners, background-colour placeholder) are built
     * once per created holder and reused whenever the holder is rebound.
     */
    public static class HistorySeriesViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public AHPictureView image;
        public LinearLayout layout;

        public HistorySeriesViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_part);
            name = itemView.findViewById(R.id.tv_name);
            image = itemView.findViewById(R.id.image);

            AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(itemView.getResources(), ImageView.ScaleType.CENTER_CROP);
            int imgCorner = ScreenUtils.dpToPxInt(itemView.getContext(), 4f);
            displayOptions.setRoundingParams(new AHRoundingParams().setCornersRadius(imgCorner));
            displayOptions.setPlaceholderImage(new ColorDrawable(itemView.getContext().getResources().getColor(R.color.color_background)));
            image.setDisplayOptions(displayOptions);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }
}
