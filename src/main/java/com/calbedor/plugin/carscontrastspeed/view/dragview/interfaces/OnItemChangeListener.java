/*
 * Callback for inserting, moving and removing list items by position, where onItemMove returns a
 * boolean result.
 */
package com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces;

public interface OnItemChangeListener<T> {

    void onItemInsert(int from, T t) ;

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemRemoved(int position);
}
