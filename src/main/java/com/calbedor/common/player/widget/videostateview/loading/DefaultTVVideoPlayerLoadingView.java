/*
 * Builds the TV loading view: it inflates a TV layout with a background picture and a
 * network-speed text and hands out the picture through IVideoLoadingView. resetLoadingSpeedUI
 * clears and hides the speed text; the loading-style hooks leave the view unchanged.
 */
package com.calbedor.common.player.widget.videostateview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.common.player.R;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.lib.util.LogUtils;

/**
 * 加载中的View
 * TV UI
 */
public class DefaultTVVideoPlayerLoadingView extends FrameLayout implements IVideoLoadingView, OnClickListener{

    Context mContext;
    TextView tcpSpeedTextView;//带宽网速
    AHVideoImageView mAHPictureView;


    public DefaultTVVideoPlayerLoadingView(Context context) {
        this(context, null);
    }

    public DefaultTVVideoPlayerLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTVVideoPlayerLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs on every construction, so each created instance writes one debug line.
        LogUtils.d("devtag", "加载默认！");
        // Must come before initView; otherwise tcpSpeedTextView stays null and resetLoadingSpeedUI
        // throws.
        inflate(getContext(), R.layout.ahlib_tv_videoplayer_center_loading, this);
        mContext = context;
        initView();
    }

    //初始化各个界面控件
    public void initView() {
        mAHPictureView = (AHVideoImageView) findViewById(R.id.loading_bg_img);
        tcpSpeedTextView = (TextView) findViewById(R.id.tv_loadingspeed);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public AHVideoImageView getAHPictureView() {
        return mAHPictureView;
    }

    @Override
    public void initialLoadingStyle() {

    }

    @Override
    public void bufferLoadingStyle() {

    }

    @Override
    public View getView() {
        return this;
    }

    public void setLoadingSpeedUI(float tcpSpeedByte) {

    }

    /**
     * Clears the text and sets GONE rather than INVISIBLE, so the hidden label takes no layout
     * space.
     */
    public void resetLoadingSpeedUI() {
        tcpSpeedTextView.setText("");
        tcpSpeedTextView.setVisibility(GONE);
    }
}
