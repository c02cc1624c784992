/*
 * Measures video watch time with a one-second java.util.Timer that counts only while isEnable is
 * true, and reports the running total to the task-commit endpoint every intervalSeconds ticks.
 * Each successful reply resets the counter and interval from the server, goes to registered
 * observers, may stop the timer, and may show a short reward banner over the top activity. A
 * separate path, taskInit, fetches task configuration and caches it with the day it was fetched;
 * the view_car helpers read that cached bean for a countdown length, credits and a status string.
 * onStart and onStop only gate counting, while onDestroy cancels the single Timer, and no member
 * assigns a new one.
 */
package com.calbedor.lib.integral

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calbedor.lib.R
import com.calbedor.lib.consts.AppConstUrl
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ActivityCollector
import com.calbedor.lib.util.DateUtil
import com.calbedor.lib.util.GlobalConfig
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.view.floatwindow.floatingview.FloatingCarLibActivityManager
import com.calbedor.net.core.EDataFrom
import java.util.Timer
import java.util.TimerTask

/**
 * Being a Kotlin object, it is initialized on first access to any member, so the timer starts
 * ticking then, not at app start.
 */
object VideoPlayTimingManager {

    /**
     * Written from request callbacks and lifecycle calls but read on the Timer thread each second;
     * volatile makes those writes visible to that thread.
     */
    @Volatile
    internal var isEnable = false

    /**
     * Changed only while holding the VideoPlayTimingManager monitor: incremented by VideoTimerTask
     * and overwritten with the server total after a view_video report.
     */
    @Volatile
    internal var timeCount = 0

    /**
     * Report period in timer ticks (one tick per second); it must stay positive because
     * VideoTimerTask.run divides timeCount by it.
     */
    internal var intervalSeconds = 60

    /**
     * Compared for equality with the fully qualified class name of the top task's activity; the
     * reward banner appears only over one of these two screens.
     */
    internal var MAIN_ACTIVITY = "com.calbedor.svideo.ui.home.MainActivity"
    internal var DETAIL_ACTIVITY = "com.calbedor.svideo.ui.video.VideoDetailsActivity"



    /**
     * Scheduled exactly once in init, since java.util.Timer refuses to schedule the same TimerTask
     * instance twice.
     */
    private var videoTimerTask: VideoTimerTask = VideoTimerTask()
    private var timer: Timer? = Timer()


    var videoId: String = ""

    /**
     * Set to true when the reward banner is tapped; nothing in this object sets it back to false.
     */
    var isSkipLinkedUrl: Boolean = false

    /**
     * Once true, checkUserDailyInvite returns without a request; in this object it is only ever
     * set to true, after the helper screen is started.
     */
    var isShowHelpDialog: Boolean = false

    /**
     * Paired with DownloadActivityInfoTimeStamp so that isDownloadedViewCarActivity counts the
     * task configuration as loaded only on the day it was fetched.
     */
    var isDownloadActivityInfo: Boolean = false

    var DownloadActivityInfoTimeStamp: String? = null

    /**
     * Last task configuration from taskInit; null before the first success, after a failed fetch
     * and after activityClear, and every view_car helper treats null as no task.
     */
    var taskInitListBean: TaskInitListBean? = null

    var isShowdedActivityInfo: Boolean = false

    /**
     * Every successful postUserData reply is published here whatever its task code, so observers
     * also see non-view_video reports.
     */
    internal var taskObserverKettle = TaskObserverKettle<UserTaskBean>()
    fun register(observer: TaskObserver<UserTaskBean>) {
        taskObserverKettle?.registerObserver(observer)
    }

    fun unRegister(observer: TaskObserver<UserTaskBean>) {
        taskObserverKettle?.unRegisterObserver(observer)
    }

    /**
     * Only gates counting; the Timer keeps firing every second, and ticks are simply ignored while
     * disabled.
     */
    fun onStart() {
        isEnable = true
    }

    fun onStop() {
        isEnable = false
    }

    /**
     * Cancelling is final for this object: the timer is never replaced and the task cannot be
     * rescheduled, so counting stops for the rest of the process even if onStart is called again.
     */
    fun onDestroy() {
        timer?.cancel()
    }


    /**
     * Sends the user id and only logs the outcome; the Int reply is not used and isShowHelpDialog
     * is left unchanged.
     */
    fun closeUserDailyInvite(userId: String) {
        LogUtils.e("VideoPlayTimingManager", "调用接口 closeUserDailyInvite")
        val params = StringHashMap()
        params["uid"] = userId
        NetRequest.doGetRequest(
            0, AppConstUrl.GET_USER_CLOSE_HELPER, params, GsonParser(
                Int::class.java
            ), "", object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    LogUtils.e("VideoPlayTimingManager", "checkUserDailyInvite 关闭成功")
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    obj: Any?
                ) {
                    LogUtils.e("VideoPlayTimingManager", "报错了，错误信息是$message")
                }
            })
    }

    fun checkUserDailyInvite(userId: String) {
        // An empty id or "0" is treated as no logged-in user, so nothing is requested.
        if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, "0")) {
            return
        }
        if (isShowHelpDialog) {
            return
        }
        val params = StringHashMap()
        params["uid"] = userId
        NetRequest.doGetRequest(
            0, AppConstUrl.GET_USER_HELPER, params, GsonParser(
                CheckUserDailyInvite::class.java
            ), "", object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    val item = response.result as CheckUserDailyInvite
                    LogUtils.e("VideoPlayTimingManager", "调用接口成功 $item")
                    val activity =
                        ActivityCollector.getScreenManager().currentActivity()
                    LogUtils.e("VideoPlayTimingManager", "activity: $activity")
                    try {
                        // The helper screen opens only when the current activity is a
                        // FragmentActivity and the reply has isNew == 1; the bean travels as a
                        // Parcelable under "item" inside a nested Bundle stored under "bundle",
                        // which the receiver must unpack with the same keys.
                        if (activity is FragmentActivity
                            && item.isNew == 1
                        ) {
                            val intent = Intent(
                                activity,
                                UserHelperActivity::class.java
                            )
                            val bundle = Bundle()
                            bundle.putParcelable("item", item)
                            intent.putExtra("bundle", bundle)
                            activity.startActivity(intent)
                            // Set only after startActivity returns, so a failed launch leaves
                            // later checks free to try again.
                            isShowHelpDialog = true
                        }
                    } catch (e: NullPointerException) {
                        LogUtils.e("VideoPlayTimingManager", "获取的Activity 可能为空")
                    }


                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    obj: Any?
                ) {
                    LogUtils.e("VideoPlayTimingManager", "报错了，错误信息是$message")
                }
            })
    }

    /**
     * 上传用户信息
     */
    fun postUserData(
        taskCode: String,
        totalSeconds: Int,
        authorId: String,
        videoId: String
    ) {
        LogUtils.e(
            "VideoPlayTimingManager",
            "任务上报了 上报的场景为：$taskCode ....authorId$authorId...videoId$videoId"
        )
        val userId = UserHelper.getInstance().userId.toString()
        if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, "0")) {
            return
        }

        val params = StringHashMap()
        params["taskcode"] = taskCode
        // Only view_video sends the accumulated seconds; authorId and videoId are always sent, and
        // the timer passes empty strings for both.
        if (TextUtils.equals(taskCode, "view_video")) {
            //除“视频观看时长累积” 外的其他任务可以不传该参数
            params["videoTotalSeconds"] = totalSeconds.toString()
        }
        LogUtils.e(
            "VideoPlayTimingManager",
            "任务上报了 上报的场景为：$taskCode ....totalSeconds$totalSeconds"
        )

        //视频主id
        params["authorId"] = authorId
        //视频id
        params["videoId"] = videoId
        NetRequest.doPostRequest(
            0, AppConstUrl.GET_TASK_COMMIT, params, GsonParser(
                UserTaskBean::class.java
            ), "", object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    val item = response.result as UserTaskBean
                    //单位时间
                    intervalSeconds = item.intervalSeconds.toInt()
                    val tasCode: String = taskCode
                    taskObserverKettle?.publishEvent(item)
                    LogUtils.e("VideoPlayTimingManager", "执行了" + item)

                    if (TextUtils.equals(tasCode, "view_video")) {
                        // Resynchronizes the local count with the server total. Example: local
                        // count 60, server reply 45, interval 60; ticks continue from 46, so the
                        // next report comes at 60, fifteen seconds later.
                        synchronized(VideoPlayTimingManager) { timeCount = item.videoTotalSeconds }
                    }
                    LogUtils.e("VideoPlayTimingManager", "执行了" + timeCount)
                    if (TextUtils.equals(tasCode, "view_video")) {
                        //0：上报成功，获得积分 1：上报成功，获得积分，但达到每日上限 2：任务已经完成，不再上报 3：上报成功 4: 给作者加积分
                        if (!TextUtils.equals(item.taskStatus, "0")) {
                            //停止该定时器
                            LogUtils.e(
                                "VideoPlayTimingManager",
                                "执行了 各种状态.........." + item.taskStatus
                            )
                            isEnable = false
                            onDestroy()
                        }
                    }
                    // The banner needs positive credits, a FragmentActivity in front, a top task
                    // class name containing that activity's localClassName and equal to
                    // MAIN_ACTIVITY or DETAIL_ACTIVITY, and a view_video task code.
                    if (item.credits > 0) {
                        val activity = ActivityCollector.getScreenManager().currentActivity()
                        if (activity is FragmentActivity) {
                            val topActivity = getTopActivity(GlobalConfig.getInstance().context)
                            if (!TextUtils.isEmpty(topActivity)
                                && topActivity!!.contains(activity.localClassName)) {
                                if (TextUtils.equals(topActivity, MAIN_ACTIVITY)
                                    || TextUtils.equals(
                                        topActivity,
                                        DETAIL_ACTIVITY
                                    )
                                ) {
                                    if (TextUtils.equals(tasCode, "view_video")) {
                                        showTopGravityWindow(activity, item)
                                    }
                                    // Returning here only skips the "not topActivity" log below;
                                    // nothing else follows.
                                    return
                                }
                            }
                            Log.d("VideoPlayTimingManager", "not topActivity!!")
                        }
                    }
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    obj: Any?
                ) {
                    LogUtils.e("VideoPlayTimingManager", "报错了，错误信息是$message")
                }
            })
    }


    /**
     * 显示顶部window
     */
    fun showTopGravityWindow(
        activity: Activity?,
        userTaskBean: UserTaskBean
    ) {
        //0：上报成功，获得积分 1：上报成功，获得积分，但达到每日上限 2：任务已经完成，不再上报 3：上报成功 4: 给作者加积分
        if (TextUtils.equals(userTaskBean.taskStatus, "2")) {
            return
        }
        val inflate: View =
            LayoutInflater.from(activity).inflate(R.layout.layout_tips, null)
        val tvTitle = inflate.findViewById<TextView>(R.id.tv_title)
        tvTitle.text =
            if (TextUtils.equals(userTaskBean.taskStatus, "0")) "+" + userTaskBean.credits.toString() + "积分，继续观看获得更多积分" else "+" + userTaskBean.credits
                .toString() + "积分，看视频任务已完成"
        var windowManager: WindowManager? =
            activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        try {
            if (windowManager != null) {
                // Default LayoutParams give an application window tied to the activity's token;
                // NOT_TOUCH_MODAL with NOT_FOCUSABLE lets touches outside the banner and key input
                // reach the activity.
                val params = WindowManager.LayoutParams()
                params.flags =
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                params.format = PixelFormat.TRANSLUCENT
                params.gravity = Gravity.TOP
                // Checked before addView so no view is added to a window that is being torn down.
                if (activity?.isFinishing == true || activity?.isDestroyed == true) {
                    return
                }
                // The banner sits 25 dp below the top edge and is 100 dp tall, converted to pixels
                // for the current display density.
                params.y = ScreenUtils.dpToPxInt(activity,25f)

                params.height = ScreenUtils.dpToPxInt(activity, 100f)

                params.windowAnimations = R.style.popwindowAnimStyle
                windowManager!!.addView(inflate, params)
                // Removes the banner after 3000 ms if it is still attached; clearing windowManager
                // makes the check fail on any later run of this block.
                inflate.postDelayed({
                    if (windowManager != null && inflate.isAttachedToWindow) {
                        windowManager?.removeViewImmediate(inflate)
                        windowManager = null
                    }
                }, 3000L)
            }
        } catch (e: Exception) {
            LogUtils.e("异常了...")
        }

        // The listener is attached after the view is added and works while the banner is visible;
        // the suffix begins with "&", so it assumes linkUrl already carries a query string.
        inflate.setOnClickListener {
            LogUtils.e("VideoPlayTimingManager", "我被点击了 点击的schemel 是" + userTaskBean.linkUrl)
            isSkipLinkedUrl = true
            SchemeUtils.openSchemeActivity(
                activity,
                userTaskBean.linkUrl + "&fromtype=6853165"
            )
        }
    }

    /**
     * 获取最上层Activity的名字
     */
    fun getTopActivity(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Asks for at most one task and reads the class name of its top activity; on newer Android
        // versions this call only returns the caller's own tasks.
        val taskInfo = am.getRunningTasks(1)
        return if (taskInfo != null) taskInfo[0].topActivity!!.className else null
    }


    /**
     * On a non-null result the bean is cached with today's date, the red-bag rain data is handed
     * on, the car countdown is reset from the new bean, and then the callback runs; a null result
     * changes nothing and skips the callback.
     */
    fun taskInit(taskInitCallBack:TaskInitCallBack?) {
        val params = StringHashMap()
        params["_appid"] = "ydsp.androidv2"
        NetRequest.doGetRequest(
            0, AppConstUrl.GET_TASK_INIT, params, GsonParser(
                TaskInitListBean::class.java
            ), "GET_TASK_INIT", object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    if (response.result != null) {
                        //代表已经下载了----今天下载的用于验证
                        isDownloadActivityInfo = true

                        DownloadActivityInfoTimeStamp = DateUtil.getCurrentDay()

                        taskInitListBean = response.result as TaskInitListBean
                        //这里缓存一个视频领红包雨的信息
                        saveVideoRedBagRainActivityInfo(taskInitListBean)
                        //初始化数据完成
                        initViewCarActivity(taskInitListBean)
                        taskInitCallBack?.callback()
                    }
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    obj: Any?
                ) {
                    //代表没下载
                    isDownloadActivityInfo = false
                    // On failure the cache is cleared, so the countdown falls back to the
                    // 120-second default.
                    taskInitListBean = null
                    initViewCarActivity(taskInitListBean)
                    LogUtils.e("VideoPlayTimingManager", "报错了，错误信息是$message")
                }
            })
    }


    /**
     * 这里缓存一个视频领红包雨的信息
     */
    fun saveVideoRedBagRainActivityInfo(taskInitListBean: TaskInitListBean?) {
        taskInitListBean?.let {
            VideoPlayRedBagRainManager.redBagRainVideo = it.redbag_rain_video
        }
    }


    /**
     * 是否下载了viewCarActivity接口
     */
    fun isDownloadedViewCarActivity(): Boolean {
        // Example: data fetched yesterday still has the flag set, but the stored day differs from
        // today, so this returns false and a new fetch is expected.
        if (isDownloadActivityInfo
            && DownloadActivityInfoTimeStamp != null
            && DownloadActivityInfoTimeStamp == DateUtil.getCurrentDay()
        ) {
            return true
        }
        return false
    }

    fun activityClear(isLogin: Boolean) {
        //清除当前的数据信息
        isDownloadActivityInfo = false

        taskInitListBean= null

        DownloadActivityInfoTimeStamp = null

        isShowdedActivityInfo = false

        // With taskInitListBean just cleared, this always sets the countdown to the default 120 s,
        // that is 120000 ms.
        FloatingCarLibActivityManager.gCurMillisInFuture =
            getViewCarActivitySeconds() * 1000L
    }


    /**
     * 初始化数据信息的倒计时
     */
    fun initViewCarActivity(taskInitListBean: TaskInitListBean?) {
        // Reads the field rather than its parameter, so the field must be assigned first, as
        // taskInit does.
        FloatingCarLibActivityManager.gCurMillisInFuture =
            getViewCarActivitySeconds() * 1000L
        //没有显示
        isShowdedActivityInfo = false

    }



    /**
     * 获取座驾红包倒计时秒数
     */
    fun getViewCarActivitySeconds(): Int {
        // Any missing level falls back to 120 seconds; a configured viewCarSeconds of 90 yields a
        // 90000 ms countdown in the callers.
        if (taskInitListBean == null) {
            return 120
        }
        if (taskInitListBean!!.view_car == null) {
            return 120
        }
        if (taskInitListBean!!.view_car!!.viewCarSeconds == null) {
            return 120
        }
        //单位是秒
        return taskInitListBean!!.view_car!!.viewCarSeconds!!
    }


    /**
     * 当前是否有座驾红包任务存在
     */
    fun isOnlineViewCarActivity(): Boolean {
        if (taskInitListBean == null) {
            return false
        }
        if (taskInitListBean!!.view_car == null) {
            return false
        }
        if (TextUtils.isEmpty(taskInitListBean!!.view_car!!.taskStatus)) {
            return false
        }
        // The task counts as present unless its status is "2"; a missing bean or an empty status
        // counts as absent.
        return !taskInitListBean!!.view_car!!.taskStatus.equals("2")
    }


    /**
     * 返回当前倒计时是否结束
     */
    fun isCountDownFinishViewCarActivity(): Boolean {
        // Unlike isOnlineViewCarActivity, missing data counts here as finished, so an absent task
        // never keeps a countdown running.
        if (taskInitListBean == null) {
            return true
        }
        if (taskInitListBean!!.view_car == null) {
            return true
        }
        if (TextUtils.isEmpty(taskInitListBean!!.view_car!!.taskStatus)) {
            return true
        }
        return taskInitListBean!!.view_car!!.taskStatus.equals("1")
    }


    /**
     * 倒计时或者其他结束
     */
    fun setCountDownFinishViewCarActivity(isOk: Boolean) {
        if (taskInitListBean == null) {
            return
        }
        if (taskInitListBean!!.view_car == null) {
            return
        }
        if (TextUtils.isEmpty(taskInitListBean!!.view_car!!.taskStatus)) {
            return
        }

        // Only overwrites an existing non-empty status, and only in the cached bean; the new value
        // is not sent to the server and is lost on the next taskInit or activityClear.
        taskInitListBean!!.view_car!!.taskStatus = if (isOk) "1" else "0"
    }


    /**
     * 获取座驾红包任务的积分信息
     */
    fun getCreditsViewCarActivity(): Int? {
        // Null means no task data, which callers must tell apart from a credit value of zero.
        if (taskInitListBean == null) {
            return null
        }
        if (taskInitListBean!!.view_car == null) {
            return null
        }
        //单位是积分
        return taskInitListBean!!.view_car!!.credits
    }



    /**
     * 任务初始化回调
     */
    abstract class TaskInitCallBack{

        /**
         * cancel only sets this flag; taskInit calls callback without reading it, so the
         * callback's own code must check it.
         */
        var isCancel = false

        abstract fun callback()

        fun cancel(){
            isCancel = true
        }
    }


    class VideoTimerTask : TimerTask() {
        /**
         * Runs on the Timer's background thread, so postUserData and its network call start from
         * that thread. With an interval of 60, reports go out at counts 60, 120 and so on while
         * enabled.
         */
        override fun run() {
            if (isEnable) {
                synchronized(VideoPlayTimingManager) { timeCount++ }
                if (timeCount % intervalSeconds == 0) {
                    //每隔 intervalSeconds 秒上报一次观看时长
                    postUserData("view_video", timeCount, "","")
                }
                LogUtils.e("VideoPlayTimingManager", "执行了$timeCount")
            }
        }
    }

    init {
        // Starts at once and repeats every 1000 ms for as long as the object lives, until
        // onDestroy cancels it.
        timer?.schedule(videoTimerTask, 0, 1000)
    }
}
