/*
 * Extends BaseViewModel with list state, a login flag and one HomeFocusRequest. Its list and
 * request fields are declared var, so the objects themselves can be replaced, and an observer
 * attached to an old LiveData instance would not see the new one.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.calbedor.svideo.bean.RecommendVideoBean
import com.calbedor.svideo.request.HomeFocusRequest
import com.chad.library.adapter.base.BaseQuickAdapter

class HomeUserFocusViewModel : BaseViewModel() {
    //数据列表
    var dataList: MutableLiveData<List<RecommendVideoBean>> = MutableLiveData()
    //更新列表
    var notifyCurrentListChanged = MutableLiveData<Boolean>()
    //列表适配器
    var adapter = ObservableField<BaseQuickAdapter<*, *>>()

    /**
     * An ObservableBoolean starts false until a value is set.
     */
    var isLogin = ObservableBoolean()

    //关注请求
    var focusRequest = HomeFocusRequest()


}
