/*
 * Shows the signed-in user's private videos in a three-column grid and pages through them with
 * load-more. fetchData asks the view model for the page keyed by pageId. Its observer appends the
 * rows, stores the next cursor and switches the adapter's empty view between the loading, no-data
 * and failure layouts. EventBus events either reset pageId so the next response replaces the list,
 * or patch counts on matching rows in dataList. Item clicks save a snapshot of the list and open
 * the detail scheme, while exposure is reported by an item reporter and by setMenuVisibility.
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
import androidx.recyclerview.widget.RecyclerView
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
import com.calbedor.svideo.databinding.FragmentMyPrivateListBinding
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.mine.activity.PersonCenterActivity
import com.calbedor.svideo.ui.mine.adapter.PrivateVideoListAdapter
import com.calbedor.svideo.ui.mine.bean.VideoListBean
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean
import com.calbedor.svideo.ui.mine.eventBean.PrivateVideoBean
import com.calbedor.svideo.ui.mine.eventBean.RefreshHomePersonBean
import com.calbedor.svideo.ui.mine.model.MyPrivateListViewModel
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.SpaceItemDecoration
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class MyPrivateListFragment : BaseCommonDataBindingFragment() {

    /**
     * Created lazily in fragment scope, and first touched when the base class asks for the binding
     * config.
     */
    private val myPrivateListViewModel: MyPrivateListViewModel by lazy {
        getFragmentScopeViewModel(MyPrivateListViewModel::class.java)
    }

    /**
     * Casts the base binding on every access, so it is only usable while the fragment's view
     * exists.
     */
    private val viewBinding: FragmentMyPrivateListBinding
        get() = binding as FragmentMyPrivateListBinding
    /**
     * noDataView and loadMore are created in initNoDataView and loadfail in initFetchFailed; they
     * must be assigned before they are passed to setEmptyView.
     */
    lateinit var noDataView: View
    lateinit var loadfail: View
    lateinit var loadMore: View
    /**
     * Handed to the adapter as its initial data. fetchData clears it on a first-page response, and
     * the event handlers mutate its items in place.
     */
    var dataList: MutableList<VideoInfoBean> = mutableListOf()
    lateinit var recycleAdapter: PrivateVideoListAdapter
    /**
     * An empty string requests the first page. After each response it holds the cursor returned by
     * the server, and resetting it to empty makes the next response replace the list instead of
     * appending.
     */
    var pageId = ""
    /**
     * isloadmore and totalcount are copied from the latest response only so saveListData can pass
     * them on.
     */
    var isloadmore = 0
    var totalcount = 0
    /**
     * Twenty-one items fill seven full rows of the three-column grid.
     */
    var pageSize = 21
    /**
     * Set by the first response and never cleared; load-more requests are ignored until it is
     * true.
     */
    var mHasLoadData = false
    /**
     * Set by ShareEvent types 2, 3 and 4 so the reload waits until onResume.
     */
    var isLoadShareEvent: Boolean = false
    private var itemViewRecordAPi: ItemViewRecordApi? = null

    companion object {
        const val TAG = "MyPrivateListFragment"

        fun start() = MyPrivateListFragment()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // 6 is the binding variable id of the view model
        return DataBindingConfig(
            R.layout.fragment_my_private_list,
            6, myPrivateListViewModel
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is tied to the view and undone in onDestroyView, so the handlers can use
        // viewBinding.
        EventBus.getDefault().register(this)
        init()
        initListener()
    }

    /**
     * initNoDataView must run first because loadMore is used as the empty view below. The adapter
     * must exist before fetchData, because the response observer writes to it.
     */
    fun init(){
        initNoDataView()
        recycleAdapter = PrivateVideoListAdapter(R.layout.item_work_lislt, dataList)
        viewBinding.recycleView.layoutManager = GridLayoutManager(context, 3)
        viewBinding.recycleView.addItemDecoration(SpaceItemDecoration(DisplayUtil.dip2px(context, 2f)))
        viewBinding.recycleView.adapter = recycleAdapter
        recycleAdapter.setEmptyView(loadMore)
        fetchData()
        initItemViewRecordApi()
    }

    /**
     * Removing earlier observers before observing again keeps one handler per result. Without it,
     * every page load would add another observer and rows would be appended several times.
     */
    fun fetchData(){
        myPrivateListViewModel.videoListRequest.getMyVideoList(
            AppConstUrl.GET_VIDEO_LIST,
            2,
            pageId,
            pageSize
        )
        myPrivateListViewModel.videoListRequest.tokenLiveData.removeObservers(this)
        myPrivateListViewModel.videoListRequest.tokenLiveData.observe(
            this
        ) { result: DataResult<VideoListBean> ->
            mHasLoadData = true
            hideLoading()
            viewBinding.refreshLayout.finishLoadMore()
            if (result.responseStatus) {
                if (result.result != null) {
                    // A first-page request, either initial or after a reset by an event or retry,
                    // replaces the old rows rather than adding to them.
                    if (pageId == "") {
                        dataList.clear()
                        recycleAdapter.notifyDataSetChanged()
                    }
                    pageId = result.result!!.pageid
                    isloadmore = result.result!!.isloadmore
                    totalcount = result.result!!.totalcount
                    // A zero isloadmore shows the no-more-data footer, so further load-more
                    // gestures stop requesting.
                    if (result.result!!.isloadmore == 0) {
                        viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    result.result!!.items?.apply {
                        recycleAdapter.addData(this)
                    }
                    // From the first successful response on, an empty list shows the
                    // no-private-works layout instead of the loading placeholder.
                    recycleAdapter.setEmptyView(noDataView)
                    if (result.result!!.totalcount <= 0) {
                        recycleAdapter.removeAllHeaderView()
                    }
                    // With no rows and nothing more to load, the load-more gesture is turned off
                    // entirely.
                    if (result.result!!.isloadmore == 0 && recycleAdapter.data.size == 0) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    }
                    // Each returned item is reported with its index within this page. For example,
                    // the first item of the second page is reported with index 0, not 21.
                    val selfUid =UserHelper.getInstance().userId.toString()
                    result.result!!.items?.apply {
                        forEachIndexed { index, videoInfoBean ->
                            if (activity != null && activity is PersonCenterActivity) {
                                PersonPageClickEvent.svideo_personal_selflook_secondarypage_req(
                                    selfUid, "2",
                                    videoInfoBean.videoid,
                                    videoInfoBean.seriesids,
                                    videoInfoBean.specids, index
                                )
                            } else {
                                PersonPageClickEvent.svideo_personal_selflook_tabvideo_req(
                                    selfUid, "2",
                                    videoInfoBean.videoid,
                                    videoInfoBean.seriesids,
                                    videoInfoBean.specids, index
                                )
                            }
                        }
                    }
                } else {
                    // A successful status without a body is treated as an empty list.
                    recycleAdapter.setEmptyView(noDataView)
                }
            } else {
                // Rows already shown are kept on failure; the retry layout replaces the grid only
                // when nothing has loaded yet.
                ToastUtils.makeTextShow(context, 0, "数据加载失败，请重试")
                if (dataList.isEmpty()) {
                    initFetchFailed()
                }
                recycleAdapter.notifyDataSetChanged()
            }
        }
    }

    fun initNoDataView() {
        // Both layouts are inflated without a parent because the adapter attaches them as its
        // empty view.
        loadMore = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null, false)
        noDataView =
            LayoutInflater.from(context).inflate(R.layout.layout_no_data_for_mine1, null, false)

        val no_data_title = noDataView.findViewById<TextView>(R.id.no_data_title)
        val no_data_text_context = noDataView.findViewById<TextView>(R.id.no_data_text_context)
        val img = noDataView.findViewById<ImageView>(R.id.no_data_icon)
        img.visibility = View.VISIBLE
        no_data_title.text = "暂无私密作品"
        no_data_text_context.text = "设为私密的作品会展示在这儿，并且只有你能看到哦"
    }

    /**
     * Builds a new retry layout on every call and disables load-more until the user retries.
     */
    fun initFetchFailed() {
        viewBinding.refreshLayout.setEnableLoadMore(false)
        loadfail =
            LayoutInflater.from(context).inflate(R.layout.layout_no_data, null, false)
        val no_data_title = loadfail.findViewById<TextView>(R.id.no_data_text)
        val no_data_text_context = loadfail.findViewById<TextView>(R.id.no_data_text_context)

        no_data_title.text = "喏~网络挤爆了"
        no_data_text_context.text = "请检查网络状态后，"
        val refresh = loadfail.findViewById<TextView>(R.id.no_data_refresh)
        refresh.visibility = View.VISIBLE
        // A retry with no network only shows a toast. Otherwise it restores load-more, resets the
        // cursor, shows the loading placeholder, requests page one and posts
        // RefreshHomePersonBean.
        refresh.setOnClickListener {
            Log.i("MyPrivateListFragment", "initFetchFailed: +refresh")
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                return@setOnClickListener
            }
            viewBinding.refreshLayout.setEnableLoadMore(true)
            viewBinding.refreshLayout.setNoMoreData(false)
            pageId = ""
            recycleAdapter.setEmptyView(loadMore)
            fetchData()
            refreshPersonData()
        }
        val no_data_button = loadfail.findViewById<LinearLayoutCompat>(R.id.no_data_button)
        no_data_button.visibility = View.GONE
        recycleAdapter.setEmptyView(loadfail)
    }

    /**
     * Must run after init, since it uses recycleAdapter.
     */
    private fun initListener() {
        recycleAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            if (ClickUtil.isFastDoubleClick()) return@setOnItemClickListener
            // Rows with isdisable equal to 1 do not open and instead show their reason text.
            if (recycleAdapter.data[i].isdisable != 1) {
                preLoadVideo(recycleAdapter.data[i].videoid, i)
                // The snapshot is saved before the detail page is opened, so it is already stored
                // when that page starts.
                saveListData(recycleAdapter.data[i].videoid)

                val map: HashMap<String, String> = HashMap()
                map["vid"] = recycleAdapter.data[i].videoid
                map["where"] = "mine"
                map["fromtype"] = "6850324"
                map["servicetype"] = VideoDetailsType.PERSONAL_CENTER_VIDEO_SECRET.name

                SchemeUtils.openSchemeActivity(
                    requireContext(),
                    "autosvideo://video/detail",
                    map
                )

                if (activity != null && activity is PersonCenterActivity) {
                    PersonPageClickEvent.videoSecondePageClick(
                        recycleAdapter.data[i].videoid,
                        "2",
                        recycleAdapter.data[i].seriesids,
                        recycleAdapter.data[i].specids
                    )
                } else {
                    PersonPageClickEvent.videoClick(
                        recycleAdapter.data[i].videoid,
                        "2",
                        recycleAdapter.data[i].seriesids,
                        recycleAdapter.data[i].specids
                    )
                }
            } else {
                ToastUtils.showToast(recycleAdapter.data[i].reason + "")
            }
        }
        // Pull-to-refresh is off. Reloads come only from events or the retry button, and the
        // footer only loads more.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        viewBinding.refreshLayout.setOnLoadMoreListener {
            // Stops load-more from requesting before the first response has arrived.
            if (mHasLoadData) {
                fetchData()
            }
        }
    }

    /**
     * For example, an allNum of 5 yields a header saying there are 5 works, visible only to the
     * user.
     */
    private fun initHeadView(allNum: String) {
        val voiceHeadView = LayoutInflater.from(context).inflate(R.layout.layout_work_list_head, null, false)
        val head_text = voiceHeadView.findViewById<View>(R.id.head_text) as TextView
        head_text.text = "共" + allNum + "个作品，仅自己可见哦"
        recycleAdapter.setHeaderView(voiceHeadView)
    }

    fun refreshPersonData() {
        EventBus.getDefault().post(RefreshHomePersonBean())
    }

    private fun preLoadVideo(url: String, position: Int) {
        // The video id is passed as the url argument, together with the clicked position.
        PreloadManager.getInstance(context).addPreloadTask(url, position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PrivateVideoBean) {
        // A change to private videos reloads from page one at once.
        viewBinding.refreshLayout.setEnableLoadMore(true)
        viewBinding.refreshLayout.setNoMoreData(false)
        pageId = ""
        fetchData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareEvent) {
        // Types 2, 3 and 4 only reset the paging state, and the reload happens in onResume. Types
        // 0 and 1 set iscollect to 1 or 0 on rows whose videoid equals the event's vid. No notify
        // call is made, so changes show when a row is next bound.
        if (event.type == 4 || event.type == 2 || event.type == 3) {
            viewBinding.refreshLayout.setEnableLoadMore(true)
            viewBinding.refreshLayout.setNoMoreData(false)
            pageId = ""
            isLoadShareEvent = true
        } else if (event.type == 0 || event.type == 1){
            dataList.forEach {
                if(it.videoid==event.vid.toString()){
                    if(event.type==0){
                        it.iscollect = 1
                    }else if(event.type==1){
                        it.iscollect = 0

                    }

                }
            }
        }
    }

    /**
     * Round-tripping through Gson copies the rows, so later edits to dataList do not reach the
     * saved snapshot. Disabled rows are dropped before the clicked video is located. For example,
     * rows A, B (disabled) and C with a click on C give the filtered list A, C and index 1. An id
     * that is not found falls back to index 0.
     */
    fun saveListData(videoId:String) {
        val json = Gson().toJson(dataList)
        val type = object : TypeToken<List<VideoInfoBean>>() {}.type
        val listData =  Gson().fromJson<List<VideoInfoBean>>(json, type).filter {
            it.isdisable != 1
        }
        val toVideoDetailFindIndex = listData.indexOfLast {
            it.videoid == videoId
        }.let {
            if (it < 0) 0 else it
        }
        val listNewData = VideoDetailsBeanHelper.subListToData(
            listData,
            toVideoDetailFindIndex
        )
        val newLookMoreMap =
            VideoDetailsBeanHelper.resetPositionToData(
                listData,
                toVideoDetailFindIndex
            )

        // Bundles the trimmed list with the current paging state and the map built from the click
        // index.
        val newData = RecommendListBean(
            isloadmore,
            listNewData.toMutableList(),
            pageId,
            totalcount,
            newLookMoreMap, "","",""
        )
        VideoDetailsBeanHelper.saveItemData(
            newData
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentEventBean) {
        // Updates the comment count on matching rows in place, without notifying the adapter.
        dataList.forEach {
            if (it.videoid == (event.videoid).toString()) {
                it.commentcount = event.commentCount
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PraiseVideoBean) {
        // Copies the like count and like state onto matching rows in place.
        dataList.forEach {
            if (it.videoid == event.videoid) {
                it.likecount = event.likecount
                it.islike = event.action
            }
        }
    }

    /**
     * Becomes true at the first onResume and stays true, so setMenuVisibility calls made before
     * that are ignored.
     */
    var hasRequest = false

    private fun initItemViewRecordApi() {
        // The reporter is created only once. Its callback skips positions at or beyond the data
        // size, so a position with no matching row is not reported.
        if (null == itemViewRecordAPi) {
            itemViewRecordAPi =
                ItemViewReporterFactory.getItemReporter(viewBinding.recycleView)?.apply {
                    setOnExposeCallback { _, position ->
                        //超出范围返回
                        if (position >= recycleAdapter.data.size) return@setOnExposeCallback

                        reportData(recycleAdapter.data[position])
                    }
                }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!hasRequest) {
            hasRequest = true
        }
        LogUtils.i(
            "PersonCenterFragment",
            " MyPrevateList  onResume " + isLoadShareEvent
        )
        // Runs the reload deferred by a ShareEvent. pageId is already empty, so the response
        // replaces the list.
        if (isLoadShareEvent) {
            isLoadShareEvent = false
            fetchData()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (hasRequest) {
            // Passes the menu visibility on as the fragment's visibility once it has resumed.
            setUserVisible(menuVisible)
        }
    }

    fun setUserVisible(isVisibleToUser: Boolean) {
        // Reports only after the first resume, when the fragment is becoming visible and rows
        // exist.
        if (!hasRequest || !isVisibleToUser || !EmptyUtil.isNotEmpty(dataList)) return
        collectionData()
    }

    /**
     * Reports every row currently on screen. For example, a first position of 0 and a last of 5
     * report dataList[0] through dataList[5], skipping any index past the list's end.
     */
    private fun collectionData() {
        val layoutManager: RecyclerView.LayoutManager? = viewBinding.recycleView.layoutManager
        if (layoutManager == null) return
        val gridLayoutManager = layoutManager as GridLayoutManager
        // 找到第一个可见item的位置
        var firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
        // 找到最后一个可见item的位置
        val lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition()
        LogUtils.e(
            "danni",
            "firstVisibleItemPosition:$firstVisibleItemPosition===lastVisibleItemPosition:$lastVisibleItemPosition"
        )
        // 校验范围
        if (firstVisibleItemPosition < 0 || firstVisibleItemPosition > lastVisibleItemPosition) return
        for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
            if (index < dataList.size) reportData(dataList[index])
        }
    }

    private fun reportData(bean: VideoInfoBean) {
        // The show event differs depending on whether the host is PersonCenterActivity; both pass
        // the signed-in user's id.
        if (activity != null && activity is PersonCenterActivity) {
            PersonPageClickEvent.mineSecondPageVideoShow(
                bean.videoid.toString(),
                "2",
                "",
                "",
                UserHelper.getInstance().userId.toString()
            )
        } else {
            PersonPageClickEvent.mineVideoShow(
                bean.videoid.toString(),
                "2", "", "", UserHelper.getInstance().userId.toString()
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentAndLikeEventBean) {
        // Applies the comment count, like count and like state from one event to matching rows in
        // place.
        dataList.forEach {
            if (it.videoid == event.videoid) {
                it.commentcount = event.commentCount
                it.likecount = event.likecount
                it.islike = event.isLike
            }
        }
    }
}
