/*
 * Builds the state view shown when playback completes. It inflates the same layout as the initial
 * view and exposes its thumbnail, centre play button and back button to the player that owns it.
 * Only references are handed out; this view registers no behaviour of its own.
 */
package com.calbedor.common.player.widget.videostateview.complete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.common.player.R;

public class DefaultVideoCompleteView extends FrameLayout implements IVideoCompleteView, OnClickListener {

    Context mContext;

    ImageView thumbImageView;
    ImageView centerStartButton;
    ImageView backButton;

    public DefaultVideoCompleteView(Context context) {
        this(context, null);
    }

    public DefaultVideoCompleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultVideoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must happen before initView, because findViewById only searches children that
        // are already attached.
        inflate(getContext(), R.layout.ahlib_live_videoplayer_initial, this);
        mContext = context;
        initView();
    }

    //初始化各个界面控件
    public void initView(){
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        centerStartButton = (ImageView) findViewById(R.id.start);
        // If the shared layout has no view with this id, findViewById returns null and
        // getBackButtonView hands that null on.
        backButton = (ImageView) findViewById(R.id.back);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public ImageView getThumbImageView() {
        return thumbImageView;
    }

    @Override
    public View getPlayButtonView() {
        return centerStartButton;
    }

    /**
     * Not part of IVideoCompleteView, so callers need the concrete type to reach the back button.
     */
    public View getBackButtonView() {
        return backButton;
    }

    @Override
    public View getView() {
        return this;
    }


}
