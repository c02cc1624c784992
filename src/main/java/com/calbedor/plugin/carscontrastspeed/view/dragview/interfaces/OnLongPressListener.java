/*
 * Single callback with no arguments for a long press.
 */
package com.calbedor.plugin.carscontrastspeed.view.dragview.interfaces;

public interface OnLongPressListener {

    void onLongPress();

}
