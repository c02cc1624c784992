/*
 * AndroidViewModel that holds a VideoListRequest and reads draft data through DraftsUtils inside a
 * coroutine. It reports the result to a Handler that the caller supplies, as a Message.
 */
package com.calbedor.svideo.ui.mine.model

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Message

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.calbedor.svideo.request.VideoListRequest
import com.calbedor.svideo.ui.publishvideo.DraftsUtils
import com.calbedor.svideo.ui.publishvideo.PublishVideoBean

import kotlinx.coroutines.launch

class MyWorkListViewModel(application: Application) : AndroidViewModel(application) {

    val videoListRequest = VideoListRequest()

    /**
     * Posts the draft count (arg1) and the newest draft's cover path ("picUrl") with what = 1.
     */
    fun getDraftsTotals(application: Application,handler: Handler) {
        // Runs in viewModelScope, so clearing the ViewModel cancels the work, and the handler may
        // then get no message.
        viewModelScope.launch {
            // The count and the newest draft are fetched one after the other, and both calls are
            // given the same scope.
            val total=DraftsUtils.getDraftsCount(application,viewModelScope)
            val draftsBean=DraftsUtils.getDraftsNewestVideo(application,viewModelScope)
            val message= Message()
            // With no newest draft, no bundle is set, so a receiver reading "picUrl" gets null
            // while arg1 still carries the count.
            if (draftsBean!=null){
                val mPublishVideoBean=PublishVideoBean.makeBean(draftsBean)
                val bundle=Bundle()
                bundle.putString("picUrl",mPublishVideoBean.imagepath)
                message.data=bundle
            }
            message.what=1
            message.arg1=total
            handler.sendMessage(message)
        }
    }
}
