/*
 * Turns a header cell into the trailing append entry: clears the name and price, removes replace,
 * close and add-compare, makes the divider and pinned label invisible but keeps their space, and
 * shows the append area.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview;

import android.view.View;

/**
 * header最后一个item（追加入口）的holder
 */
public class HeaderLastViewHolder extends HeaderItemViewHolder{

    public HeaderLastViewHolder(View itemView) {
        super(itemView);
        //只显示追加区域
        name.setText("");
        price.setText("");
        replace.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        addPK.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.INVISIBLE);
        pinned.setVisibility(View.INVISIBLE);
        llAppendContainer.setVisibility(View.VISIBLE);
    }
}
