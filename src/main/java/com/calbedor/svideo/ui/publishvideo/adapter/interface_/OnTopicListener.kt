/*
 * Callbacks the topic adapters use for tapped topics and for whether search results exist.
 */
package com.calbedor.svideo.ui.publishvideo.adapter.interface_

import com.calbedor.svideo.ui.mine.bean.TopicBean

interface OnTopicListener {
    fun onItemClick(topicBean: TopicBean)
    fun onRefreshData( isShow: Boolean)
}
