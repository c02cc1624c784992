/*
 * Reports login, permission-guide, privacy-board and push-status interactions to UmsAnalytics.
 * Each method builds a fresh AutoVideoUmsParams and puts in the element id or status. Most of them
 * also add the current user id, then post the params under a fixed label. The exception is
 * generateUserBtnClick, which forwards to CommonEventStatistical instead. Nothing is kept between
 * calls, so the methods can be called in any order.
 */
package com.calbedor.svideo.utils.statistical

import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts

/**
 * 点击事件
 *
 * 不是曝光的统一汇总到这
 */

class UserClickEvent {



    companion object {

        /**
         * 点击半屏登录按钮
         */
        fun generateOneKeyLoginDialogClick(elementId: String) {
            // A new params object for each call keeps one click's values out of the next event.
            val builder = AutoVideoUmsParams()
            builder.put(UMParamsConsts.pvareaid, "")
            builder.put(UMParamsConsts.elementId, elementId)
            UmsAnalytics.postEventWithClickParams(PvLabel.ONEKEY_LOGIN_HALF_LABEL, builder)
        }

        /**
         * 点击登录相关入口
         */
        fun generateUserBtnClick(sub_category_id: String) {
            // Nothing is built here; the sub category id goes straight to the shared login-button
            // logger.
            CommonEventStatistical.svideo_public_log_button_click(sub_category_id)
        }

        /**
         * 点击全屏登录按钮
         */
        fun generateOneKeyLoginFullPageClick(elementId: String) {
            val builder = AutoVideoUmsParams()
            builder.put(UMParamsConsts.pvareaid, "")
            builder.put(UMParamsConsts.elementId, elementId)
            // The parameters match the half-screen method, and only the label tells the two login
            // pages apart in the reports.
            UmsAnalytics.postEventWithClickParams(PvLabel.ONEKEY_LOGIN_FULL_LABEL, builder)
        }

        /**
         * 点击验证码注册登录按钮
         */
        fun generateUserRegisterPageClick(elementId: String) {
            val builder = AutoVideoUmsParams()
            builder.put(UMParamsConsts.pvareaid, "")
            builder.put(UMParamsConsts.elementId, elementId)
            // The user id is converted with toString, so it is sent as text whatever type
            // getUserId returns.
            builder.put(UMParamsConsts.user_id, UserHelper.getInstance().getUserId().toString())
            UmsAnalytics.postEventWithClickParams(PvLabel.PHONE_REGISTER_LABEL, builder)
        }

        /**
         * autopad loading页 隐私协议点击事件曝光
         *  elementId： 按钮名称
         */
        fun svideo_start_privacy_agreement_board_click(elementId: String) {
            val builder = AutoVideoUmsParams()
            builder.put(UMParamsConsts.elementId, elementId)
            // The sub category id is fixed for this board, unlike the login-button path where the
            // caller supplies it.
            builder.put(UMParamsConsts.subCategoryId, "23027")
            builder.put(UMParamsConsts.user_id, UserHelper.getInstance().getUserId().toString())

            UmsAnalytics.postEventWithClickParams("svideo_start_privacy_agreement_board", builder)
        }

        /**
         * Android 相册权限开启引导页交互事件
         * elementId： 按钮名称
         */
        fun svideo_start_android_save_privilege_click(elementId: String) {
            val builder = AutoVideoUmsParams()
            builder.put(UMParamsConsts.elementId, elementId)
            builder.put(UMParamsConsts.user_id, UserHelper.getInstance().getUserId().toString())

            UmsAnalytics.postEventWithClickParams("svideo_start_android_save_privilege", builder)
        }

        /**
         * autopad loading页 相册权限授权浮层交互事件
         *  elementId： 按钮名称
         */
        fun svideo_start_hint_board_click(elementId: String) {
            val spUtils = ConfigSpUtils.Holder.instance
            // While the splash first-open flag reads true the click is dropped, so this event is
            // posted only once that flag is false.
            if (spUtils.decodeSplashFirstOpen()) {
                return
            }


            val builder = AutoVideoUmsParams()
            builder.put(UMParamsConsts.elementId, elementId)
            builder.put(UMParamsConsts.user_id, UserHelper.getInstance().getUserId().toString())

            UmsAnalytics.postEventWithClickParams("svideo_start_hint_board", builder)
        }

        /**
         * 获取通知状态
         */
        fun svideo_openapp_pushmsg_status(push_status: String) {
            val builder = AutoVideoUmsParams()
            // The status goes under a literal key rather than a UMParamsConsts entry.
            builder.put("push_status", push_status);
            builder.put(UMParamsConsts.user_id, UserHelper.getInstance().getUserId().toString())

            // This is posted through the status variant instead of the click one, so it is
            // reported as a state rather than a tap.
            UmsAnalytics.postEventWithParamsStatus("svideo_openapp_pushmsg", builder)
        }

    }
}
