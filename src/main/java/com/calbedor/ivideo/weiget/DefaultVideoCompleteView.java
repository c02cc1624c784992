/*
 * Inflates the completed-state layout into this frame once, in the constructor, and keeps two of
 * its children, which the getters hand out unchanged. The frame itself is the state view that the
 * player shows or hides.
 */
package com.calbedor.ivideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.common.player.R;
import com.calbedor.ivideo.listener.IVideoCompleteView;
import com.calbedor.ivideo.weiget.imageview.AHImageView;

/** The swipe feed's default completed view: the cover and a replay button. */
public class DefaultVideoCompleteView extends FrameLayout implements IVideoCompleteView {
    private AHImageView mBackgroundView;
    private View mPlayButton;

    public DefaultVideoCompleteView(Context context) {
        this(context, null);
    }

    public DefaultVideoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.immersive_videoplayer_complete, this);
        // The view under backgroud_view must be an AHImageView, or this cast throws while the view
        // is being built.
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
