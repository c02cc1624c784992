/*
 * Declares the Room queries on video_item: observe all rows, insert one row, look one up by id and
 * clear the table.
 */
package com.calbedor.svideo.ui.home.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface VideoItemDao {
    /**
     * Room re-runs this query and emits a new list whenever video_item changes while the LiveData
     * is observed.
     */
    @Query("SELECT * FROM video_item")
    fun getAllVideoList(): LiveData<List<VideoItemBean>>

    /**
     * Uses Room's default ABORT conflict strategy, so inserting an id that already exists throws.
     */
    @Insert
    suspend fun insert(videoItemBean: VideoItemBean)

    @Query("SELECT * FROM video_item WHERE id = :id")
    suspend fun queryVideoById(id: Int): VideoItemBean

    @Query("DELETE FROM video_item")
    suspend fun deleteAll()
}
