/*
 * Hands each draft operation straight to the DraftsDao it is built with, adding no caching,
 * threading or filtering of its own, so every result and temp-flag rule comes from the DAO query.
 */
package com.calbedor.svideo.ui.publishvideo.db

class DraftsRepository(private val draftsDao: DraftsDao) {


    suspend fun insert(bean: DraftBean) {
        draftsDao.insert(bean)
    }

    suspend fun delete(bean: DraftBean) {
        draftsDao.delete(bean)
    }

    /**
     * Deletes by timekey alone, so rows of every author that share that key are removed.
     */
    suspend fun deleteByKey(key: Long){
        draftsDao.deleteByKey(key)
    }

    suspend fun deleteTempDataByUserId(userid: Int) {
        draftsDao.deleteTempDataByUserId(userid)
    }

    suspend fun loadAll(userid: Int, temp: Boolean): List<DraftBean> {
        return draftsDao.loadAll(userid, temp)
    }

    suspend fun getTotals(userid: Int, temp: Boolean): Int = draftsDao.getTotals(userid, temp)

    suspend fun getNewestVideo(userid: Int, temp: Boolean): DraftBean? = draftsDao.getNewestVideo(userid, temp)

    suspend fun getTotalsByUserid(userid: Int) = draftsDao.getTotalsByUserid(userid)

    suspend fun initRecoverDrafts() = draftsDao.initRecoverDrafts()

}
