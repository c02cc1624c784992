/*
 * Inflates the initial-state layout into this frame in the constructor and keeps its cover image
 * and start button. getBackgroudView lets the caller load the cover through AHImageView,
 * getPlayButtonView lets it attach the play action, and the frame itself is the root state view.
 */
package com.calbedor.ivideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.common.player.R;
import com.calbedor.ivideo.listener.IVideoInitialView;
import com.calbedor.ivideo.weiget.imageview.AHImageView;

/** The swipe feed's default initial view: the cover and a play button. */
public class DefaultVideoInitialView extends FrameLayout implements IVideoInitialView {
    private AHImageView mBackgroundView;
    private View mPlayButton;

    public DefaultVideoInitialView(Context context) {
        this(context, null);
    }

    public DefaultVideoInitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.immersive_videoplayer_initial, this);
        // The backgroud_view child must be an AHImageView, or this cast throws during
        // construction.
        mBackgroundView = (AHImageView) findViewById(R.id.backgroud_view);
        mPlayButton = findViewById(R.id.start);
    }

    @Override
    public View getRootVideoStateView() {
        return this;
    }

    @Override
    public AHImageView getBackgroudView() {
        return mBackgroundView;
    }

    @Override
    public View getPlayButtonView() {
        return mPlayButton;
    }
}
