/*
 * Shows a paged list of mutual-follow users in a pull-to-refresh RecyclerView and offers profile,
 * message and report actions for each row. When the view is created, init builds the adapter and
 * starts the first fetch, and then initListener wires up refresh, load-more and row clicks. Each
 * fetch asks the view model's request for the current page and observes followListData. The
 * observer adds the rows, picks the empty view, toggles load-more and stores the next page number
 * in page. Refresh, the reload button and a block event each reset page to 1 before fetching, so
 * that the next result replaces the list instead of extending it.
 */
package com.calbedor.svideo.ui.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.ToastUtils
import com.calbedor.message.utils.RouterUtil
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.databinding.FragmentFriendsListBinding
import com.calbedor.svideo.ui.mine.activity.OtherPersonCenterActivity
import com.calbedor.svideo.ui.mine.adapter.FriendsListAdapter
import com.calbedor.svideo.ui.mine.bean.FollowAndFansBean
import com.calbedor.svideo.ui.mine.components.SetCommonSelectDlg
import com.calbedor.svideo.ui.mine.eventBean.BlockEventBean
import com.calbedor.svideo.ui.mine.model.FriendsListViewModel
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FriendsListFragment : BaseCommonDataBindingFragment() {

    companion object {
        const val TAG = "FriendsListFragment"
        fun start(): FriendsListFragment {
            return FriendsListFragment()
        }
    }

    /**
     * Created lazily on first use and scoped to this fragment, so the layout binding and every
     * fetch share one view model.
     */
    private val friendsListViewModel by lazy { getFragmentScopeViewModel(FriendsListViewModel::class.java) }
    /**
     * The cast binding is only valid while the fragment's view exists.
     */
    private val viewBinding get() = binding as FragmentFriendsListBinding

    //数组存储
    var dataList: MutableList<FollowAndFansBean> = ArrayList()
    /**
     * Assigned in init; initListener and every fetch result use it, so init must run first.
     */
    lateinit var recycleAdapter: FriendsListAdapter
    lateinit var loadMore: View
    lateinit var noDataView: View
    /**
     * Only assigned when a fetch fails, so it stays uninitialised until the first failure.
     */
    lateinit var loadfail: View

    var pageSize = 20
    /**
     * Page number sent with the next request. A value of 1 tells the observer to drop existing
     * rows, and after each successful result it holds the server's nextpage.
     */
    var page = 1

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_friends_list, 6, friendsListViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must come before initListener because the listener setup registers click ids on
        // recycleAdapter.
        init()
        initListener()
    }

    fun init() {
        initNoDataView()
        recycleAdapter = FriendsListAdapter(R.layout.item_friends_list, dataList)
        viewBinding.refreshLayout.setOnRefreshListener {
            onRefrensh()
        }
        viewBinding.recycleView.layoutManager = LinearLayoutManager(context)
        viewBinding.recycleView.adapter = recycleAdapter
        // The loading layout acts as the empty view until the first result arrives.
        recycleAdapter.setEmptyView(loadMore)
        // A new view of this fragment starts again from the first page, which replaces the rows
        // dataList still holds from the view before.
        page = 1
        fetchData()
    }

    fun onRefrensh() {
        // When offline, refresh only stops both indicators, and page keeps its value.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            viewBinding.refreshLayout.finishLoadMore()
            viewBinding.refreshLayout.finishRefresh()
            return
        }
        // Stops any load-more that is still running before the list restarts from page 1.
        viewBinding.refreshLayout.finishLoadMore()
        page = 1
        fetchData()
    }

    fun fetchData() {
        // The response is delivered through followListData, which is observed below.
        friendsListViewModel.videoListRequest.getFollowAndFansList(
            AppConstUrl.GET_FOLLOW_AND_FANS_LIST, 3, page, pageSize
        )
        // Removing the earlier observer first keeps repeated fetches from stacking observers that
        // would each handle the same result.
        friendsListViewModel.videoListRequest.followListData.removeObservers(this)
        friendsListViewModel.videoListRequest.followListData.observe(this) { result ->
            hideLoading()
            viewBinding.refreshLayout.finishLoadMore()
            viewBinding.refreshLayout.finishRefresh()
            if (result.responseStatus) {
                if (result.result != null) {
                    // A first-page result replaces the list, so the old rows are cleared before
                    // the new users are added.
                    if (page == 1) {
                        dataList.clear()
                        recycleAdapter.notifyDataSetChanged()
                    }
                    result.result!!.users?.let {
                        recycleAdapter.addData(it)
                    }
                    recycleAdapter.setEmptyView(noDataView)
                    // If totalnumber is 25 and two pages of 20 and 5 have been added, the size
                    // reaches 25, so the footer switches to no-more-data.
                    if (result.result!!.totalnumber!! <= recycleAdapter.data.size)
                        viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    // The header only shows while the server reports at least one mutual follower.
                    if (result.result!!.totalnumber!! > 0) {
                        viewBinding.refreshLayout.finishRefresh()
                        initHeadView()
                    } else
                        recycleAdapter.removeAllHeaderView()
                    // With no rows, load-more is switched off so that pulling up cannot request
                    // further pages.
                    if (recycleAdapter.data.size == 0) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    } else {
                        viewBinding.refreshLayout.setEnableLoadMore(true)
                    }
                    page = result.result!!.nextpage!!
                } else {
                    recycleAdapter.setEmptyView(noDataView)
                }
            } else {
                // On a failed response the user sees a toast, and the empty view is replaced by
                // the reload layout.
                ToastUtils.makeTextShow(context, 0, "数据加载失败，请重试")
                initFetchFailed()
            }
        }
    }

    fun followAction() {

    }

    fun initNoDataView() {
        loadMore = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null, false)
        noDataView = LayoutInflater.from(context).inflate(R.layout.layout_no_data_for_center, null, false)
        noDataView.findViewById<ImageView>(R.id.no_data_icon).visibility = View.VISIBLE
        noDataView.findViewById<TextView>(R.id.no_data_text_context).text = "还没有互相关注的好友哦"
    }

    fun initFetchFailed() {
        // A new failure layout is inflated on each failure.
        loadfail = LayoutInflater.from(context).inflate(R.layout.layout_no_data, null, false)
        loadfail.findViewById<TextView>(R.id.no_data_text).text = "内容没有加载出来,"
        val reloadButton = loadfail.findViewById<TextView>(R.id.no_data_refresh)
        reloadButton.visibility = View.VISIBLE
        // Reload starts again from page 1 with both the adapter data and dataList cleared, and it
        // shows the loading view while the request runs.
        reloadButton.setOnClickListener {
            page = 1
            recycleAdapter.data.clear()
            recycleAdapter.setEmptyView(loadMore)
            dataList.clear()
            fetchData()
        }
        loadfail.findViewById<LinearLayoutCompat>(R.id.no_data_button).visibility = View.GONE
        recycleAdapter.setEmptyView(loadfail)
    }

    private fun initListener() {
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        // Load-more uses whatever page the last successful result stored.
        viewBinding.refreshLayout.setOnLoadMoreListener {
            fetchData()
        }
        recycleAdapter.addChildClickViewIds(R.id.person_icon, R.id.person_name, R.id.person_button)
        recycleAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtil.isFastDoubleClick()) {
                when (view.id) {
                    R.id.person_icon, R.id.person_name -> {
                        // Ids are compared as Ints, so a row showing the logged-in user opens the
                        // user's own center instead of another person's page.
                        if (recycleAdapter.data[position].uid.toInt() == UserHelper.getInstance().getUserId().toInt()) {
                            RouterUtil.openPersonCenter(activity)
                        } else {
                            OtherPersonCenterActivity.start(
                                requireContext(),
                                recycleAdapter.data[position].uid,
                                0,
                                "6850483"
                            )
                        }
                        PersonPageClickEvent.fantabClick("4")
                    }
                    R.id.person_button -> {
                        // The row's button opens the action sheet for that user.
                        prepareCallMeDialog(recycleAdapter.data[position])
                        PersonPageClickEvent.fantabClick("5")
                    }
                }
            }
        }
    }

    /**
     *  初始化头部view
     */
    private fun initHeadView() {
        // A new header is inflated and set after every successful non-empty result.
        val headView =
            LayoutInflater.from(context).inflate(R.layout.layout_follow_fans_list_head, null, false)
        headView.findViewById<TextView>(R.id.head_text).text = "相互关注"
        recycleAdapter.setHeaderView(headView)
    }

    /**
     * 弹窗
     */
    fun prepareCallMeDialog(user: FollowAndFansBean) {
        val array = listOf(
            "发私信",
            "举报"
        )
        val bottomSheet = SetCommonSelectDlg(requireActivity())
        bottomSheet.prepareDateItem(array, "")
        bottomSheet.setOnListener(object : SetCommonSelectDlg.OnListener {
            override fun onItemClick(date: String?) {
                // The chosen item is matched by its text, so the labels in array decide which
                // branch runs.
                when (date) {
                    array[0] -> {
                        RouterUtil.openIMChat(activity, user.uid.toString(), user.uname, user.uavatar)
                        PersonPageClickEvent.friendMoreAction("1")
                    }
                    array[1] -> {
                        RouterUtil.openReportPersonal(activity, mPvareaId, user.uid.toString())
                        PersonPageClickEvent.friendMoreAction("2")
                    }
                }
                // The sheet closes after any item is tapped, whichever branch ran.
                bottomSheet.dismiss()
            }

            // Dismissal is logged separately from the item choices.
            override fun onDismiss() {
                PersonPageClickEvent.friendMoreAction("3")
            }
        })
        bottomSheet.show()
    }

    /**
     * eventbus 监听“加入黑名单”
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BlockEventBean) {
        // Only an "add" action reloads the list, clearing the rows and fetching again from page 1.
        if (event.action == "add") {
            page = 1
            recycleAdapter.data.clear()
            recycleAdapter.notifyDataSetChanged()
            fetchData()
        }
    }

}
