/*
 * Requests a collection action for one video and posts the repository's integer result to
 * tokenLiveData for observers.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver

import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.util.StringHashMap
import com.calbedor.svideo.repository.DataRepositoryController
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

class VideoActionRequest : BaseRequest(), DefaultLifecycleObserver {

    val tokenLiveData = SingleLiveEvent<DataResult<Int>>()


    /**
     * type is handed to the repository unchanged, and only vid goes into the parameter map, as a
     * decimal string.
     */
    fun getCollectionData(type: Int,vid:Int) {
        var urlMap = StringHashMap()
        urlMap["vid"] = vid.toString()
        DataRepositoryController.getInstance()
                .getVideoCollectionApi(type,urlMap) {
                    tokenLiveData.value = it
                }
    }

}
