package com.calbedor.videodlna.manager;

import android.app.Application;
import android.util.Log;

import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.videodlna.callback.ChoiceTVCallBack;
import com.calbedor.videodlna.callback.ProjectionPlayerListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Screen casting over the Lelink SDK. The SDK is not part of this build, so no device is ever
 * discovered or connected: the target device stays whatever was set (none by default), and play
 * requests are refused through the player monitor's onError.
 */
public class ScreenProjectionDeviceManager {
    public static final String TAG = "ScreenProjection";
    private static final ScreenProjectionDeviceManager INSTANCE = new ScreenProjectionDeviceManager();

    private LelinkServiceInfo mTargetDevice;
    private ProjectionPlayerListener mPlayerMonitor;
    private ChoiceTVCallBack mChoiceTVCallBack;

    private ScreenProjectionDeviceManager() {
    }

    public static ScreenProjectionDeviceManager getInstance() {
        return INSTANCE;
    }

    public static void initSdk(Application application) {
        Log.i(TAG, "casting SDK not available; device discovery is off");
    }

    public LelinkServiceInfo getTargetDevice() {
        return mTargetDevice;
    }

    public void setTargetDevice(LelinkServiceInfo device) {
        mTargetDevice = device;
    }

    public void setPlayerMonitor(ProjectionPlayerListener monitor) {
        mPlayerMonitor = monitor;
    }

    public void setChoiceTVCallBack(ChoiceTVCallBack callBack) {
        mChoiceTVCallBack = callBack;
    }

    public void playVideo(VideoInfo videoInfo, int startSeconds, String title) {
        if (mPlayerMonitor != null) {
            mPlayerMonitor.onError(-1, 0);
        }
    }

    public void stopPlay() {
        if (mPlayerMonitor != null) {
            mPlayerMonitor.onStop();
        }
    }

    public void disConnectLelinkService() {
        mTargetDevice = null;
    }
}
