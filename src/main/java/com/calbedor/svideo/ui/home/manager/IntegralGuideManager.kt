/*
 * Decides which of the focus, raise and share guide prompts is still due and, after a short armed
 * countdown, tells registered observers to show one. A java.util.Timer started when the object is
 * first used ticks once a second. onStart arms the countdown only if showNowStatus() finds a
 * prompt due and the user is not marked as no longer new; onStop disarms it. On the sixth armed
 * tick the task works out new-user status, publishes an SVideoDataBean carrying pageHashCode and
 * disarms itself, so each arming yields at most one event. Shown flags and their times live in the
 * "IntegralGuide" MMKV store.
 */
package com.calbedor.svideo.ui.home.manager

import android.text.TextUtils
import com.calbedor.lib.integral.TaskObserver
import com.calbedor.lib.integral.TaskObserverKettle
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.bean.SVideoDataBean
import com.tencent.mmkv.MMKV
import java.util.Timer
import java.util.TimerTask

/**
 *  Description: 发布页返回模型进入首页，首页弹出弹框管理类，主要的作用是判断当前符合哪种弹框，以及返回当前需要展示哪种弹框
 */
object IntegralGuideManager {
    const val TAG = "IntegralGuideManager"

    /**
     * These are keys in the MMKV store: the *_TIME keys hold times that isOver24H reads as epoch
     * milliseconds, and the IS_*_SHOW keys hold whether that prompt was recorded as shown.
     */
    private const val IS_NEW_TIME = "IS_NEW_TIME"
    private const val FOCUS_SHOW_TIME = "FOCUS_SHOW_TIME"
    private const val RAISE_SHOW_TIME = "RAISE_SHOW_TIME"
    private const val SHARE_SHOW_TIME = "SHARE_SHOW_TIME"

    private const val IS_FOCUS_SHOW = "ISFOCUSSHOW"
    private const val IS_RAISE_SHOW = "IS_RAISE_SHOW"
    private const val IS_SHARE_SHOW = "IS_SHARE_SHOW"

    //当前页面标识，随 SVideoDataBean 分发
    private var pageHashCode = 0

    //是否允许计时的标识
    @Volatile
    private var isEnable = false

    /**
     * Counts armed ticks. It is volatile like isEnable because the Timer thread increments it
     * while callers on other threads reset it.
     */
    @Volatile
    private var timeCount = 0
    /**
     * Holds the observers added by register and receives each SVideoDataBean that the timer
     * publishes.
     */
    private val taskObserverKettle: TaskObserverKettle<SVideoDataBean> =
        TaskObserverKettle()

    /**
     * These are plain holders for callers; resetInitData clears videoId but leaves
     * creditActivityNavScheme as it is.
     */
    private var videoId: String = ""
    private var creditActivityNavScheme: String = ""


    fun setVideoId(id: String) {
        videoId = id
    }

    fun getVideoId(): String {
        return videoId
    }

    fun setCreditActivityNavScheme(creditActivityNavScheme: String) {
        this.creditActivityNavScheme = creditActivityNavScheme
    }

    fun getCreditActivityNavScheme(): String {
        return creditActivityNavScheme
    }

    /**
     * 注册观察者
     * @param observer TaskObserver<SVideoDataBean>
     */
    fun register(observer: TaskObserver<SVideoDataBean>) {
        taskObserverKettle.registerObserver(observer)
    }

    /**
     * 解除注册某个观察者
     * @param observer TaskObserver<SVideoDataBean>
     */
    fun unRegister(observer: TaskObserver<SVideoDataBean>) {
        taskObserverKettle.unRegisterObserver(observer)
    }


    /**
     * These are declared before the init block because object initializers run top to bottom, so
     * timer and videoTimerTask exist when init schedules them. If mmkvWithID yields null, every
     * decode returns null and showNowStatus() then returns 0.
     */
    private val mv: MMKV? = MMKV.mmkvWithID("IntegralGuide")
    private var videoTimerTask = VideoTimerTask()
    private var timer: Timer? = Timer()

    init {
        // Ticks start at once and repeat every 1000 ms for the object's life, but they do nothing
        // until onStart sets isEnable.
        timer?.schedule(videoTimerTask, 0, 1000)
    }


    /**
     * Runs on the Timer's own thread, so publishEvent is called off the main thread. For example,
     * once armed, ticks bring timeCount to 1 through 6 and the sixth tick publishes, so the event
     * comes roughly five to six seconds after onStart.
     */
    class VideoTimerTask : TimerTask() {
        override fun run() {
            if (!isEnable) {
                return
            }
            timeCount++
            LogUtils.e(TAG, "timeCount $timeCount")
            if (timeCount > 5) {
                LogUtils.e(TAG, "大于五拉执行了")
                isEnable = false
                //更新数据总线，进行分发数据
                val userIsNew = UserHelper.getInstance().getUserIsNew()
                // A user marked "1" stops counting as new once 24 hours have passed since the
                // saved new-user time, and the stored flag is set to "0" so later checks skip this
                // test. A missing time reads as 0, which counts as over 24 hours.
                var isNewUser = TextUtils.equals("1", userIsNew)
                if (isNewUser) {
                    val apply = isOver24H(decodeIsNewTime())
                    if (apply) {
                        UserHelper.getInstance().setUserIsNew("0")
                        isNewUser = false
                    }
                }
                LogUtils.e(TAG, "是否是新用户：userIsNew：$userIsNew...isNewUser$isNewUser")
                val sVideoDataBean =
                    SVideoDataBean(true, pageHashCode, isNewUser)
                taskObserverKettle.publishEvent(sVideoDataBean)
                // Reset together with isEnable = false above, so the next onStart begins a fresh
                // six-tick countdown.
                timeCount = 0
            }

        }
    }

    fun onStart() {
        // After onDestroy the timer is null. A new VideoTimerTask is needed too, because a
        // TimerTask that was scheduled once cannot be scheduled again.
        if (timer == null) {
            videoTimerTask = VideoTimerTask()
            timer = Timer()
            timer?.schedule(videoTimerTask, 0, 1000)
        }
        // Arming is skipped when no prompt is due, when the user is marked "0", or when a "1"
        // user's new-user time is over 24 hours old; any other user value arms the counter. These
        // early returns leave isEnable unchanged.
        if (showNowStatus() == 0) {
            return
        }
        if (TextUtils.equals("0", UserHelper.getInstance().getUserIsNew())) {
            return
        }
        val boolean = TextUtils.equals("1", UserHelper.getInstance().getUserIsNew())
        if (boolean) {
            val isOver24H = isOver24H(decodeIsNewTime())
            if (isOver24H) {
                return
            }
        }
        isEnable = true
    }

    /**
     * Pauses the countdown without clearing timeCount, so a later onStart resumes from the ticks
     * already counted.
     */
    fun onStop() {
        isEnable = false
    }

    fun onDestroy() {
        // A cancelled Timer cannot be rescheduled, so the next onStart creates a new one.
        timer?.cancel()
        timer = null
    }


    /**
     * 还原计数
     */
    fun resetNumCount() {
        // Restarts the countdown without changing isEnable, so an armed counter then needs six
        // more ticks to publish.
        timeCount = 0
    }


    /**
     * 设置当前页面标识
     * @param isDetail Int
     */
    fun setPageStatus(isDetail: Int) {
        // Stored as given and sent unchanged in the next published SVideoDataBean.
        pageHashCode = isDetail
        LogUtils.e(TAG, "pageHashCode..." + isDetail)
    }

    /**
     * 重置弹框展示记录
     */
    fun resetAllSaveData() {
        // Only the shown flags are cleared and the saved show times stay, so with every flag false
        // showNowStatus() returns 1.
        encodeIsFocusShow(false)
        encodeIsShareShow(false)
        encodeIsRaiseShow(false)
        timeCount = 0
    }


    //重置初始数据
    fun resetInitData() {
        // Disarms and zeroes the counter, so nothing is published until onStart runs again.
        timeCount = 0
        isEnable = false
        videoId = ""
    }

    /**
     * 获取是否获取到关注的时间标签
     * @return Boolean?
     */
    private fun decodeIsFocusShow() = mv?.decodeBool(IS_FOCUS_SHOW, false)

    /**
     * 保存是否获取到关注的时间标签
     * @param isFocusShow Boolean
     */
    fun encodeIsFocusShow(isFocusShow: Boolean) {
        mv?.encode(IS_FOCUS_SHOW, isFocusShow)
    }


    /**
     * 获取是否展示过顶赞
     * @return Boolean?
     */
    private fun decodeIsRaiseShow() = mv?.decodeBool(IS_RAISE_SHOW, false)


    /**
     * 保存是否展示过顶赞
     * @param isRaiseShow Boolean
     */
    fun encodeIsRaiseShow(isRaiseShow: Boolean) {
        mv?.encode(IS_RAISE_SHOW, isRaiseShow)
    }


    /**
     * 获取是否展示过分享
     * @return Boolean?
     */
    private fun decodeIsShareShow() = mv?.decodeBool(IS_SHARE_SHOW, false)


    /**
     * 保存是否展示过分享
     * @param isShareShow Boolean
     */
    fun encodeIsShareShow(isShareShow: Boolean) {
        mv?.encode(IS_SHARE_SHOW, isShareShow)
    }


    /**
     * 获取新用户时间
     * @return Long?
     */
    private fun decodeIsNewTime() = mv?.decodeLong(IS_NEW_TIME, 0)

    /**
     * 保存新用户时间 (LoginManager: the login time for a new user, else 0)
     * @param times Long
     */
    fun encodeIsNewTime(times: Long) {
        mv?.encode(IS_NEW_TIME, times)
    }



    /**
     * 获取点击关注显示时间
     * @return Long?
     */
    private fun decodeFocusShowTime() = mv?.decodeLong(FOCUS_SHOW_TIME, 0)

    /**
     * 点击关注显示时间
     * @param times Long
     */
    fun encodeFocusShowTime(times: Long) {
        mv?.encode(FOCUS_SHOW_TIME, times)
    }


    /**
     * 获取顶赞显示时间
     * @return Long?
     */
    private fun decodeRaiseShowTime() = mv?.decodeLong(RAISE_SHOW_TIME, 0)

    /**
     * 顶赞显示时间
     * @param times Long
     */
    fun encodeRaiseShowTime(times: Long) {
        mv?.encode(RAISE_SHOW_TIME, times)
    }


    /**
     * 分享显示时间
     * @return Long?
     */
    private fun decodeShareShowTime() = mv?.decodeLong(SHARE_SHOW_TIME, 0)

    /**
     * 保存分享显示时间
     * @param times Long
     */
    fun encodeShareShowTime(times: Long) {
        mv?.encode(SHARE_SHOW_TIME, times)
    }

    /**
     * 返回当前需要展示的状态
     * @return Int
     */
    fun showNowStatus(): Int {
        // The branches are checked in order, so focus wins over raise and raise over share. The
        // first branch picks 1 when the focus prompt is unrecorded or its show time is over 24
        // hours old. Comparing the nullable Boolean with == true and == false means a null decode
        // matches neither side.
        return if (decodeIsFocusShow() == false || (decodeIsFocusShow() == true && isOver24H(decodeFocusShowTime()))) {
            1
        } else if (decodeIsRaiseShow() == false || (decodeIsFocusShow() == true && isOver24H(decodeRaiseShowTime()))) {
            2
        } else if (decodeIsShareShow() == false || (decodeIsFocusShow() == true && isOver24H(decodeShareShowTime()))) {
            3
        } else {
            // 0 means no prompt is due, and onStart then does not arm the counter.
            0
        }
    }


    /**
     *  是否注册超过24小时，如果是  返回true
     */
    fun isOver24H(fromTime: Long?): Boolean {
        // A null time is treated as 0.
        var isNewUserTime = fromTime
        if (isNewUserTime == null) {
            isNewUserTime = 0
        }
        val currentTime = System.currentTimeMillis()
        LogUtils.e(TAG, "保存的时间 $isNewUserTime ... 当前时间$currentTime")
        //先计算出时间差
        val time = currentTime - isNewUserTime
        // A saved time in the future gives a negative difference, which formats with hour "00" and
        // so reads as not over 24 hours.
        var isOver24H = false
        try {
            val differ = formatTimes(time)
            LogUtils.e(TAG, "时间差值" + time + "....转换后的时间为：" + differ)
            // formatTimes puts the total hours before the first colon without wrapping them into
            // days, so the integer compare still works past 99 hours. For example, a difference of
            // 90,061,000 ms is 90,061 s, formatted "25:01:01", so hour 25 >= 24 yields true;
            // 86,399,999 ms gives "23:59:59" and false.
            val hour = differ.split(":")[0]
            val integer = hour.toInt()
            if (integer >= 24) {
                isOver24H = true
            }
        } catch (e: Exception) {
            // Any exception while formatting or parsing leaves the result false.
            LogUtils.e(TAG, "类型转换异常了...")
        }

        return isOver24H

    }



    /**
     * Turns milliseconds into an "hh:mm:ss" string from whole seconds, with each field zero-padded
     * to at least two digits and hours not capped.
     */
    private fun formatTimes(times: Long): String {
        var result: StringBuilder
        var second: Long
        var minute: Long
        var hour: Long
        second = times / 1000
        if (second < 60) {
            if (second < 10) {
                return "00:00:0$second"
            }
            return "00:00:$second"
        } else if (second in 59..3599) {
            minute = second / 60
            second %= 60
            result = StringBuilder()

            result.append("00").append(":")
            if (minute < 10) {

                result.append("0" + minute)
            } else {
                result.append("" + minute)
            }
            result.append(":")
            if (second < 10) {
                result.append("0" + second)

            } else {
                result.append("" + second)
            }
            return result.toString()
        } else if (second > 3599) {
            hour = second / 3600
            // Here minute first holds the seconds left after whole hours. Below 60 they are
            // written as "hh:00:ss"; otherwise they are split again into minutes and seconds,
            // reusing hour for the minutes. For example, 3,725 s gives hour 1 and a remainder of
            // 125, then 2 min 5 s, so the result is "01:02:05".
            minute = second % 3600
            result = StringBuilder()
            if (hour < 10) {
                result.append("0$hour").append(":")

            } else {
                result.append("" + hour).append(":")
            }

            if (minute < 60) {
                second = minute
                result.append("00").append(":")
                if (second < 10) {
                    result.append("0" + second)

                } else {
                    result.append("" + second)
                }
                return result.toString()
            } else {
                hour = minute / 60
                second = minute % 60
                if (hour < 10) {
                    result.append("0$hour").append(":")

                } else {
                    result.append("$hour:")
                }
                if (second < 10) {
                    result.append("0$second")

                } else {
                    result.append("" + second)
                }
                return result.toString()
            }
        }
        return ""
    }

}
