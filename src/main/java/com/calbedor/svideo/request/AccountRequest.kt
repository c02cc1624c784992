/*
 * Lifecycle-aware request holder whose methods ask DataRepositoryController for data and publish
 * each reply into one of two SingleLiveEvent fields that observers watch.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.SystemHelper
import com.calbedor.svideo.bean.RecommendBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.repository.DataRepositoryController
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

class AccountRequest : BaseRequest(), DefaultLifecycleObserver {

    /**
     * Receives every getTestApi reply, and tokenData returns this same object, so observers of
     * either one see the same values.
     */
    val tokenLiveData: SingleLiveEvent<DataResult<RecommendBean>> = SingleLiveEvent()

    val tokenData: SingleLiveEvent<DataResult<RecommendBean>>
        get() = tokenLiveData

    fun getTestApi(url: String) {
        DataRepositoryController.getInstance()
            .getTestApi(url) { result -> tokenLiveData.setValue(result) }
    }

    val clearreddotData: SingleLiveEvent<DataResult<String>> = SingleLiveEvent()

    /**
     * Sends the device ID under the key did to the PUSH_CONFIRM address and publishes the reply to
     * clearreddotData.
     */
    fun clearRedDot(){
        val params = StringHashMap()
        params["did"] = SystemHelper.getDeviceId()
        DataRepositoryController.getInstance().clearRedDotRequst(AppConstUrl.PUSH_CONFIRM, params){
            result ->
            clearreddotData.value = result
        }
    }

    /**
     * Left empty, so stopping the owner cancels nothing and clears neither event.
     */
    override fun onStop(owner: LifecycleOwner) {
    }
}
