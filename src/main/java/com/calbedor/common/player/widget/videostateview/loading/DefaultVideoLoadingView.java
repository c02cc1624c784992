/*
 * Builds the phone loading view: it inflates a layout with a background picture and a bandwidth
 * text, hands out the picture through IVideoLoadingView, and formats a bytes-per-second value into
 * that text. The owner calls setLoadingSpeedUI while buffering and resetLoadingSpeedUI to clear
 * and hide the text again.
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
 *
 */
public class DefaultVideoLoadingView extends FrameLayout implements IVideoLoadingView, OnClickListener {

    Context mContext;
    TextView tcpSpeedTextView;//带宽网速
    AHVideoImageView mAHPictureView;
    public DefaultVideoLoadingView(Context context) {
        this(context, null);
    }

    public DefaultVideoLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultVideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LogUtils.d("devtag", "加载默认！");
        // Inflation must precede initView so that tcpSpeedTextView is found; otherwise both speed
        // methods throw.
        inflate(getContext(), R.layout.ahlib_live_videoplayer_center_loading, this);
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

        // Set visible first so that a label hidden by an earlier reset shows again.
        tcpSpeedTextView.setVisibility(VISIBLE);
        // The test is strictly greater than 1048576, so exactly 1048576 takes the KB branch and
        // shows "1024KB/s".
        if(tcpSpeedByte>1024*1024){
            // The cast applies to the float before the division, so the integer division
            // truncates: 2621440 gives 2621440 / 1048576 = 2, shown as "2MB/s". Values past
            // Integer.MAX_VALUE clamp to it when cast.
            tcpSpeedTextView.setText(String.valueOf((int)tcpSpeedByte / (1024*1024))+"MB/s");
        }else{
            // For example, 500 gives 500 / 1024 = 0, shown as "0KB/s"; negative input also lands
            // here and truncates toward zero.
            tcpSpeedTextView.setText(String.valueOf((int)tcpSpeedByte / 1024)+"KB/s");
        }
    }
    public void resetLoadingSpeedUI() {
        tcpSpeedTextView.setText("");
        tcpSpeedTextView.setVisibility(GONE);
    }
}
