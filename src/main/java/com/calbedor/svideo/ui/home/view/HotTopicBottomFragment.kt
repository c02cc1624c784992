/*
 * Shows a bottom sheet of recommended videos that loads further pages by page id and reports both
 * scroll exposure and per-request exposure. initBindView builds the adapter, layout manager, sheet
 * behavior and exposure reporter. initBindData then sends the first request and observes every
 * response, appending items to dataBeanList and newDataList. updateData replaces the list, marks
 * one item selected and scrolls it toward the middle. Item clicks and the close button are
 * forwarded to OnItemClickListener together with the newly loaded items and the current page id.
 * show and hide act on the instance handed to show, which is not necessarily this one.
 */
package com.calbedor.svideo.ui.home.view

import com.calbedor.svideo.widgets.CustomLoadMoreView
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.lib.bean.RecommendListBean
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.databinding.BottomHotTopicLayoutBinding
import com.calbedor.svideo.state.HotTopicViewModel
import com.calbedor.svideo.ui.comment.CommentBottomFragment
import com.calbedor.svideo.ui.comment.CommentStatistical
import com.calbedor.svideo.ui.home.adapter.HotTopicListAdapter
import com.calbedor.svideo.ui.home.manager.CenterLayoutManager
import com.calbedor.svideo.utils.expend.LazyLoadFragment
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.utils.NetworkUtils

/**
 * 推荐视频底部弹窗，包含列表滑动过程的曝光统计和请求数据的曝光统计
 */
class HotTopicBottomFragment : LazyLoadFragment(), HotTopicListAdapter.OnItemClickListener {
    /**
     * Casts lazily on first access, so it must not be read before the binding has been created.
     */
    private val viewBinding: BottomHotTopicLayoutBinding by lazy {
        binding as BottomHotTopicLayoutBinding
    }


    /*
      * 当前的adapter
      */
    private var adapter: HotTopicListAdapter? = null

    /*
     * 底部弹窗的行为
     * */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    /*
     * 自定义的底部弹窗
     * */
    private var commentBottomFragment: HotTopicBottomFragment? = null

    /*
     * 被点击的数据角标
     * */
    private var index = 0

    /*
     * 被点击的是否是关闭按钮
     * */
    private var isClose = false

    /*
     * 自定义recycleView的Item展示检测方法
     * */
    private var itemViewRecordAPi: ItemViewRecordApi? = null

    /*
     * 可以滑动到指定position的线性布局适配器
     * */
    private var linearLayoutManager: CenterLayoutManager? = null

    /*
     * 根据是否在加载下一页的数据 控制 加载中 加载结束等状态
     * */
    private var mIsLoadingMore = false
    /**
     * Receives both item clicks and the close action.
     */
    private var onOnItemClickListener: OnItemClickListener? = null

    /*
     * 推荐视频数据集合
     * */
    private val dataBeanList: MutableList<VideoInfoBean> = ArrayList()

    /*
     * 下一页的数据
     * */
    private val newDataList: MutableList<VideoInfoBean> = ArrayList()

    /*
     * 请求下一页数据使用的pageId
     * */
    private var lastPageId: String = ""

    /*
     * 当前视频id
     * */
    private var videoId: String = ""

    /*
     * 是否有下一页数据
     * */
    private var mIsHasMore = true

    /**
     * 80% of the real screen height, used as both sheet height and peek height so the collapsed
     * state shows the whole sheet; e.g. 2400 px gives 1920.
     */
    private var disPlayHeight =
        (ScreenUtils.getRealScreenHeight(GlobalApplication.getGlobalContext()) * 0.8f).toInt()

    private val mCommentBottomModelState: HotTopicViewModel by lazy {
        getFragmentScopeViewModel(HotTopicViewModel::class.java)
    }

    /*
     * 显示推荐视频弹窗
     * */
    fun show(commentBottomFragment: HotTopicBottomFragment?) {
        this.commentBottomFragment = commentBottomFragment
        commentBottomFragment?.showView()
        val behavior = commentBottomFragment?.behavior
        // Collapsed equals fully open here, because peekHeight equals the sheet height.
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /*
     * 隐藏推荐视频弹窗
     * */
    fun hide() {
        // Does nothing if show was never called, since commentBottomFragment is still null.
        commentBottomFragment?.run {
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /*
     * 布局为bottom_hot_topic_layout，绑定变量id为6（viewModel）和1（点击代理）
     * */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.bottom_hot_topic_layout,
            6,
            mCommentBottomModelState
        ).addBindingParam(1, ClickProxy())
    }

    private fun showView() {
        viewBinding.coordinator.visibility = View.VISIBLE
    }

    /*
     * 初始化数据
     * */
    fun updateData(list: List<VideoInfoBean>, position: Int, lastPageId: String?, videoId: String) {
        // A null page id keeps the previous one instead of clearing it.
        if (lastPageId != null) this.lastPageId = lastPageId
        this.videoId = videoId
        adapter?.setVideoId(videoId)
        index = position
        newDataList.clear()
        dataBeanList.clear()
        dataBeanList.addAll(list)
        dataBeanList.forEach { it.isSelect = false }
        // position must be a valid index of list; only that item ends up selected.
        dataBeanList[position].isSelect = true
        adapter?.notifyDataSetChanged()
        // Posted so the scroll runs after the list has laid out its children, which
        // computePositionOffset reads.
        viewBinding.includeComment.rvHotTopicList.post {
            linearLayoutManager?.scrollToPosition(computePositionOffset(position = position))
        }
    }

    /**
     * Restores paging after a response disabled load-more and removed the footer.
     */
    fun resetStatus() {
        adapter?.run {
            loadMoreModule.isEnableLoadMore = true
            removeAllFooterView()
        }
    }

    override fun initBindView() {
        viewBinding.includeComment.errorLayout.showLoading()
        // The adapter shares dataBeanList rather than a copy.
        adapter = HotTopicListAdapter(R.layout.item_hot_recommend_video_layout, dataBeanList)
        adapter!!.setOnItemClickListener(this)
        linearLayoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
        viewBinding.includeComment.rvHotTopicList.layoutManager = linearLayoutManager
        viewBinding.includeComment.rvHotTopicList.adapter = adapter
        adapter?.loadMoreModule?.setOnLoadMoreListener { loadMoreData() }
        adapter?.loadMoreModule?.loadMoreView = CustomLoadMoreView()
        behavior = BottomSheetBehavior.from(viewBinding.flBottomSheet)
        viewBinding.flBottomSheet.layoutParams.height = disPlayHeight
        viewBinding.flBottomSheet.requestLayout()
        //重新置顶生效
        behavior?.onLayoutChild(viewBinding.coordinator, viewBinding.flBottomSheet, 0)
        behavior?.run {
            peekHeight = disPlayHeight
            isHideable = true
            addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // When swiped or set hidden, ends the comment page view, hides the
                        // CommentBottomFragment in the activity and removes the coordinator;
                        // showView makes it visible again.
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            CommentStatistical.comment_pv_end()
                            CommentBottomFragment.hide(requireActivity() as AppCompatActivity)
                            viewBinding.coordinator.visibility = View.GONE
                        }
                        else -> {}
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }
            })
        }
        initItemViewRecordApi()
    }

    private fun loadMoreData() {
        // Blocks overlapping page requests; the flag is cleared in the response observer.
        if (mIsLoadingMore) return
        if (!NetworkUtils.isNetworkAvailable(GlobalApplication.sBaseApplication)
        ) {
            // Without a network no request is made; the load-more footer is switched to its failed
            // state.
            adapter?.run {
                loadMoreModule.loadMoreFail()
            }
            ToastUtils.showBottomToast("网络请求失败请重试")
            return
        }
        mIsLoadingMore = true
        loadData(lastPageId)
    }

    /*
     * 继续记录该fragment的上报信息
     * */
    override fun onResume() {
        super.onResume()
        itemViewRecordAPi?.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the reporter lets initItemViewRecordApi create a new one for the next view.
        itemViewRecordAPi?.release()
        itemViewRecordAPi = null
    }

    /*
     * 初始化recycleView的Item的曝光监听 用于分析用户行为
     * */
    private fun initItemViewRecordApi() {
        if (null == itemViewRecordAPi) {
            itemViewRecordAPi =
                ItemViewReporterFactory.getItemReporter(viewBinding.includeComment.rvHotTopicList)
            itemViewRecordAPi?.reset()
            itemViewRecordAPi?.setOnExposeCallback { _, exposePosition: Int ->
                var mExposePosition = exposePosition
                // exposePosition is zero-based and the reported rank is one-based, so position 0
                // is sent as rank 1. The range check below still uses the raw index.
                mExposePosition++
                LogUtils.e(TAG, "上报回调为：exposePosition：$mExposePosition")
                if (isOverRange(exposePosition)) return@setOnExposeCallback
                RecommendStatistical.svideo_video_landingpage_hotvideo_recommend_show(
                    video_id = videoId,
                    user_id = UserHelper.getInstance()
                        .userId.toString(),
                    rank_number = mExposePosition.toString(),
                    collection_video_id = dataBeanList[exposePosition].videoid
                )
            }
        }
    }

    /*
     * 当前被点击的数据
     * */
    override fun itemClick(item: VideoInfoBean, position: Int) {
        // Item clicks always report isClose as false; only ClickProxy.close reports true.
        isClose = false
        onOnItemClickListener?.itemClick(
            item,
            position,
            newDataList,
            lastPageId,
            false,
            pvareaId = PvAreaId.COMMENT_6853173
        )
    }

    fun setOnItemClickListener(onOnItemClickListener: OnItemClickListener) {
        this.onOnItemClickListener = onOnItemClickListener
    }

    /*
     * 请求数据
     * */
    fun loadData(pageId: String) {
        // The result arrives through recommendLiveData, observed in initBindData.
        mCommentBottomModelState.commentRequest.getRecommendData(pageId)
    }

    inner class ClickProxy {
        fun close() {
            isClose = true
            // Reports the currently selected item with isClose true before hiding the sheet.
            onOnItemClickListener?.itemClick(
                dataBeanList[index],
                index,
                newDataList,
                lastPageId,
                isClose,
                PvAreaId.COMMENT_6853173
            )
            hide()
        }
    }

    /*
     * 接口回调
     * */
    interface OnItemClickListener {
        fun itemClick(
            item: VideoInfoBean,
            position: Int,
            newDataList: List<VideoInfoBean>,
            lastPageId: String,
            isClose: Boolean,
            pvareaId: String
        )
    }

    /*
     * fragment请求的回调方法
     * */
    override fun initBindData() {
        // The first request uses lastPageId, which is empty unless updateData set it beforehand.
        loadData(lastPageId)
        mCommentBottomModelState.commentRequest.recommendLiveData.observe(viewLifecycleOwner) {
            // Every response, successful or not, clears the loading views and the paging flag.
            hideLoading()
            viewBinding.includeComment.errorLayout.hideView()
            adapter?.loadMoreModule?.loadMoreComplete()
            mIsLoadingMore = false
            if (it.responseStatus) {
                val recommendDataBean = it.result
                if (recommendDataBean != null) {
                    val isHasNext = recommendDataBean.items.isNotEmpty()
                    // Paging stops only when a page is empty and isloadmore is not 1; an empty
                    // page with isloadmore 1 keeps load-more enabled.
                    if (!isHasNext && 1 != recommendDataBean.isloadmore) {
                        adapter?.run {
                            removeAllFooterView()
                            loadMoreModule.isEnableLoadMore = false
                        }
                        mIsHasMore = false
                        adapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        mIsHasMore = true
                        adapter?.run {
                            loadMoreModule.isEnableLoadMore = true
                        }
                    }
                    // curSize is the last index before the append, so insertion starts at the old
                    // size; e.g. 10 items give curSize 9 and an insert at position 10.
                    val curSize = dataBeanList.size - 1
                    dataBeanList.addAll(recommendDataBean.items)
                    newDataList.addAll(recommendDataBean.items)
                    adapter?.notifyItemRangeInserted(curSize + 1, recommendDataBean.items.size)
                    mIsLoadingMore = false
                    lastPageId = recommendDataBean.pageid ?: ""
                    //曝光统计上报
                    exposeVideoRequestData(recommendDataBean.items, videoId)
                }
            } else {
                mIsLoadingMore = false
                ToastUtils.showToast(it.msg)
            }
        }
    }

    /**
     * Reports every item of one response; ranks restart at 1 for each page, so the first item of a
     * second page is also rank 1. Nothing is sent when videoId is empty.
     */
    private fun exposeVideoRequestData(listBean: List<VideoInfoBean>?, videoId: String) {
        if (TextUtils.isEmpty(videoId)) return
        val userId = UserHelper.getInstance().userId.toString()
        listBean?.forEachIndexed { index, it ->
            RecommendStatistical.svideo_video_landingpage_hotvideo_recommend_req_show(
                video_id = videoId,
                user_id = userId,
                rank_number = (index + 1).toString(),
                collection_video_id = it.videoid
            )
        }
    }

    /**
     * Picks a scroll target half a visible span away from position so that the item lands near the
     * middle of the list. If the item lies above the visible range, or nearer its top, the target
     * is position minus offset; otherwise it is position plus offset. Example: with 10..18 visible
     * the offset is 4. Position 12 gives 8, and position 20 gives 24.
     */
    private fun computePositionOffset(position: Int): Int {
        val firstVisibleItem =
            viewBinding.includeComment.rvHotTopicList.getChildLayoutPosition(
                viewBinding.includeComment.rvHotTopicList.getChildAt(
                    0
                )
            )
        val lastVisibleItem =
            viewBinding.includeComment.rvHotTopicList.getChildLayoutPosition(
                viewBinding.includeComment.rvHotTopicList.getChildAt(
                    viewBinding.includeComment.rvHotTopicList.childCount - 1
                )
            )
        val max = adapter?.itemCount?.minus(1) ?: 0
        val offset = (lastVisibleItem - firstVisibleItem) / 2
        var targetPosition =
            if (firstVisibleItem > position || (lastVisibleItem >= position && lastVisibleItem - position > position - firstVisibleItem)) {
                position - offset
            } else {
                position + offset
            }
        // Clamps to 0..last adapter index, e.g. 24 becomes 19 when the adapter holds 20 items.
        targetPosition = if (targetPosition < 0) {
            0
        } else if (targetPosition > max) {
            max
        } else {
            targetPosition
        }
        return targetPosition
    }

    /*
     * 检测是否超出可曝光范围
     * */
    fun isOverRange(position: Int): Boolean {
        // True for a negative index, an index past the last item, or an empty list.
        return position > dataBeanList.size - 1 || position < 0 || dataBeanList.isEmpty()
    }

    override fun fetchData() {

    }


    companion object {
        const val TAG = "HotTopicBottomFragment"
    }
}
