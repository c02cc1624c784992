/*
 * Deletes a video or changes its visibility through the ShareRepositoryController singleton. Each
 * call turns the integer id into a string and posts the Boolean result to its own event field.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver

import com.calbedor.lib.net.BaseRequest
import com.calbedor.svideo.repository.ShareRepositoryController
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

class VideoInfoRequest : BaseRequest(), DefaultLifecycleObserver {

    val delVideoResponse = SingleLiveEvent<DataResult<Boolean>>()
    val videoVisibleResponse = SingleLiveEvent<DataResult<Boolean>>()

    /**
     * The delete result is posted to delVideoResponse.
     */
    fun delVideoInfoById (vid:Int){
        ShareRepositoryController.getInstance()
            .delVideoInfoById(vid.toString()) {
                delVideoResponse.value = it
            }
    }


    /**
     * visible is passed through as given, and the outcome is posted to videoVisibleResponse.
     */
    fun updateVideoPirvacyById (vid:Int,visible:String){
        ShareRepositoryController.getInstance()
            .updateVideoPirvacyById(vid.toString(),visible) {
                videoVisibleResponse.value = it
            }
    }

}
