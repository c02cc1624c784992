/*
 * Holds the views of one comparison footer cell, found by id once in the constructor so binding
 * code can reach them directly. The fields are public and set straight from the item view; an id
 * the layout lacks leaves its field null.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.view.SimpleTextView;

public class CompareItemViewHolder extends RecyclerView.ViewHolder {
    //底部相关
    public View root;
    public SimpleTextView simpleTextView;
    public View btContainer;
    public TextView button;
    public TextView saleSubTitle;
    public TextView saleTitle;
    public View saleContainer;
    public ImageView ivTriangle;
    public ImageView ivVideo;

    public CompareItemViewHolder(View itemView) {
        super(itemView);

        // root is the footer container found inside the item view, not the item view itself;
        // CompareHideItemHolder writes to its layout width, so this view needs layout params.
        root = itemView.findViewById(R.id.contrast_item_title_footer);
        simpleTextView = itemView.findViewById(R.id.tv_item_footer_text);

        btContainer = itemView.findViewById(R.id.item_footer_bt_container);
        button = itemView.findViewById(R.id.tv_item_footer_btn);

        //sale container
        saleSubTitle = itemView.findViewById(R.id.tv_item_footer_subtitle);
        saleTitle = itemView.findViewById(R.id.tv_item_footer_title);
        saleContainer = itemView.findViewById(R.id.item_footer_sale_container);

        //视频
        ivTriangle = itemView.findViewById(R.id.iv_item_triangle_bg);
        // The video icon and the triangle background are kept separately, so binding code can show
        // or hide each one.
        ivVideo = itemView.findViewById(R.id.iv_vedio_fl);
    }
}
