/*
 * Defines the Room entity for table video_item: each row holds an integer id, a position and a
 * VideoInfoBean list stored as JSON text through VideoItemConverter.
 */
package com.calbedor.svideo.ui.home.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.calbedor.lib.bean.VideoInfoBean

/**
 * 视频列表
 */
@Entity(
    tableName = "video_item"
)
data class VideoItemBean(
    @PrimaryKey
    var id: Int,
    var position: Int,
    @TypeConverters(VideoItemConverter::class)
    var items: List<VideoInfoBean>? = null
)
