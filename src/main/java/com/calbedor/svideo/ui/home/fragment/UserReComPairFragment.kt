/*
 * Shows the home screen's two-column recommended video feed in a staggered grid. Pages are loaded
 * through the fragment-scoped view model's recommend request and merged into dataBeanList, which
 * the adapter draws. Pull refresh, tab double-click and near-end scrolling set the paging flags
 * (isPullRefresh, operation, mPageId, isLoadMoreRequestSuccess) before fetchData, and
 * requestCompleted reads and then resets them when the LiveData result arrives. The last non-empty
 * refresh is cached as JSON for starts without network, and the page id is persisted between
 * requests. EventBus subscribers keep like, follow, comment, collect, delete and block state in
 * the list in step with other screens, and statistics take one of two formats chosen by
 * AppConstUrl.isSingleBigData.
 */
package com.calbedor.svideo.ui.home.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calbedor.lib.bean.RecommendListBean
import com.calbedor.lib.bean.VideoDetailsBeanHelper
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.ben.event.FollowEventBean
import com.calbedor.lib.cache.PreloadManager
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.JsonParseUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.UrlUtil
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.share.bean.event.ShareEvent
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.PraiseBean
import com.calbedor.svideo.bean.SmartRecommendation
import com.calbedor.svideo.bean.card.VideoOtherNumCardBean
import com.calbedor.svideo.bean.event.CommentEventBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.SubCategoryId
import com.calbedor.svideo.databinding.FragmentPairCommendBinding
import com.calbedor.svideo.notchtools.core.NotchTools
import com.calbedor.svideo.request.VideoLikeRequest
import com.calbedor.svideo.state.FragmentReComViewModel
import com.calbedor.svideo.ui.home.adapter.SpaceItemDecoration
import com.calbedor.svideo.ui.home.adapter.UserReComPairAdapter
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.home.db.VideoItemViewModel
import com.calbedor.svideo.ui.home.type.ItemComPairVideoType
import com.calbedor.svideo.ui.home.type.ItemReComPairPropagandaType
import com.calbedor.svideo.ui.login.OneKeyLoginActivity
import com.calbedor.svideo.ui.mine.eventBean.BlockEventBean
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean
import com.calbedor.svideo.utils.expend.LazyLoadFragment
import com.calbedor.svideo.utils.statistical.CommonEventStatistical
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.calbedor.svideo.utils.statistical.SmartRecommendationStatistical
import com.google.gson.Gson
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页双列视频列表
 */
class UserReComPairFragment : LazyLoadFragment(),
    ItemComPairVideoType.OnItemClickReComListener,
    ItemReComPairPropagandaType.OnItemClickRecomPropagandaListener {
    /**
     * Exposure reporter bound to the list; created once in initItemViewRecordApi, resumed when the
     * page becomes visible and released in onDestroy.
     */
    private var itemViewRecordAPi: ItemViewRecordApi? = null
    private var isExportWrite = false

    // 是否重新打开了设置
    private var isOpenSettings = false

    // 是否是双击刷新执行的下拉刷新
    private var isDoubleClickRefresh = false

    /**
     * Casts the binding held by the base class on first access; the cast result is then kept for
     * this instance.
     */
    private val viewBinding: FragmentPairCommendBinding by lazy {
        binding as FragmentPairCommendBinding
    }
    //数据结果
    private var mRecommendListBean: RecommendListBean? = null
    /**
     * View model holding the recommend request, the adapter reference and the
     * notifyCurrentListChanged flag that full-list redraws go through.
     */
    private val mHomeViewModelState by lazy {
        getFragmentScopeViewModel(FragmentReComViewModel::class.java)
    }
    /**
     * List behind the adapter. Structural changes are followed by an adapter notify call or by
     * setting notifyCurrentListChanged; field updates from follow, comment and collect events are
     * not notified and show on the next bind.
     */
    private var dataBeanList: MutableList<VideoInfoBean> = ArrayList()

    private lateinit var mContext: Context

    /**
     * True from onRefresh until the next response is handled; it blocks scroll-triggered load-more
     * and marks the request as a refresh for videoRequestExposure.
     */
    private var mIsRefreshing = false
    /**
     * True from onLoadMore until the next response is handled; videoRequestExposure reads it to
     * report the load-more position type.
     */
    private var mIsHasLoadMore = false

    companion object {
        const val SP_KEY_RECOM_PAIR_DATA = "recomPairDataCache"
        const val TAG = "UserReComPairFragment"

        /**
         * Builds the fragment with the given area id stored under the "fromtype" argument key.
         */
        fun start(pvareaid: String): UserReComPairFragment {
            val fragment = UserReComPairFragment()
            val bundle = Bundle()
            bundle.putString("fromtype", pvareaid)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val videoItemViewModel: VideoItemViewModel by lazy {
        getFragmentScopeViewModel(VideoItemViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // 6：布局中 ViewModel 变量的 BR id
        return DataBindingConfig(
            R.layout.fragment_pair_commend,
            6,
            mHomeViewModelState
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the adapter, the spacing size and the network check in onRefresh.
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setPagePv()
    }

    override fun onResume() {
        LogUtils.e(TAG, "双列onResume ${getUserVisibleHint()}")
        // The page view is re-sent only when this fragment's menu is visible and the main page's
        // tab index is 1.
        if (isMenuVisible() && MainFragment.curTab == 1) {
            setPagePv()
        }
        super.onResume()
        // Set when the offline error view opened system settings; coming back retries with a
        // refresh.
        if (isOpenSettings) {
            isOpenSettings = false
            onRefresh()
        }
        // 判断如果没有登录的话，显示提示
        if (UserHelper.getInstance().isLogin) {
            //隐藏智能推荐布局
            viewBinding.rlTopView.isVisible = false
        } else {
            // For logged-out users showTopViewStatus shows the bar unless it was closed once.
            showTopViewStatus()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        LogUtils.e(TAG, "双列setMenuVisibility：$menuVisible")
        // setMenuVisibility and setUserVisible set different area ids, so the id in effect depends
        // on which ran last.
        if (menuVisible) {
            setPvAreaId(PvAreaId.RECOMMENT_6850321)
        }
        if (menuVisible) {
            itemViewRecordAPi?.onResume()
        }
    }


    /**
     * Called from outside with the real visibility; the value is passed to setManualVisibility,
     * and exposure tracking resumes when shown.
     */
    fun setUserVisible(isVisibleToUser: Boolean) {
        LogUtils.e(TAG, "双列setUserVisible：$isVisibleToUser")
        if (isVisibleToUser) {
            setPvAreaId(PvAreaId.HOME_6850320)
            setPagePv()
        }
        setManualVisibility(isVisibleToUser)
        if (isVisibleToUser) {
            itemViewRecordAPi?.onResume()
        }
    }

    /**
     * 点赞状态同步
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PraiseVideoBean) {
        // Matches by videoid and redraws each matching row; more than one row can match.
        dataBeanList.forEachIndexed { index, bean ->
            if (bean.videoid == event.videoid) {
                bean.likecount = event.likecount
                bean.islike = event.action
                mHomeViewModelState.adapter.get()?.notifyItemChanged(index)
            }
        }
    }

    override fun initBindData() {
        showLoading()
        // The cache is shown only when it exists and the device is offline; the request below is
        // sent in both cases.
        if (SpUtils.decodeString(SP_KEY_RECOM_PAIR_DATA) != null && !NetworkUtils.isConnected()) {
            val decodeString = SpUtils.decodeString(SP_KEY_RECOM_PAIR_DATA)
            val data =
                JsonParseUtils.fromJson<RecommendListBean>(
                    decodeString as String,
                    RecommendListBean::class.java
                )
            if (data?.items != null && data.items.isNotEmpty()) {
                dataBeanList.clear()
                dataBeanList.addAll(data.items)
                mHomeViewModelState.notifyCurrentListChanged.value = true
            }
        }
        // 推荐请求
        fetchData()
        // Every result, success or failure, goes through requestCompleted, which uses
        // isPullRefresh to decide whether it answers a refresh or a load-more.
        mHomeViewModelState.recommendRequest.recommendLiveData.observe(viewLifecycleOwner) { listData: DataResult<RecommendListBean> ->
            requestCompleted(
                listData
            )
        }
    }

    override fun initBindView() {
        //因为要适配刘海屏，所以我们把banner上移
        val notchTools = NotchTools.getFullScreenTools()
        // The top offset starts from the notch height on notch screens and from the status bar
        // height otherwise.
        val notchHeight: Int =
            if (notchTools.isNotchScreen(activity?.window)) {
                notchTools.getNotchHeight(activity?.window)
            } else {
                notchTools.getStatusHeight(activity?.window)
            }
        //智能推荐布局
        initTopView()
        viewBinding.refreshHead.setTextMode(true)
        viewBinding.moreLayout.setTextMode(true)
        val lp =
            viewBinding.llRootView.layoutParams as ConstraintLayout.LayoutParams
        // Example: a 30 px notch plus 70 dp converted to 210 px puts the list 240 px from the top;
        // the bottom margin clears the app tab bar.
        lp.topMargin = (notchHeight + ScreenUtils.dpToPx(
            context,
            70f
        ).toInt())
        lp.bottomMargin = AppConstUrl.appTabBarHeight
        viewBinding.llRootView.layoutParams = lp

        // Recommendation id sent with statistics: "shuangliu" when isSingleBigData is true, an
        // empty string otherwise.
        reComId = if (AppConstUrl.isSingleBigData) {
            "shuangliu"
        } else {
            ""
        }
        val spaceItemSize = ScreenUtils.dpToPx(mContext, 4f).toInt()
        //适配器
        val adapter = UserReComPairAdapter(mContext, dataBeanList, this, this)
        // Spacing decoration for two columns, matching the two spans of the grid below.
        viewBinding.rvWaitList.addItemDecoration(SpaceItemDecoration(spaceItemSize, 2))
        //整体的布局管理器设置为瀑布流布局
        staggeredGridLayoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        viewBinding.rvWaitList.layoutManager = staggeredGridLayoutManager
        viewBinding.rvWaitList.adapter = adapter
        // No item animations, so the many remove and range-change notifications redraw without
        // animating.
        viewBinding.rvWaitList.itemAnimator = null
        // Stored in the view model so event handlers and requestCompleted reach it through
        // adapter.get(), which is null before this line runs.
        mHomeViewModelState.adapter.set(adapter)
        //设置刷新回调监听
        viewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        //设置加载更多回调监听
        viewBinding.refreshLayout.setOnLoadMoreListener { onLoadMore() }

        viewBinding.errorLayout.setStyle(false)
        //设置首页滑动监听
        viewBinding.rvWaitList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Scroll state from onScrollStateChanged; onScrolled checks for load-more only while
            // the list is dragged or settling.
            var currentState = 0
            var lastVisibleItem = 0
            var totalItemCount = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                currentState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (currentState == RecyclerView.SCROLL_STATE_SETTLING || currentState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is StaggeredGridLayoutManager) {
                        // Fills lastVisiblePositions with each span's last visible position; the
                        // smaller one is used, so the shorter column decides.
                        layoutManager.findLastVisibleItemPositions(lastVisiblePositions)
                        lastVisibleItem = if (lastVisiblePositions[0] < lastVisiblePositions[1]) {
                            lastVisiblePositions[0]
                        } else {
                            lastVisiblePositions[1]
                        }
                        totalItemCount = layoutManager.itemCount
                    }

                    //加载数据
                    if (lastVisibleItem >= totalItemCount - 8 && dy > 0) {
                        // Skipped when no further page is expected, a refresh is running or a
                        // load-more is still in flight.
                        if (isHasLoadMore && !mIsRefreshing && isLoadMoreRequestSuccess) {
                            onLoadMore()
                        }
                    }
                }
            }
        })

        // 初始化itemView曝光数据上报api
        initItemViewRecordApi()
    }

    private fun initTopView() {
        showTopViewStatus()
        // Closing stores allowSmart_once, which makes showTopViewStatus hide the bar from then on
        // whatever the other values are.
        viewBinding.ivHomeTopClose.setOnClickListener {
            viewBinding.rlTopView.isVisible = false
            SpUtils.encode("allowSmart_once", true)
        }
        viewBinding.tvHomeOpenStatus.setOnClickListener {
            // Flips the stored allowSmart value: "0" becomes "1" and shows the bar; any other
            // value, including none, becomes "0" and hides it. Either way the feed is refreshed.
            if (SpUtils.decodeString("allowSmart") == "0") {
                SpUtils.encode("allowSmart", "1")
                viewBinding.rlTopView.isVisible = true
            } else {
                SpUtils.encode("allowSmart", "0")
                viewBinding.rlTopView.isVisible = false
            }
            onRefresh()
        }
    }

    private fun showTopViewStatus() {
        val allowSmart = SpUtils.decodeString("allowSmart")
        val onceFlag = SpUtils.decodeBoolean("allowSmart_once")
        // Shown only if it was never closed and the setting is unset or "1", or the user is logged
        // out. Example: not closed, allowSmart "0", logged in gives false, so the bar hides and
        // the label reads "点击关闭".
        val isShowSmartTopView: Boolean =
            !(onceFlag) && (TextUtils.isEmpty(allowSmart) || allowSmart == "1" || !UserHelper.getInstance().isLogin)
        viewBinding.rlTopView.isVisible = isShowSmartTopView
        if (!isShowSmartTopView) {
            viewBinding.tvHomeOpenStatus.text = "点击关闭"
        } else {
            viewBinding.tvHomeOpenStatus.text = "点击开启"
        }
    }

    private fun initItemViewRecordApi() {
        // Created only once, so both callbacks are attached once per reporter.
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(viewBinding.rvWaitList)
            // Per-position callback: reports each exposed item through reportStatisticsShow, only
            // when isSingleBigData is false.
            itemViewRecordAPi?.setOnExposeCallback { _, exposePosition ->
                LogUtils.e(
                    TAG, "上报回调为：exposePosition：$exposePosition"
                )
                isExportWrite = true
                if (!AppConstUrl.isSingleBigData) {
                    reportStatisticsShow(exposePosition)
                }
            }
            // Batch callback with the list of exposed positions, reported through
            // videoShowExposure only when isSingleBigData is true.
            itemViewRecordAPi?.setOnExposeCallback { list ->
                LogUtils.e(
                    TAG,
                    "上报回调为： 的总数量是：" + list.size
                )
                if (AppConstUrl.isSingleBigData) {
                    videoShowExposure(
                        list,
                        PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_DOUBLE,
                        "shuangliu"
                    )
                }
            }
        }
        // isPullRefresh stays true until the first response is handled, so setup done before then
        // also resets the reporter.
        if (isPullRefresh) {
            itemViewRecordAPi?.reset()
        }
    }

    private var indexList = ArrayList<Int>()

    //通用的智能推荐曝光
    private fun videoShowExposure(
        dataList: List<Int>,
        pvLab: String,
        reComId: String
    ) {
        // Builds one report for a batch of exposed positions. Only the first position is
        // range-checked up front; a later position outside the list throws
        // IndexOutOfBoundsException, which is caught and logged, and that entry is skipped.
        if (dataList.isNotEmpty() && dataBeanList.isNotEmpty()) {
            if ((dataList[0] <= dataBeanList.size - 1) && (dataList[0] >= 0)) {
                if (!dataBeanList.isNullOrEmpty()) {
                    val dataListVal = ArrayList<Any>()
                    dataList.forEachIndexed { index, i ->
                        try {
                            val dataBean = dataBeanList[i]
                            val smartRecommendation = dataBean.pvobj?.let {
                                SmartRecommendation(
                                    pvid, it.biz_type,
                                    dataBean.videoid, it.p, "", it.pvinfo
                                )
                            }
                            // Entries are separated by a bare Any(), which Gson writes as {}; an
                            // item without pvobj adds no entry but still adds a separator.
                            // Example: positions [4, 5, 6], all with pvobj, give [rec4, {}, rec5,
                            // {}, rec6].
                            smartRecommendation?.let { dataListVal.add(it) }
                            if (index != dataList.size - 1) {
                                dataListVal.add(Any())
                            }

                            LogUtils.e(
                                TAG,
                                "集合json数据为：" + Gson().toJson(dataListVal)
                            )
                        } catch (e: IndexOutOfBoundsException) {
                            LogUtils.e(TAG, "IndexOutOfBoundsException")
                        }
                    }
                    // The count sent is the number of positions received, not the number of
                    // entries built.
                    SmartRecommendationStatistical.recm_sight_show(
                        reComId, pvLab, dataList.size.toString(),
                        UserHelper.getInstance().userId.toString(),
                        Gson().toJson(dataListVal)
                    )
                }
            }
        }
    }

    /**
     * 双击执行刷新
     */
    fun onTabDoubleClick() {
        // Set before onRefresh so videoRequestExposure reports position type "4" and
        // requestCompleted delays finishRefresh by 800 ms; requestCompleted clears it.
        isDoubleClickRefresh = true
        viewBinding.rvWaitList.scrollToPosition(0)
        // Plays only the header animation; onRefresh sends the request.
        viewBinding.refreshLayout.autoRefreshAnimationOnly()
        onRefresh()
    }

    /**
     * Storage key of the last page id, written by requestCompleted after each non-empty response.
     */
    private val RECOM_PAIR_PAGE_ID = "recomPairPageId"
    /**
     * Page id sent with the next request. It is loaded from storage at creation and on every
     * refresh, and replaced by each non-empty response.
     */
    private var mPageId: String? = pageId
    /**
     * True until the first response is handled and again from each onRefresh; while true,
     * onLoadMore does not start and requestCompleted treats the response as a refresh.
     */
    private var isPullRefresh = true
    /**
     * Reads the stored page id, giving an empty string when nothing is stored.
     */
    private val pageId: String?
        get() = if (SpUtils.decodeString(RECOM_PAIR_PAGE_ID) == null) "" else SpUtils.decodeString(RECOM_PAIR_PAGE_ID)
    /**
     * Whether another page is expected; recomputed by each non-empty response and reset to true by
     * a refresh.
     */
    private var isHasLoadMore = true

    /**
     * 下拉刷新
     */
    private fun onRefresh() {
        LogUtils.d(TAG, "onRefresh -> start")
        reComId = if (AppConstUrl.isSingleBigData) {
            "shuangliu"
        } else {
            ""
        }
        // Offline: both animations are stopped and no request is sent, so the list stays as it is.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            viewBinding.refreshLayout.finishLoadMore()
            viewBinding.refreshLayout.finishRefresh()
            return
        }
        // "1" marks a refresh for the isSingleBigData request; onLoadMore sets "2".
        operation = "1"
        viewBinding.rvWaitList.scrollTo(0, 0)
        viewBinding.refreshLayout.finishLoadMore()
        // A refresh resends the page id last stored by requestCompleted, not an empty one.
        mPageId = pageId
        isPullRefresh = true
        // Clears the load-more guards so a load-more left in flight cannot block paging after this
        // refresh.
        isLoadMoreRequestSuccess = true
        isHasLoadMore = true
        mIsRefreshing = true
        fetchData()
        showNetWorkToast()
    }

    /**
     * False only while a load-more request is in flight; requestCompleted sets it back to true for
     * any non-refresh response.
     */
    private var isLoadMoreRequestSuccess = true
    private var operation = "1"

    /**
     * 加载更多
     */
    private fun onLoadMore() {
        // No load-more while a refresh is pending or before the first response has been handled.
        if (isPullRefresh) {
            viewBinding.refreshLayout.finishLoadMore()
            return
        }
        // A load-more is already in flight; its footer animation is left running.
        if (!isLoadMoreRequestSuccess) {
            return
        }
        if (!isHasLoadMore) {
            viewBinding.refreshLayout.finishLoadMore()
            return
        }
        mIsHasLoadMore = true
        operation = "2"
        isPullRefresh = false
        // Cleared before fetching so scroll events during the request cannot start a second
        // load-more.
        isLoadMoreRequestSuccess = false
        fetchData()
        showNetWorkToast()
    }

    override fun fetchData() {
        // With isSingleBigData the page id goes as is, with the refresh flag, the operation code
        // and "0". Otherwise a null page id becomes an empty string and only the refresh flag
        // follows.
        if (AppConstUrl.isSingleBigData) {
            mHomeViewModelState.recommendRequest.getRecommendData(
                mPageId,
                isPullRefresh, operation, "0"
            )
        } else {
            mHomeViewModelState.recommendRequest.getRecommendPairData(
                if (mPageId.isNullOrEmpty()) "" else mPageId.toString(),
                isPullRefresh
            )
        }
    }

    /**
     * 请求完成之后的处理
     */
    private var pvid = ""
    private fun requestCompleted(listData: DataResult<RecommendListBean>) {
        // Runs first, while mIsRefreshing, mIsHasLoadMore and isDoubleClickRefresh still describe
        // the request, because those flags are cleared further down.
        videoRequestExposure(listData, PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_DOUBLE, reComId)
        // Request id kept for the detail-page bean and for click and batch exposure reports.
        pvid = listData.result?.requestid.orEmpty()
        hideLoading()
        // On a refresh, an empty result keeps an existing list and ends paging with no more data,
        // or shows the error view when the list is empty. A non-empty result is cached, and the
        // old rows are removed before the new ones are added below.
        if (isPullRefresh) {
            viewBinding.refreshLayout.finishRefresh(if (isDoubleClickRefresh) 800 else 0)
            isDoubleClickRefresh = false
            if (isResponseListEmpty(listData)) {
                if (!dataBeanList.isNullOrEmpty() && dataBeanList.size > 0) {
                    viewBinding.errorLayout.hideView()
                    viewBinding.refreshLayout.finishLoadMore()
                    viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    showErrorLayout(listData)
                }

            } else {
                // With a non-empty response this hides the error view, or shows the offline view
                // if the connection is down at this moment.
                showErrorLayout(listData)
                //json数据存储为本地缓存
                val cacheData = JsonParseUtils.toJson(listData.result)
                // Cache read by initBindData when the fragment starts offline; only non-empty
                // refresh results are stored.
                SpUtils.encode(SP_KEY_RECOM_PAIR_DATA, cacheData)

                //移除列表数据
                for (i in dataBeanList.size - 1 downTo 0) {
                    dataBeanList.removeAt(i)
                    mHomeViewModelState.adapter.get()?.notifyItemRemoved(i)
                }
            }

        } else {
            //加载更多走完，可以进行下一轮加载更多
            isLoadMoreRequestSuccess = true
            viewBinding.refreshLayout.finishLoadMore()
        }

        // Runs on every response, including empty ones, before the early return below.
        transformationData(listData.result?.items)
        //加载更多结束
        if (mIsHasLoadMore) {
            mIsHasLoadMore = false
        }
        //结束刷新
        if (mIsRefreshing) {
            mIsRefreshing = false
        }
        // Empty or missing result: page id and load-more state keep their values, and
        // isPullRefresh is cleared so load-more can run again.
        if (isResponseListEmpty(listData)) {
            isPullRefresh = false
            return
        }
        mRecommendListBean = listData.result
        val list = listData.result?.items
        mPageId = listData.result?.pageid.orEmpty()
        // Stored so the next refresh and the next start send this page id.
        SpUtils.encode(RECOM_PAIR_PAGE_ID, if (mPageId.isNullOrEmpty()) "" else mPageId.toString())

        //是否还有更多数据
        isHasLoadMore = listData.result?.isloadmore == 1 || TextUtils.isEmpty(mPageId)
        val initIndex = dataBeanList.size
        list?.let { dataBeanList.addAll(it) }
        // Load-more inserts only the new range; a refresh, or a missing adapter, redraws the whole
        // list through notifyCurrentListChanged. Example: 20 items plus a page of 10 insert 10
        // rows at position 20.
        if (!isPullRefresh && mHomeViewModelState.adapter.get() != null) {
            mHomeViewModelState.adapter.get()
                ?.notifyItemRangeInserted(initIndex, dataBeanList.size - initIndex)
        } else {
            mHomeViewModelState.notifyCurrentListChanged.value = true
        }

        //视频预下载
        listData.result?.items?.let { preLoadVideo(it) }
        if (!isHasLoadMore) {
            viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        // Cleared last, so any non-empty response ends the refresh state and allows the next
        // load-more.
        isPullRefresh = false
        viewBinding.errorLayout.hideView()
    }

    /**
     * 将数据做转换
     */
    private fun transformationData(itemsData: List<VideoInfoBean>?) {
        // Only when isSingleBigData is true, each item's pvobj gets recm_id "shuangliu". Items are
        // changed in place, before they are added to the list.
        if (!itemsData.isNullOrEmpty() && AppConstUrl.isSingleBigData) {
            itemsData.forEach { item ->
                item.pvobj?.let {
                    it.recm_id = "shuangliu"
                }
            }
        }
    }

    private fun showErrorLayout(listData: DataResult<RecommendListBean>) {
        // Offline: the first action opens system settings and sets isOpenSettings so onResume
        // refreshes on return; the second calls fetchData with the current flags.
        if (!NetworkUtils.isConnected()) {
            viewBinding.errorLayout.showNetNone(
                { v: View? ->
                    isOpenSettings = true
                    startActivity(Intent(Settings.ACTION_SETTINGS))
                },
                { v: View? -> fetchData() })
        } else {
            if (isResponseListEmpty(listData)) {
                viewBinding.errorLayout.showLoadFaild { onRefresh() }
            } else {
                viewBinding.errorLayout.hideView()
            }
        }
    }

    /**
     * A null result or an empty item list counts as empty; a non-null result whose item list is
     * null does not.
     */
    private fun isResponseListEmpty(listData: DataResult<RecommendListBean>): Boolean {
        return listData.result == null || listData.result?.items?.isEmpty() == true
    }

    private fun showNetWorkToast() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("网络异常 请检查网络设置")
        }
    }

    /**
     * 跳转视频详情页
     *
     * @param videoInfoBean
     */
    override fun goVideoDetailPage(
        position: Int,
        container: View,
        videoInfoBean: VideoInfoBean
    ) {
        LogUtils.e("goVideoDetailPage", "点击的位置是:$position")
        // Ignores taps within 1500 ms of the previous one.
        if (ClickUtil.isFastDoubleClick(1500)) {
            return
        }
        // The row is re-read from dataBeanList by position; the passed bean is not used below.
        if (position >= dataBeanList.size) return
        val priVideoInfoBean = dataBeanList[position]
        // Only rows with a scheme open a page; the statistics below are reported either way.
        if (!TextUtils.isEmpty(priVideoInfoBean.scheme)) {
            //数据处理
            val filterList = ArrayList<VideoInfoBean>()
            // Items with isdisable == 1 are left out of the list passed to the detail page. The
            // position handed to the helpers is shifted to match the filtered list.
            filterList.addAll(dataBeanList.filter { it.isdisable != 1 })
            // Shifts the tapped position to its index in the filtered list. Example: [A, B
            // disabled, C, D] with D tapped at 3 has one disabled item before it, so the position
            // becomes 2, which is D in [A, C, D].
            val filterPosition = position - dataBeanList.take(position).count { it.isdisable == 1 }
            val dataList = VideoDetailsBeanHelper.subListToData(filterList, filterPosition)
            val preloadPosition =
                VideoDetailsBeanHelper.resetPositionToData(filterList, filterPosition)
            // Reuses or builds the bean that carries the list, start position and request id saved
            // for the detail page.
            if (mRecommendListBean == null) {
                mRecommendListBean = RecommendListBean(
                    0,
                    dataList.toMutableList(),
                    pageId,
                    0,
                    preloadPosition, "", requestid = pvid
                )
            } else {
                mRecommendListBean?.items = dataList.toMutableList()
                mRecommendListBean?.position = preloadPosition
                mRecommendListBean?.requestid = pvid
            }
            //点击跳转的路由
            var scheme: String? = priVideoInfoBean.scheme
            //判断UserHelper是否完成登录，
            if (priVideoInfoBean.cardtype == 3010
                && !TextUtils.isEmpty(priVideoInfoBean.scheme)
            ) {
                // For cardtype 3010 the scheme gets a pvareaid parameter, plus user_id when logged
                // in.
                scheme = if (UserHelper.getInstance().isLogin) {
                    val key = "" + UserHelper.getInstance().userId
                    val map = hashMapOf<String, String>()
                    map["pvareaid"] = "6850751"
                    map["user_id"] = key
                    UrlUtil.insidebrowserUrlAddParams(priVideoInfoBean.scheme, map)
                } else {
                    val map = hashMapOf<String, String>()
                    map["pvareaid"] = "6850751"
                    UrlUtil.insidebrowserUrlAddParams(priVideoInfoBean.scheme, map)
                }
            }

            // 该数据用来做详情返回列表定位刷新用的，不能删除
            VideoDetailsBeanHelper.saveItemData(mRecommendListBean)
            // servicetype passes the list type, PAIR_RECOMMEND, to the opened page.
            val bundle = hashMapOf<String, String>()
            bundle["servicetype"] = VideoDetailsType.PAIR_RECOMMEND.name
            SchemeUtils.openSchemeActivity(
                context, scheme, bundle
            )
        }
        // Click statistics: a recommendation click report when isSingleBigData is true; otherwise
        // an operation report for cardtype 3010 or a two-column video report, both with action 3.
        if (AppConstUrl.isSingleBigData) {
            videoClickExposure(
                priVideoInfoBean,
                PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_DOUBLE,
                "shuangliu"
            )
        } else {
            if (priVideoInfoBean.cardtype == 3010) {
                //运营位点击
                RecommendStatistical.svideo_operation(
                    3,
                    priVideoInfoBean.videoid,
                    priVideoInfoBean.seriesids,
                    priVideoInfoBean.specids,
                    position,
                    priVideoInfoBean.banner_id,
                    priVideoInfoBean.banner_name
                )
            } else {
                //双列视频点击
                RecommendStatistical.svideo_homepage_recommend_double(
                    3,
                    priVideoInfoBean.videoid,
                    priVideoInfoBean.seriesids,
                    priVideoInfoBean.specids,
                    position
                )
            }
        }
    }

    /**
     * 双列视频点赞
     */
    override fun onClickLike(item: VideoInfoBean, position: Int) {
        if (ClickUtil.isFastDoubleClick()) {
            return
        }
        // Logged-out users go to login and nothing changes locally.
        if (!UserHelper.getInstance().isLogin) {
            // 未登录跳转登录页
            OneKeyLoginActivity.goLoginPage(requireContext(), "")
            return
        }
        // State is toggled and the count adjusted before the request, so the row updates at once;
        // a new like also posts a like_video event, an unlike does not.
        val isAddLike: Boolean = item.islike != 1
        if (item.islike == 1) {
            item.islike = 0
        } else {
            item.islike = 1
            VideoPlayTimingManager.postUserData("like_video", 0, "", item.videoid)
        }
        item.likecount = VideoOtherNumCardBean.calculateCount(isAddLike, item.likecount)
        // Passes a payload so the adapter can rebind only the like state.
        mHomeViewModelState.adapter.get()?.notifyItemChanged(position, "UPDATE_RAISE_STATUS")
        CommonEventStatistical.svideo_homepage_recommend_double_praise_click(
            item.videoid,
            item.seriesids,
            item.specids
        )
        CommonEventStatistical.svideo_public_praise_button_click(
            item.videoid, item.seriesids, item.specids,
            if (isAddLike) 1 else 2, SubCategoryId.ATTENTION_22974, "", ""
        )
        requestPraiseData(isAddLike, item)
    }

    /**
     * 双列视频点赞
     *
     * @param isAddLike
     * @param item
     */
    private fun requestPraiseData(isAddLike: Boolean, item: VideoInfoBean) {
        // Sends the like change with this fragment's tag.
        VideoLikeRequest.requestDoLike(
            isAddLike,
            item.videoid,
            tag,
            object : VideoLikeRequest.OnDoLikeListener {
                override fun onDoLikeListener(praiseBean: PraiseBean) {
                    // Only a successful response broadcasts the state, taken from the item after
                    // the local toggle.
                    if (praiseBean.is_success != 1) {
                        return
                    }
                    VideoLikeRequest.sendPraiseMessage(
                        item.coverimg, item.videoid, item.likecount,
                        "", item.islike
                    )
                }
            },
            object : VideoLikeRequest.OnDoLikeErrorListener {
                override fun onDoLikeErrorListener() {}
            })
    }

    /**
     * 视频曝光
     *
     */
    @Synchronized
    private fun reportStatisticsShow(position: Int) {
        // Positions past the current list end are ignored.
        if (position >= dataBeanList.size) return
        val item = dataBeanList[position]
        // Rows with cardtype 3010 or is_operation "1" go to the operation report, all others to
        // the two-column video report, both with action 2. Across this file, action 1 is sent when
        // a page is received, 2 on exposure and 3 on click.
        if (item.cardtype == 3010
            || item.is_operation != null && item.is_operation == "1"
        ) {
            LogUtils.e(
                TAG, "上报回调为：exposePosition：" + position + ", 运营位曝光"
            )
            //运营位曝光，is_operation == 1 为运营位
            RecommendStatistical.svideo_operation(
                2,
                item.videoid,
                item.seriesids,
                item.specids,
                position,
                item.banner_id,
                item.banner_name
            )
        } else {
            LogUtils.e(
                TAG, "上报回调为：exposePosition：" + position + ", 普通视频曝光"
            )
            //普通视频曝光
            RecommendStatistical.svideo_homepage_recommend_double(
                2,
                item.videoid,
                item.seriesids,
                item.specids,
                position
            )
        }
    }

    /**
     * 缓存预加载
     *
     * @param list
     */
    private fun preLoadVideo(list: List<VideoInfoBean>) {
        if (list.isEmpty()) {
            return
        }
        // Queues each item's play URL for preloading with its index in this page.
        for (i in list.indices) {
            PreloadManager.getInstance(context)
                .addPreloadTask(list[i].playurl, i)
        }
    }

    /**
     * 视频删除
     *
     * @param shareEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareEvent(shareEvent: ShareEvent) {
        // Types 4 and 5 remove the video. EventBus also calls the other ShareEvent subscriber
        // below for the same event, and that one acts only on types 0 and 1.
        if (shareEvent.type == 4 || shareEvent.type == 5)
        {
            LogUtils.e("UserReComSingleFragment","收到视频删除通知---${shareEvent.vid}---")
            //移除列表数据
            for (i in dataBeanList.size - 1 downTo 0) {
                if (TextUtils.equals(
                        shareEvent.vid,
                        dataBeanList[i].videoid
                    )
                ) {
                    dataBeanList.removeAt(i)
                    mHomeViewModelState.adapter.get()?.notifyItemRemoved(i)
                    mHomeViewModelState.adapter.get()
                        ?.notifyItemRangeChanged(i, dataBeanList.size - i)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FollowEventBean) {
        // Updates the follow flag on every item by that author without a redraw, so the change
        // shows on the next bind.
        for (i in dataBeanList.indices) {
            if (dataBeanList[i].author != null && dataBeanList[i].author.userid == event.userid) {
                dataBeanList[i].author.isattention = event.isattention
            }
        }
    }

    /**
     * 评论数修改
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentEventBean) {
        // Compares against the event's video id as a string; the count is written without a
        // redraw.
        for (i in dataBeanList.indices) {
            if (dataBeanList[i].videoid == event.videoid.toString()) {
                dataBeanList[i].commentcount = event.commentCount
            }
        }
    }

    /**
     * 收藏
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareEvent) {
        // Type 0 marks the video collected and type 1 uncollected; other types leave it unchanged.
        for (i in dataBeanList.indices) {
            if (dataBeanList[i].videoid == event.vid) {
                if (event.type == 0) {
                    dataBeanList[i].iscollect = 1
                } else if (event.type == 1) {
                    dataBeanList[i].iscollect = 0
                }
            }
        }
    }


    /**
     * Label and common parameters are built from the current mPvareaId.
     */
    private fun setPagePv() {
        setPvLabel(PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_DOUBLE)
        setPvParams(CommonEventStatistical.getBusinessCommonParams("", mPvareaId))
    }

    /**
     * Undoes the registration from onViewCreated and frees the exposure reporter.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        itemViewRecordAPi?.release()
    }

    /**
     * One slot per column, reused by the scroll listener on each scroll event.
     */
    private val lastVisiblePositions = IntArray(2)
    private var staggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    private var reComId = ""

    init {
        operation = "1"
        indexList.clear()
    }

    private fun videoClickExposure(
        videoInfoBean: VideoInfoBean,
        pvLab: String,
        reComId: String
    ) {
        videoInfoBean.pvobj?.let { it ->
            SmartRecommendationStatistical.recm_click(
                reComId,
                pvLab, pvid,
                UserHelper.getInstance().userId.toString(),
                it.biz_type,
                videoInfoBean.videoid,
                it.p,
                "",
                it.pvinfo
            )
        }
    }

    /**
     * Reports a received page. With isSingleBigData it sends one request-exposure report for the
     * whole page; otherwise it sends one report per item, chosen by pvLab, with the item's index
     * in the page. Empty results send nothing.
     */
    fun videoRequestExposure(
        listData: DataResult<RecommendListBean>,
        pvLab: String,
        reComId: String
    ) {
        if (isResponseListEmpty(listData)) {
            return
        }
        val myList = listData.result?.items
        val singleBigData = AppConstUrl.isSingleBigData
        if (singleBigData) {
            listData.result?.let {
                // Position type precedence: double-click "4", then load-more "5", then refresh
                // "2", otherwise "1". Example: a tab double-click sets both isDoubleClickRefresh
                // and mIsRefreshing, so "4" is sent.
                val reqPosType = if (mIsRefreshing) {
                    //普通刷新
                    "2"
                } else {
                    //正常曝光
                    "1"
                }
                val clickPosType = if (mIsHasLoadMore) {
                    //加载更多
                    "5"
                } else {
                    reqPosType
                }
                val reqPosTypeVal = if (isDoubleClickRefresh) {
                    //双击刷新
                    "4"
                } else {
                    clickPosType
                }
                val dataList = it.items
                val dataListVal = ArrayList<Any>()
                // Items without pvobj add neither an entry nor a separator; a separator follows
                // each entry except one at the last index.
                dataList.forEachIndexed { index, dataBean ->
                    if (dataBean.pvobj != null) {
                        val smartRecommendation = dataBean.pvobj?.let { pvobj ->
                            SmartRecommendation(
                                it.requestid ?: "",
                                pvobj.biz_type, dataBean.videoid,
                                pvobj.p, "", pvobj.pvinfo
                            )
                        }
                        smartRecommendation?.let { dataListVal.add(it) }
                        if (index != dataList.size - 1) {
                            dataListVal.add(Any())
                        }

                    }

                }
                LogUtils.e(TAG, "集合json数据为：" + Gson().toJson(dataListVal))

                // The count is the full page size, including items without pvobj.
                SmartRecommendationStatistical.recm_req_show(
                    reComId, pvLab, it.items.size.toString(), reqPosTypeVal,
                    UserHelper.getInstance().userId.toString(),
                    Gson().toJson(dataListVal)
                )

            }
        } else {
            //单列视频请求
            if (pvLab == PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD) {
                myList?.forEachIndexed { index, dataBean ->
                    RecommendStatistical.svideo_homepage_recommend_odd_req_show(
                        dataBean.videoid,
                        dataBean.seriesids,
                        dataBean.specids,
                        index
                    )
                }
            } else if (pvLab == PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_DOUBLE) {
                //双列视频请求
                myList?.forEachIndexed { index, dataBean ->
                    RecommendStatistical.svideo_homepage_recommend_double(
                        1,
                        dataBean.videoid,
                        dataBean.seriesids,
                        dataBean.specids,
                        index
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BlockEventBean) {
        LogUtils.e(
            "UserFocusFragment",
            "收到了拉黑的通知...拉黑的ID是" + event.uid + ",拉黑的操作事件：" + event.action,
        )
        // Only "add" removes items. The author's user id is compared as a string, walking from the
        // end so indexes stay valid.
        if (event.action == "add") {
            for (i in dataBeanList.size - 1 downTo 0) {
                if (dataBeanList[i].author != null && TextUtils.equals(event.uid, dataBeanList[i].author.userid.toString())) {
                    dataBeanList.removeAt(i)
                    mHomeViewModelState.adapter.get()?.let {
                        it.notifyItemRemoved(i)
                        it.notifyItemRangeChanged(i, dataBeanList.size - i)
                    }

                }
            }
        }
    }


    fun setFragmentResume() {
        LogUtils.e(TAG, "setFragmentResume-----------")
    }

    fun setFragmentPause() {
        LogUtils.e(TAG, "setFragmentPause-----------")
    }

    fun setInPvAreaId(pvAreaId: String) {
        // Sets the area id that the next setPagePv uses.
        mPvareaId = pvAreaId
    }

    override fun goVideoPropagandaDetailPage(
        position: Int,
        container: View,
        videoInfoBean: VideoInfoBean
    ) {
        goPropagandaPage(position, container, videoInfoBean)
    }

    override fun onClickPropagandaLike(item: VideoInfoBean, position: Int) {
        // Likes on these rows go through the same handling as other rows.
        onClickLike(item, position)
    }

    private fun goPropagandaPage(
        position: Int,
        container: View,
        videoInfoBean: VideoInfoBean
    ) {
        // Debounced here with the default interval, then goVideoDetailPage applies its own 1500 ms
        // check.
        if (ClickUtil.isFastDoubleClick()) {
            return
        }
        if (position >= dataBeanList.size) return
        goVideoDetailPage(position, container, videoInfoBean)
    }
}
