package com.calbedor.svideo.ui.video

/**
 * function: 视频播放状态回调-精简版 .
 */
interface AbsPlaySimpleStateListener {
    /**
     * 加载中且准备好播放状态
     * 准备好渲染视频
     */
    fun onVideoRenderStart()

    /**
     * 准备好播放
     */
    fun onVideoPlay()

    /**
     * 停止播放
     */
    fun onPlayStop()

    /**
     * 暂停
     */
    fun onPlayPause()

    /**
     * 播放完成
     */
    fun onPlayComplete()

    /**
     * 改变播放进度的进度条
     */
    fun onChangeProgressBarProgress(progress: Int)

    /**
     * 改变播放、暂停或者播放失败情况的UI，其主要区别就是SDK内部已有逻辑的animationResource 资源ID
     * @param stateType
     */
    fun onChangeUiStateType(stateType: Int)

    /**
     * audiofocus变化回调，用于在不同app中获得或释放焦点时进行暂停或播放控制
     */
    fun onAudioFocusLoss()
}
