/*
 * Loads two pieces of startup data. getOperateData sends a GET with no parameters for the
 * operation slot and publishes a success or failure DataResult on operateRequest. saveLauncherApp
 * first triggers a server timestamp request, then fetches the launcher config as a raw string. It
 * parses that string with GsonUtil and hands a non-null creditActivityNavScheme to
 * IntegralGuideManager. Its errors are ignored, so no result reaches callers either way.
 */
package com.calbedor.svideo.request

import android.text.TextUtils

import com.calbedor.imlib.util.GsonUtil
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.net.StringResultParser
import com.calbedor.lib.servertimestamp.TimeStampHelper
import com.calbedor.lib.util.GlobalConfig
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.SystemHelper
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.bean.operate.LauncherAPPConfigBean
import com.calbedor.svideo.bean.operate.OperateBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.repository.SVideoDataRepositoryController
import com.calbedor.svideo.ui.home.manager.IntegralGuideManager
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calbedor.ums.common.CommonUtil
import com.calmeria.architecture.data.response.DataResult

class OperateRequest : BaseRequest() {

    /**
     * Receives one DataResult per getOperateData call, holding the OperateBean or the error
     * message and the code as a string.
     */
    val operateRequest = SingleLiveEvent<DataResult<OperateBean>>()

    /**
     * 运营位
     */
    fun getOperateData() {
        val map =
            StringHashMap()
        SVideoDataRepositoryController.getInstance()
        NetRequest.doGetRequest(
            AppConstUrl.URL_OPERATE_ALERT,
            map,
            GsonParser(OperateBean::class.java),
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    // The cast relies on the GsonParser for OperateBean having filled result.
                    val bean = response.result as OperateBean
                    operateRequest.value = DataResult(bean, true)
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                    operateRequest.value =
                        DataResult<OperateBean>(null, false, message, resultCode.toString())
                }
            }
        )
    }

    /**
     * 获取启动配置，保存积分活动跳转地址
     */
    fun saveLauncherApp() {
        TimeStampHelper.requestServerTimeStamp()
        val map =
            StringHashMap()
        // Without a context no device identifiers are added, and the config request goes out with
        // an empty map.
        if (GlobalConfig.getInstance().getContext() != null) {
            // oaid falls back to the device id when the OAID is null or empty, since
            // TextUtils.isEmpty treats both alike.
            if (!TextUtils.isEmpty(CommonUtil.getOaId(GlobalConfig.getInstance().getContext()))) {
                map["oaid"] = CommonUtil.getOaId(GlobalConfig.getInstance().getContext())
            } else {
                map["oaid"] = CommonUtil.getDeviceID(GlobalConfig.getInstance().getContext())
            }
            // Both imei and androidid carry the same SystemHelper.getDeviceId value.
            map["imei"] = SystemHelper.getDeviceId()
            map["androidid"] = SystemHelper.getDeviceId()
        }

        NetRequest.doGetRequest(
            AppConstUrl.LAUNCHER_APP_CONFIG,
            map,
            StringResultParser(),
            object : RequestListener {
                // Failures are dropped, and setCreditActivityNavScheme is not called.
                override fun onRequestError(requestCode: Int, errorCode: Int, msg: String?, data: Any?) {

                }

                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    fromEDataFrom: EDataFrom?,
                    data: Any?
                ) {
                    // The cast needs the StringResultParser to have put the raw JSON String in
                    // result.
                    val json = response?.result as String
                    val launcherAPPConfigBean: LauncherAPPConfigBean? =
                        GsonUtil.parseJson<LauncherAPPConfigBean>(
                            json,
                            LauncherAPPConfigBean::class.java
                        )
                    // The scheme is set only when the JSON parsed and contains
                    // creditActivityNavScheme; otherwise the setter is not called.
                    if (launcherAPPConfigBean != null) {
                        val creditActivityNavScheme = launcherAPPConfigBean.creditActivityNavScheme
                        if (creditActivityNavScheme != null) {
                            IntegralGuideManager.setCreditActivityNavScheme(creditActivityNavScheme)
                        }
                    }
                }
            }
        )
    }

}
