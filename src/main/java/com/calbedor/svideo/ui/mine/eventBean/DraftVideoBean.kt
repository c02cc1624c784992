/*
 * Holds a single flag, noRefreshDraft, which stays false unless the constructor is given true.
 */
package com.calbedor.svideo.ui.mine.eventBean

class DraftVideoBean(//草稿视频刷新事件
    var noRefreshDraft: Boolean = false
)
