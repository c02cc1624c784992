/*
 * Lists topics vertically, showing "#name" and a shortened play count on each row. setTopicList
 * stores the full source list. resetTopic then filters it by a search string into
 * mCurrentFilterDataList, passes that list to setList, and calls onRefreshData to say whether any
 * rows are shown. If setTopicList has not been called first, resetTopic finds no source data and
 * reports false.
 */
package com.calbedor.svideo.ui.publishvideo.adapter

import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.mine.bean.TopicBean
import com.calbedor.svideo.ui.publishvideo.adapter.interface_.OnTopicListListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PublishTopicVerticalAdapter(
    data: List<TopicBean>? = null,
    var listener: OnTopicListListener? = null
) : BaseQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_topic_vertical_list, data as MutableList<TopicBean>?) {

    /**
     * Holds the full topic list that every search filters from; the rows on screen are not kept
     * here.
     */
    private var mDataList: List<TopicBean> = ArrayList()
    /**
     * This list is reused: each search clears it and refills it.
     */
    private var mCurrentFilterDataList: MutableList<TopicBean> = ArrayList()

    override fun convert(holder: BaseViewHolder, item: TopicBean) {
        val topicTxt = holder.getView<AppCompatTextView>(R.id.tv_topic)
        val playCountTxt = holder.getView<AppCompatTextView>(R.id.tv_play_count)
        topicTxt.text = "#" + item.name
        // Taps are taken on the whole row here, unlike the plain topic adapter.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(item)
        }
        val playCount = getPlayCount(item.vvCount)
        playCountTxt.text = "${playCount}次播放"
    }

    // Counts of 10000 and above are shown in units of 10000 with a "w" suffix
    private fun getPlayCount(vvCount: String): String {
        // Worked example: "25300" becomes 25300 / 10000 = 2.53, which is formatted to one decimal
        // as "2.5w". Values such as "9999" are returned as they are.
        if (TextUtils.isEmpty(vvCount)) return "0"
        // Strings with any non-digit character, such as "1.2k", fall through and show "0".
        if (TextUtils.isDigitsOnly(vvCount)) {
            val vvCount_i = vvCount.toInt()
            if (vvCount_i < 10000) {
                return vvCount
            } else {
                val vvCount_f: String = String.format("%.1f", vvCount_i.toDouble() / 10000)
                return "${vvCount_f}w"
            }
        } else {
            return "0"
        }
    }

    fun setTopicList(list: List<TopicBean>) {
        mDataList = list
    }

    fun resetTopic(searchContent: String) {
        LogUtils.e("topic_search", "searchContent:${searchContent}")
        // A blank search, or an empty source list, only reports false and leaves the current rows
        // unchanged.
        if(!TextUtils.isEmpty(searchContent) && !EmptyUtil.isEmpty(mDataList)){
            mCurrentFilterDataList.clear()
            // A lone "#" matches every topic.
            if("#".equals(searchContent)){
                mCurrentFilterDataList.addAll(mDataList)
            }else{
                mDataList.forEach {
                    // Matches a topic when its name contains the search text anywhere, comparing
                    // case-sensitively.
                    if (it.name.indexOf(searchContent) != -1) {
                        mCurrentFilterDataList.add(it)
                    }
                }
            }
            // With no matches, the list is cleared before false is reported. With matches, true is
            // reported before the rows are set.
            if (EmptyUtil.isEmpty(mCurrentFilterDataList)) {
                setList(null)
                listener?.onRefreshData(false)
            } else {
                listener?.onRefreshData(true)
                setList(mCurrentFilterDataList)
            }
        }else{
            listener?.onRefreshData(false)
        }

    }
}
