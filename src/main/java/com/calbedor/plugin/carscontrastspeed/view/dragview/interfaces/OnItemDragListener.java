/*
 * Callback pair that signals when an item drag starts and when it finishes.
 */
package com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces;

public interface OnItemDragListener {

    void onDragStart();


    void onDragFinish();

}
