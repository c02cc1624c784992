/*
 * Defines integer codes for video state changes, such as collect, uncollect, visibility, deletion
 * and dislike.
 */
package com.calbedor.share.bean.event

/**
 * SOURCE retention means the annotation only guides lint checks and is absent at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class ShareEventType {
    companion object {
        // 视频收藏
        const val COLLECT = 0
        // 视频取消收藏
        const val UNCOLLECT = 1
        // 视频可见
        const val VIDEO_VISIBLE = 2
        // 视频不可见
        const val VIDEO_INVISIBLE = 3
        // 视频删除
        const val VIDEO_DEL = 4
        // 不感兴趣
        const val VIDEO_DISLIKE = 5
    }
}
