/*
 * Suspending helpers that query the drafts table for the user currently logged in through
 * UserHelper. Each call gets the database from application and scope, builds a new
 * DraftsRepository over its DAO, and passes that user's id. application must not be null.
 */
package com.calbedor.svideo.ui.publishvideo

import android.app.Application
import com.calbedor.lib.sp.UserHelper
import com.calbedor.svideo.ui.home.db.VideoItemDatabase
import com.calbedor.svideo.ui.publishvideo.db.DraftBean
import com.calbedor.svideo.ui.publishvideo.db.DraftsRepository
import kotlinx.coroutines.CoroutineScope

object DraftsUtils {
    /**
     * This is the limit above which initRecoverDrafts skips recovery.
     */
    const val DRAFTS_MAX_NUMBER = 100

    @JvmStatic
    suspend fun getDraftsCount(application: Application?, scope: CoroutineScope?): Int {
        val draftsDao = VideoItemDatabase.getDatabase(application!!, scope).draftsDao()
        val repository = DraftsRepository(draftsDao)
        return repository.getTotals(UserHelper.getInstance().userId, false)

    }
    @JvmStatic
    suspend fun getDraftsNewestVideo(application: Application?, scope: CoroutineScope?): DraftBean? {
        val draftsDao = VideoItemDatabase.getDatabase(application!!, scope).draftsDao()
        val repository = DraftsRepository(draftsDao)
        return repository.getNewestVideo(UserHelper.getInstance().userId, false)

    }

    /**
     * 判断是否需要初始化草稿箱
     */
    @JvmStatic
    suspend fun initRecoverDrafts(application: Application?, scope: CoroutineScope?) {
        // Without a logged-in user, nothing is read or changed.
        if(!UserHelper.getInstance().isLogin){
            return
        }
        val draftsDao = VideoItemDatabase.getDatabase(application!!, scope).draftsDao()
        val repository = DraftsRepository(draftsDao)
        val width = repository.getTotalsByUserid(UserHelper.getInstance().userId)
        // Only a count strictly above the limit clears the temp data, for example 101 drafts
        // triggers deleteTempDataByUserId and returns, while exactly 100 still goes on to
        // recovery.
        if (width > DRAFTS_MAX_NUMBER) {
            //所有数据移除临时目录
            repository.deleteTempDataByUserId(UserHelper.getInstance().userId)
            return
        }
        //按规则 移植草稿
        repository.initRecoverDrafts()
    }


}
