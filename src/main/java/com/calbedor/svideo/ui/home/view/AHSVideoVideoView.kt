/*
 * A full-bleed video view for a short-video feed that configures looping, cached, muted-start
 * playback in its constructor and binds one video per call to setPlayUrl. setPlayUrl clears any
 * listeners from the previous binding, starts playback of the single proxied source, and then
 * (unless fast scrolling) installs a render listener that pauses playback at the first rendered
 * frame. When that frame arrives while the player is playing, the bound VideoInfoBean's
 * isInitSuccess and isPlaySuccess flags are set to true, so callers can read those flags to see
 * whether the video actually started.
 */
package com.calbedor.svideo.ui.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback
import com.calbedor.common.player.listener.AbsPlayStateListener
import com.calbedor.common.player.listener.SimplePlayRenderListener
import com.calbedor.common.player.model.VideoBizViewData
import com.calbedor.common.player.model.VideoInfo
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.R

class AHSVideoVideoView : AHCommVideoView {
    private var smallVideoLoadingView: VideoInitialCompleteView? = null

    private lateinit var mContext: Context
    private var absPlayStateListener: AbsPlayStateListener? = null
    private var simplePlayRenderListener: SimplePlayRenderListener? = null
    private var videoInfoBean: VideoInfoBean? = null


    /**
     * getDefaultSize returns the parent's offered size for EXACTLY and AT_MOST specs and 0 for
     * UNSPECIFIED, so the view fills whatever space it is given rather than sizing to the video's
     * content.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec)
        )
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        videoViewContainer?.apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        // These settings apply once per instance; setPlayUrl does not change them, so every bound
        // video loops and uses the same initial, loading and complete layouts.
        setCacheVideo(true)
        setLoopPlay(true)
        setVerticalFullMode(true)
        setAutoGainFocusEnabled(false)
        setInitialLayout(MuteVideoInitialView(mContext))//设置自定义加载首帧图
        setLoadingLayout(SmallVideoLoadingView(mContext))

        setShowVideo234GAlertCallback(object : IShowVideo234GAlertCallback {
            //4G/3G网络下播放视频时
            override fun onInterceptAlert(): Boolean {
                //true:代表不处理AHCommVideoView的4/3g提示流程，完全由App自定义
                return true
            }

            override fun confirm() {
            }

            override fun cancel() {
            }
        })

        // The field keeps a reference to the VideoInitialCompleteView instance that is installed
        // as the completion layout on the next line.
        smallVideoLoadingView = VideoInitialCompleteView(mContext)
        setCompleteLayout(smallVideoLoadingView!!)
    }

    /**取消监听*/
    fun unregisterPlayBizStateListener() {
        this.unregisterPlayBizStateListener(absPlayStateListener)
        this.setPlayRenderListener(null)
        simplePlayRenderListener = null
    }

    /**
     * description:启动播放数据源方法
     */
    fun setPlayUrl(
        videoInfoBean: VideoInfoBean,
        proxyUrl: String,
        position: Int = 0,
        isFastScroll: Boolean = false
    ) {
        // Portrait sources (width < height) get a dark container background; square or landscape
        // sources get a transparent one. The same comparison chooses the argument passed to
        // setVideoAspectRatio.
        this.videoInfoBean = videoInfoBean
        var biz = VideoBizViewData()
        if (videoInfoBean.width < videoInfoBean.height) {
            videoViewContainer?.apply {
                setBackgroundColor(resources.getColor(R.color.c_181818))
            }
        } else {
            videoViewContainer?.apply {
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
        setVideoAspectRatio(if (videoInfoBean.width < videoInfoBean.height) 1 else 0)
        // The source list always holds exactly one entry, built from proxyUrl and the bean's
        // videoid.
        val copies = ArrayList<VideoInfo>()
        val vinfo = VideoInfo()
        vinfo.setPlayurl(proxyUrl)
        vinfo.setId(videoInfoBean.videoid)
        vinfo.setQuality(100)
        copies.add(vinfo)
        biz.setCopieslist(copies)
        initVideoViewData(biz)//播放源
        // The flags are reset before playback starts, so they become true only through the render
        // callback below.
        videoInfoBean.isInitSuccess = false
        videoInfoBean.isPlaySuccess = false
        // The earlier listeners captured the previous VideoInfoBean; removing them stops a late
        // callback from a prior binding from pausing this playback or flagging the wrong bean.
        unregisterPlayBizStateListener()
        unregisterPlayBizStateListenerAll()
        startPlay()
        // position is used only in log messages.
        LogUtils.e("AHSVideoVideoView", "初始化的 startPlay()...位置是：$position")
        // With isFastScroll, playback starts but no listeners are attached, so both flags stay
        // false and the video is never auto-paused.
        if (isFastScroll) {
            return
        }
        // This listener only logs. onChangeUiStateType logs only when stateType is -1.
        absPlayStateListener = object : AbsPlayStateListener() {
            override fun onPause() {
                LogUtils.e(
                    "AHSVideoVideoView",
                    "初始化的 onPause()---${ahVideoView.mediaController.isPlaying}" + "...位置是：$position"
                )
            }

            override fun onStop() {
                LogUtils.e(
                    "AHSVideoVideoView",
                    "初始化的 onStop()---${ahVideoView.mediaController.isPlaying}" + "...位置是：$position"
                )
            }

            override fun onChangeUiStateType(stateType: Int) {
                if (stateType == -1) {
                    LogUtils.e("AHSVideoVideoView", "初始化的 stateType():失败了---${stateType}")
                }
            }
        }
        this.registerPlayBizStateListener(absPlayStateListener)
        simplePlayRenderListener = object : SimplePlayRenderListener() {

            override fun onVideoRenderStart() {
                LogUtils.e(
                    "AHSVideoVideoView",
                    "初始化的 onVideoRenderStart()---${ahVideoView.mediaController.isPlaying}" + "...位置是：$position"
                )
                // If the first frame renders while the player is not playing, nothing changes: the
                // flags stay false and the state listener stays registered.
                if (ahVideoView.mediaController.isPlaying) {
                    videoInfoBean.isPlaySuccess = true
                    unregisterPlayBizStateListener(absPlayStateListener)
                    videoInfoBean.isInitSuccess = true
                    pausePlay()
                }
            }
        }
        this.setPlayRenderListener(simplePlayRenderListener)
    }
}
