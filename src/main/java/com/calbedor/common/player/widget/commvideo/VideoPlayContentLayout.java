/*
 * A FrameLayout that measures and lays out exactly as its parent class does, but logs every layout
 * pass under a fixed tag and holds a reference to an AHCommVideoView.
 */
package com.calbedor.common.player.widget.commvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView;

public class VideoPlayContentLayout extends FrameLayout {

    private AHCommVideoView ahCommVideoView;

    public VideoPlayContentLayout(Context context) {
        super(context);
    }

    public VideoPlayContentLayout(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayContentLayout(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Logged after super.onLayout, so children are already placed when the entry appears.
        LogUtils.i( "TVVideoPlayContentLayout","onLayout");
    }

    /**
     * Replaces any earlier reference; null is accepted.
     */
    public void setAhCommVideoView(AHCommVideoView ahCommVideoView) {
        this.ahCommVideoView = ahCommVideoView;
    }
}
