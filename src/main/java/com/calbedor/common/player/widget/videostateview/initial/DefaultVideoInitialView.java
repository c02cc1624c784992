/*
 * Builds the state view shown before playback starts. It inflates a layout with a thumbnail and a
 * centre start button and exposes both through IVideoInitialView. The owner loads the thumbnail
 * and attaches the start action; this class adds no behaviour.
 */
package com.calbedor.common.player.widget.videostateview.initial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.common.player.R;

public class DefaultVideoInitialView extends FrameLayout implements IVideoInitialView, OnClickListener {

    Context mContext;

    /**
     * Protected so that subclasses can restyle or replace these views after initView has run.
     */
    protected ImageView thumbImageView;
    protected ImageView centerStartButton;

    public DefaultVideoInitialView(Context context) {
        this(context, null);
    }

    public DefaultVideoInitialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultVideoInitialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation comes before initView so that the lookups find the children.
        inflate(getContext(), R.layout.ahlib_live_videoplayer_initial, this);
        mContext = context;
        initView();
    }

    //初始化各个界面控件
    public void initView() {
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        centerStartButton = (ImageView) findViewById(R.id.start);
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
    @Override
    public View getView() {
        return this;
    }

}
