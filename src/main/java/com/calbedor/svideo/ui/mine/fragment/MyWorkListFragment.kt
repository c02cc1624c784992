/*
 * Shows the user's video list as a three-column paged grid, with an optional draft card at the
 * head. init builds the empty views and adapter, then fetchData sends a page request. On its first
 * call, fetchData also attaches the single observer that merges each response into the adapter,
 * swaps the empty or failure view and sends per-item analytics. EventBus events either reset
 * paging and reload, or patch counts on matching items in dataList. Clicking a video caches a
 * filtered copy of the list for the detail screen and opens it by scheme, while visibility changes
 * and scroll exposure both feed reportData.
 */
package com.calbedor.svideo.ui.mine.fragment

import com.calbedor.svideo.widgets.WrapContentGirdLayoutManager
import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import com.calbedor.lib.bean.AuthorInfoBean
import com.calbedor.lib.bean.Pvobj
import com.calbedor.lib.bean.Rank
import com.calbedor.lib.bean.RecommendListBean
import com.calbedor.lib.bean.VideoDetailsBeanHelper
import com.calbedor.lib.bean.VideoInfoBean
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
import com.calbedor.svideo.databinding.FragmentMyWorkListBinding
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.mine.activity.PersonCenterActivity
import com.calbedor.svideo.ui.mine.adapter.WorkVideoListAdapter
import com.calbedor.svideo.ui.mine.bean.VideoListBean
import com.calbedor.svideo.ui.mine.eventBean.DraftVideoBean
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean
import com.calbedor.svideo.ui.mine.eventBean.RefreshHomePersonBean
import com.calbedor.svideo.ui.mine.model.MyWorkListViewModel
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

class MyWorkListFragment : BaseCommonDataBindingFragment() {
    /**
     * Lazily created once. Every request from fetchData and the one observer go through this
     * instance's videoListRequest.
     */
    private val myWorkListViewModel: MyWorkListViewModel by lazy { getFragmentScopeViewModel(MyWorkListViewModel::class.java) }
    lateinit var recycleAdapter: WorkVideoListAdapter
    /**
     * Cast of the base class's binding, so it is only usable from onViewCreated onward, which is
     * where every use in this class starts.
     */
    private val viewBinding: FragmentMyWorkListBinding by lazy { binding as FragmentMyWorkListBinding }
    /**
     * Paging cursor: an empty string means first page. The observer clears data on an empty cursor
     * and then stores the server's pageid for the next load-more, and every full reload sets it
     * back to empty.
     */
    var pageId: String = ""
    /**
     * Items requested per page; 21 fills seven rows of the three-column grid.
     */
    var pageSize: Int = 21
    /**
     * Copied from each successful response; zero means no further page. It is also passed into the
     * RecommendListBean built by saveListData, as is totalcount.
     */
    var isloadmore: Int = 0
    var totalcount: Int = 0

    /**
     * Placeholder used as the adapter's empty view while a request is pending; inflated in
     * initNoDataView together with noDataView.
     */
    lateinit var loadMore: View
    lateinit var noDataView: View
    /**
     * Inflated afresh by each initFetchFailed call; holds the retry button.
     */
    lateinit var loadfail: View
    //每次请求后更新
    var dataList: MutableList<VideoInfoBean> = mutableListOf()
    /**
     * Set true when a response leaves the empty state showing, false when the server reports a
     * positive totalcount.
     */
    var isShowAnima: Boolean = false
    /**
     * Turns true on the first onResume and stays true; setMenuVisibility does nothing until then.
     */
    var hasRequest = false

    /**
     * True only for reloads started by a ShareEvent of type 2, 3 or 4; it makes the observer also
     * clear adapter data before querying drafts.
     */
    var isRefresh = false
    /**
     * Draft card kept across a DraftVideoBean reload that has noRefreshDraft set. The next
     * successful response re-adds it instead of querying draft totals, then resets both this field
     * and noRefreshDraft.
     */
    var lastDraft: VideoInfoBean? = null
    var noRefreshDraft: Boolean = false
    /**
     * Set on the first response of any kind; load-more requests are ignored until then.
     */
    private var mHasLoadData: Boolean = false
    /**
     * Keeps the LiveData observer to a single registration, even though fetchData runs for every
     * page and reload.
     */
    private var tokenObserved: Boolean = false

    /**
     * Set that setViewAnimScale last started; each call replaces it.
     */
    private var scaleAnimatorSet: AnimatorSet? = null

    companion object {
        fun start(): MyWorkListFragment {
            return MyWorkListFragment()
        }

        const val TAG = "MyWorkListFragment"
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_my_work_list, 6, myWorkListViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pairs with unregister in onDestroyView. EventBus throws if the same subscriber registers
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this)
        // init must run first, because initListener needs recycleAdapter to exist.
        init()
        initListener()
    }

    /**
     * Order matters here. The empty views are inflated before the adapter uses loadMore, and the
     * adapter is attached before fetchData notifies it and before the exposure reporter wraps the
     * recycler.
     */
    fun init() {
        initNoDataView()
        recycleAdapter = WorkVideoListAdapter(R.layout.item_work_lislt, dataList)
        // Three columns; collectionData casts the layout manager back to this type.
        viewBinding.recycleView.layoutManager = WrapContentGirdLayoutManager(context, 3)
        viewBinding.recycleView.addItemDecoration(
            SpaceItemDecoration(
                DisplayUtil.dip2px(
                    context, 2f
                )
            )
        )
        viewBinding.recycleView.adapter = recycleAdapter
        // The loading placeholder stays up until a response replaces it with data, noDataView or
        // the failure view.
        recycleAdapter.setEmptyView(loadMore)
        fetchData()
        LogUtils.i("GILBERT", "init fetchData ")
        initItemViewRecordApi()
    }

    // 草稿箱数量查询后的回调
    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {
        // Receives the message that the observer hands to getDraftsTotals, and acts only on what
        // == 1, with picUrl falling back to a fixed cover. getDraftList is called here with 0, so
        // it adds nothing; the visible effect is removing a leading draft card when one is
        // present.
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val string =
                    msg.data.getString("picUrl") ?: "https://img.example/svcovers/default_cover.jpg"
                if (dataList.size == 0) {
                    getDraftList(0, string)
                } else {
                    if (dataList[0].isDraft) {
                        // Index 0 is the only slot a draft card can occupy, since getDraftList
                        // inserts there.
                        dataList.removeAt(0)
                        recycleAdapter.notifyDataSetChanged()
                    } else getDraftList(0, string)
                }
            }
        }
    }

    /**
     * Only a positive draftNum builds a card; zero or a negative value leaves the list untouched.
     * The card is built from draftNum and picUrl, with empty, zero or null values everywhere else,
     * and nothing happens once the fragment has no activity.
     */
    fun getDraftList(draftNum: Int, picUrl: String) {
        activity?.let {
            if (draftNum > 0) {
                val authorInfoBean = AuthorInfoBean(0, "", "", 0)
                val cardType = 0
                val headItems = ArrayList<VideoInfoBean>()
                val draftBean = VideoInfoBean(
                    true,
                    draftNum,
                    false,
                    authorInfoBean,
                    cardType,
                    "",
                    picUrl,
                    "",
                    "",
                    "",
                    "",
                    0,
                    0F,
                    0,
                    0,
                    0,
                    0,
                    "",
                    "1",
                    null,
                    "",
                    "",
                    "",
                    "",
                    0,
                    "",
                    "",
                    "",
                    null,
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    "",
                    "1",
                    "",
                    "",
                    0,
                    0,
                    0,
                    "",
                    0,
                    0,
                    false,
                    "",
                    "",
                    "",
                    "",
                    null,
                    Rank("", "", "", "", "", "", "", ""),
                    null,
                    0,
                    null,
                    null,
                    0,
                    headItems,
                    0,
                    Pvobj("", "", "", ""),
                    null,
                    null,
                    0f,
                    "",
                    0,
                    ""
                )

                // Head position is where the click handler and the handler message look for a
                // draft.
                dataList.add(0, draftBean)
                recycleAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Each call sends one request for the page at pageId, and the result arrives through
     * tokenLiveData rather than a return value. Callers set pageId to empty beforehand when they
     * want a full reload.
     */
    fun fetchData() {
        recycleAdapter.notifyDataSetChanged()
        viewBinding.recycleView.stopScroll()

        //获取个人作品接口使用
        myWorkListViewModel.videoListRequest.getMyVideoList(
            AppConstUrl.GET_VIDEO_LIST,
            1,
            pageId,
            pageSize
        )

        // Only the first call registers the observer; later calls just send requests.
        if (tokenObserved) return
        tokenObserved = true
        // Observed with the fragment as lifecycle owner; each emission is one page response,
        // successful or failed.
        myWorkListViewModel.videoListRequest.tokenLiveData.observe(this, Observer {
            // Any response ends the loading state and the footer's load animation and re-enables
            // load-more; the branches below may disable it again.
            mHasLoadData = true
            hideLoading()
            viewBinding.refreshLayout.setEnableLoadMore(true)
            viewBinding.refreshLayout.finishLoadMore()
            if (it.responseStatus) {
                // An empty cursor marks a first-page load, so earlier items are dropped before
                // this page is appended.
                if (pageId == "") {
                    dataList.clear()
                    recycleAdapter.data.clear()
                    Log.d(
                        "GILBERT",
                        "DraftVideoBean   dataList.clear = true"
                    )
                }
                // Normal path: ask the view model for the draft count, which comes back through
                // handler. After a DraftVideoBean event that set noRefreshDraft, the saved draft
                // card is put back at the head instead.
                if (!noRefreshDraft) {
                    if (isRefresh) {
                        //判断是否正在刷新
                        recycleAdapter.data.clear()
                    }
                    myWorkListViewModel.getDraftsTotals(requireActivity().application, handler)
                    Log.d(
                        "GILBERT",
                        "myWorkListViewModel getDraftsTotals= true"
                    )
                } else {
                    if (lastDraft != null) {
                        recycleAdapter.data.clear()// 这里的数据绝对需要清空上次的重新加载数据
                        recycleAdapter.addData(lastDraft!!)
                        Log.d(
                            "GILBERT",
                            "myWorkListViewModel lastDraft= true"
                        )
                    }
                }
                // Example: a response with pageid "p2", isloadmore 1 and 21 items moves the cursor
                // to "p2" and appends the items. The same response with isloadmore 0 would also
                // switch the footer to no-more-data.
                if (it.result != null) {
                    val result = it.result as VideoListBean
                    pageId = result.pageid
                    isloadmore = result.isloadmore
                    totalcount = result.totalcount

                    if (result.isloadmore == 0) {
                        viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    result.items?.let {
                        recycleAdapter.addData(it)
                    }
                    val items = (it.result as VideoListBean).items

                    Log.d("GILBERT", "DraftVideoBean   it.result!!.items = ${items?.size}")
                    Log.d(
                        "GILBERT",
                        "DraftVideoBean   recycleAdapter.data = ${recycleAdapter.data.size}"
                    )
                    // An empty adapter after merging means neither items nor a draft card were
                    // added.
                    if (recycleAdapter.data.size == 0) {
                        recycleAdapter.setEmptyView(noDataView)
                    }
                    // Header views are removed only when the server reports a total of zero.
                    if (result.totalcount > 0) {
                        isShowAnima = false
                    } else {
                        recycleAdapter.removeAllHeaderView()
                    }

                    // No items now and none to come, so load-more is switched off entirely.
                    if (result.isloadmore == 0 && recycleAdapter.data.size == 0) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                        isShowAnima = true
                    }

                } else {
                    // A successful response without a result payload is treated as an empty list.
                    recycleAdapter.setEmptyView(noDataView)
                    isShowAnima = true
                }
                // One-shot: the draft-keeping mode applies to a single response only.
                noRefreshDraft = false
                lastDraft = null
                val userId = UserHelper.getInstance().userId.toString()
                // Each item is reported with its index within this page, not within the whole
                // list. The event sent depends on whether the host is PersonCenterActivity.
                it.result?.items?.forEachIndexed { index, videoDetailsBean ->

                    if (activity != null && activity is PersonCenterActivity) {
                        PersonPageClickEvent.svideo_personal_selflook_secondarypage_req(
                            userId,
                            "1",
                            videoDetailsBean.videoid,
                            videoDetailsBean.seriesids,
                            videoDetailsBean.specids,
                            index
                        )

                    } else {
                        PersonPageClickEvent.svideo_personal_selflook_tabvideo_req(
                            userId,
                            "1",
                            videoDetailsBean.videoid,
                            videoDetailsBean.seriesids,
                            videoDetailsBean.specids,
                            index
                        )
                    }
                }

            } else {
                // On failure the current items stay, load-more is disabled and the retry view
                // becomes the empty view.
                ToastUtils.makeTextShow(context, 0, "数据加载失败，请重试")
                initFetchFailed()
                recycleAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Inflates both placeholders without a parent. The no-data view hides its title and shows its
     * icon with fixed text.
     */
    fun initNoDataView() {
        loadMore = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null, false)
        noDataView = LayoutInflater.from(context).inflate(R.layout.layout_no_data_for_mine1, null, false)
        val noDataTitle = noDataView.findViewById<TextView>(R.id.no_data_title)
        val noDataTextContext = noDataView.findViewById<TextView>(R.id.no_data_text_context)
        val noDataIcon = noDataView.findViewById<ImageView>(R.id.no_data_icon)
        val personaleProdeuct = noDataView.findViewById<ImageView>(R.id.personale_prodeuct)
        noDataTitle.visibility = View.GONE
        noDataTextContext.text = "暂无作品哦"
        noDataIcon.visibility = View.VISIBLE
    }

    /**
     * Pulses the view's scale from 1 to 0.85 and back on both axes together. Each animator lasts
     * 1500 ms and repeats twice, so the pulse plays three times over 4500 ms. A null view does
     * nothing, and posting defers the start until the view's queue runs it.
     */
    fun setViewAnimScale(animView: ImageView?) {
        animView?.post {
            val animatorX = ObjectAnimator.ofFloat(animView, "scaleX", 1f, 0.85f, 1f)
                .setDuration(1500)
            animatorX.repeatCount = 2
            animatorX.repeatMode = ObjectAnimator.REVERSE

            val animatorY = ObjectAnimator.ofFloat(animView, "scaleY", 1f, 0.85f, 1f)
                .setDuration(1500)
            animatorY.repeatCount = 2
            animatorY.repeatMode = ObjectAnimator.REVERSE

            scaleAnimatorSet = AnimatorSet()
            scaleAnimatorSet!!.playTogether(animatorX, animatorY)
            scaleAnimatorSet!!.start()
        }
    }

    /**
     * The retry button first checks the network. It then resets paging to the first page, shows
     * the loading placeholder and reloads, and posts RefreshHomePersonBean so other listeners
     * refresh the person page too.
     */
    fun initFetchFailed() {
        viewBinding.refreshLayout.setEnableLoadMore(false)
        loadfail = LayoutInflater.from(context).inflate(R.layout.layout_no_data, null, false)
        loadfail.findViewById<TextView>(R.id.no_data_text).text = "喏~网络挤爆了"
        loadfail.findViewById<TextView>(R.id.no_data_text_context).text = "请检查网络状态后，"
        val noDataRefresh = loadfail.findViewById<TextView>(R.id.no_data_refresh)
        noDataRefresh.visibility = View.VISIBLE
        noDataRefresh.setOnClickListener {
            Log.i(TAG, "initFetchFailed: +refresh")
            // Without a network the tap only shows a toast and leaves the failure view in place.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                return@setOnClickListener
            }
            viewBinding.refreshLayout.setEnableLoadMore(true)
            viewBinding.refreshLayout.setNoMoreData(false)
            // An empty cursor plus a cleared dataList makes the next response a first-page load.
            pageId = ""

            dataList.clear()
            recycleAdapter.setEmptyView(loadMore)
            isRefresh = false
            fetchData()
            LogUtils.i("GILBERT", "noDataRefresh fetchData ")
            //刷新个人页面数据
            refreshPersonData()
        }
        loadfail.findViewById<LinearLayoutCompat>(R.id.no_data_button).visibility = View.GONE
        recycleAdapter.setEmptyView(loadfail)
    }

    private fun initListener() {
        // Fast double taps are dropped. A draft card only shows a toast, and a disabled item
        // (isdisable == 1) shows its reason. Any other item is preloaded, the list is cached for
        // the detail page, the detail screen is opened and a click event is sent.
        recycleAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtil.isFastDoubleClick()) {
                if (adapter.data.size > 0) {
                    // position indexes the adapter's data, which the branches below also read
                    // through recycleAdapter.
                    val itemData = adapter.data[position] as VideoInfoBean
                    if (itemData.isDraft) {
                        ToastUtils.showToast("草稿箱已下线")
                    } else {
                        if (recycleAdapter.data[position].isdisable != 1) {
                            preLoadVideo(
                                recycleAdapter.data[position].videoid, position
                            )
                            saveListData(itemData.videoid)
                            openScheme(
                                position, view.findViewById<View>(R.id.img_cover)
                            )

                            if (activity != null && activity is PersonCenterActivity) {
                                recycleAdapter.data[position].apply {
                                    PersonPageClickEvent.videoSecondePageClick(
                                        videoid,"1", seriesids, specids,
                                    )
                                }
                            } else {
                                recycleAdapter.data[position].apply {
                                    PersonPageClickEvent.videoClick(
                                        videoid,"1", seriesids, specids,
                                    )
                                }
                            }
                        } else {
                            ToastUtils.showToast(
                                "${recycleAdapter.data[position].reason}"
                            )
                        }
                    }
                }
            }
        }
        viewBinding.refreshLayout.apply {
            // Pull-to-refresh is off. Paging happens only through load-more, and full reloads come
            // from events or the retry button.
            setEnableRefresh(false)
            setRefreshFooter(ClassicsFooter(this@MyWorkListFragment.context))
            setOnLoadMoreListener {
                // Ignored until the first response has arrived, so the initial request is not sent
                // twice.
                if (mHasLoadData) {
                    isRefresh = false
                    fetchData()
                    LogUtils.i("GILBERT", "refreshLayout fetchData ")
                }
            }
        }

    }

    private fun openScheme(
        position: Int, imgCover: View
    ) {
        // Scheme parameters: the clicked video's id plus fixed source values and the
        // personal-centre service type.
        val params = HashMap<String, String>()
        params["vid"] = recycleAdapter.data[position].videoid
        params["where"] = "mine"
        params["fromtype"] = "6850324"
        params["servicetype"] = VideoDetailsType.PERSONAL_CENTER_VIDEO.name
        SchemeUtils.openSchemeActivity(requireContext(), "autosvideo://video/detail", params)
    }

    /**
     * Reloads from the first page. If the event asks to keep drafts and a draft card heads
     * dataList, that card is saved so the coming response restores it instead of re-querying. When
     * ClickUtil.isFastDoubleClick(2000) reports true, the request is skipped, but paging state has
     * already been reset by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DraftVideoBean) {
        viewBinding.refreshLayout.setEnableLoadMore(true)
        viewBinding.refreshLayout.setNoMoreData(false)
        pageId = ""
        isRefresh = false
        Log.d("GILBERT", "DraftVideoBean执行   noRefreshDraft = $noRefreshDraft")
        if (event.noRefreshDraft) {
            if (dataList.size > 0 && dataList[0].isDraft) {
                lastDraft = dataList[0]
                noRefreshDraft = true
            }

        }
        val fastDoubleClick = ClickUtil.isFastDoubleClick(2000)
        Log.d("GILBERT", "DraftVideoBean   $fastDoubleClick")
        if (!fastDoubleClick) {
            recycleAdapter.setEmptyView(loadMore)
            fetchData()
        }

    }

    /**
     * Types 2, 3 and 4 reload from the first page with isRefresh set. Types 0 and 1 set or clear
     * iscollect on every item whose videoid equals the event's vid as a string, without notifying
     * the adapter. Any other type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareEvent) {
        if (event.type == 4 || event.type == 2 || event.type == 3) {
            viewBinding.refreshLayout.setEnableLoadMore(true)
            viewBinding.refreshLayout.setNoMoreData(false)
            recycleAdapter.setEmptyView(loadMore)
            Log.d("GILBERT", "ShareEvent执行   noRefreshDraft = $noRefreshDraft")
            pageId = ""
            isRefresh = true
            if (!ClickUtil.isFastDoubleClick(1000)) {
                recycleAdapter.setEmptyView(loadMore)
                fetchData()
            }

        } else if (event.type == 0) {

            for (data in dataList) {
                if (data.videoid == event.vid.toString()) {
                    data.iscollect = 1
                }
            }

        } else if (event.type == 1) {
            for (data in dataList) {
                if (data.videoid == event.vid.toString()) {
                    data.iscollect = 0
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the register call in onViewCreated; after this the fragment receives no more
        // events.
        EventBus.getDefault().unregister(this)
    }


    /**
     * 统一刷新数据
     */
    fun refreshPersonData() {
        // Other subscribers handle this; this fragment has no subscriber for
        // RefreshHomePersonBean.
        EventBus.getDefault().post(RefreshHomePersonBean())
    }



    /**
     * 缓存视频信息，详情页详情列表使用
     */
    fun saveListData(videoId: String) {
        // The Gson round trip produces separate objects, so filtering and reordering never touch
        // the items in dataList.
        val json = Gson().toJson(dataList)
        val listData =
            Gson().fromJson<MutableList<VideoInfoBean>>(json, object : TypeToken<MutableList<VideoInfoBean>>() {}.type)
                .filter { videoInfoBean ->
                    videoInfoBean.videoid != "1" && videoInfoBean.isdisable != 1
                }
        // newIndex ends as the last match in the filtered list, or 0 if none matches. Example: [A,
        // B disabled, C] with C clicked filters to [A, C] and gives newIndex 1.
        var newIndex = 0
        listData.forEachIndexed { index, item ->
            if (item.videoid == videoId) {
                newIndex = index
            }
        }
        val item = VideoDetailsBeanHelper.subListToData(listData as ArrayList<VideoInfoBean>, newIndex)
        val data = VideoDetailsBeanHelper.resetPositionToData(listData as MutableList<VideoInfoBean>, newIndex)
        // The cached bean carries the current paging cursor, load-more flag and total alongside
        // the reordered items.
        val recommendListBean =
            RecommendListBean(isloadmore, item.toMutableList(), pageId, totalcount, data, "")
        VideoDetailsBeanHelper.saveItemData(recommendListBean)
    }

    /**
     * 评论数更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentEventBean) {
        // Matching is by string videoid. Every match is updated in place, and the adapter is not
        // notified here.
        for (data in dataList) {
            if (data.videoid == event.videoid.toString()) {
                data.commentcount = event.commentCount
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PraiseVideoBean) {
        // islike takes the event's action value directly.
        for (data in dataList) {
            if (data.videoid == event.videoid) {
                data.likecount = event.likecount
                data.islike = event.action
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentAndLikeEventBean) {
        // Updates comment count, like count and like state of every matching item in one pass.
        for (data in dataList) {
            if (data.videoid == event.videoid) {
                data.commentcount = event.commentCount
                data.likecount = event.likecount
                data.islike = event.isLike
            }
        }
    }

    /**
     * 视频上报
     */
    private var itemViewRecordAPi: ItemViewRecordApi? = null
    /**
     * Created only once. The exposure callback reports an item only while its position is still
     * inside the adapter's data, which can shrink after a reload.
     */
    private fun initItemViewRecordApi() {
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(viewBinding.recycleView)
            itemViewRecordAPi?.setOnExposeCallback { view, position ->
                if (position < recycleAdapter.data.size) {
                    reportData(recycleAdapter.data[position])
                }
            }
        }
    }

    /**
     * Called with a video id and grid position, which are passed on to the preload task as they
     * are.
     */
    private fun preLoadVideo(playUrl: String, position: Int) {
        PreloadManager.getInstance(context).addPreloadTask(
            playUrl, position
        )
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume changes the flag; later resumes leave it true.
        if (!hasRequest) {
            hasRequest = true
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Visibility changes before the first resume are ignored.
        if (hasRequest) {
            setUserVisible(menuVisible)
        }
    }

    /**
     * Reports on-screen items only when the fragment becomes visible and dataList has data; hiding
     * it reports nothing.
     */
    fun setUserVisible(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            if (EmptyUtil.isNotEmpty(dataList)) {
                collectionData()
            }

        }
    }


    /**
     * Example: visible positions 3 to 8 with 6 items in dataList report indices 3, 4 and 5. A
     * first position below zero (nothing laid out) or an inverted range reports nothing.
     */
    private fun collectionData() {
        val layoutManager = viewBinding.recycleView.layoutManager
        if (layoutManager != null) {
            val wrapContentGridLayoutManager = layoutManager as WrapContentGirdLayoutManager
            val firstVisibleItemPosition = wrapContentGridLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = wrapContentGridLayoutManager.findLastVisibleItemPosition()
            LogUtils.e(
                "danni",
                "firstVisibleItemPosition:" + firstVisibleItemPosition + "===lastVisibleItemPosition:" + lastVisibleItemPosition
            )
            if (firstVisibleItemPosition < 0 || firstVisibleItemPosition > lastVisibleItemPosition) return
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                if (i < dataList.size) {
                    reportData(dataList[i])
                }
            }
        }
    }

    private fun reportData(bean: VideoInfoBean) {

        // The event depends on the host: PersonCenterActivity gets the second-page variant, and
        // any other host gets the tab variant.
        if (activity != null && activity is PersonCenterActivity) {
            PersonPageClickEvent.mineSecondPageVideoShow(
                bean.videoid.toString(),"1", "", "",
                UserHelper.getInstance().userId.toString()
            )

        } else {
            PersonPageClickEvent.mineVideoShow(
                bean.videoid.toString(),"1", "", "",
                UserHelper.getInstance().userId.toString()
            )
        }
    }

    override fun onPause() {
        super.onPause()
    }
}
