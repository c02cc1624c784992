/*
 * Keeps a drafts repository built from the app's video database and runs its calls in
 * viewModelScope. insert saves a draft and then broadcasts a DraftVideoBean on the default
 * EventBus. getDraftsTotals_Save publishes the current user's draft count through draftsSize_save.
 */
package com.calbedor.svideo.ui.publishvideo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calbedor.lib.sp.UserHelper
import com.calbedor.svideo.request.SmartThemeRequest
import com.calbedor.svideo.ui.home.db.VideoItemDatabase
import com.calbedor.svideo.ui.mine.eventBean.DraftVideoBean
import com.calbedor.svideo.ui.publishvideo.db.DraftBean
import com.calbedor.svideo.ui.publishvideo.db.DraftsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PublishVideoViewModel(application:Application):AndroidViewModel(application) {

    lateinit var draftsRepository:DraftsRepository
    var publishVideoBean:PublishVideoBean?=null
    //网络相关
    val themeRequest= SmartThemeRequest()

    var draftsSize_save= MutableLiveData<Int>()

    init {
        val database= VideoItemDatabase.getDatabase(application,viewModelScope)
        val draftsDao=database.draftsDao()
        // Set in init, so this lateinit is ready before insert or getDraftsTotals_Save can use it.
        draftsRepository= DraftsRepository(draftsDao)
    }

    fun insert(draftBean: DraftBean): Job {
        return viewModelScope.launch { draftsRepository.insert(draftBean)
        //草稿已更新广播
            EventBus.getDefault().post(DraftVideoBean())
        }
    }

    fun getDraftsTotals_Save(application:Application):Job{
        return viewModelScope.launch {
            // viewModelScope runs on the main thread, which assigning value needs.
            draftsSize_save.value= draftsRepository.getTotals(UserHelper.getInstance().userId,false)
        }
    }
}
