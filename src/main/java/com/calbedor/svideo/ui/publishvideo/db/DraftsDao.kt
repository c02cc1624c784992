/*
 * Declares the Room queries over the drafts table; a row belongs to a user when ABS(author) equals
 * the user id, and a negative author marks that user's temporary data.
 */
package com.calbedor.svideo.ui.publishvideo.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DraftsDao {

    /**
     * Clears tempflag on every row, for all users at once.
     */
    @Query("UPDATE drafts SET tempflag = 0 WHERE tempflag = 1")
    suspend fun initRecoverDrafts() //用户重置时如果有急插temp,全部更名

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: DraftBean)

    @Delete
    suspend fun delete(bean: DraftBean)

    @Query("delete from drafts where timekey = :key")
    suspend fun deleteByKey(key: Long)

    @Query("delete from drafts where author < 0 AND ABS(author) = :userid")
    suspend fun deleteTempDataByUserId(userid: Int)

    /**
     * With temp false the filter keeps every row, as tempflag OR tempflag = 0 always holds; with
     * temp true it keeps only rows with tempflag set.
     */
    @Query("SELECT * FROM drafts WHERE (tempflag OR tempflag = :temp) AND ABS(author) = :userid")
    suspend fun loadAll(userid: Int, temp: Boolean): List<DraftBean>

    @Query("select count(*) from drafts where (tempflag OR tempflag = :temp) AND ABS(author) = :userid")
    suspend fun getTotals(userid: Int, temp: Boolean): Int

    /**
     * Returns null when no row passes the filter, because max(timekey) is then NULL and the outer
     * comparison matches nothing.
     */
    @Query("select * from drafts where ABS(author) = :userid AND timekey = (select max(timekey) from drafts where (tempflag OR tempflag = :temp) AND ABS(author) = :userid)")
    suspend fun getNewestVideo(userid: Int, temp: Boolean): DraftBean?

    @Query("select count(*) from drafts where ABS(author) = :userid")
    suspend fun getTotalsByUserid(userid: Int): Int

}
