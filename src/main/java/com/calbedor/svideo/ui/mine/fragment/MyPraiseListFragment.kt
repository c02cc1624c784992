/*
 * Shows the signed-in user's liked videos as a three-column paged grid, loading pages through
 * MyPraiseListViewModel and keeping rows in sync with EventBus events. The first onResume calls
 * fetchData, and the LiveData observer registered in onCreate appends each page, advances pageId,
 * and swaps the adapter's empty view from a loading view to a no-data or failure view. pageId,
 * isloadmore and totalcount carry paging state from one response into the next request, and into
 * saveListData, which stores the tapped position before the detail page opens. Analytics request,
 * click and exposure events pick their variant by whether the host is PersonCenterActivity.
 */
package com.calbedor.svideo.ui.mine.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.calbedor.lib.bean.RecommendListBean
import com.calbedor.lib.bean.VideoDetailsBeanHelper
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.ben.event.FollowEventBean
import com.calbedor.lib.cache.PreloadManager
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.share.bean.event.ShareEvent
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.event.CommentAndLikeEventBean
import com.calbedor.svideo.bean.event.CommentEventBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.databinding.FragmentMyPraiseListBinding
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.mine.activity.PersonCenterActivity
import com.calbedor.svideo.ui.mine.adapter.VideoListAdapter
import com.calbedor.svideo.ui.mine.bean.VideoListBean
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean
import com.calbedor.svideo.ui.mine.eventBean.RefreshHomePersonBean
import com.calbedor.svideo.ui.mine.model.MyPraiseListViewModel
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.SpaceItemDecoration
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyPraiseListFragment : BaseCommonDataBindingFragment() {

    /**
     * Exposure reporter, created once on the first resume by initItemViewRecordApi.
     */
    private var itemViewRecordAPi: ItemViewRecordApi? = null

    /**
     * Built in initNoDataView and initFetchFailed; init must run before any of these lateinit
     * views or recycleAdapter is used.
     */
    lateinit var loadMore: View
    lateinit var loadfail: View
    lateinit var noDataView: View
    lateinit var recycleAdapter: VideoListAdapter

    /**
     * Becomes true on the first response of any outcome; until then the load-more listener ignores
     * the gesture.
     */
    var mHasLoadData = false

    /**
     * Backing list handed to the adapter; the event handlers and saveListData read and edit its
     * items directly.
     */
    var dataList: MutableList<VideoInfoBean> = arrayListOf()

    /**
     * Paging cursor; an empty string means the next response is a first page, which clears
     * dataList before appending. Each successful response replaces it with the server's cursor.
     */
    var pageId = ""

    /**
     * Set by the first onResume and by every response; it gates the initial fetch and exposure
     * reporting. totalcount and isloadmore mirror the last successful response and are forwarded
     * by saveListData.
     */
    var hasRequest = false
    var totalcount = 0
    var isloadmore = 0

    /**
     * Requested page size; with three columns, 21 items fill seven full rows.
     */
    var pageSize = 21

    private val myPraiseListViewModel: MyPraiseListViewModel by lazy { getFragmentScopeViewModel(
        MyPraiseListViewModel::class.java) }

    private val viewBinding: FragmentMyPraiseListBinding
        get() = binding as FragmentMyPraiseListBinding

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_my_praise_list, 6, myPraiseListViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing here, with the fragment as lifecycle owner, means the observer exists before
        // the first fetchData in onResume.
        observeVideoList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists, which matters because the handlers touch viewBinding.
        EventBus.getDefault().register(this)
        init()
        initListener()
    }

    /**
     * Empty views are built first because the adapter's empty view is set to loadMore at once and
     * stays until the first response replaces it.
     */
    fun init() {
        initNoDataView()
        recycleAdapter = VideoListAdapter(R.layout.item_work_lislt, dataList, this)
        viewBinding.recycleView.layoutManager = GridLayoutManager(context, 3)
        viewBinding.recycleView.addItemDecoration(SpaceItemDecoration(DisplayUtil.dip2px(context, 2F)))
        viewBinding.recycleView.adapter = recycleAdapter
        recycleAdapter.setEmptyView(loadMore)
    }

    /**
     * Requests the page after pageId; when pageId is empty the first page is fetched. The result
     * arrives through the observer, not as a return value.
     */
    fun fetchData() {
        myPraiseListViewModel.videoListRequest
            .getMyVideoList(AppConstUrl.GET_VIDEO_LIST, 3, pageId, pageSize)
    }

    private fun observeVideoList() {
        myPraiseListViewModel.videoListRequest.tokenLiveData.observe(this, Observer {
            // Runs for success and failure alike: the footer's load-more state is finished and
            // later load-more gestures are unlocked through mHasLoadData.
            hideLoading()
            mHasLoadData = true
            viewBinding.refreshLayout.finishLoadMore()
            hasRequest = true
            if (it.responseStatus) {
                if(it.result!=null){
                    // Clearing happens only for a response to a reset request; e.g. after a
                    // PraiseVideoBean event the old rows are dropped, while later pages append.
                    if(pageId==""){
                        dataList.clear()
                    }
                    pageId = it.result.pageid
                    isloadmore = it.result.isloadmore
                    totalcount = it.result.totalcount
                    // isloadmore 0 marks the last page, so the footer stops offering more.
                    if (it.result.isloadmore == 0) {
                        viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    it.result.items?.let {
                        recycleAdapter.addData(it)
                    }
                    recycleAdapter.notifyDataSetChanged()
                    // From here an empty list shows the no-data view instead of the loading view.
                    recycleAdapter.setEmptyView(noDataView)
                    // A total of zero or less removes any header view.
                    if (it.result.totalcount <= 0) {
                        recycleAdapter.removeAllHeaderView()
                    }
                    // tab列表为空时disable加载更多
                    if (it.result.isloadmore == 0 && recycleAdapter.data.size == 0) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    }

                    // One request event is sent per returned item, with its 0-based index within
                    // this page, not within the whole list.
                    val items = it.result.items
                    val userId = UserHelper.getInstance().userId.toString()
                    items?.let {
                        for (i in 0 until it.size) {
                            val bean = it.get(i)
                            if(activity is PersonCenterActivity){
                                PersonPageClickEvent.svideo_personal_selflook_secondarypage_req(
                                    userId,
                                    "3",
                                    bean.videoid,
                                    bean.seriesids,
                                    bean.specids,
                                    i
                                )
                            }else{
                                PersonPageClickEvent.svideo_personal_selflook_tabvideo_req(
                                    userId,
                                    "3",
                                    bean.videoid,
                                    bean.seriesids,
                                    bean.specids,
                                    i
                                )
                            }
                        }
                    }
                }else{
                    // A successful status without a result would otherwise keep the loading view,
                    // so the no-data view is set.
                    recycleAdapter.setEmptyView(noDataView)
                }
            } else {
                // On failure pageId is left unchanged, so a later load-more asks for the same page
                // again.
                ToastUtils.makeTextShow(context, 0, "数据加载失败，请重试")
                initFetchFailed()
                recycleAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Inflates both empty-state views without a parent and fills in the no-data texts; loadMore is
     * the view shown while a request is pending.
     */
    fun initNoDataView() {
        loadMore = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null, false)
        noDataView = LayoutInflater.from(context).inflate(R.layout.layout_no_data_for_mine1, null, false)
        val noDataText = noDataView.findViewById<TextView>(R.id.no_data_title)
        val noDataTextContext = noDataView.findViewById<TextView>(R.id.no_data_text_context)
        val noDataIcon = noDataView.findViewById<ImageView>(R.id.no_data_icon)
        noDataIcon.visibility = View.VISIBLE
        noDataText.text = "暂无点赞的视频"
        noDataTextContext.text = "好内容需要你的鼓励，快去赞起来吧"
    }

    private fun initFetchFailed() {
        // With an empty list load-more stays off while the failure view is shown; only the retry
        // button turns it back on. With rows present it stays on so paging can resume.
        viewBinding.refreshLayout.setEnableLoadMore(recycleAdapter.data.isNotEmpty())
        // Each failure inflates a fresh failure view and installs it as the adapter's empty view.
        loadfail = LayoutInflater.from(context).inflate(R.layout.layout_no_data, null, false)
        loadfail.findViewById<TextView>(R.id.no_data_text).text ="喏~网络挤爆了"
        loadfail.findViewById<TextView>(R.id.no_data_text_context).text ="请检查网络状态后，"
        val failGoTo = loadfail.findViewById<TextView>(R.id.no_data_refresh)
        failGoTo.visibility = View.VISIBLE
        // Retry resets paging the same way a PraiseVideoBean event does, then also posts a refresh
        // for the home person page. Without network it only shows a toast and keeps the failure
        // view.
        failGoTo.setOnClickListener(View.OnClickListener {
            Log.i(TAG, "initFetchFailed: +refresh")
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                return@OnClickListener
            }
            viewBinding.refreshLayout.setEnableLoadMore(true)
            viewBinding.refreshLayout.setNoMoreData(false)
            pageId = ""
            recycleAdapter.setEmptyView(loadMore)
            fetchData()
            refreshPersonData()
        })
        val bt_go_to_homepage = loadfail.findViewById<LinearLayoutCompat>(R.id.no_data_button)
        bt_go_to_homepage.visibility = View.GONE
        recycleAdapter.setEmptyView(loadfail)
    }

    /**
     * Queues a preload task with the given key at the grid position.
     */
    private fun preLoadVideo(playUrl: String, position: Int) {
        // 预加载视频
        PreloadManager.getInstance(context).addPreloadTask(playUrl, position)
    }

    private fun initListener() {

        recycleAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtil.isFastDoubleClick()) {
                // Rows with isdisable 1 are not opened; their reason text is shown instead.
                if(recycleAdapter.data.get(position).isdisable != 1){
                    preLoadVideo(recycleAdapter.data.get(position).videoid, position)
                    //保存视频列表数据
                    saveListData(recycleAdapter.data.get(position).videoid)

                    //跳转
                    val param = HashMap<String, String>()
                    param["vid"] = recycleAdapter.data.get(position).videoid
                    param["where"] = "mine"
                    param["fromtype"] = "6850324"
                    param["servicetype"] = VideoDetailsType.PERSONAL_CENTER_VIDEO_RAISE.name
                    SchemeUtils.openSchemeActivity(requireContext(), "autosvideo://video/detail", param)
                    if(activity is PersonCenterActivity){
                        PersonPageClickEvent.videoSecondePageClick(recycleAdapter.data.get(position).videoid, "3", recycleAdapter.data.get(position).seriesids,recycleAdapter.data.get(position).specids)
                    }else{
                        PersonPageClickEvent.videoClick(recycleAdapter.data.get(position).videoid, "3", recycleAdapter.data.get(position).seriesids,recycleAdapter.data.get(position).specids)
                    }
                }else{
                    ToastUtils.showToast("${recycleAdapter.data.get(position).reason}")
                }
            }
        }

        // Only loading further pages is offered; pull-to-refresh is off.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        viewBinding.refreshLayout.setOnLoadMoreListener {
            // No page request is sent before the first page's cursor is known.
            if (mHasLoadData)
                fetchData()
        }
    }

    private fun initHeadView(allNum: String) {
        val headView = LayoutInflater.from(context).inflate(R.layout.layout_work_list_head, null, false)
        val headTextNum = headView.findViewById<View>(R.id.head_text) as TextView
        headTextNum.text = "共${allNum}个作品都得到了你的欣赏哦"
        recycleAdapter.setHeaderView(headView)
    }

    companion object {
        const val TAG = "MyPraiseListFragment"

        fun start(): MyPraiseListFragment {
            return MyPraiseListFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloads from the first page: paging flags are reset so load-more works again and the next
     * response replaces dataList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PraiseVideoBean) {
        viewBinding.refreshLayout.setEnableLoadMore(true)
        viewBinding.refreshLayout.setNoMoreData(false)
        pageId = ""
        fetchData()
    }

    private fun refreshPersonData() {
        EventBus.getDefault().post(RefreshHomePersonBean())
    }

    /**
     * Finds videoId's index among enabled rows only; e.g. with [A, B disabled, C] and videoId C,
     * the filtered list is [A, C] and position is 1. If no row matches, position stays 0. The
     * filtered list, position and paging state are then saved through VideoDetailsBeanHelper.
     */
    fun saveListData(videoId: String) {
        var position = 0
        val filter = dataList.filter {
            it.isdisable != 1
        }
        filter.mapIndexed { index, it ->
            if (it.videoid == videoId) {
                position = index
            }
        }

        val list = VideoDetailsBeanHelper.subListToData(filter, position)
        val curPosition = VideoDetailsBeanHelper.resetPositionToData(filter, position)
        val bean = RecommendListBean(
            isloadmore,
            list.toMutableList(),
            pageId,
            totalcount,
            curPosition,
            "",
            "",
            ""
        )
        VideoDetailsBeanHelper.saveItemData(bean)
    }

    /**
     * Copies comment count, like count and like state onto every row with the same video id; only
     * bean fields change here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentAndLikeEventBean) {
        dataList.forEach {
            if (it.videoid == event.videoid) {
                it.commentcount = event.commentCount
                it.likecount = event.likecount
                it.islike = event.isLike
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentEventBean) {
        dataList.forEach {
            if (it.videoid == event.videoid.toString()) {
                it.commentcount = event.commentCount
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareEvent) {
        dataList.forEach {
            if (it.videoid == event.vid) {
                if (event.type == 0) {
                    it.iscollect = 1
                } else if (event.type == 1) {
                    it.iscollect  = 0
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FollowEventBean) {
        dataList.forEach {
            if (it.author != null) {
                if (it.author.userid == event.userid) {
                    it.author.isattention = event.isattention
                }
            }
        }
    }

    /**
     * Created once per fragment; the callback checks the position against the adapter's data size,
     * so an out-of-range position reports nothing.
     */
    private fun initItemViewRecordApi() {
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(viewBinding.recycleView)
            itemViewRecordAPi?.setOnExposeCallback(object :
                com.calbedor.lib.util.statistical.recycler.OnExposeCallback {
                override fun onItemViewVisible(view: View?, position: Int) {
                    if (position < recycleAdapter.data.size) {
                        reportData(recycleAdapter.data.get(position))
                    }
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume fetches; later resumes keep the loaded list.
        if (!hasRequest) {
            fetchData()
            initItemViewRecordApi()
            hasRequest = true
        }
    }

    /**
     * Visibility changes before the first request are ignored; afterwards becoming visible reports
     * the visible rows again.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (hasRequest) {
            setUserVisible(menuVisible)
        }
    }

    fun setUserVisible(isVisibleToUser: Boolean) {
        // Needs a request already made, visibility, and at least one row.
        if (hasRequest && isVisibleToUser && EmptyUtil.isNotEmpty(dataList)) {
            collectionData()
        }
    }

    private fun collectionData() {
        val layoutManager = viewBinding.recycleView.getLayoutManager()
        if (layoutManager != null) {
            val manager = layoutManager as GridLayoutManager
            var firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
            LogUtils.e(
                "danni", "firstVisibleItemPosition:" + firstVisibleItemPosition
                        + "===lastVisibleItemPosition:" + lastVisibleItemPosition
            )
            // A negative first position means no visible rows, so nothing is reported.
            if (firstVisibleItemPosition < 0) {
                return
            }
            if (firstVisibleItemPosition > lastVisibleItemPosition) {
                return
            }
            if (firstVisibleItemPosition > lastVisibleItemPosition) {
                return
            }
            // The post-increment compares first and the row reported is index minus one, so the
            // range is inclusive: with first 2 and last 4, rows 2, 3 and 4 are reported and the
            // loop ends when 5 fails the test. Positions past dataList are skipped.
            while (firstVisibleItemPosition++ <= lastVisibleItemPosition) {
                if (firstVisibleItemPosition - 1 < dataList.size) {
                    reportData(dataList[firstVisibleItemPosition - 1])
                }
            }
        }
    }

    /**
     * The host activity picks which show event is sent; both carry the video id and the current
     * user id.
     */
    private fun reportData(bean: VideoInfoBean) {
        if(activity is PersonCenterActivity){
            PersonPageClickEvent.mineSecondPageVideoShow(bean.videoid, "3", "", "",
                UserHelper.getInstance().userId.toString())
        }else{
            PersonPageClickEvent.mineVideoShow(bean.videoid, "3", "", "",
                UserHelper.getInstance().userId.toString())
        }
    }

}
