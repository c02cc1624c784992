/*
 * Shows a three-column grid of theme videos and loads it page by page through SmartThemeModel's
 * theme request. onPageCreate reads the values that start stores in the arguments. requestNetData
 * then asks for the next page and attaches one LiveData observer, which hands each result to
 * fillPageView and reports a show event for each returned item. A click reports an event, saves
 * the enabled items around the clicked one through VideoDetailsBeanHelper and opens the video
 * detail route. pageType 1 selects the template events and route values, and other values select
 * the topic ones.
 */
package com.calbedor.svideo.ui.theme.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.lib.bean.RecommendListBean
import com.calbedor.lib.bean.VideoDetailsBeanHelper
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.JsonParseUtils
import com.calbedor.message.utils.RouterUtil
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.ExtraInfoBean
import com.calbedor.svideo.state.SmartThemeModel
import com.calbedor.svideo.ui.mine.eventBean.RefreshThemeBean
import com.calbedor.svideo.ui.theme.adapter.SmartThemeAdapter
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.RecycleViewDivider
import com.calbedor.svideo.utils.statistical.ThemePageClickEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmeria.architecture.data.response.DataResult
import org.greenrobot.eventbus.EventBus

class SmartThemeFragment : BaseThemeFragment<VideoInfoBean>() {

    companion object {
        const val TAG = "MyWorkListFragment"

        /**
         * Puts every parameter into the fragment arguments so it is still there when the fragment
         * is recreated. The keys must match the ones onPageCreate reads.
         */
        fun start(
            pageType: Int,
            objId: String?,
            objType: String,
            orderType: String,
            fromtype: String
        ): SmartThemeFragment {
            val bundle =
                Bundle().apply {
                    putString("objId", objId)
                    putString("objType", objType)
                    putString("orderType", orderType)
                    putString("fromtype", fromtype)
                    putInt("pageType", pageType)
                }
            val fragment = SmartThemeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mObjType: String? = ""
    private var mOrderType: String? = ""
    private var mObjId: String? = ""
    private var fromtype: String? = ""
    private var pageType = 0
    /**
     * requestNetData runs for every page, so this flag keeps the observer to a single
     * registration. Without it, each load would add another observer and each result would fill
     * the page several times.
     */
    private var themeObserved = false
    private val smartThemeModel: SmartThemeModel by lazy {
        getFragmentScopeViewModel(SmartThemeModel::class.java)
    }

    /**
     * If no arguments were set, the fields keep their defaults of "" and pageType 0. With pageType
     * 0, clicks open the topic route but no click or show events are sent.
     */
    override fun onPageCreate() {
        arguments?.let {
            mObjType = it.getString("objType")
            mOrderType = it.getString("orderType")
            mObjId = it.getString("objId")
            fromtype = it.getString("fromtype")
            pageType = it.getInt("pageType")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops EventBus delivery to this fragment once its view is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun adapter(): BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {
        return SmartThemeAdapter(R.layout.item_theme_list, mDataList)
    }

    override fun setRecyclerManager(recyclerView: RecyclerView) {
        // Three columns, separated by a 2dp divider in bg_color2.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.addItemDecoration(
            RecycleViewDivider(
                context,
                0,
                DisplayUtil.dip2px(context, 2f),
                mActivity.resources.getColor(R.color.bg_color2, null)
            )
        )
    }

    override fun getViewModel(): ViewModel {
        return smartThemeModel
    }

    override fun onItemClick(t: VideoInfoBean, position: Int) {
        // Positions are reported one-based, so position 0 is sent as 1. A pageType other than 1 or
        // 2 reports nothing.
        when (pageType) {
            1 -> ThemePageClickEvent.videoTemplateClick(
                mObjId.toString(), t.videoid, position + 1
            )
            2 -> ThemePageClickEvent.topicThemeClick(mObjId.toString(), t.videoid, position + 1)
        }
        // Items without a videoid still report the click but open nothing.
        if (!TextUtils.isEmpty(t.videoid)) {
            saveListData(position)
            val fromType: String
            val serviceType: String
            // pageType 1 gives the values 14 and 6852161, and any other pageType gives 13 and
            // 6852162.
            when (pageType) {
                1 -> {
                    fromType = "14"
                    serviceType = "6852161"
                }
                else -> {
                    fromType = "13"
                    serviceType = "6852162"
                }
            }

            // Serialized to JSON with JsonParseUtils and passed in the route URL as extrainfo.
            val extraInfo = ExtraInfoBean(
                obj_type = mObjType,
                obj_id = mObjId,
                order_by_type = mOrderType
            )
            RouterUtil.openActivity(
                activity,
                "autosvideo://video/detail?vid=" + t.videoid + "&servicetype=" + fromType
                        + "&extrainfo=" + JsonParseUtils.toJson(extraInfo)
                        + "&fromtype=" + serviceType
            )
        }
    }

    override fun reportCardData(t: VideoInfoBean, position: Int) {
        when (pageType) {
            1 -> ThemePageClickEvent.videoTemplateShow(
                mObjId.toString(), t.videoid, position + 1
            )
            2 -> ThemePageClickEvent.topicThemeShow(mObjId.toString(), t.videoid, position + 1)
        }
    }

    override fun resetRefreshHeaderData() {
        // Posts the pageType and object id on EventBus so subscribers can refresh the theme
        // header.
        EventBus.getDefault().post(RefreshThemeBean(pageType, mObjId))
    }

    override fun requestNetData() {
        smartThemeModel.themeRequest.getTopicThemeList(
            mObjId,
            mObjType,
            mOrderType,
            mPageId,
            mPageSize
        )
        // The request goes out on every call and only the observer setup is guarded, so later
        // pages reach the existing observer.
        if (themeObserved) return
        themeObserved = true
        smartThemeModel.themeRequest.topicThemeLiveData.observe(
            this
        ) { recommendListBean: DataResult<RecommendListBean> ->
            if (recommendListBean.responseStatus) {
                if (recommendListBean.result != null) {
                    fillPageView(
                        true,
                        true,
                        recommendListBean.result!!.totalCount,
                        recommendListBean.result!!.pageid,
                        recommendListBean.result!!.isloadmore,
                        recommendListBean.result!!.items
                    )
                    // pageType 1 maps to "14" and sends the template show events; any other value
                    // maps to "13" and sends the topic events.
                    val serviceType =
                        if (pageType == 1) {
                            "14"
                        } else {
                            "13"
                        }
                    val datas: List<VideoInfoBean>? =
                        recommendListBean.result!!.items
                    val user_id = UserHelper.getInstance().getUserId().toString()

                    if ("13" == serviceType) {
                        // Indexes come from the items of this response only, so the reported
                        // positions start again at 1 for every loaded page.
                        datas?.forEachIndexed {
                                index,
                                videoInfoBean ->
                            ThemePageClickEvent.svideo_video_topics_together_list_req_show(
                                mObjId.toString(),
                                videoInfoBean.videoid,
                                index + 1
                            )
                        }
                    } else {
                        datas?.forEachIndexed {
                                index,
                                videoInfoBean ->
                            ThemePageClickEvent.svideo_video_same_mould_together_list_req_show(
                                mObjId.toString(),
                                videoInfoBean.videoid,
                                index + 1
                            )
                        }
                    }
                } else {
                    fillPageView(true, false, 0, "0", 0, null)
                }
            } else {
                fillPageView(false, false, 0, "0", 0, null)
            }
        }
    }

    // Stores the enabled items around the clicked position for the detail page
    private fun saveListData(position: Int) {
        // Disabled items are dropped, so the clicked adapter position has to be shifted to point
        // into the filtered list. Example: data is [A, B(disabled), C, D] and C at position 2 is
        // clicked. mList becomes [A, C, D], one disabled item comes before position 2, and
        // listPosition is 1, which is C.
        val mList: List<VideoInfoBean> =
            recycleAdapter.data.filter { it.isdisable != 1 }.toMutableList()
        val listPosition =
            position - recycleAdapter.data.take(position).count { it.isdisable == 1 }
        val mSaveList: List<VideoInfoBean> =
            VideoDetailsBeanHelper.subListToData(mList, listPosition)
        // The saved bean carries the current paging state (mIsLoadMore, mPageId, mTotalCount)
        // along with the sublist and its reset position.
        VideoDetailsBeanHelper.saveItemData(
            RecommendListBean(
                mIsLoadMore,
                mSaveList.toMutableList(),
                mPageId,
                mTotalCount,
                VideoDetailsBeanHelper.resetPositionToData(mList, listPosition),
                ""
            )
        )
    }

    /**
     * Both message getters return empty strings for the failure and empty states.
     */
    override fun getLoadFailureText(): String {
        return ""
    }

    override fun getEmptyDataText(): String {
        return ""
    }
}
