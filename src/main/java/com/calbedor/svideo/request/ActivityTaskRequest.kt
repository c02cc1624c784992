/*
 * Static helpers for activity-task calls that each build one parameter and pass request code 0
 * with the caller's tag and listener. Result handling is left entirely to that listener.
 */
package com.calbedor.svideo.request

import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.util.StringHashMap
import com.calbedor.svideo.bean.FloatListBean
import com.calbedor.svideo.consts.AppConstUrl

class ActivityTaskRequest : BaseRequest(){
    companion object{
        /**
         * 获取悬浮按钮列表
         */
        fun requestActivityFloat(bizTypeCode: String, tag: String?, listener: RequestListener){
            val params = StringHashMap()
            params["bizTypeCode"] = bizTypeCode
            // The reply is parsed into a FloatListBean before it reaches the listener.
            NetRequest.doGetRequest(0,
                AppConstUrl.TASK_FLOAT,
                params, GsonParser(FloatListBean::class.java),tag,listener)
        }

        /**
         * 活动任务视频完成
         */
        fun requestActivityTaskFinish(taskId: Int, tag: String?, listener: RequestListener){
            val params = StringHashMap()
            // The ID travels as decimal text, so taskId 15 is sent as "15", and the reply is
            // parsed as an Int.
            params["taskId"] = taskId.toString()
            NetRequest.doPostRequest(0,
                AppConstUrl.TASK_VIDEO_COMMIT,
                params, GsonParser(Int::class.java),tag,listener)
        }
    }
}
