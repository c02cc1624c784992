/*
 * Activity base that can replace the system font scale in its own resources with a value from a
 * configurable callback. The override is applied before onCreate, on every getResources call, and
 * before configuration changes are handled, so views inflated here use the adjusted scale.
 */
package com.calbedor.common.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;

import com.calbedor.common.player.callback.VideoPlayerUIResetFontSizeCallback;
import com.calbedor.common.player.config.VideoPlayerUIKitConfig;
import com.calbedor.mediaplayer.utils.LogUtil;

/**
 * 视频控件所在的activity, 重置文字大小
 */
public class VideoPlayerBaseActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        resetFontSizeCurr(this, super.getResources());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources reapplies the override before the base class handles the new
        // configuration.
        getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        return resetFontSizeCurr(this, super.getResources());
    }

    /**
     *
     * 修改重置文字大小
     */
    public static Resources resetFontSizeCurr(Context context, Resources resources) {
        // Nothing changes unless the config flag is set and a callback is registered.
        if(!VideoPlayerUIKitConfig.getInstance().isNotChangeFontSizeBelongSystem()){
            return  resources;
        }
        if(VideoPlayerUIKitConfig.getInstance().getResetFontSizeCallback() == null){
            return resources;
        }
        long start = System.currentTimeMillis();
        Configuration configuration = null;
        if(resources != null){
            configuration = resources.getConfiguration();
        }
        final float systemFontSize = Settings.System.getFloat(context.getContentResolver(), "font_scale", 1);
        float resetSize = getResetFontSize(context, systemFontSize);
        boolean isResetFont = false;
        // Rewrites the scale only when the system scale is not 1 and the resources still carry it.
        // For example, system 1.3 with a callback result of 1.0 sets 1.0; the next call skips
        // because 1.0 no longer equals 1.3.
        if(resources != null && configuration != null
                && systemFontSize!=1f
                && configuration.fontScale == systemFontSize && configuration.fontScale!=resetSize){
            configuration.fontScale = resetSize;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            isResetFont = true;
        }
        long useTime = System.currentTimeMillis() - start;
        LogUtil.i("jdoe","videoplayer reset curr:"+systemFontSize +" "+(resources!=null&&configuration!=null ? configuration.fontScale : 0) +" "+isResetFont + " " + useTime +" " );
        return resources;
    }

    public static float getResetFontSize(Context context, float systemFontSize){
        VideoPlayerUIResetFontSizeCallback videoPlayerUIResetFontSizeCallback = VideoPlayerUIKitConfig.getInstance().getResetFontSizeCallback();
        if(videoPlayerUIResetFontSizeCallback != null){
            float callbackSize = videoPlayerUIResetFontSizeCallback.getResetFontSize(systemFontSize);
            LogUtil.d("jdoe","videoplayer fontSizeCallback size:" +callbackSize);
            // A callback result of 0 means no override, so the system size is kept.
            if(callbackSize!=0){
                return callbackSize;
            }
        }
        return systemFontSize;
    }

}
