/*
 * A comparison footer holder whose root gets zero width, so it takes no space and acts as a
 * spacer.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview;

import android.view.View;

/**
 * 用于间距显示的holder
 */
public class CompareHideItemHolder extends CompareItemViewHolder{

    public CompareHideItemHolder(View itemView) {
        super(itemView);
        //宽度置为0，不占位
        root.getLayoutParams().width = 0;
    }
}
