/*
 * Shows each topic as a "#name" text item and passes taps on the text to an optional listener.
 * getSelectTopicId reads the selected flags from the adapter data and joins those ids into a
 * comma-separated string. getInitializationTopicList splits a string in that format back into ids.
 */
package com.calbedor.svideo.ui.publishvideo.adapter

import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.mine.bean.TopicBean
import com.calbedor.svideo.ui.publishvideo.adapter.interface_.OnTopicListListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PublishTopicAdapter(
    data: List<TopicBean>? = null,
    var totalCount: Int = 0,
    var listener: OnTopicListListener? = null
) : BaseQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_topic_list, data as MutableList<TopicBean>?) {

    private var mSelectCount: Int = 0

    fun resetSelectCount(selectCount: Int) {
        mSelectCount = selectCount
    }

    override fun convert(holder: BaseViewHolder, item: TopicBean) {
        val topicTxt = holder.getView<AppCompatTextView>(R.id.tv_topic)
        topicTxt.text = "#" + item.name
        // Only the text view handles the tap, not the whole row, and the tapped bean goes to the
        // listener.
        topicTxt.setOnClickListener {
            listener?.onItemClick(item)
        }
    }

    fun getInitializationTopicList(topicIds: String): List<String> {
        // For example, "3,7" gives ["3","7"]. An empty input gives a single empty string, not an
        // empty list.
        return topicIds.split(",")
    }

    fun getSelectTopicId(): String {
        var selectIds = ""
        data.forEach {
            if (it.isSelected) {
                // A comma goes only before the second and later ids, so selected ids 3 and 7 give
                // "3,7". If nothing is selected, the result is an empty string.
                selectIds += if (!TextUtils.isEmpty(selectIds)) ",${it.id}" else "${it.id}"
            }
        }
        return selectIds
    }
}
