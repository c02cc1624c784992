/*
 * Builds analytics parameter sets for the message-center screens and posts them through
 * UmsAnalytics. Click events go through postEventWithClickParams and exposure events through
 * postEventWithShowParams. Each public method creates a fresh UmsParams and fills in
 * screen-specific fields. Most also add a fixed per-screen pvareaid code through addPvareaId and
 * the logged-in user id through addUserId. Wherever these helpers or addVideoParams are used,
 * blank text values are sent as empty strings rather than left out. Most methods that take a bean
 * or TargetInfo return without posting when it is null; the activity-notice click and the hudong
 * click instead post with placeholder values.
 */
package com.calbedor.message.utils;

import android.text.TextUtils;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.ums.bean.UmsParams;
import com.calbedor.message.bean.CarAssistantBean;
import com.calbedor.message.bean.FansBean;
import com.calbedor.message.bean.InteractiveBean;
import com.calbedor.message.bean.NoticeActivityBean;
import com.calbedor.message.bean.NoticeSystemBean;
import com.calbedor.message.bean.TargetInfo;

public class StatisticalUtil {

    /**
     * Reads the id from UserHelper at call time, so events logged after a user switch carry the
     * new id.
     */
    private static void addUserId(UmsParams params) {
        if (params == null) {
            return;
        }
        // Appending to an empty string turns the id into its decimal text.
        params.put("user_id", UserHelper.getInstance().getUserId() + "");
    }

    private static void addPvareaId(UmsParams params, String pvareaId) {
        if (params == null) {
            return;
        }
        // Null and empty both become an empty string, so the pvareaid key is always present in the
        // event.
        String pvareaid = TextUtils.isEmpty(pvareaId) ? "" : pvareaId;
        params.put("pvareaid", pvareaid);
    }

    /**
     * Returns the parameters without posting them; the caller attaches them to its own event.
     */
    public static UmsParams params_msg_pv(String pvareaId) {
        UmsParams params = new UmsParams();
        addPvareaId(params, pvareaId);
        addUserId(params);
        return params;
    }

    /**
     * 消息中心
     * id:svideo_msg_centr_total
     * page_name:消息中心总页面
     * event_name:点击事件
     * params:
     * pvareaid,user_id,element_id
     *
     * @param postion
     * @param periodical_id
     */
    public static void svideo_msg_centr_total_click(int postion, String periodical_id) {
        UmsParams params = new UmsParams();
        // The pvareaid here comes from the tapped entry's periodical id rather than from a fixed
        // code; an unknown id yields an empty pvareaid.
        String pvareaid = getPvareaidByPeriodicalId(periodical_id);
        addPvareaId(params, pvareaid);
        addUserId(params);
        // Positions are zero-based: positions 0 to 4 report elements 1 to 5, and every later
        // position collapses to 6, so both 5 and 7 give 6.
        String element = postion > 4 ? "6" : (postion + 1) + "";
        params.put("element_id", element);
        UmsAnalytics.postEventWithClickParams("svideo_msg_centr_total", params);
    }

    /**
     * Maps each of the five known periodical ids to its pvareaid code.
     */
    public static String getPvareaidByPeriodicalId(String periodical_id) {
        String pvareaid = "";
        // periodical_id must not be null, because a switch on a null String throws
        // NullPointerException. Any id outside the five cases falls through and the empty default
        // is returned.
        switch (periodical_id) {
            case "p_ckynewapp_systemnotice001":
                pvareaid = "6850339";//系统通知
                break;
            case "p_ckynewapp_activitynotice001":
                pvareaid = "6850337";//活动通知
                break;
            case "p_ckynewapp_periodical001":
                pvareaid = "6850335";//互动动态
                break;
            case "p_ckynewapp_carassistant001":
                pvareaid = "6850341";//爱车助手
                break;
            case "p_ckynewapp_followme001":
                pvareaid = "6850336";//关注我的
                break;
        }
        return pvareaid;
    }

    public static void addVideoParams(UmsParams params, String videoId, String seriesId, String specId) {
        if (params == null) {
            return;
        }
        // All three keys are always written, with an empty string for a null or empty value, so
        // the event keeps the same fields.
        params.put("video_id", TextUtils.isEmpty(videoId) ? "" : videoId);
        params.put("series_id", TextUtils.isEmpty(seriesId) ? "" : seriesId);
        params.put("spec_id", TextUtils.isEmpty(specId) ? "" : specId);
    }

    /**
     * 互动动态
     * id:svideo_msg_hudong
     * page_name:互动动态
     * event_name:点击事件
     * params:
     * element_id,video_id,series_id,spec_id,pvareaid,user_id
     *
     * @param element_id
     * @param interactiveBean
     */
    public static void svideo_msg_hudong_click(int element_id, InteractiveBean interactiveBean) {
        UmsParams params = new UmsParams();
        if (interactiveBean != null) {
            // vid goes through String.valueOf, while the series and spec ids are passed as stored
            // and normalised by addVideoParams.
            addVideoParams(params, String.valueOf(interactiveBean.vid), interactiveBean.seriesids, interactiveBean.specids);
        } else {
            // A null bean still posts the event, with empty video, series and spec ids.
            addVideoParams(params, null, null, null);
        }
        // Fixed code for the interactive page; getPvareaidByPeriodicalId returns the same code for
        // its periodical entry.
        addPvareaId(params, "6850335");
        addUserId(params);
        // element_id is the caller's number as given; this method does not remap it.
        params.put("element_id", String.valueOf(element_id));
        UmsAnalytics.postEventWithClickParams("svideo_msg_hudong", params);
    }

    /**
     * 互动动态
     * id:svideo_msg_hudong_rank_board
     * page_name:互动动态
     * event_name:榜单事件
     * params:
     * element_id,video_id,series_id,spec_id,pvareaid,user_id
     *
     * @param element_id
     */
    public static void svideo_msg_hudong_rank_board_click(int element_id) {
        UmsParams params = new UmsParams();
        // Board clicks have no video context, so the three video keys are sent empty.
        addVideoParams(params, null, null, null);
        addPvareaId(params, "6850335");
        addUserId(params);
        params.put("element_id", String.valueOf(element_id));
        UmsAnalytics.postEventWithClickParams("svideo_msg_hudong_rank_board", params);
    }


    /**
     * 关注我的
     * id:svideo_msg_fans_head
     * page_name:关注我的
     * event_name:点击头像
     * params:pvareaid,user_id
     */
    public static void svideo_msg_fans_head_click() {
        UmsParams params = new UmsParams();
        // Same code that the followme periodical id maps to; avatar clicks carry only this and the
        // user id.
        addPvareaId(params, "6850336");
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_msg_fans_head", params);
    }

    /**
     * 关注+私信
     * id:svideo_public_attention_button_fourstatus
     * page_name:关注我的
     * event_name:四态按钮
     * params:sub_category_id,act_status,author_id,pvareaid,user_id
     *
     * @param fansBean
     */
    public static void svideo_public_attention_button_fourstatus_click(FansBean fansBean) {
        if (fansBean == null) {
            return;
        }
        UmsParams params = new UmsParams();
        // Both FansBean fourstatus methods send sub-category 22988; the TargetInfo overloads
        // further down send 22996 under the same event id.
        params.put("sub_category_id", "22988");
        // The click reports fstatus as act_status, while the show variant below reports the same
        // value as status_id.
        params.put("act_status", String.valueOf(fansBean.fstatus));
        params.put("author_id", String.valueOf(fansBean.uid));
        addPvareaId(params, "6850336");
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_public_attention_button_fourstatus", params);
    }

    /**
     * 关注+私信
     * id:svideo_public_attention_button_fourstatus
     * page_name:关注我的
     * event_name:四态按钮
     * params:sub_category_id,status_id,author_id,pvareaid,user_id
     *
     * @param fansBean
     */
    public static void svideo_public_attention_button_fourstatus_show(FansBean fansBean) {
        if (fansBean == null) {
            return;
        }
        UmsParams params = new UmsParams();
        params.put("sub_category_id", "22988");
        params.put("status_id", String.valueOf(fansBean.fstatus));
        params.put("author_id", String.valueOf(fansBean.uid));
        addPvareaId(params, "6850336");
        addUserId(params);
        // Same event id as the click above, posted as an exposure.
        UmsAnalytics.postEventWithShowParams("svideo_public_attention_button_fourstatus", params);
    }


    /**
     * 活动通知
     * id:svideo_msg_activity_notice
     * page_name:活动通知
     * event_name:活动魔板
     * params:notice_id,activity_id,pvareaid,user_id
     *
     * @param noticeActivityBean
     */
    public static void svideo_msg_activity_notice_show(NoticeActivityBean noticeActivityBean) {
        if (noticeActivityBean == null) {
            return;
        }
        UmsParams params = new UmsParams();
        // notice_id and activity_id both come from the bean through String.valueOf.
        params.put("notice_id", String.valueOf(noticeActivityBean.uniqueid));
        params.put("activity_id", String.valueOf(noticeActivityBean.aid));
        addPvareaId(params, "6850337");
        addUserId(params);
        UmsAnalytics.postEventWithShowParams("svideo_msg_activity_notice", params);
    }

    /**
     * 活动通知
     * id:svideo_msg_activity_notice
     * page_name:活动通知
     * event_name:点击事件
     * params:element_id,notice_id,activity_id,pvareaid,user_id
     *
     * @param noticeActivityBean
     */
    public static void svideo_msg_activity_notice_click(NoticeActivityBean noticeActivityBean) {
        UmsParams params = new UmsParams();
        // Unlike the show variant, a null bean still posts. Element 1 marks a click carrying a
        // card's ids; element 2 marks a click with no bean and no notice or activity ids.
        if (noticeActivityBean != null) {
            params.put("notice_id", String.valueOf(noticeActivityBean.uniqueid));
            params.put("activity_id", String.valueOf(noticeActivityBean.aid));
            params.put("element_id", "1");
        } else {
            params.put("element_id", "2");
        }
        addPvareaId(params, "6850337");
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_msg_activity_notice", params);
    }

    /**
     * 活动通知
     * id:svideo_msg_activity_notice_set
     * page_name:活动通知
     * event_name:消息设置
     * params:element_id,pvareaid,user_id
     *
     * @param element_id
     */
    public static void svideo_msg_activity_notice_set_click(int element_id) {
        UmsParams params = new UmsParams();
        params.put("element_id", String.valueOf(element_id));
        // The settings page sends its own code, distinct from the 6850337 used by the
        // activity-notice list.
        addPvareaId(params, "6850338");
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_msg_activity_notice_set", params);
    }


    /**
     * 系统通知
     * id:svideo_msg_system_notice
     * page_name:系统通知
     * event_name:系统通知小白条
     * params:user_id,pvareaid,notice_id
     *
     * @param noticeSystemBean
     */
    public static void svideo_msg_system_notice_show(NoticeSystemBean noticeSystemBean) {
        if (noticeSystemBean == null) {
            return;
        }
        UmsParams params = new UmsParams();
        // The exposure carries the notice id; the matching click below sends only the page code
        // and the user id.
        params.put("notice_id", String.valueOf(noticeSystemBean.uniqueid));
        addPvareaId(params, "6850339");
        addUserId(params);
        UmsAnalytics.postEventWithShowParams("svideo_msg_system_notice", params);
    }


    /**
     * 系统通知
     * id:svideo_msg_system_notice
     * page_name:系统通知
     * event_name:系统通知小白条
     * event_desc:点击事件
     * params:user_id,pvareaid
     */
    public static void svideo_msg_system_notice_click() {
        UmsParams params = new UmsParams();
        addPvareaId(params, "6850339");
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_msg_system_notice", params);
    }

    /**
     * 系统通知
     * id:svideo_msg_system_notice_set
     * page_name:系统通知
     * event_name:系统消息设置
     * params:element_id,user_id,pvareaid
     *
     * @param element_id
     */
    public static void svideo_msg_system_notice_set_click(int element_id) {
        UmsParams params = new UmsParams();
        params.put("element_id", String.valueOf(element_id));
        // Settings screen code, separate from the system-notice list code.
        addPvareaId(params, "6850340");
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_msg_system_notice_set", params);
    }

    /**
     * 爱车助手
     * id:svideo_msg_car_helper
     * page_name:爱车助手
     * event_name:活动魔板
     * params:notice_id,activity_id,pvareaid,user_id
     *
     * @param carAssistantBean
     */
    public static void svideo_msg_car_helper_show(CarAssistantBean carAssistantBean) {
        // Show and click for this screen send the same fields and differ only in the posting
        // method.
        if (carAssistantBean == null) {
            return;
        }
        UmsParams params = new UmsParams();
        params.put("notice_id", String.valueOf(carAssistantBean.uniqueid));
        params.put("activity_id", String.valueOf(carAssistantBean.aid));
        addPvareaId(params, "6850341");
        addUserId(params);
        UmsAnalytics.postEventWithShowParams("svideo_msg_car_helper", params);
    }

    /**
     * 爱车助手
     * id:svideo_msg_car_helper
     * page_name:爱车助手
     * event_name:点击事件
     * params:notice_id,activity_id,pvareaid,user_id
     *
     * @param carAssistantBean
     */
    public static void svideo_msg_car_helper_click(CarAssistantBean carAssistantBean) {
        if (carAssistantBean == null) {
            return;
        }
        UmsParams params = new UmsParams();
        params.put("notice_id", String.valueOf(carAssistantBean.uniqueid));
        params.put("activity_id", String.valueOf(carAssistantBean.aid));
        addPvareaId(params, "6850341");
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_msg_car_helper", params);
    }

    /**
     * id:svideo_msg_landing_details_set
     * page_name:私信落地页
     * event_name:私信落地页设置
     * params:element_id,pvareaid,user_id,talk_partner_user_id
     *
     * @param element_id
     * @param targetInfo
     */
    public static void svideo_msg_landing_details_set_click(int element_id, TargetInfo targetInfo) {
        if (targetInfo == null) {
            return;
        }
        UmsParams params = new UmsParams();
        params.put("element_id", String.valueOf(element_id));
        // getId passes through String.valueOf, so a null id would be sent as the text null.
        params.put("talk_partner_user_id", String.valueOf(targetInfo.getId()));
        addPvareaId(params, "6850342");
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_msg_landing_details_set", params);
    }


    /**
     * id:svideo_public_attention_button_fourstatus
     * page_name:私信落地页
     * event_name:四态按钮
     * params:sub_category_id,status_id,author_id,pvareaid,user_id
     *
     * @param targetInfo
     * @param status_id
     */
    public static void svideo_public_attention_button_fourstatus_show(TargetInfo targetInfo, int status_id) {
        if (targetInfo == null) {
            return;
        }
        UmsParams params = new UmsParams();
        // Private-message page variant: sub-category 22996, and the status comes from the caller
        // rather than from a bean field.
        params.put("sub_category_id", "22996");
        params.put("status_id", String.valueOf(status_id));
        params.put("author_id", String.valueOf(targetInfo.getId()));
        addPvareaId(params, "6850342");
        addUserId(params);
        UmsAnalytics.postEventWithShowParams("svideo_public_attention_button_fourstatus", params);
    }

    /**
     * id:svideo_public_attention_button_fourstatus
     * page_name:私信落地页
     * event_name:四态按钮
     * params:sub_category_id,act_status,author_id,pvareaid,user_id
     *
     * @param targetInfo
     * @param status_id
     */
    public static void svideo_public_attention_button_fourstatus_click(TargetInfo targetInfo, int status_id) {
        if (targetInfo == null) {
            return;
        }
        UmsParams params = new UmsParams();
        params.put("sub_category_id", "22996");
        // The caller's status is reported as act_status, mirroring the FansBean click.
        params.put("act_status", String.valueOf(status_id));
        params.put("author_id", String.valueOf(targetInfo.getId()));
        addPvareaId(params, "6850342");
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_public_attention_button_fourstatus", params);
    }

    /**
     * id:svideo_msg_landing
     * page_name:私信
     * event_name:点击私信
     * event_desc:点击事件
     * params:element_id,pvareaid,user_id,talk_partner_user_id
     *
     * @param targetInfo
     * @param element_id
     */
    public static void svideo_msg_landing_click(TargetInfo targetInfo, int element_id) {
        if (targetInfo == null) {
            return;
        }
        UmsParams params = new UmsParams();
        params.put("element_id", String.valueOf(element_id));
        params.put("talk_partner_user_id", String.valueOf(targetInfo.getId()));
        // No page code is given, so pvareaid is sent as an empty string.
        addPvareaId(params, null);
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_msg_landing", params);
    }

    /**
     * id:svideo_msg_landing_addlog_board
     * page_name:私信落地页
     * event_name:拍摄日志看板感兴趣
     * params:element_id,pvareaid,user_id,talk_partner_user_id
     *
     * @param targetInfo
     * @param element_id
     */
    public static void svideo_msg_landing_addlog_board_click(TargetInfo targetInfo, int element_id) {
        if (targetInfo == null) {
            return;
        }
        UmsParams params = new UmsParams();
        params.put("element_id", String.valueOf(element_id));
        params.put("talk_partner_user_id", String.valueOf(targetInfo.getId()));
        // As in the other landing events here, the null pvareaid is sent as an empty string.
        addPvareaId(params, null);
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_msg_landing_addlog_board", params);
    }

    /**
     * id:svideo_msg_landing_shielding
     * page_name:私信落地页
     * event_name:私信落地屏蔽
     * params:element_id,pvareaid,user_id,talk_partner_user_id
     *
     * @param targetInfo
     * @param element_id
     */
    public static void svideo_msg_landing_shielding_click(TargetInfo targetInfo, int element_id) {
        if (targetInfo == null) {
            return;
        }
        UmsParams params = new UmsParams();
        params.put("element_id", String.valueOf(element_id));
        params.put("talk_partner_user_id", String.valueOf(targetInfo.getId()));
        // Shielding clicks follow the same layout: the caller's element, the partner id, an empty
        // pvareaid and the user id.
        addPvareaId(params, null);
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_msg_landing_shielding", params);
    }


    /**
     * id:svideo_msg_hudong_video
     * page_name:消息中心三级页
     * event_name:消息中心三级页（排行榜）视频点击
     * params:brand_id,series_id,video_id,rank_number,user_id
     *
     * @param interactiveBean
     */
    public static void svideo_msg_hudong_video_click(InteractiveBean interactiveBean, int postion) {
        if (interactiveBean == null) {
            return;
        }
        UmsParams params = new UmsParams();
        // seriesids and specids are put directly, without the empty-string fallback that
        // addVideoParams applies, and no pvareaid is added.
        params.put("brand_id", interactiveBean.seriesids);
        params.put("series_id", interactiveBean.specids);
        params.put("video_id", interactiveBean.vid + "");
        // rank_number is one-based with no cap: position 0 gives 1 and position 12 gives 13,
        // unlike the capped element in the message-center click.
        params.put("rank_number", (postion + 1) + "");
        addUserId(params);
        UmsAnalytics.postEventWithClickParams("svideo_msg_hudong_video", params);
    }

    /**
     * id:svideo_msg_hudong_video_req
     * page_name:消息中心三级页
     * event_name:消息中心三级页（排行榜）视频展示
     * params:brand_id,series_id,video_id,rank_number,user_id
     *
     * @param interactiveBean
     */
    public static void svideo_msg_hudong_video_req(InteractiveBean interactiveBean, int postion) {
        if (interactiveBean == null) {
            return;
        }
        UmsParams params = new UmsParams();
        params.put("brand_id", interactiveBean.seriesids);
        params.put("series_id", interactiveBean.specids);
        params.put("video_id", interactiveBean.vid + "");
        params.put("rank_number", (postion + 1) + "");
        addUserId(params);
        // Exposure counterpart of the video click, with the same fields under its own event id.
        UmsAnalytics.postEventWithShowParams("svideo_msg_hudong_video_req", params);
    }

    /**
     * Generic click helper: the caller supplies both the event id and the element value, and no
     * pvareaid key is added.
     */
    public static void svideo_msg_centr_supernatant_openmsg_click(String eventId,String element){
        UmsParams params = new UmsParams();
        // element is put unchanged, with no empty-string fallback.
        params.put("element_id", element);
        addUserId(params);
        UmsAnalytics.postEventWithClickParams(eventId, params);
    }
}
