/*
 * Keeps list state as live data of RecommendVideoBean items and a live Boolean change signal, an
 * observable holder for any BaseQuickAdapter, and one AccountRequest. It extends plain ViewModel,
 * so unlike the BaseViewModel subclasses it has no login or unbind requests.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.bean.RecommendVideoBean
import com.calbedor.svideo.request.AccountRequest
import com.chad.library.adapter.base.BaseQuickAdapter

class FragmentDemoViewModel : ViewModel() {

    //数据列表
    var dataList: MutableLiveData<List<RecommendVideoBean>> = MutableLiveData()
    //更新列表
    val notifyCurrentListChanged = MutableLiveData<Boolean>()
    //列表适配器
    var userLessonInfoAdapter = ObservableField<BaseQuickAdapter<*, *>>()

    val accountRequest = AccountRequest()

}
