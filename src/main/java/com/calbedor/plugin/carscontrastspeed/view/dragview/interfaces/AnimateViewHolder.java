package com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface required by ViewHolders to provide custom animations for add and remove operations.
 */

public interface AnimateViewHolder {

    /**
     * The pre methods set the holder's starting state. The animate methods run the animation and
     * should report to the given listener.
     */
    public void preAnimateAddImpl(final RecyclerView.ViewHolder viewHolder);
    public void animateAddImpl(final RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener listener);
    public void preAnimateRemoveImpl(final RecyclerView.ViewHolder viewHolder);
    public void animateRemoveImpl(final RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener listener);
}
