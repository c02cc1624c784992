/*
 * Callback reporting whether the list item at a position is now visible.
 */
package com.calbedor.svideo.ui.home.manager;

public interface OnItemExposeListener {

    void onItemViewVisible(boolean isVisible, int position);
}
