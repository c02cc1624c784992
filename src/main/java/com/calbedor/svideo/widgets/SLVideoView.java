/*
 * VideoView whose measurement ignores the video's aspect ratio and takes whatever size the parent
 * offers, so the picture fills its bounds.
 */
package com.calbedor.svideo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * @Description: 视频播放视图
 */
public class SLVideoView extends VideoView {
    public SLVideoView(Context context) {
        super(context);
    }

    public SLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SLVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //direct set the FullScreen
        setFullVideoView(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * getDefaultSize with 0 returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED,
     * and these values replace what super.onMeasure set. E.g. a 1080×1920 AT_MOST spec measures to
     * 1080×1920 whatever the clip's size.
     */
    private void setFullVideoView(int widthMeasureSpec, int heightMeasureSpec) {
        //set FullView
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }


}
