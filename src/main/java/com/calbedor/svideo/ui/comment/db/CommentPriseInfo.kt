/*
 * Room entity for the comment_prise table, holding one user's like state for one reply on one
 * video.
 */
package com.calbedor.svideo.ui.comment.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "comment_prise")
data class CommentPriseInfo(
    var videoId: String,
    var uid: Int,
    /**
     * 评论id
     */
    var replyid: String,
    /**
     * 0未点赞、1 点赞
     */
    var priseState: Int = 0
) {
    /**
     * Zero marks the key as unset, so Room generates it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L
}
