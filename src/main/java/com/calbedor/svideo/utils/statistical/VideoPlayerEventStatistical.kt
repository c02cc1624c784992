/*
 * Tracks video playback stalls in shared companion-object state and uploads each detected
 * condition as a JSON log through LogUploadIntentService. event_caton_once ignores the first
 * report for a new vid and one report after the loop flag is set. It then counts stalls in a
 * rolling 60 s window and checks the 5 s gap through event_state_preparing_show before logging the
 * stall itself. event_state_complete_show separately measures gaps of 3 minutes or more between
 * its own calls. All counters, timestamps and the current vid persist across calls until reset
 * clears them.
 */
package com.calbedor.svideo.utils.statistical

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calbedor.lib.service.LogUploadIntentService

class VideoPlayerEventStatistical {

    companion object {
        /**
         * Stalls counted in the current 60 s run; it is cleared when the gap since the previous
         * stall reaches 60 s or after the three-stall event fires.
         */
        private  var times: Long = 0
        /**
         * Time in ms of the previous counted stall, where 0 means none yet; both the 60 s reset
         * and the 5 s check depend on it.
         */
        private var lastCatonTime: Long = 0
        /**
         * Time of the previous event_state_complete_show call; while it is 0, the first call skips
         * the 3 minute check.
         */
        private var lastShowPlayingTime: Long = 0



        /**
         * One-shot flag that event_state_complete_show clears, and that the next event_caton_once
         * clears once past the vid check, discarding that stall.
         */
        @Volatile
        @set:JvmName("updateOnStartPlayLooper") // its JVM setter name is the one of setOnStartPlayLooper below
        var onStartPlayLooper = false
        /**
         * Vid whose stalls are being counted; an empty or different vid makes event_caton_once
         * adopt the new one and skip that report.
         */
        private var currentVideoId = ""

        /**
         * Returns all shared state to its initial values, so the next stall report is treated as
         * the first for a new vid.
         */
        fun reset() {
            times = 0
            lastCatonTime = 0
            lastShowPlayingTime = 0
            resetCurrentVideoId()
            setOnStartPlayLooper(false)
        }

        fun resetCurrentVideoId() {
            currentVideoId = ""
        }

        fun setOnStartPlayLooper(islooper: Boolean) {
            onStartPlayLooper = islooper
        }

        //卡顿几次
        private const val EVENT_CATON_ONCE = "event_caton_once"
        //一分钟内卡顿了3次
        private const val EVENT_CATON_THREE_TIMES_IN_MINUTES = "event_caton_three_times_in_minutes"
        //视频卡顿超过5秒
        private const val EVENT_CATON_TIMEOUT_5_SECONDS = "event_caton_timeout_5_seconds"
        //卡顿后_3分钟没有再重新播放
        private const val EVENT_CATON_NO_IN_THREE_MINUTES = "event_caton_no_in_three_minutes"
        //播放器错误
        private const val EVENT_ERROR = "event_error"


        /**
         * 播放卡顿
         */
        fun event_caton_once(
            page_name: String,
            state_type: Int,
            url: String,
            vid: String,
            authorId: Int,
            authorName: String
        ) {
            // The first stall seen for a vid only records it, so counting starts from the second
            // report for the same vid.
            if (TextUtils.isEmpty(currentVideoId) || !TextUtils.equals(currentVideoId, vid)) {
                currentVideoId = vid
                return
            }

            // A stall reported while the loop flag is set is discarded once, and the flag is
            // cleared.
            if (onStartPlayLooper) {
                onStartPlayLooper = false
                return

            }

            // A gap of 60 000 ms or more since the previous stall restarts the count.
            if (System.currentTimeMillis() - lastCatonTime >= 1000 * 60L) {
                // While lastCatonTime is still 0 the gap equals the whole epoch time, so the first
                // counted stall also starts from zero.
                times = 0
            }
            // This fires when at least 3 stalls have been counted and the previous one was less
            // than 60 000 ms ago. The counter drops to 0 here and the increment below makes it 1,
            // so this stall starts the next run.
            if ((System.currentTimeMillis() - lastCatonTime < 1000 * 60L) && times >= 3) {
                // Example: stalls at 0, 10, 20 and 30 s leave times at 1, 2 and 3. At 30 s the gap
                // is 10 s and times is 3, so this event fires and the run restarts at 1.
                event_caton_three_times_in_minutes(
                    page_name,
                    state_type,
                    url,
                    vid,
                    authorId,
                    authorName
                )
                times = 0

            }

            // This runs before lastCatonTime is updated, so it measures the gap to the previous
            // stall; with stalls at 0 and 10 s it sees 10 s and logs the 5 s event.
            event_state_preparing_show(page_name, state_type, url, vid, authorId, authorName)

            // Updating only after the checks keeps both windows measured from the prior stall.
            lastCatonTime = System.currentTimeMillis()

            times++

            LogUploadIntentService.sendLog2Service(
                toJSONObject(
                    mapOf(
                        "page_name" to page_name,
                        "event" to EVENT_CATON_ONCE,
                        "state_type" to state_type,
                        "url" to url,
                        "vid" to vid,
                        "authorId" to authorId,
                        "authorName" to authorName
                    )
                ),
                page_name
            )

        }

        /**
         * 1分钟卡顿3次
         */
        private fun event_caton_three_times_in_minutes(
            page_name: String,
            state_type: Int,
            url: String,
            vid: String,
            authorId: Int,
            authorName: String
        ) {
            // This is sent in addition to the single-stall log of the same call, with identical
            // fields apart from the event.
            LogUploadIntentService.sendLog2Service(
                toJSONObject(
                    mapOf(
                        "page_name" to page_name,
                        "event" to EVENT_CATON_THREE_TIMES_IN_MINUTES,
                        "state_type" to state_type,
                        "url" to url,
                        "vid" to vid,
                        "authorId" to authorId,
                        "authorName" to authorName
                    )
                ),
                page_name
            )
        }


        /**
         * 播放完成
         */
        fun event_state_complete_show(
            page_name: String,
            state_type: Int,
            url: String,
            vid: String,
            authorId: Int,
            authorName: String
        ) {

            // Reported only when a previous call exists and at least 180 000 ms have passed since
            // it; a call 200 s after the last one logs the event, one after 100 s does not.
            if ((System.currentTimeMillis() - lastShowPlayingTime) >= 1000 * 60 * 3 && lastShowPlayingTime != 0L) {
                event_caton_no_in_3_minutes(
                    page_name,
                    state_type,
                    url,
                    vid,
                    authorId,
                    authorName
                )
            }
            // Updated on every call, so the window always runs from the latest completion.
            lastShowPlayingTime = System.currentTimeMillis()
            if (onStartPlayLooper) {
                onStartPlayLooper = false
            }
        }

        /**
         * 等待播放
         */
        fun event_state_preparing_show(
            page_name: String,
            state_type: Int,
            url: String,
            vid: String,
            authorId: Int,
            authorName: String
        ) {
            // A lastCatonTime of 0 means there was no earlier stall, so no gap is measured.
            if ((System.currentTimeMillis() - lastCatonTime) >= 1000 * 5 && lastCatonTime != 0L) {
                event_caton_timeout_5_seconds(
                    page_name,
                    state_type,
                    url,
                    vid,
                    authorId,
                    authorName
                )
            }
        }

        /**
         * 超过5秒
         */
        private fun event_caton_timeout_5_seconds(
            page_name: String,
            state_type: Int,
            url: String,
            vid: String,
            authorId: Int,
            authorName: String
        ) {
            LogUploadIntentService.sendLog2Service(
                toJSONObject(
                    mapOf(
                        "page_name" to page_name,
                        "event" to EVENT_CATON_TIMEOUT_5_SECONDS,
                        "state_type" to state_type,
                        "url" to url,
                        "vid" to vid,
                        "authorId" to authorId,
                        "authorName" to authorName
                    )
                ),
                page_name
            )
        }


        /**
         * 3分钟无卡顿
         */
        private fun event_caton_no_in_3_minutes(
            page_name: String,
            state_type: Int,
            url: String,
            vid: String,
            authorId: Int,
            authorName: String
        ) {
            LogUploadIntentService.sendLog2Service(
                toJSONObject(
                    mapOf(
                        "page_name" to page_name,
                        "event" to EVENT_CATON_NO_IN_THREE_MINUTES,
                        "state_type" to state_type,
                        "url" to url,
                        "vid" to vid,
                        "authorId" to authorId,
                        "authorName" to authorName
                    )
                ),
                page_name
            )
        }

        /**
         * 播放器错误
         */
        fun event_video_player_error(
            page_name: String,
            state_type: Int,
            url: String,
            vid: String,
            authorId: Int,
            authorName: String
        ) {
            // Logged unconditionally; unlike the stall path, it neither checks the vid nor touches
            // the counters.
            LogUploadIntentService.sendLog2Service(
                toJSONObject(
                    mapOf(
                        "page_name" to page_name,
                        "event" to EVENT_ERROR,
                        "state_type" to state_type,
                        "url" to url,
                        "vid" to vid,
                        "authorId" to authorId,
                        "authorName" to authorName
                    )
                ),
                page_name
            )
        }

        /**
         * Copies each entry into a fastjson JSONObject in map insertion order. Every value, not
         * only state_type, is compared with -1, 1 and 2, and a later match overwrites state_des
         * set by an earlier one.
         */
        private fun toJSONObject(params: Map<String, Any>) = JSONObject().apply {
            for (param in params) {
                put(param.key, param.value)
                if (param.value == -1) {
                    put("state_des", "播放错误UI界面")
                }
                if (param.value == 1) {
                    put("state_des", "等待播放的UI界面")
                }
                if (param.value == 2) {
                    put("state_des", "等待播放的UI界面")
                }

            }
        }

    }
}
