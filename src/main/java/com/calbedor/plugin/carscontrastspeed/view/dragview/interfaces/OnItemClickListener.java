package com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface allowing to capture OnClick events on all items.
 */

public interface OnItemClickListener {

    /**
     * Receives the tapped holder together with its position.
     */
    void onItemClick(RecyclerView.ViewHolder viewHolder, int position);
}
