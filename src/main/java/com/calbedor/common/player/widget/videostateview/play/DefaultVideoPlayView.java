/*
 * Provides the play-state layer as a frame with a centred system play icon. The icon is shown by
 * stopStyle and hidden by playingStyle, and the frame itself is the view a host adds.
 */
package com.calbedor.common.player.widget.videostateview.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The default play layer: empty while playing, a centred play icon while stopped or paused. */
public class DefaultVideoPlayView extends FrameLayout implements IVideoPlayView {
    private final ImageView mPlayIcon;

    public DefaultVideoPlayView(Context context) {
        this(context, null);
    }

    public DefaultVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayIcon = new ImageView(context);
        mPlayIcon.setImageResource(android.R.drawable.ic_media_play);
        // Hidden at start, so the icon appears only once stopStyle is called.
        mPlayIcon.setVisibility(GONE);
        addView(mPlayIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void playingStyle() {
        mPlayIcon.setVisibility(GONE);
    }

    @Override
    public void stopStyle() {
        mPlayIcon.setVisibility(VISIBLE);
    }

    @Override
    public View getView() {
        // The frame itself is the view to add to the player.
        return this;
    }
}
