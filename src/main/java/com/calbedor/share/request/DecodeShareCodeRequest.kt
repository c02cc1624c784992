/*
 * Sends a share-code source string to the shared repository controller for decoding. The decoded
 * bean, wrapped in a DataResult, is posted to resultLiveData as a single-fire event for observers.
 */
package com.calbedor.share.request

import androidx.lifecycle.DefaultLifecycleObserver
import com.calbedor.lib.net.BaseRequest
import com.calbedor.share.SingleLiveEvent
import com.calbedor.share.repository.ShareRepositoryController
import com.calbedor.share.shortchain.DecodeShareCodeResultBean
import com.calmeria.architecture.data.response.DataResult

class DecodeShareCodeRequest: BaseRequest(), DefaultLifecycleObserver {
    fun getDecodeShareCode(source: String) {
        ShareRepositoryController.getInstance().getDecodeShareCode(source){
            resultLiveData.value = it
        }
    }

    val resultLiveData = SingleLiveEvent<DataResult<DecodeShareCodeResultBean>>()
}
