/*
 * Bundles the six values handed over. All fields are final and set only by the constructor, so the
 * bundle cannot change once built. The getters return the stored references, so the receiver
 * shares the live video view and presenter rather than copies.
 */
package com.calbedor.common.player.model;

import com.calbedor.common.player.rlist.RightBean;
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoViewPresenterImpl;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;

/**
 * What a player view hands to another one that takes over its playback: the playing video view,
 * its presenter and data, and the chosen speed, definition and playlist entry.
 */
public class VideoViewNetherSwapSaveEntity {
    private final AHVideoView mAHVideoView;
    private final AHCommVideoViewPresenterImpl mCommVideoViewPresenter;
    private final VideoBizViewData mVideoBizViewData;
    /**
     * The speed and definition are stored as the strings passed in.
     */
    private final String mVoiceSpeed;
    private final String mQuality;
    private final RightBean mPlaylistBean;

    /**
     * Stores each argument without checks; any of them may be null.
     */
    public VideoViewNetherSwapSaveEntity(AHVideoView ahVideoView, AHCommVideoViewPresenterImpl presenter,
                                         VideoBizViewData videoBizViewData, String voiceSpeed, String quality,
                                         RightBean playlistBean) {
        mAHVideoView = ahVideoView;
        mCommVideoViewPresenter = presenter;
        mVideoBizViewData = videoBizViewData;
        mVoiceSpeed = voiceSpeed;
        mQuality = quality;
        mPlaylistBean = playlistBean;
    }

    public AHVideoView getAHVideoView() {
        return mAHVideoView;
    }

    public AHCommVideoViewPresenterImpl getCommVideoViewPresenter() {
        return mCommVideoViewPresenter;
    }

    public VideoBizViewData getVideoBizViewData() {
        return mVideoBizViewData;
    }

    public String getVoiceSpeed() {
        return mVoiceSpeed;
    }

    public String getQuality() {
        return mQuality;
    }

    public RightBean getPlaylistBean() {
        return mPlaylistBean;
    }
}
