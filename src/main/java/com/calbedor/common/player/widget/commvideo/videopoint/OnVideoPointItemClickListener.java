package com.calbedor.common.player.widget.commvideo.videopoint;

import android.view.View;

/** A chapter point was clicked; true means the click was consumed. */
public interface OnVideoPointItemClickListener<T> {
    boolean onVideoPointItemClick(T item, int position, View view);
}
