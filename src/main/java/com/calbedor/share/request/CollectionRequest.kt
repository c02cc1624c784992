/*
 * Asks the shared repository controller for video collection data of the given type, sending the
 * vid as the only map entry. The reply is published through tokenLiveData, and each callback
 * overwrites the previous value.
 */
package com.calbedor.share.request

import androidx.lifecycle.DefaultLifecycleObserver
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.util.StringHashMap
import com.calbedor.share.SingleLiveEvent
import com.calbedor.share.repository.ShareRepositoryController
import com.calmeria.architecture.data.response.DataResult

class CollectionRequest: BaseRequest(), DefaultLifecycleObserver {
    val tokenLiveData = SingleLiveEvent<DataResult<Int>>()

    fun getCollectionData(type: Int, vid: String) {
        val map = StringHashMap()
        map.put("vid", vid)
        ShareRepositoryController.getInstance()
            .getVideoCollectionApi(type, map) {
                tokenLiveData.value = it
            }
    }
}
