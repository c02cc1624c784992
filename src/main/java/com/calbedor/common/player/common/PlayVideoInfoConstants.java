/*
 * Static, mutable, process-wide holder for the current video id; it is null until assigned.
 */
package com.calbedor.common.player.common;

public class PlayVideoInfoConstants {
    /**
     * 视频id
     */
    public static String mCurVideoId;
}
