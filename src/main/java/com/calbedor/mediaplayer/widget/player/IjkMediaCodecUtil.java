package com.calbedor.mediaplayer.widget.player;

import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig;

/** Whether hardware decoding (MediaCodec) is to be used, per the player config. */
public final class IjkMediaCodecUtil {
    private IjkMediaCodecUtil() {
    }

    /** url may be null: then only the config decides. */
    public static boolean isMediaCodecEnable(String url) {
        return AHMediaPlayerConfig.getInstance().isMediaCodecEnable();
    }
}
