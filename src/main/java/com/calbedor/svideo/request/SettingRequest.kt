/*
 * Wraps the settings-screen network calls. Each public method builds a parameter map and sends a
 * GET or POST through NetRequest, using a GsonParser for the expected type. The callback is turned
 * into a DataResult and posted on one of four SingleLiveEvent fields. A success carries the parsed
 * body with a true flag. An error carries null, false, the server message and the result code as
 * text. Results arrive only through these events, so callers observe the field before invoking the
 * method.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.repository.SVideoDataRepositoryController
import com.calbedor.svideo.ui.mine.bean.AboutMeUrlBean
import com.calbedor.svideo.ui.mine.bean.SettingBean
import com.calbedor.svideo.ui.mine.bean.UpdateBean
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

class SettingRequest : BaseRequest(), DefaultLifecycleObserver {

    /**
     * Receives every outcome of getSetData, success or error.
     */
    val tokenLiveData = SingleLiveEvent<DataResult<SettingBean>>()
    /**
     * Shared by setData(paramsMap) and getfollowsandfans, so an observer cannot tell from the
     * value alone which of the two calls produced it.
     */
    val setData = SingleLiveEvent<DataResult<String>>()
    /**
     * Receives the outcome of checkUpdate.
     */
    val updateData = SingleLiveEvent<DataResult<UpdateBean>>()
    /**
     * Receives the outcome of getAboutMeUrl.
     */
    val aboutMeData = SingleLiveEvent<DataResult<AboutMeUrlBean>>()

    /**
     * 查询设置
     *
     * @param type
     */
    fun getSetData(type:String) {

        val paramsMap = StringHashMap()
        // The caller's type string is sent unchanged as the "module" parameter.
        paramsMap.put("module",type)

        SVideoDataRepositoryController.getInstance()
        NetRequest.doGetRequest(AppConstUrl.QUERY_SET_URL, paramsMap,
            GsonParser(SettingBean::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                    // The non-null cast assumes the GsonParser produced a SettingBean; a null or
                    // differently typed result throws here instead of reaching the observer.
                    tokenLiveData.setValue(DataResult(response.result as SettingBean, true))
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                    // Errors keep a null payload, and the int code is converted to text, so a
                    // resultCode of 500 is stored as "500".
                    tokenLiveData.setValue(DataResult<SettingBean>(null, false, message, resultCode.toString()))
                }
            })

    }
    /**
     * 提交设置
     *
     * @param paramsMap
     */
    fun setData(paramsMap: StringHashMap) {

        SVideoDataRepositoryController.getInstance()
        // POSTs the caller-built map as is; no keys are added here, so every field sent comes from
        // the caller.
        NetRequest.doPostRequest(AppConstUrl.SET_URL, paramsMap,
            GsonParser(String::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                    setData.setValue(DataResult(response.result as String, true))
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                    setData.setValue(DataResult<String>(null, false, message, resultCode.toString()))
                }
            })

    }
    /**
     * 检查更新
     *
     * @param version
     */
    fun checkUpdate(version: String) {

        val paramsMap = StringHashMap()
        // The version is passed in by the caller rather than read from ConfigUtils, unlike
        // RemoteFileRequest, which reads the app version itself.
        paramsMap.put("version", version)

        SVideoDataRepositoryController.getInstance()
        NetRequest.doGetRequest(AppConstUrl.CHECK_UPDATE, paramsMap,
            GsonParser(UpdateBean::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                    updateData.setValue(DataResult(response.result as UpdateBean, true))
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                    updateData.setValue(DataResult<UpdateBean>(null, false, message, resultCode.toString()))
                }
            })

    }

    /**
     * 获取关于我们的链接
     *
     */
    fun getAboutMeUrl() {

        // No parameters are added to this map, so the request carries none of its own.
        val paramsMap = StringHashMap()

        SVideoDataRepositoryController.getInstance()
        NetRequest.doGetRequest(AppConstUrl.ABOUT_LIST, paramsMap,
            GsonParser(AboutMeUrlBean::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                    aboutMeData.setValue(DataResult(response.result as AboutMeUrlBean, true))
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                    aboutMeData.setValue(DataResult<AboutMeUrlBean>(null, false, message, resultCode.toString()))
                }
            })

    }

    /**
     * 设置粉丝和关注列表权限
     * @param status
     */
    fun getfollowsandfans(status: String) {
        val paramsMap = StringHashMap()
        // The fixed "field" value names the setting that the caller's status applies to.
        paramsMap.put("field", "followsandfans")
        paramsMap.put("status", status)
        SVideoDataRepositoryController.getInstance()
        NetRequest.doPostRequest(AppConstUrl.GET_FOLLOW_AND_FANS_LIST_PERMISS, paramsMap,
            GsonParser(String::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                    setData.value = DataResult(response.result as String, true)
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                    setData.value = DataResult<String>(null, false, message, resultCode.toString())
                }
            })
    }
    override fun onStop(owner: LifecycleOwner) {

    }
}
