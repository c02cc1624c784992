/*
 * Extends BaseViewModel with a live Boolean list-change signal, an observable holder that accepts
 * any RecyclerView adapter, and one RecommendRequest; it keeps no data list of its own.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.svideo.request.RecommendRequest

class FragmentReComViewModel : BaseViewModel() {
    //更新列表
    val notifyCurrentListChanged = MutableLiveData<Boolean>()
    //列表适配器
    var adapter = ObservableField<RecyclerView.Adapter<*>>()
    //推荐数据
    val recommendRequest = RecommendRequest()

}
