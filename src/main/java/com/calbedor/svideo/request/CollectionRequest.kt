/*
 * Sends a collection call for one video through DataRepositoryController, passing type alongside a
 * parameter map that holds only the video ID. The integer reply is published into tokenLiveData
 * for observers.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.util.StringHashMap
import com.calbedor.svideo.repository.DataRepositoryController
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

/**
 * 收藏接口
 */
class CollectionRequest : BaseRequest(),DefaultLifecycleObserver {

    val tokenLiveData: SingleLiveEvent<DataResult<Int>> = SingleLiveEvent<DataResult<Int>>()

    fun getCollectionData(type: Int, vid : Int){
        val params = StringHashMap()
        params["vid"] = vid.toString()
        DataRepositoryController.getInstance().getVideoCollectionApi(type, params){
            result -> tokenLiveData.value = result
        }
    }
}
