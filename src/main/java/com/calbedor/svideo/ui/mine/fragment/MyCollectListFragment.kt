/*
 * Shows a paged, three-column grid of videos loaded through MyCollectListViewModel, using a page
 * id returned by the server to fetch each next page. The first onResume calls fetchData, and one
 * LiveData observer handles every response: it appends items, switches between the loading,
 * no-data and failure views, and reports statistics. The footer's load-more and several EventBus
 * events call fetchData again; the events first reset pageId to "" so the next response replaces
 * the list. Tapping an item saves the playable part of the list through VideoDetailsBeanHelper and
 * opens the detail page by scheme, while other events patch comment, like and follow fields in
 * place.
 */
package com.calbedor.svideo.ui.mine.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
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
import com.calbedor.svideo.databinding.FragmentMyCollectListBinding
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.mine.activity.PersonCenterActivity
import com.calbedor.svideo.ui.mine.adapter.VideoListAdapter
import com.calbedor.svideo.ui.mine.eventBean.CollectVideoBean
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean
import com.calbedor.svideo.ui.mine.eventBean.RefreshHomePersonBean
import com.calbedor.svideo.ui.mine.model.MyCollectListViewModel
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.SpaceItemDecoration
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCollectListFragment : BaseCommonDataBindingFragment() {
    lateinit var recycleAdapter: VideoListAdapter
    /**
     * totalcount, isloadmore and pageId mirror the last successful response and are copied into
     * the RecommendListBean that saveListData builds.
     */
    var totalcount = 0
    var dataList: MutableList<VideoInfoBean> = ArrayList()
    /**
     * An empty pageId marks a first-page request; the observer clears the list when it sees it, so
     * every reload must set pageId = "" before calling fetchData.
     */
    var pageId: String = ""
    /**
     * 21 items fill seven full rows of the three-column grid.
     */
    var pageSize = 21
    /**
     * The server sends 0 here when there are no further pages.
     */
    var isloadmore = 0
    /**
     * The load-more listener fetches only while this is true.
     */
    var mHasLoadData = true
    /**
     * The adapter shows one of three empty views: loadMore while waiting, noDataView after a
     * successful response and loadfail after a failure on an empty list.
     */
    lateinit var loadMore: View
    lateinit var loadfail: View
    lateinit var noDataView: View
    private var itemViewRecordAPi: ItemViewRecordApi? = null
    /**
     * fetchData runs many times, so this flag keeps the LiveData observer from being registered
     * more than once.
     */
    private var tokenObserved = false
    private val viewBinding: FragmentMyCollectListBinding
        get() = binding as FragmentMyCollectListBinding

    private val myCollectListViewModel: MyCollectListViewModel by lazy {
        getFragmentScopeViewModel(MyCollectListViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // 6 is the binding variable id of the view model
        return DataBindingConfig(
            R.layout.fragment_my_collect_list,
            6,
            myCollectListViewModel
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        init()
        initListener()
    }

    fun init() {
        initNoDataView()
        recycleAdapter = VideoListAdapter(R.layout.item_work_lislt, dataList, this)
        viewBinding.recycleView.layoutManager = GridLayoutManager(context, 3)
        viewBinding.recycleView.addItemDecoration(
            SpaceItemDecoration(DisplayUtil.dip2px(context, 2f))
        )
        viewBinding.recycleView.adapter = recycleAdapter
        // The loading view stays up until the first response replaces it.
        recycleAdapter.setEmptyView(loadMore)
    }


    /**
     * Sends a request for the page after pageId; the result arrives asynchronously through
     * tokenLiveData, not as a return value.
     */
    fun fetchData() {
        myCollectListViewModel.videoListRequest.getMyVideoList(
            AppConstUrl.GET_VIDEO_LIST, 4,
            pageId, pageSize
        )

        // Only the first call attaches the observer, with the fragment as lifecycle owner; later
        // calls just send requests.
        if (!tokenObserved) {
        tokenObserved = true
        myCollectListViewModel.videoListRequest.tokenLiveData.observe(
            this
        )
        {
            // Every response, good or bad, ends the footer animation and marks data as loaded so
            // load-more can fire again.
            hideLoading()
            mHasLoadData = true
            viewBinding.refreshLayout.finishLoadMore()
            // Setting hasRequest here stops onResume from starting a second initial fetch.
            hasRequest = true
            if (it.responseStatus) {
                val data = it.result
                if (data != null) {
                    // A pageId of "" means this response answers a reset or first request, so old
                    // items are dropped before the new page is appended.
                    if (pageId == "") {
                        dataList.clear()
                        recycleAdapter.notifyDataSetChanged()
                    }
                    // The returned page id is what the next fetchData sends.
                    pageId = data.pageid
                    isloadmore = data.isloadmore
                    totalcount = data.totalcount
                    // With isloadmore 0 the footer switches to its no-more-data state.
                    if (data.isloadmore == 0) {
                        viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    data.items?.let { it1 -> recycleAdapter.addData(it1) }
                    // The no-data view appears only when the adapter list is empty, so setting it
                    // after every page is harmless when items exist.
                    recycleAdapter.setEmptyView(noDataView)
                    if (data.totalcount <= 0) {
                        recycleAdapter.removeAllHeaderView()
                    }
                    // An empty result with no further pages turns load-more off entirely.
                    if (data.isloadmore == 0 && recycleAdapter.data.size == 0) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    }
                    val userId = UserHelper.getInstance().userId.toString()
                    // position is the index within this page only: the first item of the second
                    // page also reports 0.
                    data.items?.forEachIndexed { position, it ->
                        if (activity != null && activity is PersonCenterActivity) {
                            PersonPageClickEvent.svideo_personal_selflook_secondarypage_req(
                                userId, "4", it.videoid, it.seriesids, it.specids, position
                            )
                        } else {
                            PersonPageClickEvent.svideo_personal_selflook_tabvideo_req(
                                userId, "4", it.videoid, it.seriesids, it.specids, position
                            )
                        }
                    }
                } else {
                    recycleAdapter.setEmptyView(noDataView)
                }

            } else {
                // A failed later page keeps the items already shown; the failure layout replaces
                // the grid only when nothing is loaded.
                ToastUtils.makeTextShow(context, 0, "数据加载失败，请重试")
                if (dataList.isEmpty()) {
                    initFetchFailed()
                }
                recycleAdapter.notifyDataSetChanged()
            }

        }
        }
    }

    /**
     * Both views are inflated without a parent; the adapter attaches whichever one setEmptyView
     * selects.
     */
    fun initNoDataView() {
        loadMore =
            LayoutInflater.from(context).inflate(R.layout.layout_load_more, null, false)
        noDataView =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_no_data_for_mine1, null, false)
        val no_main_title = noDataView.findViewById<TextView>(R.id.no_data_title)
        val sub_title = noDataView.findViewById<TextView>(R.id.no_data_text_context)
        val icon = noDataView.findViewById<ImageView>(R.id.no_data_icon)
        icon.visibility = View.VISIBLE
        no_main_title.text = "暂无收藏的视频"
        sub_title.text = "收藏之后，更方便你查看哦"
    }

    /**
     * Load-more is disabled so the footer cannot retry; the retry button restarts paging from the
     * first page instead.
     */
    private fun initFetchFailed() {
        viewBinding.refreshLayout.setEnableLoadMore(false)
        loadfail =
            LayoutInflater.from(context).inflate(R.layout.layout_no_data, null, false)
        val no_main_title = loadfail.findViewById<TextView>(R.id.no_data_text)
        val sub_title = loadfail.findViewById<TextView>(R.id.no_data_text_context)
        no_main_title.text = "喏~网络挤爆了"
        sub_title.text = "请检查网络状态后，"
        val refershBtn = loadfail.findViewById<TextView>(R.id.no_data_refresh)
        refershBtn.visibility = View.VISIBLE
        refershBtn.setOnClickListener() {
            Log.i(TAG, "initFetchFailed: +refresh")
            // When offline, the tap only shows a toast and the failure view stays.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                return@setOnClickListener
            }
            // Restores the footer state that initFetchFailed and finishLoadMoreWithNoMoreData
            // changed before starting the first page again, then posts RefreshHomePersonBean.
            viewBinding.refreshLayout.setEnableLoadMore(true)
            viewBinding.refreshLayout.setNoMoreData(false)
            pageId = ""
            recycleAdapter.setEmptyView(loadMore)
            fetchData()
            refreshPersonData()
        }
        val btnLayout = loadfail.findViewById<LinearLayoutCompat>(R.id.no_data_button)
        // The button row of this layout stays hidden; only the refresh text acts as a button.
        btnLayout.visibility = View.GONE
        recycleAdapter.setEmptyView(loadfail)
    }

    /**
     * 预加载视频
     */
    private fun preLoadVideo(playUrl: String, position: Int) {
        PreloadManager.getInstance(context).addPreloadTask(playUrl, position)
    }

    private fun initListener() {
        recycleAdapter.setOnItemClickListener { adapter, view, i ->
            if (!ClickUtil.isFastDoubleClick()) {
                // Items with isdisable 1 do not open; their reason is shown as a toast.
                if (recycleAdapter.data[i].isdisable != 1) {
                    preLoadVideo(recycleAdapter.data[i].playurl, i)
                    // The list is saved before the detail page opens.
                    saveListData(recycleAdapter.data[i].videoid)
                    var paramMap: HashMap<String, String>? = HashMap()
                    paramMap?.put("vid", recycleAdapter.data.get(i).videoid)
                    paramMap?.put("where", "mine")
                    paramMap?.put("fromtype", "6850324")
                    // The enum's name string is sent as the servicetype parameter.
                    paramMap?.put("servicetype", VideoDetailsType.PERSONAL_CENTER_VIDEO_COLLECT.name)
                    SchemeUtils.openSchemeActivity(
                        this.requireContext(),
                        "autosvideo://video/detail",
                        paramMap
                    );

                    if (activity != null && activity is PersonCenterActivity) {
                        PersonPageClickEvent.videoSecondePageClick(
                            recycleAdapter.data[i]
                                .videoid,
                            "4",
                            recycleAdapter.data[i].seriesids,
                            recycleAdapter.data[i].specids
                        )
                    } else {
                        PersonPageClickEvent.videoClick(
                            recycleAdapter.data[i]
                                .videoid,
                            "4",
                            recycleAdapter.data[i].seriesids,
                            recycleAdapter.data[i].specids
                        )
                    }
                } else {
                    ToastUtils.showToast(recycleAdapter.data[i].reason + "")
                }
            }
        }

        // Pull-to-refresh is off; new pages come only from the footer.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        // Each footer pull fetches the page after the current pageId.
        viewBinding.refreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            if (mHasLoadData) {
                fetchData()
            }
        }
    }

    /**
     * Builds a header view showing allNum and installs it on the adapter.
     */
    private fun initHeadView(allNum: String) {
        val headView =
            LayoutInflater.from(context).inflate(R.layout.layout_work_list_head, null, false)
        val workTv = headView.findViewById<View>(R.id.head_text)
        (workTv as TextView).text = "共${allNum}个作品得到了你的珍藏哦"
        recycleAdapter.setHeaderView(headView)
    }


    companion object {
        const val TAG = "MyCollectListFragment"
        fun start(): MyCollectListFragment {
            return MyCollectListFragment()
        }
    }

    /**
     * A CollectVideoBean event reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectVideoBean) {
        viewBinding.refreshLayout.setEnableLoadMore(true)
        viewBinding.refreshLayout.setNoMoreData(false)
        pageId = ""
        fetchData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here pairs with the register in onViewCreated, so handlers that touch
        // viewBinding never run without a view.
        EventBus.getDefault().unregister(this)
    }

    fun refreshPersonData() {
        EventBus.getDefault().post(RefreshHomePersonBean())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareEvent) {
        // Only share event types 0 and 1 trigger a reload; other types are ignored.
        if (event.type == 0 || event.type == 1) {
            viewBinding.refreshLayout.setEnableLoadMore(true)
            viewBinding.refreshLayout.setNoMoreData(false)
            pageId = ""
            fetchData()
        }
    }


    /**
     * Saves the playable videos of the list for the detail page, positioned at [videoId].
     */
    fun saveListData(videoId: String) {
        // The Gson round trip creates new bean objects, so the list saved for the detail page
        // shares no objects with dataList.
        val gson = Gson()
        val json = gson.toJson(dataList)
        val listData: MutableList<VideoInfoBean> = Gson().fromJson(
            json,
            object : TypeToken<MutableList<VideoInfoBean>>() {}.type
        )
        // Disabled items are removed, so currPosition is an index in the filtered list: for [A, B
        // disabled, C], tapping C gives 1, not 2, and an unmatched id leaves 0.
        val filter = listData.filter({ it.isdisable != 1 })
        var currPosition = 0
        filter.forEachIndexed { index, videoInfoBean ->
            if (videoInfoBean.videoid == videoId) {
                currPosition = index;
            }
        }
        // The helper's sublist and position, plus the current paging state, go into the bean that
        // saveItemData stores.
        val listData1 = VideoDetailsBeanHelper.subListToData(filter, currPosition)
        val resetPositionToData =
            VideoDetailsBeanHelper.resetPositionToData(filter, currPosition)
        val recommendListBean = RecommendListBean(
            isloadmore,
            listData1.toMutableList(),
            pageId, totalcount, resetPositionToData, ""
        )
        VideoDetailsBeanHelper.saveItemData(recommendListBean)
    }

    /**
     * Fields are updated in place without notifying the adapter, so visible cells show the new
     * counts only when they are next bound.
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
            // The event's videoid is converted to a string before comparison because the bean
            // stores ids as strings.
            if (it.videoid == event.videoid.toString()) {
                it.commentcount = event.commentCount
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PraiseVideoBean) {
        // index follows the dataList position so that only the changed cell is redrawn.
        var index = 0;
        dataList.forEach {
            if (it.videoid == event.videoid) {
                it.likecount = event.likecount
                it.islike = event.action
                recycleAdapter.notifyItemChanged(index)
            }
            index++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FollowEventBean) {
        dataList.forEach {
            // Items without an author are skipped by the safe calls.
            if (it.author?.userid == event.userid) {
                it.author?.isattention = event.isattention
            }
        }
    }


    /**
     * hasRequest is set by onResume and by the first response, and it gates visibility reporting.
     */
    var hasRequest: Boolean = false
    private fun initItemViewRecordApi() {
        // The exposure reporter is created only once; its callback checks bounds because positions
        // can go past the data while the list is being reset.
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(viewBinding.recycleView)
            itemViewRecordAPi?.setOnExposeCallback { view, position ->
                if (position < recycleAdapter.data.size) {
                    reportData(recycleAdapter.data[position])
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Only the first resume loads data and attaches the reporter; later resumes do nothing
        // here.
        if (!hasRequest) {
            fetchData()
            initItemViewRecordApi()
            hasRequest = true
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Visibility changes before the first request are ignored because no items exist to
        // report.
        if (hasRequest) {
            setUserVisible(menuVisible)
        }
    }

    fun setUserVisible(isVisibleToUser: Boolean) {
        // Reports the visible items only when the fragment becomes visible and the list has data.
        if (hasRequest && isVisibleToUser && EmptyUtil.isNotEmpty(dataList)) {
            collectionData()
        }
    }

    private fun collectionData() {
        val layoutManager = viewBinding.recycleView.layoutManager as GridLayoutManager?
        if (layoutManager != null) {
            val firstVisibleItemPosition: Int =
                (viewBinding.recycleView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            val lastVisibleItemPosition: Int =
                (viewBinding.recycleView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            LogUtils.e(
                "devtrace",
                "firstVisibleItemPosition:${firstVisibleItemPosition}===lastVisibleItemPosition:${lastVisibleItemPosition}"
            )
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the check
            // skips that case; the size test skips positions past the data.
            if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition <= lastVisibleItemPosition) {
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    if (i < dataList.size) {
                        reportData(dataList[i])
                    }
                }
            }
        }
    }

    private fun reportData(bean: VideoInfoBean) {
        // The host activity decides which show event is sent; both events carry the current user
        // id.
        if (activity != null && activity is PersonCenterActivity) {
            PersonPageClickEvent.mineSecondPageVideoShow(
                bean.videoid.toString(), "4", "", "", UserHelper.getInstance().userId.toString()
            )
        } else {
            PersonPageClickEvent.mineVideoShow(
                bean.videoid,
                "4",
                "",
                "",
                UserHelper.getInstance().userId.toString()
            )
        }
    }
}
