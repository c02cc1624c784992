/*
 * Shows a vertical feed of recommended videos with pull-to-refresh, pull-up load-more and
 * scroll-ahead preloading. The first three items of a refreshed page are folded into one header
 * row, and the rest follow as normal rows. Every page request goes through the view model's
 * commentRequest, and the result comes back through the LiveData observer set in initBindData.
 * That observer rebuilds or appends dataBeanList, stores the next page id and clears the loading
 * flags. The fragment also reports page-view and exposure statistics and updates the beans in
 * place when EventBus events arrive.
 */
package com.calbedor.svideo.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.lib.bean.RecommendListBean
import com.calbedor.lib.bean.VideoDetailsBeanHelper
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.ben.event.FollowEventBean
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.share.bean.event.ShareEvent
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.event.CommentEventBean
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.databinding.FragmentHotTopicLayoutBinding
import com.calbedor.svideo.notchtools.core.NotchTools
import com.calbedor.svideo.state.HotRecomViewModel
import com.calbedor.svideo.ui.home.adapter.HotReComListAdapter
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean
import com.calbedor.svideo.utils.QuickUtils
import com.calbedor.svideo.utils.recyclerview.PreLoadRecyclerOnScrollListener
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the click listener the list adapter calls back into, so row clicks arrive in
 * itemClick.
 */
class HotReComFragment : BaseCommonDataBindingFragment(), HotReComListAdapter.OnItemClickListener {
    private var adapter: BaseQuickAdapter<*, *>? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Backing list handed to the adapter; index 0 is the header row after a refresh, so its
     * indices match adapter positions.
     */
    private val dataBeanList: MutableList<VideoInfoBean> = ArrayList()
    /**
     * The header row keeps a reference to this same list, which is cleared and refilled on every
     * refresh.
     */
    private val headList: MutableList<VideoInfoBean> = ArrayList()
    /**
     * Set while a page request is in flight; preload, load-more and refresh all refuse to start
     * while it or mIsRefreshing is set, so only one request runs at a time.
     */
    private var mIsLoadingMore = false
    private var mIsRefreshing = false
    private var mIsHasMore = true
    private var mIsLoadingSuccess = false
    /**
     * Page id taken from the last successful response and sent with the next load-more request.
     */
    private var lastPageId = ""
    private val viewBinding: FragmentHotTopicLayoutBinding
        get() = binding as FragmentHotTopicLayoutBinding

    //视频详情页列表实体
    private var mRecommendListBean: RecommendListBean? = null
    /**
     * Created lazily in initItemViewRecordApi and released in onDestroyView, so each view gets its
     * own reporter.
     */
    private var itemViewRecordAPi: ItemViewRecordApi? = null

    /**
     * Lazily fetched, fragment-scoped view model that both the layout binding and the data
     * requests share.
     */
    private val mCommentBottomModelState by lazy {
        getFragmentScopeViewModel(HotRecomViewModel::class.java)
    }

    /**
     * Binds the view model and a ClickProxy into the layout under the binding ids passed here.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_hot_topic_layout, 6, mCommentBottomModelState)
            .addBindingParam(1, ClickProxy())
    }

    inner class ClickProxy {
        fun close() {
        }
    }

    /**
     * Member function rather than a companion one, so a fragment instance is needed to call it; it
     * builds a new fragment with an empty argument bundle.
     */
    fun newInstance(): HotReComFragment {
        val args = Bundle()
        val fragment = HotReComFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registration here is paired with unregistration in onDestroyView, because EventBus
        // throws if the same subscriber registers twice.
        super.onViewCreated(view, savedInstanceState)
        //EventBus
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Page-view timing starts only when this tab is the selected menu item and its parent
        // fragment, if any, is visible; onPause ends it under the same test.
        if (isMenuVisible && isSelectCurrentFragmentVisible) {
            setPagePv(PvAreaId.COMMENT_6851715)
        }
    }

    override fun initBindView() {
        viewBinding.errorLayout.showLoading()
        viewBinding.refreshHead.setTextMode(true)
        viewBinding.moreLayout.setTextMode(true)
        // The list sits below the notch or status bar plus a 70dp header. With a 72px status bar
        // at density 3, the top margin is 72 + 210 = 282px.
        val height: Float = if (NotchTools.getFullScreenTools().isNotchScreen(mActivity.window)) {
            NotchTools.getFullScreenTools().getNotchHeight(mActivity.window).toFloat()
        } else {
            NotchTools.getFullScreenTools().getStatusHeight(mActivity.window).toFloat()
        }
        val layoutParams = viewBinding.refreshLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = (height + ScreenUtils.dpToPx(context, 70f).toInt()).toInt()
        layoutParams.bottomMargin = ScreenUtils.dpToPx(context, 50f).toInt()
        viewBinding.refreshLayout.layoutParams = layoutParams
        // The adapter is null if the fragment has no context yet, and the cast below would then
        // fail.
        adapter = context?.let { HotReComListAdapter(it, dataBeanList, this) }
        (adapter as HotReComListAdapter).setOnItemClickListener(this)
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        viewBinding.videoRvList.layoutManager = linearLayoutManager
        viewBinding.videoRvList.adapter = adapter
        // Preloading fires from scrolling before the list end is reached, separate from the manual
        // load-more gesture set on refreshLayout below.
        viewBinding.videoRvList.addOnScrollListener(object : PreLoadRecyclerOnScrollListener(linearLayoutManager!!) {
            override fun onLoadMore() {
                // Preloading is skipped while offline; there is no toast here, unlike a tab
                // double-click.
                if (!mIsLoadingMore && !mIsRefreshing) {
                    //网络可用
                    if (NetworkUtils.isConnected()) {
                        preloadMoreData() //执行分页加载
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                LogUtils.e(PreLoadRecyclerOnScrollListener.TAG, "列表滚动的状态是：$newState")
            }
        })
        // Pulling down calls loadRefreshData, and pulling up at the bottom calls loadMoreData;
        // both share the same in-flight guards.
        viewBinding.refreshLayout.setOnRefreshListener { loadRefreshData() }
        viewBinding.refreshLayout.setOnLoadMoreListener { loadMoreData() }
        viewBinding.refreshHead.setRefreshSuccessText("刷新完成")
        initItemViewRecordApi()
    }

    private fun initItemViewRecordApi() {
        // Guards against a second reporter being built while one is still attached to the current
        // view.
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(viewBinding.videoRvList)
            itemViewRecordAPi?.reset()
            itemViewRecordAPi?.setOnExposeCallback { view: View?, exposePosition: Int ->
                LogUtils.e(TAG, "上报回调为：exposePosition：$exposePosition")
                // Row 0 is the header, so it reports one rank per header item: 1, 2 and 3. Any later row p
                // reports rank p+3 because the header takes up three ranks. For example, row 4
                // reports rank 7.
                if (exposePosition == 0) {
                    // Row 0's bean is a copy of the page's first item, so its own videoid is not
                    // reported; only its headItems are.
                    dataBeanList[exposePosition].headItems?.forEachIndexed { index, headBean ->
                        RecommendStatistical.svideo_homepage_hotvideo_recommend_show(
                            headBean.videoid, UserHelper.getInstance().userId.toString(),
                            (index + 1).toString()
                        ) //视频入参标识，Id
                    }
                } else {
                    // Uses dataBeanList directly, so exposePosition must be an adapter position in
                    // that list.
                    RecommendStatistical.svideo_homepage_hotvideo_recommend_show(
                        dataBeanList[exposePosition].videoid, UserHelper.getInstance().userId.toString(),
                        (exposePosition + 3).toString()
                    ) //视频入参标识，Id
                }
            }
        }
    }

    /**
     * Begins page-view timing when the tab becomes the visible menu item and ends it when the tab
     * is hidden.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            setPagePv(PvAreaId.COMMENT_6851715)
        } else {
            RecommendStatistical.pv_focus_end()
        }
    }

    /** 下拉刷新重新拉去数据操作  */
    private fun loadRefreshData() {
        // Ignored while any request is running, so a refresh never overlaps a load-more whose
        // result would be merged in the wrong mode.
        if (mIsRefreshing || mIsLoadingMore) {
            return
        }
        //网络可用
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Both animations are stopped so the spinner does not stay up when no request is sent.
            viewBinding.refreshLayout.finishLoadMore()
            viewBinding.refreshLayout.finishRefresh()
            return
        }
        mIsRefreshing = true
        // Resets the saved page id so the refresh does not continue from the cursor of the last
        // loaded page.
        lastPageId = ""
        loadData("")
    }

    /** 预加载 下拉缓冲操作  */
    private fun preloadMoreData() {
        LogUtils.e(TAG, "执行了 预加载操作.preloadMoreData().....")
        //预加载逻辑
        if (mIsRefreshing || mIsLoadingMore) {
            return
        }
        // Clears the success and has-more flags before the request; the observer sets
        // mIsLoadingSuccess back to true on any response.
        mIsLoadingSuccess = false
        mIsHasMore = false
        mIsLoadingMore = true
        if (lastPageId == null) {
            lastPageId = ""
        }
        loadData(lastPageId)
    }

    /** 执行上拉加载更多操作  */
    private fun loadMoreData() {
        if (mIsRefreshing || mIsLoadingMore) {
            return
        }
        // Unlike preloading, this path does not check connectivity; a failed response reaches the
        // observer's error branch.
        mIsLoadingMore = true
        loadData(lastPageId)
    }

    /**
     * Only starts the request; the result is delivered to the recommendLiveData observer
     * registered in initBindData, which uses mIsRefreshing and mIsLoadingMore to choose between
     * replacing and appending.
     */
    fun loadData(pageId: String) {
        mCommentBottomModelState.commentRequest.getRecommendData(pageId)
    }

    override fun initBindData() {
        // The first load is treated as a refresh, so the observer builds the header row from it.
        mIsRefreshing = true
        loadData(lastPageId)
        // Bound to viewLifecycleOwner, so the observer is removed with the view and added again in
        // the next view.
        mCommentBottomModelState.commentRequest.recommendLiveData.observe(viewLifecycleOwner,
            Observer { result ->
                hideLoading()
                mIsLoadingSuccess = true
                // The refresh header shows the server's updateTime followed by " 更新", or "刷新完成"
                // when that time is empty.
                viewBinding.refreshHead.setRefreshSuccessText(if (TextUtils.isEmpty(result.result?.updateTime)) "刷新完成" else result.result?.updateTime + " 更新")
                viewBinding.refreshLayout.finishRefresh()
                viewBinding.errorLayout.hideView()
                // Load-more is finished only if it was in progress, while refresh is finished
                // unconditionally.
                if (mIsLoadingMore) {
                    viewBinding.refreshLayout.finishLoadMore()
                }
                if (result.responseStatus) {
                    //在刷新的状态，先将之前的数据刷新没了，然后在加载
                    if (mIsRefreshing) {
                        // Removes from the end so each index stays valid. With three rows, it
                        // removes index 2, then 1, then 0, notifying each removal.
                        for (index in dataBeanList.size - 1 downTo 0) {
                            dataBeanList.removeAt(index)
                            adapter?.notifyItemRemoved(index)
                        }
                    }
                    // 设置 请求结果 页 和 下一次请求 页id
                    val listData = result.result
                    if (listData != null) {
                        // Load-more is switched off only when the page is empty and isloadmore is
                        // not 1; a non-empty page keeps it on.
                        if (listData.items.isEmpty() && listData.isloadmore != 1) {
                            mIsHasMore = false
                            viewBinding.refreshLayout.setEnableLoadMore(false)
                        } else {
                            mIsHasMore = true
                            viewBinding.refreshLayout.setEnableLoadMore(true)
                        }
                        //在下拉刷新的状态
                        if (mIsRefreshing) {
                            // An empty refreshed page adds no header and leaves dataBeanList
                            // empty.
                            if (listData.items.isNotEmpty()) {
                                // The header row is a copy of item 0 so that setting itemType and
                                // headItems does not change the bean that also sits in headList.
                                var headItem = listData.items[0].copy()
                                //获取头部数据
                                headList.clear()
                                // Indices 0 to 2 go into the header, and index 3 onward become
                                // normal rows. A page of 10 items gives one header with 3 beans
                                // plus 7 rows.
                                listData.items.forEachIndexed { index, videoInfoBean ->
                                    if (index <= 2) {
                                        headList.add(videoInfoBean)
                                    }
                                }
                                headItem.headItems = headList
                                headItem.itemType = 1
                                dataBeanList.add(headItem)
                            }
                            // On refresh, items 0 to 2 appear only inside the header row; rows
                            // start from item 3.
                            listData.items.forEachIndexed { index, videoInfoBean ->
                                if (index > 2) {
                                    videoInfoBean.itemType = 0
                                    dataBeanList.add(videoInfoBean)
                                }
                            }
                            // A full rebind follows the per-row removals because the new rows
                            // replace the whole list.
                            adapter?.notifyDataSetChanged()
                        } else {
                            //在上拉加载更多的状态
                            val position = dataBeanList.size - 1
                            // On load-more, every item of the page is appended as is; no header is
                            // built and itemType is not reset.
                            val items = listData.items
                            dataBeanList.addAll(items)
                            // The inserted range starts at the old size. With 8 rows and a page of
                            // 5, it notifies positions 8 to 12.
                            adapter?.notifyItemRangeInserted(position + 1, listData.items.size)
                        }
                        // A missing pageid is stored as an empty string, so lastPageId stays
                        // non-null.
                        lastPageId = listData.pageid ?: ""
                    }
                    // A request-level exposure is reported for every item returned, ranked by its
                    // index in the page plus one, whether the page was a refresh or a load-more.
                    var itemList = result.result?.items
                    var shwosList = UserHelper.getInstance().userId.toString()
                    if (itemList != null) {
                        //视频入参标识，Id
                        itemList.forEachIndexed { index, videoInfoBean ->
                            RecommendStatistical.svideo_homepage_hotvideo_recommend_req_show(
                                shwosList, videoInfoBean.videoid,
                                (index + 1).toString()
                            )
                        }
                    }
                } else {
                    //请求失败弹吐司 提示用户
                    showErrorLayout(mutableListOf())
                    ToastUtils.showToast(result.msg)
                }
                // Flags are cleared only after the list has been updated, so a request started
                // from a rebind callback cannot see a half-updated state.
                if (mIsRefreshing) {
                    mIsRefreshing = false
                }
                if (mIsLoadingMore) {
                    mIsLoadingMore = false
                }
            })
    }

    /*
   * 当数据为空，下拉加载没有任何显示的情况下显示失败检索
   * */
    private fun showErrorLayout(listData: MutableList<VideoInfoBean>) {
        // The only caller passes an empty list, so the branch depends on connectivity and whether
        // any rows are already shown: offline with no rows shows the no-network view with settings
        // and retry actions, and online with no rows shows the load-failed view.
        if (!NetworkUtils.isConnected() && dataBeanList.isEmpty()) {
            viewBinding.errorLayout.showNetNone({
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }, {
                loadRefreshData()
            })
        } else if (listData.isEmpty() && dataBeanList.isEmpty()) {
            viewBinding.errorLayout.showLoadFaild {
                loadRefreshData()
            }
        } else {
            viewBinding.errorLayout.hideView()
        }
    }

    /**
     * The adapter's position is passed on as an index into the flattened list built by formatData.
     */
    override fun itemClick(item: VideoInfoBean, position: Int) {
        goVideoDetailPage(position)
    }

    /**
     * Builds the flattened list, saves it with the chosen position for the detail page, and then
     * opens that page through a scheme URL.
     */
    private fun goVideoDetailPage(position: Int) {
        // Rapid repeat taps are dropped, so the detail page is not opened twice.
        if (QuickUtils.isFastDoubleClick()) {
            return
        }
        // In the flattened list, the header's beans take indices 0 to 2 and dataBeanList row p
        // sits at p+2 when the header holds three beans.
        val listData = formatData()
        //跳转页面
        if (position >= listData.size) {
            // Out-of-range positions are ignored instead of throwing.
            return
        }
        // Items without a scheme do not navigate and save no data.
        if (!TextUtils.isEmpty(listData[position].scheme)) {
            // The selected flag is set on the bean itself, since the list copy shares the beans
            // with dataBeanList.
            val videoList: MutableList<VideoInfoBean> = ArrayList<VideoInfoBean>()
            videoList.clear()
            videoList.addAll(listData)
            videoList[position].isSelect = true
            val listBean = VideoDetailsBeanHelper.subListToData(videoList, position)
            val currentPos = VideoDetailsBeanHelper.resetPositionToData(videoList, position)
            // A single RecommendListBean is created once and then updated in place on later
            // clicks, carrying the current page id for continued paging.
            if (mRecommendListBean == null) {
                mRecommendListBean = RecommendListBean(0, listBean.toMutableList(), lastPageId, 0, currentPos, "")
            } else {
                mRecommendListBean!!.items = listBean.toMutableList()
                mRecommendListBean!!.position = currentPos
                mRecommendListBean!!.pageid = lastPageId
            }
            VideoDetailsBeanHelper.saveItemData(mRecommendListBean)

            //跳转详情页
            val schemeJump =
                "autosvideo://video/detail?servicetype=10&index=$position&pageId=$lastPageId&fromtype=6851996"
            // The URL carries the clicked position and the current page id alongside the saved
            // list data.
            SchemeUtils.openSchemeActivity(context, schemeJump)
        }
    }

    /**
     * Expands the header row back into its beans and then appends every other row, restoring the
     * order in which items arrived on refresh.
     */
    private fun formatData(): MutableList<VideoInfoBean> {
        val listData: MutableList<VideoInfoBean> = ArrayList()
        listData.clear()
        // Reads row 0 unconditionally and treats its headItems as the header, whatever its
        // itemType.
        val headItem = dataBeanList[0].headItems
        if (headItem != null) {
            listData.addAll(headItem)
        }
        dataBeanList.forEachIndexed { index, videoInfoBean ->
            if (index > 0) {
                listData.add(videoInfoBean)
            }
        }
        return listData
    }

    /**
     * Page-view begin and end are tied to HomePageFragment.curPage being 1; any other page leaves
     * timing untouched when hidden.
     */
    fun setUserVisible(isVisibleToUser: Boolean) {
        if (isVisibleToUser && HomePageFragment.curPage == 1 && isMenuVisible) {
            setPagePv(PvAreaId.COMMENT_6851715)
        } else {
            if (HomePageFragment.curPage == 1) {
                RecommendStatistical.pv_focus_end()
            }
        }
    }

    /**
     * Returns true when there is no parent fragment, so a standalone fragment counts as visible.
     */
    private val isSelectCurrentFragmentVisible: Boolean
        get() = if (parentFragment != null) {
            requireParentFragment().isVisible
        } else true

    override fun onPause() {
        super.onPause()
        if (isMenuVisible && isSelectCurrentFragmentVisible) {
            RecommendStatistical.pv_focus_end()
        }
    }

    fun setFragmentResume() {
        LogUtils.e(TAG, "setFragmentResume-----------")
    }

    fun setFragmentPause() {
        LogUtils.e(TAG, "setFragmentPause-----------")
    }

    /**
     * Every page-view start in this fragment goes through here; the matching end is
     * RecommendStatistical.pv_focus_end.
     */
    private fun setPagePv(pvareaId: String) {
        RecommendStatistical.pv_focus_begin(pvareaId)
    }

    //TAB的双击,刷新数据
    fun onTabDoubleClick() {
        //网络可用
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Offline, only a toast is shown; the list keeps its position and no refresh starts.
            ToastUtils.showToast(R.string.network_retry_toast)
            return
        }
        // Scrolls to the top first so the refresh header is at the top of the list when the
        // refresh animation starts.
        viewBinding.videoRvList.scrollToPosition(0)
        viewBinding.refreshLayout.autoRefresh()
    }

    /**
     * Updates the follow state of every row whose author has the event's userid; rows without an
     * author are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FollowEventBean) {
        for (videoInfoBean in dataBeanList) {
            if (videoInfoBean.author != null) {
                if (videoInfoBean.author!!.userid == event.userid) {
                    videoInfoBean.author!!.isattention = event.isattention
                }
            }
        }
    }

    /**这里处理刷新评论数量*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentEventBean) {
        // The event's videoid is compared as a string with each row's videoid, and the comment
        // count is updated on every match.
        dataBeanList.forEach {
            if (it.videoid == event.videoid.toString())
                it.commentcount = event.commentCount
        }
    }

    /**
     * Event type 0 marks matching rows as collected and type 1 clears it; other types change
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareEvent) {
        dataBeanList.forEach {
            if (it.videoid == event.vid){
                if (event.type == 0) {
                    it.iscollect = 1
                }else if (event.type == 1){
                    it.iscollect = 0
                }
            }
        }
    }

    /**这里处理点赞数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PraiseVideoBean) {
        // Copies the event's like count onto every row with the same videoid; no adapter notify is
        // called here.
        dataBeanList.forEach {
            if (it.videoid == event.videoid){
                it.likecount = event.likecount
            }
        }
    }

    /**
     * Undoes the registration made in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //EventBus
        EventBus.getDefault().unregister(this)
        // The reporter is nulled so initItemViewRecordApi builds a new one for the next view
        // instead of reusing one tied to the destroyed RecyclerView.
        if (itemViewRecordAPi != null) {
            itemViewRecordAPi!!.release()
            itemViewRecordAPi = null
        }
    }

    companion object {
        const val TAG = "FragmentHotReCom"
    }
}
