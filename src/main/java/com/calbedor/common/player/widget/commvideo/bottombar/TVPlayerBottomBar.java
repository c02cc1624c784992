/*
 * Bottom control bar for a TV video player. It inflates its layout, then hands its start button,
 * seek bar, time labels, fullscreen button and danmaku switch to an AHCommVideoView supplied
 * through setAHCommVideoView. It also drives a row of video points, made of a group layout and a
 * holder that share the same data and visibility. Point clicks seek the video view and are then
 * passed to an outer listener, and touches on the points pause and restart the controls'
 * auto-dismiss timer. notifyVideoPointVisible reports visibility and size to the outer listener
 * only when they change. The video view must be set before the points are touched, shown or
 * hidden, since those paths use it without a null check.
 */
package com.calbedor.common.player.widget.commvideo.bottombar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.common.player.R;
import com.calbedor.common.player.rlist.CommRightListCall;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.widget.AHVideoPlaySeekBar;
import com.calbedor.common.player.widget.commvideo.videopoint.OnVideoPointItemClickListener;
import com.calbedor.common.player.widget.commvideo.videopoint.OnVideoPointVisibleListener;
import com.calbedor.common.player.widget.commvideo.videopoint.VideoPointEntity;
import com.calbedor.common.player.widget.commvideo.videopoint.VideoPointGroupLayout;
import com.calbedor.common.player.widget.commvideo.videopoint.VideoPointHolder;
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView;

import java.util.List;

public class TVPlayerBottomBar extends FrameLayout implements
        ICommVideoBottomBar {
    private static final String TAG = TVPlayerBottomBar.class.getSimpleName();
    private Context mContext;
    private ImageView bottomStartButton;
    private TextView totalTimeTextView;
    private TextView currentTimeTextView;
    private ImageView danmakuSwitchButton; //是否显示弹幕开关

    private AHVideoPlaySeekBar progressBar;
    private ImageView fullscreenButton;

    private VideoPointHolder mVideoPointHolder;
    private VideoPointGroupLayout videoPointGroup;

    private AHCommVideoView ahCommVideoView;
    /**
     * Last visibility reported to mVideoPointVisibleListener; compared in notifyVideoPointVisible
     * and cleared by mHandler.
     */
    private boolean isVideoPointVisible;
    OnVideoPointItemClickListener mVideoPointItemClickListener;

    OnVideoPointVisibleListener mVideoPointVisibleListener;
    /**
     * Last large-size flag reported to the listener and pushed to the video view.
     */
    private boolean isLargeSize;
    /**
     * Message code; it is sent from onBottomOutAnimStart.
     */
    private final int BOTTOM_HIDE_ANIM_END = 4;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, so
     * messages run there later, not at send time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BOTTOM_HIDE_ANIM_END) {
                // Only the cached flag is cleared and no listener is told, so the next
                // notifyVideoPointVisible with bottom bar and holder visible sees a change and
                // reports true again.
                if (mVideoPointHolder.isVisibility()) {
                    isVideoPointVisible = false;
                }
            }
        }
    };

    public TVPlayerBottomBar(Context context) {
        this(context, null, 0);

    }

    public TVPlayerBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVPlayerBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must run before initView, because the findViewById calls there look up children of this
        // inflated layout.
        inflate(getContext(), R.layout.ahlib_tv_videoplayer_bottom_bar, this);
        this.mContext = context;
        initView();
    }

    protected void initView() {
        bottomStartButton = (ImageView) findViewById(R.id.bottom_start);
        totalTimeTextView = (TextView) findViewById(R.id.total);
        currentTimeTextView = (TextView) findViewById(R.id.current);
        progressBar = (AHVideoPlaySeekBar) findViewById(R.id.progress);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        danmakuSwitchButton = (ImageView) findViewById(R.id.danmaku_switch);
        ViewGroup videoPointRoot = (ViewGroup) findViewById(R.id.video_point_root);
        // Field initializers run before this constructor body, so the touch and click listener
        // fields are already assigned here.
        mVideoPointHolder = new VideoPointHolder(getContext(), videoPointRoot, mVideoPointOnTouchListener);
        mVideoPointHolder.setItemClickListener(mRecyclerItemClickListener);
        videoPointGroup = (VideoPointGroupLayout) findViewById(R.id.video_point_group);
        mVideoPointHolder.setVpGroupLayout(videoPointGroup);

        // Focus changes on the seek bar are only logged.
        progressBar.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                LogUtils.i(TAG, "onFocusChange hasFocus = " + hasFocus);
            }
        });
    }

    /**
     * Returns true when an entity is given but the video view is absent or in another UI state;
     * returns false after handling, and also for a null entity.
     */
    OnVideoPointItemClickListener mRecyclerItemClickListener = new OnVideoPointItemClickListener<VideoPointEntity>() {
        @Override
        public boolean onVideoPointItemClick(VideoPointEntity videoPointEntity, int currentMills, View viewClick) {
            if (videoPointEntity != null) {
                // only handled while the video view is in UI state 2
                if (ahCommVideoView == null || ahCommVideoView.getCurrentUIState() != AHCommVideoView.UI_STATE_COMPLETESHOW) {
                    return true;
                }
                // Seeks to the point's time the same way a finished drag does, before the outer
                // listener is told.
                ahCommVideoView.onStopDragProgress(videoPointEntity.getTimePointMills());
                if (mVideoPointItemClickListener != null) {
                    // Attaches the current video info to the entity so the outer listener receives
                    // it with the click.
                    videoPointEntity.videoInfo = ahCommVideoView.getCurrentVideoInfo();
                    mVideoPointItemClickListener.onVideoPointItemClick(videoPointEntity, currentMills, viewClick);
                }
            }
            return false;
        }
    };
    /**
     * Returns false, so the touch is not consumed and the point views still get it; actions other
     * than those listed are ignored.
     */
    View.OnTouchListener mVideoPointOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps the controls on screen while a finger is down on the points; up or
                    // cancel restarts the timer.
                    ahCommVideoView.cancelDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ahCommVideoView.startDismissControlViewTimer();
                    break;
            }
            return false;
        }
    };

    @Override
    public void setVideoPointItemClickListener(OnVideoPointItemClickListener<VideoPointEntity> ItemClickListener) {
        mVideoPointItemClickListener = ItemClickListener;
    }

    @Override
    public void setVideoPointVisibleListener(OnVideoPointVisibleListener listener) {
        mVideoPointVisibleListener = listener;
    }

    @Override
    public void notifyVideoPointVisible() {
        LogUtils.d("videopoint", "01-mVideoPointVisibleListener " + (mVideoPointVisibleListener == null ? " is null" : " not null"));
        if (mVideoPointVisibleListener != null) {
            boolean visible = (ahCommVideoView.getBottomContainerIsVisible() && mVideoPointHolder.isVisibility());
            LogUtils.d("videopoint", "02-mVideoPointVisibleListener getBottomContainerIsVisible() = " + ahCommVideoView.getBottomContainerIsVisible());
            LogUtils.d("videopoint", "03-mVideoPointVisibleListener mVideoPointHolder.isVisibility() = " + mVideoPointHolder.isVisibility());
            LogUtils.d("videopoint", "04-mVideoPointVisibleListener visible = " + visible);
            LogUtils.d("videopoint", "05-mVideoPointVisibleListener isVideoPointVisible = " + isVideoPointVisible);

            boolean largeSize = mVideoPointHolder.isLargeSize();
            LogUtils.d("videopoint", "06-mVideoPointVisibleListener largeSize = " + largeSize);

            LogUtils.d("videopoint", "07-mVideoPointVisibleListener isLargeSize = " + isLargeSize);


            if (isVideoPointVisible != visible || isLargeSize != largeSize) {
                LogUtils.d("videopoint", "08-mVideoPointVisibleListener isVideoPointVisible != visible || isLargeSize != largeSize = " + (isVideoPointVisible != visible || isLargeSize != largeSize));
                isVideoPointVisible = visible;
                isLargeSize = largeSize;
                ahCommVideoView.setLargeSize(isLargeSize);
                // The outer listener is told every change, also that a hidden holder hides the
                // points.
                mVideoPointVisibleListener.onVideoPointVisible(visible, isLargeSize, ahCommVideoView.getCurrentVideoInfo());
            }
        }
    }

    @Override
    public void setLargeSize(boolean largeSize) {
        mVideoPointHolder.setLargeSize(largeSize);
    }

    @Override
    public void setVideoPointData(List<VideoPointEntity> videoPointInfoList) {
        // Group and holder receive the same list, so they stay in step.
        videoPointGroup.setData(videoPointInfoList);
        mVideoPointHolder.setData(videoPointInfoList);
    }

    @Override
    public void showVideoPointView(boolean visible) {
        // Group and holder are always switched together, GONE rather than INVISIBLE when hidden,
        // and the listener is then told of any change.
        if (visible) {
            videoPointGroup.setVisibility(View.VISIBLE);
            mVideoPointHolder.setVisibility(View.VISIBLE);
        } else {
            videoPointGroup.setVisibility(View.GONE);
            mVideoPointHolder.setVisibility(View.GONE);
        }
        notifyVideoPointVisible();
    }

    @Override
    public void setVideoPoint(int currentPos, boolean isPlaying) {
        // Play-time updates are dropped while the holder is hidden.
        if (mVideoPointHolder.isVisibility()) {
            mVideoPointHolder.setCurrentPlayTime(currentPos, isPlaying);
        }
    }

    @Override
    public void onBottomOutAnimStart() {
        // Posts the message, so the cached flag is cleared only when the handler runs it, not
        // during this call.
        mHandler.sendEmptyMessage(BOTTOM_HIDE_ANIM_END);
    }

    @Override
    public void setVideoTotalMills(int totalMills) {
        // Only the group layout receives the total length; the holder does not.
        videoPointGroup.setVideoTotalMills(totalMills);
    }

    @Override
    public ImageView getBottomStartButton() {
        return bottomStartButton;
    }

    @Override
    public AHVideoPlaySeekBar getProgressBar() {
        return progressBar;
    }

    @Override
    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    @Override
    public TextView getCurrentTimeTextView() {
        return currentTimeTextView;
    }

    @Override
    public TextView getTotalTimeTextView() {
        return totalTimeTextView;
    }

    @Override
    public void setAHCommVideoView(AHCommVideoView ahCommVideoView) {
        this.ahCommVideoView = ahCommVideoView;
    }

    @Override
    public boolean videoPointVisibility() {
        return mVideoPointHolder.isVisibility();
    }

    @Override
    public int getVideoPointHeight() {
        // View.getHeight, so this is 0 before the first layout pass.
        return videoPointGroup.getHeight();
    }

    @Override
    public ImageView getDanmakuSwitchView() {
        return danmakuSwitchButton;
    }

    /**
     * This bar has no such view; callers get null.
     */
    @Override
    public ImageView getBottomFullScreenDanmakuSwitchIv() {
        return null;
    }

    @Override
    public TextView getBottomFullScreenDanmakuInputTip() {
        return null;
    }

    public VideoPointHolder getVideoPointHolder() {
        return mVideoPointHolder;
    }

    public VideoPointGroupLayout getVideoPointGroup() {
        return videoPointGroup;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * No-op in this bar, like the speed, play-list, definition and menu methods below.
     */
    @Override
    public void setVideoDefinitionName(String definitionName) {

    }

    @Override
    public void hideOrShowVideoSpeedList(boolean isShow) {

    }

    @Override
    public void setCommRightListDataCall(CommRightListCall commRightListDataCall) {

    }

    @Override
    public void hideOrShowPlayListView(boolean isShow) {

    }

    @Override
    public void setVideoSpeedText(String text) {

    }

    @Override
    public void hideOrShowVideoDefinitionClearSelect(int selectPosition) {

    }

    @Override
    public void resetVideoSpeed() {

    }

    /**
     * No such view here; callers get null.
     */
    @Override
    public ImageView getBottomFullscreenMenuStartView() {
        return null;
    }

    @Override
    public void hideOrShowBottomFullscreenMenuBar(boolean isShow) {

    }
}
