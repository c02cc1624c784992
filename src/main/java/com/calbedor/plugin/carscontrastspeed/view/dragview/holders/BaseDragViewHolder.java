/*
 * Abstract RecyclerView view holder whose subclasses must react when their item is dragged and
 * when the drag finishes.
 */
package com.calbedor.plugin.carscontrastspeed.view.dragview.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseDragViewHolder extends RecyclerView.ViewHolder{

    public BaseDragViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onDrag();

    public abstract void onDragFinished();
}
