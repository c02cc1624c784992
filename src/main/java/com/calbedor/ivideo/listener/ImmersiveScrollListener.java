/*
 * Forwards RecyclerView scroll offsets and scroll state changes to the immersive list's user.
 */
package com.calbedor.ivideo.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ImmersiveScrollListener {
    void onScrolled(RecyclerView recyclerView, int dx, int dy);
    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
