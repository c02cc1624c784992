/*
 * Reports show and click events for a successful help-bargain action to UmsAnalytics, both under
 * one event name.
 */
package com.calbedor.lib.integral

import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams

object IntegralTaskStatistical {

    /**
     * 帮砍一刀成功曝光
     */
    fun svideo_activity_center_fashion_goods_help_success_show(){
        UmsAnalytics.postEventWithShowParams("svideo_activity_center_fashion_goods_help_success", AutoVideoUmsParams())
    }


    /**
     * 帮砍一刀成功点击
     */
    fun svideo_activity_center_fashion_goods_help_success_click(element_id: String){
        val params = AutoVideoUmsParams()
        // Only the click event carries element_id. The show event is posted with empty parameters.
        params.put("element_id", element_id)
        UmsAnalytics.postEventWithClickParams("svideo_activity_center_fashion_goods_help_success", params)
    }

}
