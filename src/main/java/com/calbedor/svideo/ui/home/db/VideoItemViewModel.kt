/*
 * Keeps a repository built on the video item database's DAO and exposes its stored items as
 * LiveData for observers. Insert and delete hand their work to the repository in coroutines on the
 * IO dispatcher.
 */
package com.calbedor.svideo.ui.home.db

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.calbedor.lib.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoItemViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: VideoItemRepository

    var allItemList: LiveData<List<VideoItemBean>>

    init {
        val videoItemDao = VideoItemDatabase.getDatabase(application, viewModelScope).videoItemDao()
        repository = VideoItemRepository(videoItemDao)
        // allItemList and getData both return the same repository LiveData.
        allItemList = repository.allTodo
    }

    /**
     * 插入数据
     */
    fun insert(videoItemBean: VideoItemBean?) {
        LogUtils.e("------","大小是："+videoItemBean?.items?.size+"....插入的数据为："+videoItemBean)
        // A null bean is logged but never inserted.
        CoroutineScope(Dispatchers.IO).launch {
            if (videoItemBean != null) repository.insert(videoItemBean)
        }
    }

    /**
     * 删除数据
     */
    fun delete() {
        CoroutineScope(Dispatchers.IO).launch {
            repository.delete()
        }
    }

    /**
     * 查询数据
     */
    fun getData(): LiveData<List<VideoItemBean>> {
        return repository.allTodo
    }
}
