/*
 * A header holder that sets its item view's width to zero, so the cell takes no horizontal space.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview;

import android.view.View;

/**
 * header的间距范围的布局holder
 */
public class HeaderHideViewHolder extends HeaderItemViewHolder {
    public HeaderHideViewHolder(View itemView) {
        super(itemView);
        itemView.getLayoutParams().width = 0;
    }
}
