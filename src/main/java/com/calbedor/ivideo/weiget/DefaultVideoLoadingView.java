/*
 * Inflates the center-loading layout into this frame and keeps the image under loading_bg_img, so
 * the caller can put the video's cover behind the spinner. The frame itself is returned as the
 * root state view.
 */
package com.calbedor.ivideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.common.player.R;
import com.calbedor.ivideo.listener.IVideoLoadingView;
import com.calbedor.ivideo.weiget.imageview.AHImageView;

/** The swipe feed's default loading view: the cover under a spinner. */
public class DefaultVideoLoadingView extends FrameLayout implements IVideoLoadingView {
    private AHImageView mBackgroundView;

    public DefaultVideoLoadingView(Context context) {
        this(context, null);
    }

    public DefaultVideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.immersive_videoplayer_center_loading, this);
        // Unlike in the initial and completed views, the cover here sits under loading_bg_img. It
        // must be an AHImageView, or the cast throws.
        mBackgroundView = (AHImageView) findViewById(R.id.loading_bg_img);
    }

    @Override
    public View getRootVideoStateView() {
        return this;
    }

    @Override
    public AHImageView getBackgroudView() {
        return mBackgroundView;
    }
}
