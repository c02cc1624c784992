package com.calbedor.common.player.widget.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

/** The selected (focused) child of a HorizontalGridView changed. */
public abstract class OnChildViewHolderSelectedListener {
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
