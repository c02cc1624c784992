/*
 * Counts seconds of video play with a one-second Timer. When the count for the current video id
 * reaches the rain interval, the task is running, the user is logged in and the end time has not
 * passed, it posts a task commit. The reply then refreshes the interval, status and end time.
 * State lives in volatile fields of this singleton, read and written by callers, the timer thread
 * and the network callback. Set redBagRainVideo before start so its values are copied in. stop
 * clears the counters and cancels the timer. shouldPause makes ticks do nothing without cancelling
 * it.
 */
package com.calbedor.lib.integral

import android.text.TextUtils
import com.calbedor.lib.consts.AppConstUrl
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.servertimestamp.TimeStampHelper
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import java.util.Timer
import java.util.TimerTask

/**
 * 视频红包雨
 */
object VideoPlayRedBagRainManager {
    private const val TASK_STATUS_RED_BAG_RAIN_ING = "0"//进行中
    private const val TASK_STATUS_RED_BAG_RAIN_DAY_FINISH = "1"//当天完成
    private const val TASK_STATUS_RED_BAG_RAIN_ACTIVITY_OVER = "2"//红包雨活动整体结束
    /**
     * Seconds of counted play needed before a submit. start replaces it only with a positive video
     * interval; a successful reply always replaces it.
     */
    @Volatile
    internal var redBagRainIntervalTime: Int = 15//默认15s
    @Volatile
    var redBagRainVideo: UserTaskBean? = null// 当前正在播放的视频

    @Volatile
    var shouldPause = false  //随着切换或者页面不可见或者其他原因导致停止

    @Volatile
    internal var taskEndTime: Long = 0L // 定时任务结束的时间戳（秒）
    @Volatile
    internal var taskStatus: String? = TASK_STATUS_RED_BAG_RAIN_ING //任务状态
    @Volatile
    internal var videoIdPlaying: String = "" //视频Id
    /**
     * Set after a submit attempt, on success or error, so that id is not counted again until stop
     * clears it.
     */
    @Volatile
    internal var videoIdPlayed: String = "" //已经上传的视频Id
    @Volatile
    internal var sameVideoIdRedBagRainTime = 0//当前视频已计时秒数

    private var timer: Timer? = null
    private var videoTimerTask: TimerTask? = null

    fun start(vId: String) {
        // A pause or a different video id resets the count and the submitted id. Calling start
        // again for the same id while unpaused keeps the count already reached.
        if (shouldPause || (videoIdPlaying != vId)) {
            stop()
        }
        videoIdPlaying = vId
        // If redBagRainVideo is null, status becomes null and the end time and interval keep their
        // previous values.
        taskStatus = redBagRainVideo?.taskStatus
        redBagRainVideo?.taskEndTime?.let { taskEndTime = it }
        val interval = redBagRainVideo?.taskIntervalSeconds
        if (interval != null && interval > 0) {
            redBagRainIntervalTime = interval
        }
        // Cancels any earlier timer even when stop was not called, so only one timer ticks.
        timer?.cancel()
        videoTimerTask = VideoTimerTask()
        timer = Timer()
        try {
            //从0开始，每隔1s执行一次计时
            timer?.schedule(videoTimerTask, 0, 1000)
        } catch (e: Exception) {
        }
    }

    fun stop() {
        sameVideoIdRedBagRainTime = 0
        videoIdPlaying = ""
        videoIdPlayed = ""
        timer?.cancel()
        timer = null
        videoTimerTask = null
    }

    class VideoTimerTask : TimerTask() {
        override fun run() {
            // Paused ticks leave the count unchanged, so counting resumes from the same value.
            if (shouldPause) {
                return
            }
            //计时任务
            redBagRainTask()
        }
    }

    //判断时间是否结束
    private fun checkRedBagTime(): Boolean {
        // True while the end time is later than the current timestamp.
        return taskEndTime > TimeStampHelper.getTimeStamp().toLong()
    }


    fun redBagRainTask() {
        if (TASK_STATUS_RED_BAG_RAIN_ACTIVITY_OVER == taskStatus) {
            // 红包雨活动整体结束
            stop()
            return
        }
        if (checkRedBagTime()) {
            //进行任务
            if (TextUtils.equals(taskStatus, TASK_STATUS_RED_BAG_RAIN_ING)) {
                if (!TextUtils.equals(videoIdPlaying, videoIdPlayed) && UserHelper.getInstance().isLogin) {
                    // A submit fires when the count equals the interval; for example, with an
                    // interval of 15 it fires on the 15th counted tick. Further ticks before the
                    // reply push the count past 15 and cannot trigger it again.
                    sameVideoIdRedBagRainTime++
                    if (sameVideoIdRedBagRainTime == redBagRainIntervalTime) {
                        dailyActivitySubmit()
                    }
                }
            }
        } else {
            //更新时间
            val timeStamp: String = TimeStampHelper.getTimeStamp()
            // Once the end time has passed, a new window of twice the interval opens and counting
            // restarts. For example, a timestamp of 1000 with an interval of 15 gives 1030.
            taskEndTime = timeStamp.toLong() + redBagRainIntervalTime * 2
            taskStatus = TASK_STATUS_RED_BAG_RAIN_ING
            sameVideoIdRedBagRainTime = 0
        }
    }

    /**
     * 日常任务提交
     */
    private fun dailyActivitySubmit() {
        if (TextUtils.isEmpty(videoIdPlaying)) {
            return
        }
        val params = StringHashMap()
        params["taskcode"] = "redbag_rain_video"
        // Captures the id so the callback marks the video that was actually submitted, even if
        // another video started in the meantime.
        val videoId = videoIdPlaying
        params["videoId"] = videoId

        NetRequest.doPostRequest(0,
            AppConstUrl.GET_TASK_COMMIT,
            params,
            GsonParser(UserTaskBean::class.java),
            "",
            object : RequestListener {
                override fun onRequestSucceed(
                    what: Int,
                    response: ResponseEntity,
                    cacheStatus: EDataFrom,
                    transData: Any?
                ) {
                    videoIdPlayed = videoId
                    val bean = response.result as UserTaskBean
                    // The counting interval comes from intervalSeconds. taskIntervalSeconds is
                    // stored on redBagRainVideo and only takes effect on the next start.
                    redBagRainIntervalTime = bean.intervalSeconds.toInt()
                    redBagRainVideo?.taskIntervalSeconds = bean.taskIntervalSeconds

                    taskStatus = bean.taskStatus
                    redBagRainVideo?.taskStatus = bean.taskStatus

                    taskEndTime = bean.taskEndTime
                    redBagRainVideo?.taskEndTime = bean.taskEndTime

                    sameVideoIdRedBagRainTime = 0
                    // Any status other than "0" ends counting.
                    if (!TextUtils.equals(taskStatus, TASK_STATUS_RED_BAG_RAIN_ING)) {
                        stop()
                    }
                }

                override fun onRequestError(
                    what: Int,
                    errorCdoe: Int,
                    errorMsg: String,
                    transData: Any?
                ) {
                    // An error still marks the video as played, so it is not retried until stop
                    // clears the id.
                    videoIdPlayed = videoId
                    sameVideoIdRedBagRainTime = 0
                }
            })
    }
}
