/*
 * Sends delete, visibility and dislike requests for a video to the shared repository controller
 * singleton. Delete and visibility results are posted to their own single-fire live events for
 * observers. The dislike request is sent with an empty callback.
 */
package com.calbedor.share.request

import androidx.lifecycle.DefaultLifecycleObserver

import com.calbedor.lib.net.BaseRequest
import com.calbedor.share.SingleLiveEvent
import com.calbedor.share.repository.ShareRepositoryController
import com.calmeria.architecture.data.response.DataResult

class VideoInfoRequest : BaseRequest(),DefaultLifecycleObserver {

    fun delVideoInfoById(vid: String){
        ShareRepositoryController.getInstance().delVideoInfoById(vid.toString()
        ) { result-> delVideoResponse.value = result }
    }

    val delVideoResponse = SingleLiveEvent<DataResult<Boolean>>()

    /**
     * The visibility string is passed through unchanged, and its result lands in
     * videoVisibleResponse.
     */
    fun updateVideoPirvacyById(vid: String,visible:String){
        ShareRepositoryController.getInstance().updateVideoPirvacyById(vid, visible
        ) { result ->  videoVisibleResponse.value = result}
    }

    val videoVisibleResponse = SingleLiveEvent<DataResult<Boolean>>()

    fun dislikeVideoById(vid: String){
        ShareRepositoryController.getInstance().dislikeVideoById(vid
        ) {  }
    }

}
