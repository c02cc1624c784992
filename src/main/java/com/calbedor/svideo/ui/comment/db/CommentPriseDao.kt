/*
 * Room data access for comment like records: inserts a row, finds one by user, video and reply,
 * and updates an existing row.
 */
package com.calbedor.svideo.ui.comment.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CommentPriseDao {
    @Insert
    suspend fun insert(bean: CommentPriseInfo)

    /**
     * Returns null when no row matches all three keys.
     */
    @Query("select * from comment_prise where uid = :uid and videoId = :videoId and replyid = :replyId")
    fun queryVideoById(uid: Int, videoId: String, replyId: String): CommentPriseInfo?

    @Update
    fun updateUserByUser(bean: CommentPriseInfo)

}
