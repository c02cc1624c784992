/*
 * Shows another user's videos in a three-column grid, loaded page by page through a view model
 * request whose LiveData result the fragment observes. The current cursor (pageId) and the
 * server's more-pages flag drive the refresh layout's load-more footer, and the adapter's empty
 * view switches between loading, no-data and failure layouts. A row click stores a filtered
 * snapshot of the loaded list and opens the video detail scheme. EventBus subscribers keep the
 * cached items' counts and flags in step with changes raised elsewhere. They also reload the list
 * for a new user.
 */
package com.calbedor.svideo.ui.mine.fragment

import android.os.Bundle
import android.text.TextUtils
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
import com.calbedor.svideo.databinding.FragmentOtherWorkListBinding
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.ui.mine.adapter.VideoListAdapter
import com.calbedor.svideo.ui.mine.eventBean.OtherPersonInfoRefresh
import com.calbedor.svideo.ui.mine.eventBean.PraiseVideoBean
import com.calbedor.svideo.ui.mine.model.OtherWorkListViewModel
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

class OtherWorkListFragment : BaseCommonDataBindingFragment(){

    companion object {
        const val TAG = "MyWorkListFragment"

        /**
         * 启动 OtherWorkListFragment
         */
        fun start(userId: String, viedoId: String): OtherWorkListFragment {
            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putString("viedoId", viedoId)
            val fragment = OtherWorkListFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * Assigned in init(); the listeners and event handlers use it, so they must only run after
     * onViewCreated.
     */
    lateinit var recycleAdapter: VideoListAdapter
    private var itemViewRecordAPi: ItemViewRecordApi? = null

    /**
     * Callback the host implements; refreshPersonData calls it after a manual retry from the
     * failure view.
     */
    interface refresh {
        fun refrshData();
    }

    var refreshPerson: refresh? = null


    /**
     * The three views are inflated once each (loadfail on every failure), detached, and used only
     * as adapter empty views.
     */
    lateinit var loadMore: View
    lateinit var noDataView: View
    lateinit var loadfail: View

    private val otherWorkListViewModel: OtherWorkListViewModel by lazy {
        getFragmentScopeViewModel(
            OtherWorkListViewModel::class.java
        )
    }

    private val viewBinding: FragmentOtherWorkListBinding by lazy {
        binding as FragmentOtherWorkListBinding
    }

    lateinit var userId: String
    /**
     * Handed to the adapter at construction, and the EventBus handlers and saveListData work on it
     * directly.
     */
    var dataList: MutableList<VideoInfoBean> = ArrayList()
    /**
     * Empty means the next request asks for the first page; otherwise it holds the cursor returned
     * with the last page.
     */
    var pageId: String = ""
    /**
     * Copied from the last response; 0 means the server reported no further pages.
     */
    var isloadmore = 0
    var totalcount = 0
    /**
     * 21 items fill exactly seven rows of the three-column grid.
     */
    var pageSize = 21
    var viedoId: String = ""
    /**
     * Guards the LiveData observer so repeated fetchData calls (load-more, reloads) register it
     * only once.
     */
    private var tokenObserved = false


    override fun getDataBindingConfig(): DataBindingConfig {

        // 6 is the binding variable id of the view model in the layout
        return DataBindingConfig(
            R.layout.fragment_other_work_list, 6,
            otherWorkListViewModel
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { 
        super.onViewCreated(view, savedInstanceState)

        // Paired with the unregister in onDestroyView, so events only reach this fragment while
        // its view exists.
        EventBus.getDefault().register(this)

        arguments?.let {
            // Interpolation turns a missing userId into the text "null", while a missing viedoId
            // becomes an empty string.
            userId = "${it.getString("userId")}"
            viedoId = it.getString("viedoId") ?: ""

        }
        init()
        initListener()


    }

    fun init() {

        // Must run before the adapter is given loadMore as its empty view, since loadMore is
        // lateinit.
        initNoDataView()
        recycleAdapter =
            VideoListAdapter(R.layout.item_work_lislt, dataList, this@OtherWorkListFragment);
        viewBinding.recycleView.layoutManager = GridLayoutManager(context, 3);
        viewBinding.recycleView.addItemDecoration(
            SpaceItemDecoration(
                DisplayUtil.dip2px(
                    context,
                    2f
                )
            )
        )
        viewBinding.recycleView.adapter = recycleAdapter
        recycleAdapter.setEmptyView(loadMore)
        // Requests the first page, because pageId is still empty here.
        fetchData()


        initItemViewRecordApi()

    }

    /**
     * Sends the request for the page after pageId; the same method serves the first load,
     * load-more and reloads, and results arrive only through the observer below.
     */
    fun fetchData() {
        otherWorkListViewModel.videoListRequest.getOtherVideoList(
            AppConstUrl.GET_VIDEO_LIST,
            userId,
            1,
            pageId,
            pageSize
        )
        if (tokenObserved) return
        tokenObserved = true
        otherWorkListViewModel.videoListRequest.tokenLiveData
            .observe(this) {
                // Stops the loading indicator and the footer's load-more animation before any
                // branch, so a failed request also ends them.
                hideLoading()
                viewBinding.refreshLayout.finishLoadMore()
                if(it.responseStatus){
                    if (it.result!=null){
                        // Only on a first-page response are load-more and the no-more-data state
                        // reset, undoing any state left by a previous user or failure.
                        if (pageId==""){
                            viewBinding.refreshLayout.setEnableLoadMore(true)
                            viewBinding.refreshLayout.setNoMoreData(false)
                        }
                        pageId = it.result!!.pageid.toString()
                        isloadmore = it.result!!.isloadmore
                        totalcount = it.result!!.totalcount
                        if (it.result!!.items!=null) {
                            for (i in it.result?.items!!.indices) {
                                // Flags the video the page was opened for; with an empty viedoId
                                // no item is flagged.
                                if (it.result!!.items!![i].videoid == viedoId && !TextUtils.isEmpty(
                                        viedoId
                                    )
                                ) {
                                    it.result!!.items!![i].isCurrentVideo = true
                                }
                            }
                        }

                        it.result!!.items?.let { list ->
                            recycleAdapter.addData(
                                list
                            )
                        }
                        // Set after the data is added, so the no-data layout appears only when the
                        // adapter is still empty.
                        recycleAdapter.setEmptyView(noDataView)

                        // With items shown and isloadmore 0, the footer switches to its
                        // no-more-data state. If nothing was ever loaded, load-more is turned off
                        // entirely instead.
                        if (recycleAdapter.data.size>0){
                            if (it.result!!.isloadmore == 0){
                                viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                            }
                        }
                        if (recycleAdapter.data.size==0){
                            if (it.result!!.isloadmore == 0) {
                                viewBinding.refreshLayout.setEnableLoadMore(false)
                            }
                        }
                        // The index reported is the item's position within this response page, not
                        // within the whole list; for example, the first item of page two is
                        // reported as 0.
                        it.result!!.items?.forEachIndexed{index, item ->
                            PersonPageClickEvent.svideo_personal_otherlook_tabvideo_req_show(
                                "${UserHelper.getInstance().userId}",
                                "1",
                                item.videoid,
                                item.seriesids,
                                item.specids,
                                index
                            )
                        }

                    }else{
                        recycleAdapter.setEmptyView(noDataView)

                    }
                }else{
                    initFetchFailed()
                }
            }
    }

    /**
     * Only the description text is set on the no-data view; its title is hidden and its icon
     * forced visible.
     */
    fun initNoDataView() {
        loadMore = LayoutInflater.from(context)
            .inflate(R.layout.layout_load_more, null, false)

        noDataView = LayoutInflater.from(context)
            .inflate(R.layout.layout_no_data_for_mine1, null, false)

        val nodata_title = noDataView.findViewById<TextView>(R.id.no_data_title)
        val nodata_textcontext = noDataView.findViewById<TextView>(R.id.no_data_text_context)
        noDataView.findViewById<ImageView>(R.id.no_data_icon).visibility = View.VISIBLE
        nodata_title.visibility =View.GONE
        nodata_textcontext.text = "Ta还没有创作过作品"

    }

    /**
     * Turns off load-more so the failure view cannot be paged past, then inflates a fresh failure
     * view each time it is called.
     */
    fun initFetchFailed() {
        viewBinding.refreshLayout.setEnableLoadMore(false)
        loadfail =
            LayoutInflater.from(context).inflate(R.layout.layout_no_data, null, false)


        loadfail.run {
            findViewById<TextView>(R.id.no_data_text).text = "喏~网络挤爆了"
            findViewById<TextView>(R.id.no_data_text_context).text = "请检查网络状态后，"
            val refresh = findViewById<TextView>(R.id.no_data_refresh)
            refresh.visibility = View.VISIBLE
            refresh.setOnClickListener {
                Log.i(
                    TAG,
                    "initFetchFailed: " + "+refresh"
                )
                // Retry resets the paging state and both lists, shows the loading view, refetches
                // the first page and asks the host to refresh too. Without a network it only shows
                // a toast and keeps the failure view.
                if (NetworkUtils.isNetworkAvailable(this@OtherWorkListFragment.context)) {
                    pageId = ""
                    recycleAdapter.data.clear()
                    recycleAdapter.setEmptyView(loadMore)
                    recycleAdapter.removeAllFooterView()
                    dataList.clear()
                    fetchData()
                    refreshPersonData()

                } else {
                    ToastUtils.showToast(R.string.network_retry_toast)
                }
            }
            findViewById<LinearLayoutCompat>(R.id.no_data_button).visibility =
                View.GONE
        }

        recycleAdapter.setEmptyView(loadfail)

    }

    private fun initListener() {

        recycleAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtil.isFastDoubleClick()){
                if (recycleAdapter.data[position].isdisable != 1){
                    // Stores the list snapshot for this video before opening the detail scheme.
                    saveListData(recycleAdapter.data[position].videoid,userId)
                    val  params =  HashMap<String, String>()
                    params["vid"] = recycleAdapter.data[position].videoid
                    // The same fromtype value is sent with the click statistics below.
                    params["fromtype"] = "6850325"
                    params["servicetype"] =  VideoDetailsType.OTHER_PAGE_VIDEO.name
                    params["ownerid"] =  userId
                    SchemeUtils.openSchemeActivity(requireContext(), "autosvideo://video/detail", params);
                    PersonPageClickEvent.otherPersonVideoClick("6850325",recycleAdapter.data[position].videoid,"1",
                        recycleAdapter.data[position].seriesids,
                        recycleAdapter.data[position].specids)

                }else{
                    ToastUtils.showToast(recycleAdapter.data[position].reason.toString() +"")

                }

            }
        }

        // Pull-to-refresh is off; only load-more is enabled here, and each load-more fetches the
        // page after the current pageId.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        viewBinding.refreshLayout.setOnLoadMoreListener { fetchData() }


    }

    private fun initHeadView(number: String) {
        val headView: View =
            LayoutInflater.from(context).inflate(R.layout.layout_work_list_head, null, false)
        val text: TextView = headView.findViewById(R.id.head_text)
        text.text = "共有" + number + "个作品";
        recycleAdapter.setHeaderView(headView)
    }

    private fun initFootView() {
        val footView: View =
            LayoutInflater.from(context).inflate(R.layout.layout_orhter_work_list_foot, null, false)
        val cui: TextView = footView.findViewById(R.id.cui)
        cui.setOnClickListener(View.OnClickListener {
        })
        recycleAdapter.setFooterView(footView)
    }

    /**
     * 刷新作品嘉宾页面的数据
     */
    fun refreshPersonData() {
        // Does nothing when no host callback has been set through setRefreshPerson1.
        if (refreshPerson!=null){
            refreshPerson!!.refrshData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OtherPersonInfoRefresh){

        // Events arriving while the fragment is detached are ignored. Otherwise the list is reset
        // to the event's user and video and its first page is fetched.
        if (isAdded){
            userId = event.uid.toString()
            viedoId =  event.vid.toString()
            pageId = ""
            recycleAdapter.data.clear()
            recycleAdapter.setEmptyView(loadMore)
            recycleAdapter.notifyDataSetChanged()
            recycleAdapter.removeAllFooterView()
            dataList.clear()
            fetchData()
            // Creates a reporter only when setListEmpty has dropped the previous one; otherwise
            // the existing reporter is kept.
            initItemViewRecordApi()
        }
    }

    fun setRefreshPerson1(arg: refresh){
        this.refreshPerson = arg
    }

    /**
     * 存储视频数据
     */
    fun saveListData(videoId: String, ownerid:String) {
        // Round-tripping through Gson gives a separate copy of the items, so the saved snapshot is
        // not tied to the objects the adapter shows.
        val dataListJson = Gson().toJson(dataList)
        val listType = object : TypeToken<MutableList<VideoInfoBean?>?>() {}.type
        val dataList: MutableList<VideoInfoBean> = Gson().fromJson(dataListJson, listType)
        val newList: MutableList<VideoInfoBean> = java.util.ArrayList()
        for (i in dataList.indices) {
            if (dataList[i].isdisable != 1) {
                newList.add(dataList[i])
            }
        }
        // Positions count within the filtered list. Say item 1 of [A, B(disabled), C] is disabled;
        // then C becomes index 1. If the video is not found the start stays 0, and for duplicate
        // ids the last match wins.
        var startPosition = 0
        for (i in newList.indices) {
            if (newList[i].videoid == videoId) {
                startPosition = i
            }
        }
        val startPositionData = VideoDetailsBeanHelper.subListToData(newList, startPosition)
        val resetPositionToData =
            VideoDetailsBeanHelper.resetPositionToData(newList, startPosition)
        // Carries the paging state (isloadmore, pageId, totalcount) with the snapshot, so the
        // stored list can be continued from where this grid stopped.
        val recommendListBean = RecommendListBean(
            isloadmore,
            startPositionData.toMutableList(),
            pageId,
            totalcount,
            resetPositionToData,
            ownerid
        )
        VideoDetailsBeanHelper.saveItemData(recommendListBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentAndLikeEventBean) {
        // Updates every matching item in dataList without notifying the adapter, so visible rows
        // change only when they are rebound.
        for (i in dataList.indices) {
            if (dataList[i].videoid == event.videoid) {
                dataList[i].commentcount = event.commentCount
                dataList[i].likecount = event.likecount
                dataList[i].islike = event.isLike
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommentEventBean) {
        for (i in dataList.indices) {
            // The event's videoid is converted to a string before comparing with the item ids.
            if (dataList[i].videoid == event.videoid.toString()) {
                dataList[i].commentcount = event.commentCount
            }
        }
    }

    /**
     * Unlike the other handlers, this one redraws each matching row right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PraiseVideoBean) {
        val size = dataList.size
        var position = 0
        for (i in 0 until size) {
            if (dataList[i].videoid == event.videoid) {
                dataList[i].likecount = event.likecount
                dataList[i].islike = event.action
                // the notified position is the item's index in dataList
                position = i
                recycleAdapter.notifyItemChanged(position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareEvent) {
        for (i in dataList.indices) {
            if (dataList[i].videoid == event.vid) {
                // Type 0 marks the item collected and type 1 clears it; any other type leaves
                // iscollect unchanged.
                if (event.type == 0) {
                    dataList[i].iscollect = 1
                } else if (event.type == 1) {
                    dataList[i].iscollect = 0
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FollowEventBean) {
        // Every loaded video by the followed or unfollowed author gets the new attention state.
        for (i in dataList.indices) {
            if (dataList[i].author != null && dataList[i].author!!.userid == event.userid) {
                if (dataList[i].author == null) {
                    continue
                }
                dataList[i].author!!.isattention = event.isattention
            }
        }
    }

    private fun initItemViewRecordApi() {
        // The user id is read once, when the reporter is created, and reused for every later
        // exposure; it stays empty for a logged-out user.
        var userid = ""
        if (UserHelper.getInstance().isLogin) {
            userid = "${UserHelper.getInstance().userId}"
        }
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi =
                ItemViewReporterFactory.getItemReporter(viewBinding.recycleView)
            if (itemViewRecordAPi != null) {
                itemViewRecordAPi!!.setOnExposeCallback { view, position ->
                    if (position < recycleAdapter.data.size) {
                        val videoInfoBean: VideoInfoBean = recycleAdapter.data[position]
                        PersonPageClickEvent.otherPersonVideoShow(
                            videoInfoBean.videoid.toString(),
                            "1",
                            "",
                            "",
                            userid
                        )
                    }
                }
            }
        }
    }

    /**
     * Clears the list and paging state without fetching. It also drops the exposure reporter, so
     * the next initItemViewRecordApi call creates a new one.
     */
    fun setListEmpty(){
        pageId = ""
        recycleAdapter.data.clear()
        recycleAdapter.setEmptyView(loadMore)
        recycleAdapter.notifyDataSetChanged()
        recycleAdapter.removeAllFooterView()
        dataList.clear()
        itemViewRecordAPi=null
    }

}
