/*
 * Extends BaseViewModel, so it also carries the login and unbind requests. It adds list state:
 * live data for the video items, a live Boolean change signal and an observable adapter holder.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.calbedor.svideo.bean.RecommendVideoBean
import com.chad.library.adapter.base.BaseQuickAdapter

class FragmentCommendViewModel : BaseViewModel() {
    //数据列表
    var dataList: MutableLiveData<List<RecommendVideoBean>> = MutableLiveData()
    //更新列表
    val notifyCurrentListChanged = MutableLiveData<Boolean>()
    //列表适配器
    var adapter = ObservableField<BaseQuickAdapter<*, *>>()

}
