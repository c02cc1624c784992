/*
 * The bottom control bar of the video player. It inflates its own layout and gives the owning
 * AHCommVideoView its play, fullscreen, progress, time and danmaku views through
 * ICommVideoBottomBar getters. It also manages video points, which are time markers. Point data
 * and visibility go to both a VideoPointGroupLayout and a VideoPointHolder.
 * notifyVideoPointVisible compares their combined state with the last reported one and tells the
 * listener only on a change. Tapping a point seeks the player, and touching the point area pauses
 * and restarts the controls' auto-hide timer. The speed, definition and playlist labels ask a
 * CommRightListCall to show a side list. The touch and notify paths use the video view without a
 * null check, so setAHCommVideoView must come first.
 */
package com.calbedor.common.player.widget.commvideo.bottombar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

public class CommVideoBottomBar extends FrameLayout implements ICommVideoBottomBar, View.OnClickListener {
    private ImageView bottomStartButton;
    private ImageView fullscreenButton;
    private ImageView mBottomFullscreenMenuStartIv;
    private ImageView mDanmakuSwitchIv;
    private ImageView mBottomFullScreenDanmakuSwitchIv;
    private TextView mBottomFullScreenDanmakuInputTip;
    private TextView currentTimeTextView;
    private TextView totalTimeTextView;
    private TextView mVideoDefinition;
    private TextView mVideoSpeed;
    private TextView mPlayerSingle;
    private AHVideoPlaySeekBar progressBar;
    private VideoPointGroupLayout videoPointGroup;
    private Context mContext;
    private AHCommVideoView ahCommVideoView;
    private VideoPointHolder mVideoPointHolder;
    OnVideoPointItemClickListener mVideoPointItemClickListener;
    OnVideoPointVisibleListener mVideoPointVisibleListener;
    /**
     * Last visibility reported to the listener; notifyVideoPointVisible compares against it to
     * avoid repeat reports.
     */
    private boolean isVideoPointVisible;
    /**
     * Last size mode reported; it is compared together with the visibility flag.
     */
    private boolean isLargeSize;
    private View mBottomFullScreenMenuLayout;

    public CommVideoBottomBar(Context context) {
        this(context, null);
    }

    public CommVideoBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommVideoBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be attached before initView, which looks every child up by id inside
        // this view.
        inflate(getContext(), R.layout.ahlib_comm_videoplayer_bottom_bar, this);
        mContext = context;
        initView();
    }

    protected void initView() {
        bottomStartButton = (ImageView) findViewById(R.id.bottom_start);
        totalTimeTextView = (TextView) findViewById(R.id.total);
        currentTimeTextView = (TextView) findViewById(R.id.current);
        progressBar = (AHVideoPlaySeekBar) findViewById(R.id.progress);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        mDanmakuSwitchIv = (ImageView) findViewById(R.id.danmaku_switch);
        ViewGroup mRootVideoPoint = (ViewGroup) findViewById(R.id.video_point_root);
        // The holder receives the touch listener so that touching the point row holds the controls
        // on screen.
        mVideoPointHolder = new VideoPointHolder(getContext(), mRootVideoPoint, mVideoPointOnTouchListener);
        mVideoPointHolder.setItemClickListener(mRecyclerItemClickListener);
        videoPointGroup = (VideoPointGroupLayout) findViewById(R.id.video_point_group);
        mVideoPointHolder.setVpGroupLayout(videoPointGroup);
        mVideoDefinition = (TextView) findViewById(R.id.video_definition_below);
        mVideoSpeed = (TextView) findViewById(R.id.video_user_speed_below);
        mPlayerSingle = (TextView) findViewById(R.id.video_player_view_below);
        mBottomFullScreenMenuLayout = findViewById(R.id.layout_bottombar_fullscreen_menu);
        mBottomFullscreenMenuStartIv = (ImageView) findViewById(R.id.bottom_start_below);
        mBottomFullScreenDanmakuSwitchIv = (ImageView) findViewById(R.id.danmaku_switch_below);
        mBottomFullScreenDanmakuInputTip = (TextView) findViewById(R.id.tv_danmaku_input_tip);

        mVideoDefinition.setOnClickListener(this);
        mVideoSpeed.setOnClickListener(this);
        mPlayerSingle.setOnClickListener(this);
        // Only these five views route clicks to onClick; the play, fullscreen and top danmaku
        // views get no listener here and are wired by the owner through the getters.
        mBottomFullScreenDanmakuSwitchIv.setOnClickListener(this);
        mBottomFullScreenDanmakuInputTip.setOnClickListener(this);
    }

    @Override
    public void setVideoPointItemClickListener(OnVideoPointItemClickListener<VideoPointEntity> onVideoPointItemClickListener) {
        this.mVideoPointItemClickListener = onVideoPointItemClickListener;
    }

    @Override
    public void setVideoPointVisibleListener(OnVideoPointVisibleListener onVideoPointVisibleListener) {
        this.mVideoPointVisibleListener = onVideoPointVisibleListener;
    }

    @Override
    public void notifyVideoPointVisible() {
        LogUtils.d("videopoint", "01-mVideoPointVisibleListener " + (mVideoPointVisibleListener == null ? " is null" : " not null"));
        if (mVideoPointVisibleListener != null) {
            // Points count as visible only when both the player's bottom container and the holder
            // are visible; a shown container with a GONE holder gives false.
            boolean visible = ahCommVideoView.getBottomContainerIsVisible() && mVideoPointHolder.isVisibility();
            LogUtils.d("videopoint", "02-mVideoPointVisibleListener getBottomContainerIsVisible() = " + ahCommVideoView.getBottomContainerIsVisible());
            LogUtils.d("videopoint", "03-mVideoPointVisibleListener mVideoPointHolder.isVisibility() = " + mVideoPointHolder.isVisibility());
            LogUtils.d("videopoint", "04-mVideoPointVisibleListener visible = " + visible);
            LogUtils.d("videopoint", "05-mVideoPointVisibleListener isVideoPointVisible = " + isVideoPointVisible);

            boolean largeSize = mVideoPointHolder.isLargeSize();

            LogUtils.d("videopoint", "06-mVideoPointVisibleListener largeSize = " + largeSize);
            LogUtils.d("videopoint", "07-mVideoPointVisibleListener isLargeSize = " + isLargeSize);
            // Last reported (true, false) and now (true, false) sends nothing; now (false, false)
            // sends one report and stores the new pair.
            if (isVideoPointVisible != visible || isLargeSize != largeSize) {
                LogUtils.d("videopoint", "08-mVideoPointVisibleListener isVideoPointVisible != visible || isLargeSize != largeSize = " + (isVideoPointVisible != visible || isLargeSize != largeSize));
                // The listener is told every change, also that a hidden holder hides the points.
                isVideoPointVisible = visible;
                isLargeSize = largeSize;
                // The video view gets the new size before the listener hears of it.
                ahCommVideoView.setLargeSize(isLargeSize);
                mVideoPointVisibleListener.onVideoPointVisible(visible, isLargeSize, ahCommVideoView.getCurrentVideoInfo());
            }
        }
    }

    @Override
    public void setLargeSize(boolean isLargeSize) {
        mVideoPointHolder.setLargeSize(isLargeSize);
    }

    @Override
    public void setVideoPointData(List<VideoPointEntity> vpList) {
        // The group and the holder both receive the same list.
        videoPointGroup.setData(vpList);

        mVideoPointHolder.setData(vpList);
    }

    @Override
    public void showVideoPointView(boolean visible) {
        if (visible) {
            videoPointGroup.setVisibility(VISIBLE);
            mVideoPointHolder.setVisibility(VISIBLE);
        } else {
            videoPointGroup.setVisibility(GONE);
            mVideoPointHolder.setVisibility(GONE);
        }
        // Every show or hide re-runs the check, but the listener fires only if the combined state
        // changed.
        notifyVideoPointVisible();
    }

    OnVideoPointItemClickListener mRecyclerItemClickListener = new OnVideoPointItemClickListener<VideoPointEntity>() {
        @Override
        public boolean onVideoPointItemClick(VideoPointEntity itemData, int position, View view) {
            // A null entity returns false without seeking; a missing video view, or any UI state
            // other than 2, returns true and ignores the tap.
            if (itemData != null) {
                if (ahCommVideoView == null) {
                    return true;
                }
                int currentUIState = ahCommVideoView.getCurrentUIState();
                if (currentUIState != 2) {
                    return true;
                }
                // Seeking goes through the same call that ends a progress drag, using the point's
                // time in milliseconds.
                ahCommVideoView.onStopDragProgress(itemData.getTimePointMills());
                if (mVideoPointItemClickListener != null) {
                    // The current video info is written onto the entity itself before it is handed
                    // on.
                    itemData.videoInfo = ahCommVideoView.getCurrentVideoInfo();
                    mVideoPointItemClickListener.onVideoPointItemClick(itemData, position, view);
                }
            }
            return false;
        }
    };

    @Override
    public void setVideoPoint(int timeMills, boolean playFromStart) {
        // Play-time updates are dropped while the holder is hidden.
        if (mVideoPointHolder.isVisibility()) {
            mVideoPointHolder.setCurrentPlayTime(timeMills, playFromStart);
        }
    }

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the bar;
     * the flag reset runs after the current call returns.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == BOTTOM_HIDE_ANIM_END){
                // Only the cached flag is cleared and no listener is called. With the flag at
                // true, a hide animation sets it to false, so the next notify with visible true
                // reports again.
                if(mVideoPointHolder.isVisibility()){
                    isVideoPointVisible =  false;
                }
            }
        }
    };

    private final int BOTTOM_HIDE_ANIM_END = 4;
    @Override
    public void onBottomOutAnimStart() {
        // The reset is queued rather than done inline, so it lands after whatever the animation
        // start is doing.
        mHandler.sendEmptyMessage(BOTTOM_HIDE_ANIM_END);
    }

    @Override
    public void setVideoTotalMills(int totalText) {
        videoPointGroup.setVideoTotalMills(totalText);
    }

    OnTouchListener mVideoPointOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down stops the auto-hide timer while a finger is on the points; up or cancel
            // restarts it. Returning false lets the holder's own touch handling continue.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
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
        // Reads the laid-out height, so it is 0 before the first layout pass.
        return videoPointGroup.getHeight();
    }

    @Override
    public ImageView getDanmakuSwitchView() {
        return mDanmakuSwitchIv;
    }

    public VideoPointHolder getVideoPointHolder() {
        return mVideoPointHolder;
    }

    public VideoPointGroupLayout getVideoPointGroup() {
        return videoPointGroup;
    }

    private CommRightListCall mCommRightListCall;

    @Override
    public void setCommRightListDataCall(CommRightListCall mCommRightListCall) {
        this.mCommRightListCall = mCommRightListCall;
    }

    /**
     * The type is one of "speed", "definition" or "playlist"; nothing happens when no callback is
     * set.
     */
    private void callNotificationData(String type) {
        if (mCommRightListCall != null) {
            mCommRightListCall.showRightList(type);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_user_speed_below) {
            callNotificationData("speed");
        } else if (view.getId() == R.id.video_definition_below) {
            callNotificationData("definition");
        } else if (view.getId() == R.id.video_player_view_below) {
            callNotificationData("playlist");
        }
    }

    @Override
    public void hideOrShowVideoDefinitionClearSelect(int clearSelect) {
        // Takes a View visibility constant such as VISIBLE or GONE and applies it as is.
        mVideoDefinition.setVisibility(clearSelect);
    }

    @Override
    public void resetVideoSpeed() {
        // Restores the default speed label.
        mVideoSpeed.setText("倍速");
    }

    @Override
    public void hideOrShowVideoSpeedList(boolean visible) {
        mVideoSpeed.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setVideoSpeedText(String speedText) {
        if (mVideoSpeed != null) {
            mVideoSpeed.setText(speedText);
        }
    }

    @Override
    public void hideOrShowPlayListView(boolean isVideoList) {
        mPlayerSingle.setVisibility(isVideoList ? View.VISIBLE : View.GONE);
    }

    @Override
    public ImageView getBottomFullscreenMenuStartView() {
        return mBottomFullscreenMenuStartIv;
    }

    @Override
    public void hideOrShowBottomFullscreenMenuBar(boolean isInviteLive) {
        // The fullscreen menu row is shown only when the flag is true and is GONE otherwise.
        mBottomFullScreenMenuLayout.setVisibility(isInviteLive ? VISIBLE : GONE);
    }

    @Override
    public void setVideoDefinitionName(String definitionName) {
        // A null or empty name hides the label instead of blanking it; a later non-empty name sets
        // the text but does not make the label visible again.
        if (!TextUtils.isEmpty(definitionName)) {
            mVideoDefinition.setText(definitionName);
        } else {
            mVideoDefinition.setVisibility(GONE);
        }
    }

    @Override
    public ImageView getBottomFullScreenDanmakuSwitchIv() {
        return mBottomFullScreenDanmakuSwitchIv;
    }

    @Override
    public TextView getBottomFullScreenDanmakuInputTip() {
        return mBottomFullScreenDanmakuInputTip;
    }

    @Override
    public View getView() {
        // Returns the bar itself so the owner can add it to the view hierarchy.
        return this;
    }
}
