/*
 * Top bar of a video player that shows the back button and title and lets the user pick a video
 * quality, a playback speed and an item from a play list. Each picker button hands a list of
 * RightBean rows and a matching RightListClickListener to a RightListDataCall, which presents the
 * list. The chosen row comes back to that listener, which updates the bar's label, notifies the
 * matching outside listener and reports the pick through notificationClick, tagged with the type
 * of the list opened last. Quality state lives in the sorted mVideoInfos list and in
 * mCurrentVideo, so setmVideoInfos must run before quality picking, switching or the up/down
 * lookups have anything to work on. Picking a quality also saves it as a preference for the
 * current network type.
 */
package com.calbedor.common.player.widget.livevideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.IVideoInfoListModifyListener;
import com.calbedor.common.player.callback.VideoPlayList;
import com.calbedor.common.player.callback.VoideSpeedListener;
import com.calbedor.common.player.config.VideoPlayerUIKitConfig;
import com.calbedor.common.player.listener.PlayListClickListener;
import com.calbedor.common.player.listener.SwitchVideoDefinitionListener;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.rlist.RightBean;
import com.calbedor.common.player.rlist.RightListClickListener;
import com.calbedor.common.player.rlist.RightListDataCall;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.utils.VideoDefinitionSPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoTopBar extends FrameLayout implements View.OnClickListener {
    public ImageView backButton;
    private TextView mUserFeedBack;
    public TextView titleTextView;

    private TextView mVideoDefinition;

    private TextView mVideoSpeed;

    private TextView mPlayerSingle;

    private LinearLayout topRightBlock;

    /**
     * Qualities for the current video, sorted from highest to lowest by setmVideoInfos; null
     * before that call and after clearVideoInfos.
     */
    private List<VideoInfo> mVideoInfos;

    /**
     * Quality being played; it is compared by reference against RightBean tags and list entries.
     */
    private VideoInfo mCurrentVideo;

    /**
     * Rows for the quality picker: one blank row first, then one row per entry of mVideoInfos in
     * the same order.
     */
    private List<RightBean> mDefinitionDatas;

    private List<RightBean> mSpeedDatas;

    private VideoPlayList mVideoPlayList;

    private VoideSpeedListener mVoideSpeedListener;

    private SwitchVideoDefinitionListener mSwitchVideoListener;

    private PlayListClickListener mPlayListClickListener;

    private IShowVideoDefinitionView mIShowVideoDefinitionView;

    private IVideoInfoListModifyListener videoInfoListModifyListener;

    private RightListDataCall mRightListDataCall;

    /**
     * Type of the list last sent through callNotificationData; it labels every later
     * notificationClick until another list is opened.
     */
    private String mCurrentRightListType;


    public static final String VIDEO_SPEED_TYPE="speed";
    public static final String VIDEO_DEFINITION_TYPE="definition";
    public static final String VIDEO_PLAY_LIST_TYPE="playlist";

    public VideoTopBar(Context context) {
        this(context,null);
    }

    public VideoTopBar(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public VideoTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initView, because initView looks up its child views
        // by id.
        inflate(getContext(), R.layout.ahlib_live_videoplayer_list_top_bar, this);
        mContext = context;
        initView();
    }


    public void initView() {
        backButton = findViewById(R.id.back);
        titleTextView = findViewById(R.id.title);
        topRightBlock = findViewById(R.id.ll_top_right);
        mUserFeedBack = findViewById(R.id.video_user_feedback);
        mVideoDefinition = findViewById(R.id.video_definition);
        mVideoDefinition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rows go out first, and then the optional outside view gets its visibility
                // toggle.
                callNotificationData(VIDEO_DEFINITION_TYPE,mDefinitionClickListener,mDefinitionDatas);
                if (null != mIShowVideoDefinitionView) {
                    mIShowVideoDefinitionView.changeVisibility();
                }
            }
        });
        mVideoSpeed = findViewById(R.id.video_user_speed);
        mVideoSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callNotificationData(VIDEO_SPEED_TYPE,mSpeedClickListner,mSpeedDatas);
            }
        });
        setVideoSpeedData();
        mPlayerSingle = findViewById(R.id.video_player_view);
        mPlayerSingle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mVideoPlayList != null){
                    List<RightBean> playList = mVideoPlayList.getPlayList();
                    if(playList != null && !playList.isEmpty()){
                        // The list is only sent when it has rows, but the outside play-list
                        // listener below is told about the click even when the list is empty, as
                        // long as a VideoPlayList is set.
                        callNotificationData(VIDEO_PLAY_LIST_TYPE,mPlayerSingleClickLinster,mVideoPlayList.getPlayList());
                    }
                    if(mPlayListClickListener != null){
                        mPlayListClickListener.onPlayListClick();
                    }
                }
            }
        });
        // The screen-projection button is hidden in this bar.
        findViewById(R.id.iv_screen_projection).setVisibility(GONE);
    }

    private RightListClickListener mDefinitionClickListener = new RightListClickListener() {
        @Override
        public void onClick(RightBean rightBean) {
            // The blank first row has empty text, so picking it does nothing here.
            if(TextUtils.isEmpty(rightBean.getShowText())){
                return;
            }
            // This is reported before the same-quality check, so re-picking the current quality
            // still sends an empty tip but does not switch.
            callNotificationClick("");
            VideoInfo tagt = (VideoInfo) rightBean.getTag();
            if(mCurrentVideo != null && tagt == mCurrentVideo){
                return;
            }
            mVideoDefinition.setText(rightBean.getShowText());
            mCurrentVideo = tagt;
            // getIndex is the row's position in the sorted mVideoInfos. For qualities 300, 100 and
            // 200, sorting gives 300, 200, 100, and the row for 200 carries index 1.
            onclickVideoDefinitionItem(rightBean.getIndex());
            switchVideoDefinition();
        }
    };

    private RightListClickListener mSpeedClickListner = new RightListClickListener() {
        @Override
        public void onClick(RightBean rightBean) {
            if(TextUtils.isEmpty(rightBean.getShowText())){
                return;
            }

            // Normal speed shows the generic speed label instead of its own row text.
            mVideoSpeed.setText("1x".equals(rightBean.getDistinction())?"倍速":rightBean.getShowText());
            if(mVoideSpeedListener != null){
                // The raw distinction string, such as "1.25x", is passed on as is.
                mVoideSpeedListener.onVoiceSpeed(rightBean.getDistinction());
            }
            callNotificationClick("1x".equals(rightBean.getDistinction())?"正常倍速":rightBean.getShowText());
        }
    };

    private RightListClickListener mPlayerSingleClickLinster = new RightListClickListener() {
        @Override
        public void onClick(RightBean rightBean) {
            titleTextView.setText(rightBean.getShowText());
            // A new play-list item starts at normal speed: the label is reset and the speed rows
            // are rebuilt.
            resetVideoSpeed();
            callNotificationClick("");
            if(mVideoPlayList != null){
                mVideoPlayList.onClick(rightBean);
            }
        }
    };

    private void callNotificationData(String type,RightListClickListener listener,List<RightBean> data){
        if(mRightListDataCall != null){
            mCurrentRightListType = type;
            mRightListDataCall.notificationData(type,listener, data);
        }
    }

    private void callNotificationClick(String tip){
        if(mRightListDataCall != null){
            Bundle bundle =new Bundle();
            bundle.putString("tip", tip);
            mRightListDataCall.notificationClick(mCurrentRightListType,bundle);
        }
    }

    /**
     * Rebuilds the speed rows from scratch, so any earlier choice is dropped and the 1x row is
     * selected again. Index 0 is a blank row that the speed listener ignores.
     */
    private void setVideoSpeedData(){
        mSpeedDatas = new ArrayList<>();
        RightBean cancle = new RightBean();
        cancle.setIndex(0);
        cancle.setDistinction("");
        cancle.setShowText("");
        mSpeedDatas.add(cancle);

        RightBean speed07x = new RightBean();
        speed07x.setIndex(1);
        speed07x.setDistinction("0.7x");
        speed07x.setShowText("0.7x");
        mSpeedDatas.add(speed07x);

        RightBean speed1x = new RightBean();
        speed1x.setIndex(2);
        speed1x.setDistinction("1x");
        speed1x.setShowText("正常倍速");
        speed1x.setSelected(true);
        mSpeedDatas.add(speed1x);

        RightBean speed125x = new RightBean();
        speed125x.setIndex(3);
        speed125x.setDistinction("1.25x");
        speed125x.setShowText("1.25x");
        mSpeedDatas.add(speed125x);

        RightBean speed15x = new RightBean();
        speed15x.setIndex(4);
        speed15x.setDistinction("1.5x");
        speed15x.setShowText("1.5x");
        mSpeedDatas.add(speed15x);

        RightBean speed20x = new RightBean();
        speed20x.setIndex(5);
        speed20x.setDistinction("2.0x");
        speed20x.setShowText("2.0x");
        mSpeedDatas.add(speed20x);
    }

    public void setmVideoInfos(List<VideoInfo> videoInfos) {
        setmVideoInfos(videoInfos, true);
    }

    /**
     * When EqualPosition is true, the current quality is always picked again through getPosition.
     * When it is false, a current quality that is already set is kept.
     */
    public void setmVideoInfos(List<VideoInfo> videoInfos, boolean EqualPosition) {
        LogUtils.d("player_dev","setmVideoInfos size = "+(videoInfos == null ? 0:videoInfos.size()));
        if (videoInfos == null || videoInfos.isEmpty()) {
            return;
        }
        mDefinitionDatas = new ArrayList<>();
        this.mVideoInfos = videoInfos;
        // Sorting highest quality first also reorders the caller's list, because mVideoInfos
        // refers to it.
        Collections.sort(mVideoInfos, new Comparator<VideoInfo>() {
            @Override
            public int compare(VideoInfo o1, VideoInfo o2) {
                return o2.getQuality() - o1.getQuality();
            }
        });
        if (EqualPosition || mCurrentVideo == null) {
            mCurrentVideo = mVideoInfos.get(getPosition());
        }
        // The loop runs size + 1 times: pass 0 adds the blank row, and pass i adds
        // mVideoInfos[i-1]. Three qualities therefore give four rows.
        for(int i = 0;i <= mVideoInfos.size(); i++){
            RightBean data = new RightBean();
            if(i == 0){
                data.setShowText("");
                data.setDistinction("");
                data.setSelected(false);
                data.setIndex(i);
            }else{
                VideoInfo info = mVideoInfos.get(i-1);
                data.setShowText(info.getDesp());
                data.setDistinction(String.valueOf(info.getQuality()));
                // getPosition is asked again for every row, so each row is marked against the same
                // default position rather than against mCurrentVideo.
                data.setSelected(getPosition() == i-1 );
                data.setIndex(i-1);
                data.setTag(info);
            }
            mDefinitionDatas.add(data);
        }
        setVideoDefinitionName();
    }

    /**
     * Resolves the default position in order: this bar's listener, then the global config's
     * listener, then VideoBizViewData.
     */
    private int getPosition() {
        if (null != videoInfoListModifyListener) {
            return videoInfoListModifyListener.getVideoIndex(mVideoInfos);
        } else if (null != VideoPlayerUIKitConfig.getInstance().getVideoInfoListModifyListener()) {
            return VideoPlayerUIKitConfig.getInstance().getVideoInfoListModifyListener().getVideoIndex(mVideoInfos);
        }
        return VideoBizViewData.getPlayPosition(mContext, mVideoInfos, -1);
    }

    //首次获取时按默认位置选取当前清晰度
    public VideoInfo getCurrentVideoInfo() {
        // The first call after construction or clearVideoInfos picks the current quality again
        // from getPosition, replacing any earlier choice.
        if (isFirstGetVideoInfo) {
            isFirstGetVideoInfo = false;
            if (mVideoInfos != null) {
                mCurrentVideo = mVideoInfos.get(getPosition());
                setVideoDefinitionName();
            }
        }
        return mCurrentVideo;
    }

    private void switchDefinition(int index) {
        // Skips the switch when the entry at index is the same object as the current one.
        if (mVideoInfos == null || mVideoInfos.isEmpty() || mCurrentVideo == mVideoInfos.get(index)) {
            return;
        }
        mCurrentVideo = mVideoInfos.get(index);
        onclickVideoDefinitionItem(index);
        switchVideoDefinition();
        switchDefinitionSelectItem();
    }

    public void switchDefinition(VideoInfo videoInfo) {
        if (videoInfo == null || mVideoInfos == null) {
            return;
        }
        // indexOf matches with equals, while the check in switchDefinition(int) compares by
        // reference.
        int index = mVideoInfos.indexOf(videoInfo);
        if (index > -1) {
            switchDefinition(index);
        }
    }

    public void switchDefinitionSelectItem(){
        if(mDefinitionDatas == null || mCurrentVideo == null){
            return ;
        }
        for (RightBean data: mDefinitionDatas){
            // The blank row has no tag, so it is never marked while a current quality exists.
            data.setSelected(data.getTag() == mCurrentVideo);
        }
    }


    /**
     * Holds the picked quality value, not a list index, when the device is on neither Wi-Fi nor
     * mobile data; otherwise it holds -1.
     */
    int mNoNetworkIndex = -1;

    private void onclickVideoDefinitionItem(int index) {
        if (mVideoInfos == null || mVideoInfos.isEmpty()) {
            return;
        }
        VideoInfo info = mVideoInfos.get(index);
        // The quality is saved for the network type in use: Wi-Fi and mobile data each keep their
        // own preference.
        if (NetUtil.isWifi(getContext())) {
            VideoDefinitionSPreferences.setVideoPlayerSourceDefinitionWifi(mContext, info.getQuality());
            mNoNetworkIndex = -1;
        } else if (NetUtil.isMobile(getContext())) {
            VideoDefinitionSPreferences.setVideoPlayerSourceDefinition4G(mContext, info.getQuality());
            mNoNetworkIndex = -1;
        } else {
            mNoNetworkIndex = info.getQuality();
        }
        // The general preference is written on every path, including when there is no network.
        VideoDefinitionSPreferences.setVideoPlayerSourceDefinition(mContext, info.getQuality());
        mCurrentVideo = info;
        setVideoDefinitionName();
    }

    /**
     * 设置清晰度名称
     */
    public void setVideoDefinitionName() {
        if (null != mCurrentVideo) {
            mVideoDefinition.setText(mCurrentVideo.getDesp());
        } else {
            // With no current quality the label is hidden. Nothing here shows it again later, so
            // another call must set its visibility back.
            mVideoDefinition.setVisibility(GONE);
        }
    }

    private void switchVideoDefinition() {
        // Does nothing until both a current quality and a switch listener exist.
        if (!(null != mCurrentVideo && null != mSwitchVideoListener)) {
            return;
        }
        mSwitchVideoListener.onSwitchListener(false, mCurrentVideo);
    }

    public void setSwitchVideoListener(SwitchVideoDefinitionListener switchVideoListener) {
        // A null argument leaves the previous listener in place, so a listener cannot be cleared
        // here.
        if (null != switchVideoListener) {
            mSwitchVideoListener = switchVideoListener;
        }
    }

    public IShowVideoDefinitionView getIShowVideoDefinitionView() {
        return mIShowVideoDefinitionView;
    }

    public void setIShowVideoDefinitionView(IShowVideoDefinitionView iShowVideoDefinitionView) {
        this.mIShowVideoDefinitionView = iShowVideoDefinitionView;
    }

    public interface IShowVideoDefinitionView {
        void changeVisibility();
    }

    public void clearVideoInfos() {
        mVideoInfos = null;
        mCurrentVideo = null;
        // Makes the next getCurrentVideoInfo call pick the current quality again.
        isFirstGetVideoInfo = true;
        LogUtils.d("player_dev","********clearVideoInfos");
    }

    public void resetVideoSpeed(){
        mVideoSpeed.setText("倍速");
        setVideoSpeedData();
    }
    /**
     * 显示或隐藏清晰度开关
     *
     */
    public void hideOrShowVideoDefinitionClearSelect(int visibility) {
        // With one quality or none, the label keeps whatever visibility it already has.
        if (mVideoInfos != null && mVideoInfos.size() > 1) {
            mVideoDefinition.setVisibility(visibility);
        }
    }

    public void hideOrShowTopRightBlock(int visibility) {
        topRightBlock.setVisibility(visibility);
    }

    /**
     * 获取顶部右侧横向可拓展容器。
     */
    public LinearLayout getTopRightCorner() {
        return findViewById(R.id.fl_extended_layout);
    }

    public LinearLayout getTopLeftCorner() {
        return findViewById(R.id.fl_left_extended_layout);
    }

    public TextView getmUserFeedBack() {
        return mUserFeedBack;
    }

    public IVideoInfoListModifyListener getVideoInfoListModifyListener() {
        return videoInfoListModifyListener;
    }

    public void setVideoInfoListModifyListener(IVideoInfoListModifyListener videoInfoListModifyListener) {
        this.videoInfoListModifyListener = videoInfoListModifyListener;
    }

    public void setVoideSpeedListener(VoideSpeedListener voideSpeedListener) {
        mVoideSpeedListener = voideSpeedListener;
    }


    public void setVideoPlayList(VideoPlayList videoPlayList) {
        this.mVideoPlayList = videoPlayList;
        //重置倍速数据
        setVideoSpeedData();
        LogUtils.d("player_dev","********setVideoPlayList");
    }

    public void setRightListDataCall(RightListDataCall rightListDataCall){
        mRightListDataCall = rightListDataCall;
    }

    public List<RightBean> getPlayListData(){
        // Returns null, never an empty list, when there is nothing to play.
        if(mVideoPlayList != null &&  mVideoPlayList.getPlayList() != null && !mVideoPlayList.getPlayList().isEmpty()){
            return mVideoPlayList.getPlayList();
        }
        return null;
    }

    private boolean isVideoPlayListEmpty(VideoPlayList videoPlayList) {
        return videoPlayList == null || videoPlayList.getPlayList() == null
                || videoPlayList.getPlayList().isEmpty();
    }

    /**
     * 显示隐藏倍速选项
     */
    public void hideOrShowVideoSpeedList(boolean isShow){
        mVideoSpeed.setVisibility(isShow ? View.VISIBLE:View.GONE);
    }

    Context mContext;

    public void hideOrShowPlayListView(boolean isShow){
        // Shown only when asked for and when the play list has at least one row.
        mPlayerSingle.setVisibility(isShow && !isVideoPlayListEmpty(mVideoPlayList) ? View.VISIBLE:View.GONE);
    }

    public RightListClickListener getPlayerSingleClickLinster(){
        return mPlayerSingleClickLinster;
    }

    public void setPlayListClickListener(PlayListClickListener playListClickListener){
        mPlayListClickListener = playListClickListener;
    }

    public VideoInfo getDownVideoInfo(){
        //获取当前的清晰度，拿到相对比当前清晰度较低的
        if(getCurrentVideoInfo() != null && mVideoInfos != null && mVideoInfos.size() > 1){
            // Because mVideoInfos is sorted highest first, the first lower entry from the start is
            // the next step down: with qualities 300, 200, 100 and a current 200, the result is
            // 100. The guard's getCurrentVideoInfo call may choose the current quality first.
            for(int i = 0;i < mVideoInfos.size() ;i++){
                VideoInfo info = mVideoInfos.get(i);
                if(info.getQuality() < mCurrentVideo.getQuality()){
                    return  mVideoInfos.get(i);
                }
            }
        }
        return null;
    }

    public VideoInfo getUpVideoInfo(){
        //获取当前的清晰度，拿到相对比当前清晰度较高的
        if(getCurrentVideoInfo() != null && mVideoInfos != null && mVideoInfos.size() > 1){
            // Scanning from the lowest end, the first higher entry is the next step up: with
            // qualities 400, 300, 200 and a current 200, the result is 300, not 400.
            for(int i = mVideoInfos.size() - 1 ;i >= 0 ;i--){
                VideoInfo info = mVideoInfos.get(i);
                if(info.getQuality() > mCurrentVideo.getQuality()){
                    return mVideoInfos.get(i);
                }
            }
        }
        return null;
    }

    public boolean getVideoDefinitionListVisibility() {
        // Always reports false, whatever the views show.
        return false;
    }

    public TextView getVideoDefinitionView() {
        return mVideoDefinition;
    }

    @Override
    public void onClick(View view) {

    }

    boolean isFirstGetVideoInfo = true;
}
