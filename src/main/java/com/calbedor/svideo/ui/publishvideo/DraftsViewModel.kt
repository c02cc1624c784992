/*
 * Loads a user's drafts from the Room-backed repository into observable LiveData and keeps a
 * true/false selection flag for each draft, keyed by the draft's timekey as a string.
 * loadLocalData must run first: it fills dataList with PublishVideoBean items and resets every
 * flag to false. The selection helpers then read or rewrite the map held in dataStateList.value.
 * They change that map in place without setting the LiveData again, so observers are not told
 * about selection changes. Deleting goes through the repository by numeric key and then posts a
 * DraftVideoBean event on the default EventBus.
 */
package com.calbedor.svideo.ui.publishvideo

import android.app.Application
import android.util.ArrayMap
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calbedor.svideo.ui.home.db.VideoItemDatabase
import com.calbedor.svideo.ui.mine.eventBean.DraftVideoBean
import com.calbedor.svideo.ui.publishvideo.db.DraftsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DraftsViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var draftsRepository: DraftsRepository
    val titleRightButtonState = MutableLiveData<Boolean>(false)
    var dataList: MutableLiveData<java.util.ArrayList<PublishVideoBean>> = MutableLiveData()
    var dataStateList: MutableLiveData<ArrayMap<String, Boolean>> = MutableLiveData()

    init {
        val draftsDao = VideoItemDatabase.getDatabase(application, viewModelScope).draftsDao()
        draftsRepository = DraftsRepository(draftsDao)
    }

    /**
     * Runs on viewModelScope and replaces both LiveData values with new objects, so any earlier
     * selection flags are dropped. On any exception it only logs, and the previous values stay.
     */
    fun loadLocalData(userid: Int, temp: Boolean) = viewModelScope.launch {
        try {
            val array = draftsRepository.loadAll(userid, temp)
            val videoList = java.util.ArrayList<PublishVideoBean>()
            val dataStateList = ArrayMap<String, Boolean>()
            for (bean in array) {
                videoList.add(PublishVideoBean.makeBean(bean))
                // Two drafts with the same timekey share one flag, while dataList still holds both
                // beans.
                dataStateList[bean.timekey.toString()] = false // map设置默认状态
            }
            dataList.value = videoList
            // The qualified this is needed because the local dataStateList shadows the property.
            this@DraftsViewModel.dataStateList.value = dataStateList
        } catch (e: Exception) {
            Log.e("DraftsViewModel", "loadLocalData failed", e)
        }
    }

    /*** 删除本地草稿箱 */
    fun delete(key: String) = viewModelScope.launch {
        try {
            // The key must parse as a Long. A key such as "abc" throws here, is caught, and
            // returns before any event is posted.
            draftsRepository.deleteByKey(key.toLong())
        } catch (e: Exception) {
            return@launch
        }
        try {
            // The event is posted only after the repository delete did not throw.
            EventBus.getDefault().post(DraftVideoBean())
        } catch (e: Exception) {
        }
    }

    /**选中的数量*/
    fun selectedCount(): Int {
        // Counts the true flags. A null or empty map gives 0, and {a=true, b=false, c=true} gives
        // 2.
        var count = 0
        dataStateList.value?.let {
            if (it.size != 0) {
                for (boolean in it.values) {
                    if (boolean) count++
                }
            }
        }
        return count
    }

    /**是否有选中列表*/
    fun isSelect(): Boolean {
        // Stops at the first true flag and returns false for a null or empty map.
        dataStateList.value?.let {
            if (it.size != 0) {
                for (boolean in it.values) {
                    if (boolean) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**是否全选*/
    fun isSelectAll(): Boolean {
        // A null or empty map returns false rather than true, so an empty draft list never reads
        // as all selected.
        dataStateList.value?.let {
            if (it.size != 0) {
                for (boolean in it.values) {
                    if (!boolean) {
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Overwrites every existing flag in place, for example false to clear a selection. No keys are
     * added or removed.
     */
    fun initSelectDataState(boolean: Boolean) {
        dataStateList.value?.let {
            if (it.size != 0) {
                for (key in it.keys) {
                    it[key] = boolean
                }
            }
        }
    }

    /** 列表全选编辑按钮选中数据列表*/
    fun getCurSelectList(): ArrayList<String> {
        // Collects the keys whose flag is true, in the map's own iteration order, which need not
        // match the order of dataList.
        val dataInfoList = ArrayList<String>()
        dataStateList.value?.let {
            if (it.size != 0) {
                for (keyStr in it.keys) {
                    if (it[keyStr]!!) {
                        dataInfoList.add(keyStr)
                    }
                }
            }
        }
        return dataInfoList
    }
}
