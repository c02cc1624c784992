/*
 * Same as HotRecomViewModel minus the change signal: a nullable, non-observable adapter reference
 * and one HotTopicRequest.
 */
package com.calbedor.svideo.state

import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.HotTopicRequest
import com.chad.library.adapter.base.BaseQuickAdapter

class HotTopicViewModel : ViewModel() {
    //列表适配器
    var adapter: BaseQuickAdapter<*, *>? = null
    val commentRequest = HotTopicRequest()


}
