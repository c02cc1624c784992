/*
 * Feeds one horizontal strip of video cards, with a single footer after the last card.
 * getItemCount adds the footer to the list size, and getItemViewType marks the position equal to
 * the list size as the footer. Content rows show a name and a Glide-loaded image, and a tap passes
 * the row position and video id to the callback set by setSubOnItemCallback.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.CarVideoManualData;
import com.calbedor.main.carspeed.bean.CarVideoManualEntity;
import com.calbedor.main.carspeed.view.CarVideoManualSubView;
import com.bumptech.glide.Glide;

import java.util.List;

public class CarVideoManualSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //数据来源
    private List<CarVideoManualEntity> list;
    private Context context;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    /**
     * Number of footer rows appended after the content; isFooter only recognises the single footer
     * at position list.size().
     */
    private int mBottomCount = 1;

    public CarVideoManualSubjectAdapter(List<CarVideoManualEntity> horizontalList) {
        this.list = horizontalList;
    }

    /**
     * Must be set before any content row is tapped, since the click lambda calls it directly.
     */
    OnSubItemClickCallBack onItemClickCallBack;

    /**
     * 二级列表Item点击回调
     */
    interface OnSubItemClickCallBack {
        public void onSubItemClick(int position, String v_id);
    }

    public void setSubOnItemCallback(OnSubItemClickCallBack callBack) {
        this.onItemClickCallBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for Glide in onBindViewHolder, so it is set before any bind happens.
        context = parent.getContext();
        if (viewType == ITEM_TYPE_BOTTOM) {
            View mBottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_car_video_manual_sub_recyclerview_footer, parent, false);
            return new FooterViewHolder(mBottomView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_car_video_manual_sub_recyclerview_item, parent, false);
            return new CarVideoManualSubView(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {
        if (h instanceof CarVideoManualSubView) {
            CarVideoManualSubView holder = (CarVideoManualSubView) h;
            // Only positions below list.size() reach here; the footer position is handled by the
            // other branch.
            CarVideoManualData data = list.get(position).data;
            holder.textView.setText(data.secondlevelname);
            Glide.with(context).load(data.imgurl).into(holder.imageView);
            // The lambda captures this bind's position and id, so it is replaced on each rebind.
            holder.itemView.setOnClickListener(v -> onItemClickCallBack.onSubItemClick(position, data.id));
        } else if (h instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) h;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) return ITEM_TYPE_BOTTOM;
        return ITEM_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // For 4 videos this returns 5, with the footer at position 4.
        return list.size() + this.mBottomCount;
    }

    private boolean isFooter(int position) {
        if (position == list.size()) {
            return true;
        }
        return false;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
