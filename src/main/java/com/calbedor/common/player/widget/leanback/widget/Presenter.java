package com.calbedor.common.player.widget.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/** Creates and binds the item views of an ItemBridgeAdapter (the TV lists of the player). */
public abstract class Presenter {

    /** Holds an item view. */
    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    public abstract void onUnbindViewHolder(ViewHolder viewHolder);
}
