/*
 * Callback that reports a removed item's position together with the removed element.
 */
package com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces;

    public interface OnItemRemovedListener<T> {
        void  onItemRemoved(int position, T t);
    }
