/*
 * Reports recommendation-feed and immersive-feed events to UmsAnalytics, with one method per event
 * label. The recm_ methods each build a new AutoVideoUmsParams from raw string arguments and post
 * it as a show or a click. The svideo_ methods instead seed their parameters through
 * CommonEventStatistical.getBusinessCommonParams with the video, series, spec and area ids, then
 * add only user_id. No state is kept between calls; each method builds and sends its own parameter
 * set.
 */
package com.calbedor.svideo.utils.statistical

import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts

/**
 * 智能推荐相关统计
 */
object SmartRecommendationStatistical {
    fun recm_req_show(recm_id: String?, pv_event_id: String?, itemcount: String?, refreshtype: String?, user_id: String?, itemlist: String?){
        var params = AutoVideoUmsParams()
        params.put("recm_id", recm_id)
        // The _pv suffix is added through a string template, so an id of "abc" is sent as "abc_pv"
        // and a null id becomes the literal text "null_pv".
        params.put("pv_event_id", "${pv_event_id}_pv")
        params.put("itemcount", itemcount)
        params.put("user_id", user_id)
        params.put("refreshtype", refreshtype)
        params.put("itemlist", itemlist)
        UmsAnalytics.postEventWithShowParams(
            PvLabel.SVIDEO_RECM_REQ,
            params
        )
    }

    /**
     * Sends the same fields as recm_req_show except refreshtype, posted under the sight label
     * instead of the request label.
     */
    fun recm_sight_show(recm_id: String?, pv_event_id: String?, itemcount: String?, user_id: String?, itemlist: String?){
        var params = AutoVideoUmsParams()
        params.put("recm_id", recm_id)
        params.put("pv_event_id", "${pv_event_id}_pv")
        params.put("itemcount", itemcount)
        params.put("user_id", user_id)
        params.put("itemlist", itemlist)
        UmsAnalytics.postEventWithShowParams(
            PvLabel.SVIDEO_RECM_SIGHT,
            params
        )
    }

    /**
     * Click counterpart of the show events. It adds pvid, t, object_id, p, cardtypeid and stra,
     * each handed to put as given, null included.
     */
    fun recm_click(recm_id: String?, pv_event_id: String?, pvid: String?,user_id: String?, t: String?, object_id: String?, p: String?, cardtypeid: String?, stra: String?){
        var params = AutoVideoUmsParams()
        params.put("recm_id", recm_id)
        params.put("pv_event_id", "${pv_event_id}_pv")
        params.put("user_id", user_id)
        params.put("pvid", pvid)
        params.put("t", t)
        params.put("object_id", object_id)
        params.put("p", p)
        params.put("cardtypeid", cardtypeid)
        params.put("stra", stra)
        UmsAnalytics.postEventWithClickParams(
            PvLabel.SVIDEO_RECM,
            params
        )
    }

    /**
     * Builds exactly the same nine fields as recm_click and differs only in its label, so a field
     * change in one usually needs the same change in the other.
     */
    fun recm_auto_play_click(recm_id: String?, pv_event_id: String?, pvid: String?,user_id: String?, t: String?, object_id: String?, p: String?, cardtypeid: String?, stra: String?){
        var params = AutoVideoUmsParams()
        params.put("recm_id", recm_id)
        params.put("pv_event_id", "${pv_event_id}_pv")
        params.put("user_id", user_id)
        params.put("pvid", pvid)
        params.put("t", t)
        params.put("object_id", object_id)
        params.put("p", p)
        params.put("cardtypeid", cardtypeid)
        params.put("stra", stra)
        UmsAnalytics.postEventWithClickParams(
            PvLabel.SVIDEO_RECM_AUTO_PLAY,
            params
        )
    }

    /**
     * 智能推荐车系统计
     */
    fun svideo_homepage_recommend_odd_auto_click(video_id: String,  seriesids: String,  specids: String,user_id: String?,  pvareaid: String) {
        // The four ids go straight into the common-parameter builder. Only user_id, which may be
        // null, is added here under the UMParamsConsts key.
        val params = CommonEventStatistical.getBusinessCommonParams(video_id, seriesids, specids, pvareaid)
        params.put(UMParamsConsts.user_id, user_id)
        UmsAnalytics.postEventWithClickParams(
            PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD_AUTO,
            params
        )
    }

    /**
     * Sends the same parameter set as the homepage method; only the label marks this as the
     * immersive-feed click.
     */
    fun svideo_chenjinliu_auto_click(video_id: String,  seriesids: String,  specids: String,user_id: String?,  pvareaid: String) {
        val params = CommonEventStatistical.getBusinessCommonParams(video_id, seriesids, specids, pvareaid)
        params.put(UMParamsConsts.user_id, user_id)
        UmsAnalytics.postEventWithClickParams(
            PvLabel.SVIDEO_CHENJINLIU_AUTO,
            params
        )
    }

    /**
     * Posted as a show rather than a click. The req variant below sends the same fields under the
     * request label.
     */
    fun svideo_chenjinliu_sight_show(video_id: String,  seriesids: String,  specids: String,user_id: String?,  pvareaid: String) {
        val params = CommonEventStatistical.getBusinessCommonParams(video_id, seriesids, specids, pvareaid)
        params.put(UMParamsConsts.user_id, user_id)
        UmsAnalytics.postEventWithShowParams(
            PvLabel.SVIDEO_CHENJINLIU_SIGHT,
            params
        )
    }
    fun svideo_chenjinliu_req_show(video_id: String,  seriesids: String,  specids: String,user_id: String?,  pvareaid: String) {
        val params = CommonEventStatistical.getBusinessCommonParams(video_id, seriesids, specids, pvareaid)
        params.put(UMParamsConsts.user_id, user_id)
        UmsAnalytics.postEventWithShowParams(
            PvLabel.SVIDEO_CHENJINLIU_REQ,
            params
        )
    }

}
