package com.calbedor.svideo.ui.publishvideo.adapter.interface_

import com.calbedor.svideo.ui.mine.bean.TopicBean

/**
 * Empty default bodies for both callbacks, so a caller can override only the ones it needs.
 */
open class OnTopicListListener: OnTopicListener{
    override fun onItemClick(topicBean: TopicBean) {
    }

    override fun onRefreshData(isShow: Boolean) {

    }

}
