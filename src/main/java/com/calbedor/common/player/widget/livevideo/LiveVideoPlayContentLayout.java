package com.calbedor.common.player.widget.livevideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calbedor.common.player.widget.livevideo.liveview.AHLiveVideoView;

/** The frame that hosts the live player's content; it keeps the player view it belongs to. */
public class LiveVideoPlayContentLayout extends FrameLayout {
    private AHLiveVideoView mAHLiveVideoView;

    public LiveVideoPlayContentLayout(Context context) {
        super(context);
    }

    public LiveVideoPlayContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVideoPlayContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAhCommVideoView(AHLiveVideoView view) {
        mAHLiveVideoView = view;
    }
}
