/*
 * Reports short-video playback begin, end and seek events to UmsAnalytics. The three public
 * reporters read the player's progress bar, turn positions into seconds and percentages through
 * TimeUtils, and pass them to a matching private builder. Each builder starts from
 * CommonEventStatistical's business common params, adds the time, the encoded URL, session and
 * page fields, and posts under its own PvLabel. Every path appends "_pv" to the page value and
 * sends an empty fakeid. The begin and end reporters are @Synchronized on the companion; the seek
 * reporter is not.
 */
package com.calbedor.svideo.utils.statistical

import android.text.TextUtils

import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.utils.TimeUtils

import java.net.URLEncoder

/**
 * Only the companion has members, so callers use these reporters without an instance.
 */
class VideoPlayerStatistical {
    companion object {
        /**
         * 开始播放
         */
        @Synchronized
        fun reportVideoPlayBegin(ahVideoView: AHCommVideoView, videoid: String?, seriesids: String?, specids: String?, playUrl: String?, videoType: Int, sessionid: String, pagePv: String, isHotVideo: String, recmId: String, pVid: String, pvareaId: String, entrance: String) {
            // The value sent as videotime is the current progress-bar position in seconds, not the
            // video's length, so a play that starts mid-video reports where it started.
            video_player_begin(videoid, seriesids, specids, TimeUtils.getPlaySecond(ahVideoView.getProgressBarProgress()), playUrl, videoType, sessionid, "", pagePv + "_pv", isHotVideo, recmId, pVid, pvareaId, entrance)
        }

        /**
         * 完成播放
         */
        @Synchronized
        fun reportVideoPlayEnd(ahVideoView: AHCommVideoView, videoid: String?, seriesids: String?, specids: String?, playUrl: String?, videoType: Int, currentPlayTime: Long, playMaxProgress: Int, endType: Int, sessionid: String, pagePv: String, isHotVideo: String, recmId: String, pVid: String, pvareaId: String, entrance: String) {
            // The caller must pass as currentPlayTime a System.currentTimeMillis() reading taken
            // when play began, because stay time is the wall-clock difference from that reading to
            // now.
            val stay_time = TimeUtils.getPlaySecond(System.currentTimeMillis() - currentPlayTime)
            var progress = TimeUtils.getPlaySecond(ahVideoView.getProgressBarProgress())   //当前进度
            var progress_percent = TimeUtils.getPercent(ahVideoView.getProgressBarProgress(), ahVideoView.getProgressBarMax())  //当前进度百分比
            var max_progress_percent = ""  //最大进度百分比
            var max_progress = ""  //最大进度
            // An endType of 2 is treated as playing to the end: progress is forced to the bar
            // maximum and both percentages become "1.0", whatever the bar actually shows.
            if (endType == 2) {
                progress = TimeUtils.getPlaySecond(ahVideoView.getProgressBarMax())
                progress_percent = "1.0"
                max_progress_percent = "1.0"
                max_progress = progress.toString()
            } else {
                // A playMaxProgress of 0 means no furthest point was recorded, so the maximum
                // falls back to the current position. For example, if the current percentage is p,
                // the maximum percentage is also p.
                if (playMaxProgress == 0) {
                    max_progress_percent = progress_percent
                    max_progress = progress.toString()
                } else {
                    // A recorded maximum is measured against the bar maximum on its own and is not
                    // compared with the current progress.
                    max_progress_percent = TimeUtils.getPercent(playMaxProgress, ahVideoView.getProgressBarMax())
                    max_progress = TimeUtils.getPlaySecond(playMaxProgress).toString()
                }
            }
            LogUtils.e("myking", "播放进度：${progress}")
            LogUtils.e("myking", "播放进度：${progress}")
            LogUtils.e("myking", "停留时长: $stay_time")
            LogUtils.e("myking", "进度百分比：$progress_percent")
            LogUtils.e("myking", "最大进度百分比：$max_progress_percent")
            // Argument order matters here: progress goes out as videotime, stay time as
            // userwatchduration, and endType as its string form.
            video_player_end(videoid, seriesids, specids, progress, playUrl, videoType, stay_time.toString() + "", progress_percent, max_progress_percent, max_progress, endType.toString() + "", sessionid, "", pagePv + "_pv", isHotVideo, recmId, pVid, pvareaId, entrance)

        }

        /**
         * 视频的拖动操作
         */
        fun reportVideoPlaySeek(ahVideoView: AHCommVideoView, videoInfoBean: VideoInfoBean, videoType: Int, seekProgress: Int, sessionid: String, pagePv: String) {
            // Only forward seeks are reported. If the bar is at 5000 and the seek target is 3000,
            // or is also 5000, nothing is sent.
            if (ahVideoView.getProgressBarProgress() >= seekProgress) {
                return
            }
            // videotime carries the position before the seek, and the target goes separately into
            // videoseekedtime and its percentage.
            var videoTime = TimeUtils.getPlaySecond(ahVideoView.getProgressBarProgress()) //视频当前进度
            var progress = TimeUtils.getPlaySecond(seekProgress)  //拖动进度
            var progressPercent = TimeUtils.getPercent(seekProgress, ahVideoView.getProgressBarMax())  //拖动进度 百分比
            video_player_seek(videoInfoBean.videoid, videoInfoBean.seriesids, videoInfoBean.specids, videoTime, videoInfoBean.playurl, videoType, progress.toString()
                    , progressPercent
                    , sessionid, "", pagePv + "_pv")
        }

        // 开始播放
        private fun video_player_begin(vid: String?, series_ids: String?,
                                       specids: String?, video_duration: Long,
                                       video_url: String?, video_type: Int,
                                       sessionid: String, fakeid: String,
                                       pagepv: String, isHotVideo: String,
                                       recm_id: String, pvid: String?, pvareaId: String, entrance: String) {

            // The shared base map is filled with the ids and an empty fourth argument, then
            // changed in place by the put calls below.
            val umsParams = CommonEventStatistical.getBusinessCommonParams(
                vid,
                series_ids,
                specids,
                ""
            )

            umsParams.put(UMParamsConsts.apptime, System.currentTimeMillis().toString() + "")
            umsParams.put(UMParamsConsts.videotime, video_duration.toString())
            // The URL is percent-encoded as UTF-8 so it can be sent as a single parameter value.
            umsParams.put(UMParamsConsts.videourl, URLEncoder.encode(video_url, "utf-8"))
            umsParams.put(UMParamsConsts.video_type, video_type.toString())
            umsParams.put(UMParamsConsts.sessionid, sessionid)
            umsParams.put(UMParamsConsts.fakevideoid, fakeid)
            umsParams.put(UMParamsConsts.pagepv, pagepv)
            umsParams.put(UMParamsConsts.is_hot_video, isHotVideo)
            umsParams.put(UMParamsConsts.entrance, entrance)
            // A recommendation id that is empty or is the literal text "null" is sent as an empty
            // string, so a stringified null does not reach the report.
            umsParams.put(UMParamsConsts.recm_id, if (TextUtils.isEmpty(
                    recm_id
                ) || TextUtils.equals("null", recm_id)
            ) "" else recm_id)

            // Unlike recm_id, pvid is nullable and is put as received, with no normalization.
            umsParams.put(UMParamsConsts.pvid, pvid)
            umsParams.put(UMParamsConsts.pvareaid, pvareaId)

            UmsAnalytics.postEventWithParamsStatus(
                PvLabel.SVIDEO_APP_NEW_VIDEOPLAY_BEGIN,
                umsParams
            )
        }

        // 完成播放
        private fun video_player_end(vid: String?, series_ids: String?,
                                     specids: String?, video_duration: Long,
                                     video_url: String?, video_type: Int, userwatchduration: String,
                                     videoplaypercent: String, videoplaymaxpercent: String,
                                     videoplaymaxtime: String, endtype: String,
                                     sessionid: String, fakeid: String, pagepv: String, isHotVideo: String,
                                     recm_id: String, pvid: String?, pvareaId: String, entrance: String) {
            // This builds the same base fields as the begin event, plus the end-only watch
            // duration, percentage, maximum and endtype fields.
            val umsParams = CommonEventStatistical.getBusinessCommonParams(vid, series_ids, specids, "")
            umsParams.put(UMParamsConsts.apptime, System.currentTimeMillis().toString() + "")
            umsParams.put(UMParamsConsts.videotime, video_duration.toString())
            umsParams.put(UMParamsConsts.videourl, URLEncoder.encode(video_url, "utf-8"))
            umsParams.put(UMParamsConsts.video_type, video_type.toString())
            umsParams.put(UMParamsConsts.userwatchduration, userwatchduration)
            umsParams.put(UMParamsConsts.videoplaypercent, videoplaypercent)
            umsParams.put(UMParamsConsts.videoplaymaxpercent, videoplaymaxpercent)
            umsParams.put(UMParamsConsts.videoplaymaxtime, videoplaymaxtime)
            umsParams.put(UMParamsConsts.endtype, endtype)
            umsParams.put(UMParamsConsts.sessionid, sessionid)
            umsParams.put(UMParamsConsts.fakevideoid, fakeid)
            umsParams.put(UMParamsConsts.pagepv, pagepv)
            umsParams.put(UMParamsConsts.is_hot_video, isHotVideo)
            umsParams.put(UMParamsConsts.entrance, entrance)

            // The same "null"-text normalization as the begin event is applied to the
            // recommendation id.
            umsParams.put(UMParamsConsts.recm_id, if (TextUtils.isEmpty(
                    recm_id
                ) || TextUtils.equals("null", recm_id)
            ) "" else recm_id)
            umsParams.put(UMParamsConsts.pvid, pvid)
            umsParams.put(UMParamsConsts.pvareaid, pvareaId)
            UmsAnalytics.postEventWithParamsStatus(
                PvLabel.SVIDEO_APP_NEW_VIDEOPLAY_END,
                umsParams
            )

        }

        // 拖动播放
        private fun video_player_seek(vid: String, series_ids: String,
                                      specids: String, video_duration: Long,
                                      video_url: String, video_type: Int, videoseekedtime: String,
                                      videoseekedtimepercent: String,
                                      sessionid: String, fakeid: String, pagepv: String) {
            // The seek event carries no hot-video, entrance, recommendation, pvid or area fields,
            // unlike begin and end.
            var umsParams = CommonEventStatistical.getBusinessCommonParams(vid, series_ids, specids, "")
            umsParams.put(UMParamsConsts.apptime, System.currentTimeMillis().toString() + "")
            umsParams.put(UMParamsConsts.videotime, video_duration.toString())
            umsParams.put(UMParamsConsts.videourl, URLEncoder.encode(video_url, "utf-8"))
            umsParams.put(UMParamsConsts.video_type, video_type.toString())
            // The seek target is sent as a seconds string together with its percentage of the bar
            // maximum.
            umsParams.put(UMParamsConsts.videoseekedtime, videoseekedtime)
            umsParams.put(UMParamsConsts.videoseekedtimepercent, videoseekedtimepercent)
            umsParams.put(UMParamsConsts.sessionid, sessionid)
            umsParams.put(UMParamsConsts.fakevideoid, fakeid)
            umsParams.put(UMParamsConsts.pagepv, pagepv)
            UmsAnalytics.postEventWithParamsStatus(
                PvLabel.SVIDEO_APP_NEW_VIDEOPLAY_SEEK,
                umsParams
            )


        }
    }
}
