/*
 * Builds the phone version of the load-failure view: it inflates a layout holding a retry button
 * and a background picture and hands both out through IVideoErrorView. Unlike the TV variant it
 * sets no key handling, so the owner attaches any retry action itself.
 */
package com.calbedor.common.player.widget.videostateview.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.calbedor.common.player.R;
import com.calbedor.common.player.imageview.AHVideoImageView;

/**
 * 加载失败的View
 *
 */
public class DefaultVideoErrorView extends FrameLayout implements OnClickListener, IVideoErrorView {

    Context mContext;
    View mTryBtn;
    AHVideoImageView mAHPictureView;

    public DefaultVideoErrorView(Context context) {
        this(context, null);
    }

    public DefaultVideoErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultVideoErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation comes before initView so that the lookups below find the inflated children.
        inflate(getContext(), R.layout.ahlib_live_videoplayer_load_fail, this);
        mContext = context;
        initView();
    }


    //初始化各个界面控件
    public void initView() {
        mTryBtn = findViewById(R.id.btn_retry);
        mAHPictureView = (AHVideoImageView) findViewById(R.id.loading_fail_bg_img);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns the retry button so the player can attach its own replay handling to it.
     */
    @Override
    public View getReplayView() {
        return mTryBtn;
    }

    @Override
    public AHVideoImageView getAHPictureView() {
        return mAHPictureView;
    }

    @Override
    public View getView() {
        return this;
    }
}
