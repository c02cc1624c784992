/*
 * Holds the adapter as a plain nullable property rather than an observable field, so setting it
 * notifies no binding. Alongside it are one HotTopicRequest and a live Boolean list-change signal.
 */
package com.calbedor.svideo.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.HotTopicRequest
import com.chad.library.adapter.base.BaseQuickAdapter

class HotRecomViewModel : ViewModel() {
    //列表适配器
     var adapter:BaseQuickAdapter<*, *>? = null
    val commentRequest = HotTopicRequest()

    //更新列表
    val notifyCurrentListChanged = MutableLiveData<Boolean>()
}
