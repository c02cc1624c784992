// Stand-in for the ijkplayer cache module's download-speed states; written from its callers.
package com.calbedor.tv.danmaku.ijk.media.player.cache;

public enum SpeedStatus {
    NORMAL_SPEED,
    FAST_SPEED,
    SLOW_SPEED
}
