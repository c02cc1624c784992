/*
 * Shows another user's liked videos in a three-column grid, loaded page by page through the
 * fragment's view model. onViewCreated reads the userId argument, registers for EventBus, then
 * init builds the placeholder views and adapter, starts observing and issues the first request;
 * initListener runs after it because it needs recycleAdapter. Each response advances the pageId
 * cursor, copies isloadmore and totalcount, and appends items; a failed response swaps in a retry
 * view. Tapping an item stores a filtered snapshot of the list and opens the detail screen by
 * scheme. EventBus subscribers patch counts and flags on matching items in dataList, and an
 * OtherPersonInfoRefresh resets paging and reloads for a new uid.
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
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.share.bean.event.ShareEvent
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.event.CommentAndLikeEventBean
import com.calbedor.svideo.bean.event.CommentEventBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.databinding.FragmentOtherLikeListBinding
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.mine.adapter.VideoListAdapter
import com.calbedor.svideo.ui.mine.bean.VideoListBean
import com.calbedor.svideo.ui.mine.eventBean.OtherPersonInfoRefresh
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean
import com.calbedor.svideo.ui.mine.model.OtherLikeListViewModel
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.SpaceItemDecoration
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OtherLikeListFragment : BaseCommonDataBindingFragment() {
    /**
     * Copied from every successful response and passed on in the snapshot built by saveListData.
     */
    var isloadmore = 0 //1：还有 非1：没有

    lateinit var userId: String
    var dataList = mutableListOf<VideoInfoBean>()
    /**
     * Paging cursor sent with each request; the empty string marks the first page and is restored
     * on retry and on user change.
     */
    var pageId = ""
    var pageSize: Int = 21

    /**
     * Lazy, so the fragment-scoped view model is only created on first access.
     */
    private val otherLikeListViewModel by lazy { getFragmentScopeViewModel(OtherLikeListViewModel::class.java) }
    /**
     * Valid only while the view exists, between onViewCreated and onDestroyView.
     */
    private val viewBinding get() = binding as FragmentOtherLikeListBinding

    lateinit var recycleAdapter: VideoListAdapter
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.fragment_other_like_list,
            6,
            otherLikeListViewModel
        )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so subscribers only run while a view
        // exists.
        EventBus.getDefault().register(this)
        arguments?.let {
            // The string template turns a missing "userId" value into the text "null" instead of
            // null; if arguments itself is null, userId stays uninitialized and later access
            // throws.
            userId = "${it.getString("userId")}"
        }
        // init must come first because initListener uses recycleAdapter, which init assigns.
        init()
        initListener()
    }

    var totalcount = 0
    var refreshPerson: refresh? = null
    fun init() {
        // The placeholder views must exist before setEmptyView(loadMore) below.
        initNoDataView()
        recycleAdapter =
            VideoListAdapter(R.layout.item_work_lislt, dataList,this)
        viewBinding.recycleView.layoutManager = GridLayoutManager(context, 3)
        viewBinding.recycleView.addItemDecoration(
            SpaceItemDecoration(
                DisplayUtil.dip2px(context, 2f)
            )
        )
        viewBinding.recycleView.adapter = recycleAdapter
        // The loading view acts as the empty view until the first response replaces it.
        recycleAdapter.setEmptyView(loadMore)
        observeData()
        fetchData()
        initItemViewRecordApi()
    }
    /**
     * The result is not returned here; it arrives through tokenLiveData in observeData. The
     * request carries the current pageId, so repeated calls walk through the pages.
     */
    fun fetchData() {
        otherLikeListViewModel.videoListRequest.getOtherVideoList(
            AppConstUrl.GET_VIDEO_LIST,
            userId,
            3,
            pageId,
            pageSize
        )
    }

    private fun observeData() {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        otherLikeListViewModel.videoListRequest.tokenLiveData.observe(viewLifecycleOwner) { data ->

            hideLoading()
            // Stops the footer spinner whatever the outcome.
            viewBinding.refreshLayout.finishLoadMore()
            if (data.responseStatus) {
                if (data.result != null) {
                    // An empty cursor means this is the first page after opening or a reset, so
                    // paging is re-enabled and any earlier no-more-data state is cleared.
                    if (pageId == "") {
                        viewBinding.refreshLayout.setEnableLoadMore(true)
                        viewBinding.refreshLayout.setNoMoreData(false)
                    }
                    // The cursor is advanced before the items are added; the next fetchData sends
                    // it.
                    pageId = (data.result as VideoListBean).pageid
                    isloadmore = (data.result as VideoListBean).isloadmore
                    totalcount = (data.result as VideoListBean).totalcount
                    if ((data.result as VideoListBean).isloadmore == 0) {
                        viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    (data.result as VideoListBean).items?.let { recycleAdapter.addData(it) }
                    // After any response the empty view switches from loading to no-data; it shows
                    // only while the adapter holds no items.
                    recycleAdapter.setEmptyView(noDataView)
                    // For example, a first page with zero items and isloadmore 0 turns paging off
                    // completely.
                    if ((data.result as VideoListBean).isloadmore == 0 && recycleAdapter.data.size == 0) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    }

                    // The reported index comes from forEachIndexed over this page's items, so it
                    // restarts at 0 for each page: the first item of page two is reported with
                    // index 0.
                    val currentUserid = "${UserHelper.getInstance().userId}"
                    (data.result as VideoListBean).items?.forEachIndexed { index, videoInfoBean ->
                        PersonPageClickEvent.svideo_personal_otherlook_tabvideo_req_show(
                            currentUserid,
                            "2",
                            videoInfoBean.videoid,
                            videoInfoBean.seriesids,
                            videoInfoBean.specids,
                            index
                        )
                    }
                } else {
                    // A null result is treated the same as an empty list.
                    recycleAdapter.setEmptyView(noDataView)
                }
            } else {
                initFetchFailed()
            }
        }
    }

    lateinit var loadMore: View
    lateinit var noDataView: View
    lateinit var loadfail: View
    /**
     * Called once from init; views are inflated with no parent so they can be handed to the
     * adapter as empty views.
     */
    fun initNoDataView() {

        loadMore =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_load_more, null, false)

        noDataView =
            LayoutInflater.from(context).inflate(R.layout.layout_no_data_for_mine1, null, false)
        val title = noDataView.findViewById<TextView>(R.id.no_data_title)
        val textContext = noDataView.findViewById<TextView>(R.id.no_data_text_context)
        val dataImage = noDataView.findViewById<ImageView>(R.id.no_data_icon)
        dataImage.visibility = View.VISIBLE
        title.visibility = View.GONE
        textContext.text = "Ta还没有点赞过作品"

    }

    /**
     * Every call inflates a fresh failure view and installs it as the empty view; load-more is
     * turned off so the footer cannot fire further requests.
     */
    fun initFetchFailed() {
        viewBinding.refreshLayout.setEnableLoadMore(false)
        loadfail =
            LayoutInflater.from(context).inflate(R.layout.layout_no_data, null, false)
        loadfail.findViewById<TextView>(R.id.no_data_text).text = "喏~网络挤爆了"
        loadfail.findViewById<TextView>(R.id.no_data_text_context).text = "请检查网络状态后，"
        var bt = loadfail.findViewById<TextView>(R.id.no_data_refresh)
        bt.visibility = View.VISIBLE
        // With no network, only a toast is shown and the failure view stays. Otherwise paging is
        // reset to its first-page state, both lists are cleared, the loading view is shown, the
        // first page is requested again and refreshPerson is notified.
        bt.setOnClickListener {
            Log.i(TAG, "initFetchFailed: +refresh")
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                return@setOnClickListener

            } else {
                viewBinding.refreshLayout.setEnableLoadMore(true)
                viewBinding.refreshLayout.setNoMoreData(false)

                // An empty cursor makes the observer treat the next response as a first page.
                pageId = ""
                recycleAdapter.data.clear()
                recycleAdapter.setEmptyView(loadMore)
                dataList.clear()
                fetchData()
                refreshPersonData()
            }
        }
        loadfail.findViewById<LinearLayoutCompat>(R.id.no_data_button).visibility = View.GONE
        recycleAdapter.setEmptyView(loadfail)
    }

    /**
     * Queues the given string together with the item position in PreloadManager.
     */
    private fun preLoadVideo(playUrl: String, position: Int) {
        PreloadManager.getInstance(context).addPreloadTask(playUrl, position)
    }

    private fun initListener() {
        recycleAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtil.isFastDoubleClick()) {
                // Items with isdisable 1 only show their reason as a toast and are never opened.
                if (recycleAdapter.data[position].isdisable != 1) {
                    preLoadVideo(recycleAdapter.data[position].videoid, position)
                    // The snapshot is stored before the detail screen is launched.
                    saveListData(recycleAdapter.data[position].videoid, userId)
                    var map = HashMap<String, String>()
                    map.put("vid", recycleAdapter.data[position].videoid)
                    map.put(
                        "fromtype",
                        "6850325"
                    )
                    map.put("servicetype", VideoDetailsType.OTHER_PAGE_VIDEO_RAISE.name)
                    map.put("ownerid", userId)
                    // The map entries are handed to the scheme launcher as parameters of the
                    // detail route.
                    SchemeUtils.openSchemeActivity(requireContext(), "autosvideo://video/detail", map)
                    PersonPageClickEvent.otherPersonVideoClick(
                        "6850325",
                        recycleAdapter.data[position].videoid,
                        "2",
                        recycleAdapter.data[position].seriesids,
                        recycleAdapter.data[position].specids
                    )
                } else {
                    ToastUtils.showToast("${recycleAdapter.data[position].reason}")
                }


            }
        }
        // Pull-to-refresh is off; new data comes only through the load-more footer.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setRefreshFooter(
            ClassicsFooter(
                context
            )
        )
        // Each load-more request uses whatever pageId the last response left.
        viewBinding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            fetchData()
        }
    }

    /**
     * For example, an allNum of "12" puts the count 12 into the header text.
     */
    private fun initHeadView(allNum: String) {
        var headView =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_work_list_head, null, false)
        var headText = headView.findViewById<TextView>(R.id.head_text)
        headText.text = "共有" + allNum + "个喜欢"
        recycleAdapter.setHeaderView(headView)
    }

    /**
     * Callback set through setRefreshPerson1 and invoked after a successful retry tap.
     */
    interface refresh {
        fun refrshData()
    }

    /**
     * Does nothing when no callback has been set.
     */
    fun refreshPersonData() {
        refreshPerson?.refrshData()
    }

    fun setRefreshPerson1(arg: refresh) {
        refreshPerson = arg
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * userId is updated even when the fragment is not added, so a later fetch uses the new uid;
     * the reload itself runs only while added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OtherPersonInfoRefresh) {
        userId = event.uid
        if (isAdded) {
            pageId = ""
            recycleAdapter.data.clear()
            recycleAdapter.setEmptyView(loadMore)
            // Needed because the data was cleared directly on the list rather than through an
            // adapter method.
            recycleAdapter.notifyDataSetChanged()
            recycleAdapter.removeAllFooterView()
            dataList.clear()
            fetchData()

        }
    }

    /**
     * The Gson round trip builds new objects, so filtering works on a copy and the live items are
     * untouched. Disabled items are dropped and indexNum is the clicked video's position in what
     * remains (0 if it is absent). Example: dataList [A disabled, B, C] and a click on C give
     * filtered [B, C] and indexNum 1.
     */
    fun saveListData(videoId: String, ownerid: String) {

        var jsonStr = Gson().toJson(dataList)
        val objType = object : TypeToken<List<VideoInfoBean>>() {}.type
        val beanList = Gson().fromJson<List<VideoInfoBean>>(jsonStr, objType)
        val filteredList = beanList.filter { it.isdisable != 1 }
        var indexNum = 0
        filteredList.forEachIndexed { index, videoInfoBean ->
            if (videoInfoBean.videoid == videoId) {
                indexNum = index
            }

        }
        // Carries the paging state (isloadmore, pageId, totalcount) along with the list and the
        // owner id.
        val videoInfoList = RecommendListBean(
            isloadmore,
            filteredList.toMutableList(),
            pageId,
            totalcount,
            indexNum,
            ownerid
        )
        VideoDetailsBeanHelper.saveItemData(videoInfoList)
    }

    /**
     * Updates every matching item in dataList but does not notify the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentAndLikeEventBean) {

        dataList.forEach() {
            if (it.videoid == event.videoid) {
                it.commentcount = event.commentCount
                it.likecount = event.likecount
                it.islike = event.isLike
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentEventBean) {
        dataList.forEach() {
            if (it.videoid == "${event.videoid}") {
                it.commentcount = event.commentCount
            }
        }
    }

    /**
     * Updates every matching item and refreshes that row, using its index in dataList as the
     * adapter position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PraiseVideoBean) {
        var i = 0

        dataList.forEach() {
            // i is incremented before the match, so the list index is i - 1.
            i++

            if (it.videoid == event.videoid) {
                it.likecount = event.likecount
                it.islike = event.action
                recycleAdapter.notifyItemChanged(i - 1)
            }
        }
    }

    /**
     * Type 0 marks the item as collected, type 1 clears the mark, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareEvent) {

        dataList.forEach() {


            if (it.videoid == event.vid) {

                if (event.type == 0) {
                    it.iscollect = 1
                } else if (event.type == 1) {
                    it.iscollect = 0
                }
            }
        }

    }

    /**
     * Every item by the followed author is updated; items without an author are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FollowEventBean) {

        dataList.forEach {
            if (it.author != null) {

                if (it.author?.userid == event.userid) {
                    it.author?.isattention = event.isattention
                }
            }
        }
    }

    /**
     * Created once per fragment instance; the null check below prevents a second reporter.
     */
    private var itemViewRecordApi: ItemViewRecordApi? = null
    private fun initItemViewRecordApi() {
        // Captured once when the reporter is set up; a logged-out user is reported as "".
        val currentUserid =
            if (UserHelper.getInstance().isLogin) "${UserHelper.getInstance().userId}" else ""
        if (itemViewRecordApi == null) {
            itemViewRecordApi = ItemViewReporterFactory.getItemReporter(viewBinding.recycleView)
            itemViewRecordApi?.setOnExposeCallback(object :
                com.calbedor.lib.util.statistical.recycler.OnExposeCallback {
                override fun onItemViewVisible(view: View?, position: Int) {
                    // position is an adapter position. Values at or past the
                    // data size are skipped.
                    if (position < recycleAdapter.data.size) {
                        val bean = recycleAdapter.data[position]
                        PersonPageClickEvent.otherPersonVideoShow(
                            bean.videoid,
                            "2",
                            "",
                            "",
                            currentUserid

                        )
                    }
                }
            })

        }
    }

    companion object {
        const val TAG = "OtherLikeListFragment"
        /**
         * Puts userId into the arguments that onViewCreated reads.
         */
        fun start(userId: String): OtherLikeListFragment {
            val bundle = Bundle().apply {
                putString("userId", userId)


            }
            return OtherLikeListFragment().apply {
                arguments = bundle
            }
        }
    }
}
