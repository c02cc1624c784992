/*
 * Holds the views of one header cell in the comparison list and sets their default visibility. The
 * append area is hidden, while the pinned label, add-compare button, bottom divider and close icon
 * are shown. Subclasses change these defaults after calling super, so this constructor's settings
 * always run first and can be overridden.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.plugin.carscontrastspeed.R;

public class HeaderItemViewHolder extends RecyclerView.ViewHolder{

    //头部信息-------
    public View root;
    public View container;
    public TextView name;
    public TextView price;
    public TextView pinned;
    //加对比
    public TextView addPK;
    public ImageView close;
    public ImageView replace;
    //底部分割线
    public View bottomDivider;

    public LinearLayout llAppendContainer;
    public ImageView ivAppendIcon;
    public TextView tvAppendTip;
    public HeaderItemViewHolder(View itemView) {
        super(itemView);
        // Here root is the item view itself, which is why HeaderHideViewHolder can set the item
        // view's width directly.
        root = itemView;
        container = itemView.findViewById(R.id.item_header_container);
        name = itemView.findViewById(R.id.tv_item_header_name);
        price = itemView.findViewById(R.id.price);
        pinned = itemView.findViewById(R.id.pinned);
        addPK = itemView.findViewById(R.id.tv_add_pk);
        close = itemView.findViewById(R.id.iv_item_header_close);
        replace = itemView.findViewById(R.id.icon_item_edit);
        bottomDivider = itemView.findViewById(R.id.v_bottom_divider);

        llAppendContainer = itemView.findViewById(R.id.ll_append);
        ivAppendIcon = itemView.findViewById(R.id.icon_append);
        tvAppendTip = itemView.findViewById(R.id.tv_append_tip);

        // The visibility of the replace icon is not set here, so it keeps the value from the
        // layout.
        llAppendContainer.setVisibility(View.GONE);
        pinned.setVisibility(View.VISIBLE);
        addPK.setVisibility(View.VISIBLE);
        bottomDivider.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
    }
}
