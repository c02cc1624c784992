/*
 * Defines compile-time codes for the single-video play modes, inlined wherever they are used.
 */
package com.calbedor.svideo.consts

object VideoTypeConst {
    /**
     * 旧的视频播放页，仅仅用于广告的播放
     */
    const val VIDEO_PLAY_SINGLE_1 = 1000
    /**
     * 旧的视频播放独自模式，没有视频列表
     */
    const val VIDEO_PLAY_SINGLE_2 = 2000


}
