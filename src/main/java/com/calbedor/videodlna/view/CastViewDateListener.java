/*
 * Lets the casting view query the covered player's videos, state and screen mode, and ask it to
 * change device or go full screen. ProjectionView calls only getTitle, whose value it passes to
 * playVideo.
 */
package com.calbedor.videodlna.view;

import android.app.Activity;

import com.calbedor.common.player.listener.SimpleScreenProjectionListener;
import com.calbedor.common.player.model.VideoInfo;

import java.util.ArrayList;

/** What the casting view asks of the player it covers. */
public interface CastViewDateListener {
    ArrayList<VideoInfo> getVideoInfos();

    int getDefaultDefinitionIndex();

    String getTitle();

    int getProgressBarProgress();

    boolean isVideoPlay();

    boolean isVideoPause();

    boolean isFullScreen();

    Activity getActivity();

    void changeScreenProjectionDevice();

    SimpleScreenProjectionListener getSimpleScreenProjectionListener();

    int getOrientation();

    void full(boolean full);
}
