/*
 * Has one no-argument method, onVideoPlay, for implementers to react to playback.
 */
package com.calbedor.svideo.ui.home.impl

/**
 *  Description:竖版视频播放完一遍回调
 */
interface OnVideoPlayerListener {
   fun onVideoPlay()
}
