/*
 * Posts show and click events for three play-page bubbles: attention, praise and share, with one
 * show and click pair each. All six methods fill the same five fields with literal key names and
 * pass the nullable values straight to put. None of them uses CommonEventStatistical, so there is
 * no empty-string fallback and no second video-id key. As an object, it is called directly without
 * a companion.
 */
package com.calbedor.svideo.utils.statistical

import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.svideo.consts.event.PvLabel

object IntegralGuideStatistical {

    /**
     * 详情页： 关注气泡
     */
    fun svideo_video_playpage_attention_bubble_show(video_id: String?, series_id: String?, spec_id: String?, user_id: String?, sub_category_id: String?) {
        // The keys here are literal strings, not UMParamsConsts constants, so renaming a constant
        // elsewhere does not change them.
        val umsParams = AutoVideoUmsParams()
        umsParams.put("video_id", video_id)
        umsParams.put("series_id", series_id)
        umsParams.put("spec_id", spec_id)
        umsParams.put("user_id", user_id)
        umsParams.put("sub_category_id", sub_category_id)
        UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_ATTENTION_BUBBLE, umsParams)
    }

    fun svideo_video_playpage_attention_bubble_click(video_id: String?, series_id: String?, spec_id: String?, user_id: String?, sub_category_id: String?) {
        // Matches the show method field for field; only the click call differs, so any change to
        // the fields should be made in both.
        val umsParams = AutoVideoUmsParams()
        umsParams.put("video_id", video_id)
        umsParams.put("series_id", series_id)
        umsParams.put("spec_id", spec_id)
        umsParams.put("user_id", user_id)
        umsParams.put("sub_category_id", sub_category_id)
        UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_ATTENTION_BUBBLE, umsParams)
    }

    /**
     * 详情页： 点赞气泡
     */
    fun svideo_video_playpage_praise_bubble_show(video_id: String?, series_id: String?, spec_id: String?, user_id: String?, sub_category_id: String?) {
        // Same five fields as the attention bubble, sent under the praise bubble label.
        val umsParams = AutoVideoUmsParams()
        umsParams.put("video_id", video_id)
        umsParams.put("series_id", series_id)
        umsParams.put("spec_id", spec_id)
        umsParams.put("user_id", user_id)
        umsParams.put("sub_category_id", sub_category_id)
        UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_PRAISE_BUBBLE, umsParams)
    }

    fun svideo_video_playpage_praise_bubble_click(video_id: String?, series_id: String?, spec_id: String?, user_id: String?, sub_category_id: String?) {
        // Click counterpart of the praise bubble show, with the same label and fields.
        val umsParams = AutoVideoUmsParams()
        umsParams.put("video_id", video_id)
        umsParams.put("series_id", series_id)
        umsParams.put("spec_id", spec_id)
        umsParams.put("user_id", user_id)
        umsParams.put("sub_category_id", sub_category_id)
        UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_PRAISE_BUBBLE, umsParams)
    }

    /**
     * 详情页： 分享气泡
     */
    fun svideo_video_playpage_share_bubble_show(video_id: String?, series_id: String?, spec_id: String?, user_id: String?, sub_category_id: String?) {
        // Same five fields, sent under the share bubble label.
        val umsParams = AutoVideoUmsParams()
        umsParams.put("video_id", video_id)
        umsParams.put("series_id", series_id)
        umsParams.put("spec_id", spec_id)
        umsParams.put("user_id", user_id)
        umsParams.put("sub_category_id", sub_category_id)
        UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_SHARE_BUBBLE, umsParams)
    }

    fun svideo_video_playpage_share_bubble_click(video_id: String?, series_id: String?, spec_id: String?, user_id: String?, sub_category_id: String?) {
        // Click counterpart of the share bubble show; it is the last of the three show and click
        // pairs.
        val umsParams = AutoVideoUmsParams()
        umsParams.put("video_id", video_id)
        umsParams.put("series_id", series_id)
        umsParams.put("spec_id", spec_id)
        umsParams.put("user_id", user_id)
        umsParams.put("sub_category_id", sub_category_id)
        UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_SHARE_BUBBLE, umsParams)
    }


}
