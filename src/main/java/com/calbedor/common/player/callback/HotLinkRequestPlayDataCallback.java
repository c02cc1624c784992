/*
 * Implements the play-data request callback with every method body empty, so success results,
 * errors and APM records are all ignored.
 */
package com.calbedor.common.player.callback;

import com.calbedor.common.player.model.VideoInfo;

import java.util.List;

import org.json.JSONObject;

public class HotLinkRequestPlayDataCallback implements IRequestPlayDataCallback {

    @Override
    public void onSuccess(List<VideoInfo> videoInfos) {

    }

    @Override
    public void onError(String message) {
    }

    /**
     * An overload that takes an error category; it is not part of the interface shown.
     */
    public void onError(int aHPlayerErrorCategory, String aHPlayerErrorMessage) {

    }

    public void onReceiveAPMRecord(JSONObject record) {

    }

}
