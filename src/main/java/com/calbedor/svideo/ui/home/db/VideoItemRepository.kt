/*
 * Wraps VideoItemDao so callers observe, insert, look up and clear video list rows through one
 * object.
 */
package com.calbedor.svideo.ui.home.db

import androidx.lifecycle.LiveData

class VideoItemRepository(private val videoItemDao: VideoItemDao) {
    /**
     * The LiveData is created once when the repository is built; Room runs the query only while it
     * is observed.
     */
    val allTodo: LiveData<List<VideoItemBean>> = videoItemDao.getAllVideoList()

    suspend fun insert(videoItem: VideoItemBean) {
        videoItemDao.insert(videoItem)
    }

    /** 通过id查询数据 */
    suspend fun queryVideoById(videoId: Int) {
        videoItemDao.queryVideoById(videoId)
    }

    /** 删除数据 */
    suspend fun delete() {
        // Removes every row in video_item, not a single entry.
        videoItemDao.deleteAll()
    }
}
