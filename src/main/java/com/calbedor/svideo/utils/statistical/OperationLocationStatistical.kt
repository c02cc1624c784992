/*
 * Posts click and exposure events for operation slots in the video list, logging the method name
 * first. Each event uses the business common parameters plus the operation id and name under
 * literal keys.
 */
package com.calbedor.svideo.utils.statistical

import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.util.LogUtils

/**
 * 视频列表运营位
 */
class OperationLocationStatistical {

    companion object {
        /**
         * 运营位点击
         */
        fun svideoBandoperationClick(videoid: String?, seriesids: String?, specids: String?, operationID: String, operationName: String) {
            LogUtils.e("OperationLocationStatistical","svideoBandoperationClick")
            // The ids may be null here; getBusinessCommonParams turns them into empty strings. The
            // operation id and name are written as given.
            val param = CommonEventStatistical.getBusinessCommonParams(videoid, seriesids, specids, "")
            param.put("operation_id", operationID)
            param.put("operation_name", operationName)
            UmsAnalytics.postEventWithClickParams("svideo_bandoperation", param)
        }

        /**
         * 运营位曝光
         */
        fun svideoBandoperationSightShow(videoid: String, seriesids: String, specids: String, operationID: String?, operationName: String) {
            LogUtils.e("OperationLocationStatistical","svideoBandoperationSightShow")
            // Exposure posts under its own literal event name through the show call. operationID
            // may be null and is passed to put unchanged.
            val param = CommonEventStatistical.getBusinessCommonParams(videoid, seriesids, specids, "")
            param.put("operation_id", operationID)
            param.put("operation_name", operationName)
            UmsAnalytics.postEventWithShowParams("svideo_bandoperation_sight", param)

        }
    }


}
