/*
 * Shows a paged list of fans, either the signed-in user's own list (no "uid" argument) or another
 * user's list, and lets the user follow or unfollow each row. onViewCreated reads the argument,
 * and init then builds the adapter, registers for EventBus and calls fetchData. fetchData sends
 * the request through the view model and re-attaches a single observer that merges each response
 * into the adapter. Own mode pages by page number and shows a header row, while other mode pages
 * by the pageid cursor. Follow and unfollow callbacks change a row's relation, and the click and
 * exposure callbacks report it.
 */
package com.calbedor.svideo.ui.mine.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.message.utils.RouterUtil
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.AddFollowBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.databinding.FragmentFansListBinding
import com.calbedor.svideo.ui.mine.activity.OtherPersonCenterActivity
import com.calbedor.svideo.ui.mine.adapter.FollowAndFansListAdapter
import com.calbedor.svideo.ui.mine.bean.FollowAndFansBean
import com.calbedor.svideo.ui.mine.bean.FollowAndFansListBean
import com.calbedor.svideo.ui.mine.components.SetCommonSelectDlg
import com.calbedor.svideo.ui.mine.eventBean.BlockEventBean
import com.calbedor.svideo.ui.mine.eventBean.RefreshFollowAndFansBean
import com.calbedor.svideo.ui.mine.model.FansListViewModel
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FansListFragment : BaseCommonDataBindingFragment() {
    /**
     * Created once by initItemViewRecordApi and kept across reloads; it stays null until init has
     * run.
     */
    private var itemViewRecordAPi: ItemViewRecordApi? = null
    /**
     * Resolved lazily in the fragment's scope, so the binding config, every fetch and the follow
     * requests all use the same instance and its request objects.
     */
    private val fansListViewModel: FansListViewModel by lazy {
        getFragmentScopeViewModel(
                FansListViewModel::class.java
        )
    }

    /**
     * Casts the base class's binding, which is built from the layout given in
     * getDataBindingConfig; it is only usable while a view exists.
     */
    private val viewBinding
        get() = binding as FragmentFansListBinding

    override fun getDataBindingConfig(): DataBindingConfig {
        // Hands the layout and the view model to the base class, which binds the view model under
        // the given variable id.
        return DataBindingConfig(R.layout.fragment_fans_list, 6, fansListViewModel)
    }

    /**
     * Handed to the adapter when it is constructed; onRefrensh clears it directly in other mode.
     */
    var dataList: MutableList<FollowAndFansBean> = mutableListOf()
    lateinit var recycleAdapter: FollowAndFansListAdapter
    /**
     * Own-mode page number, starting at 1, which each response replaces with nextpage. In other
     * mode it is only incremented once per response, so only the first response after a reset sees
     * page 1.
     */
    var page = 1
    var pageSize = 20
    lateinit var loadMore: View
    lateinit var loadfail: View
    lateinit var noDataView: View
    /**
     * An empty value selects own mode for the whole fragment. The adapter flag, the request, the
     * header, the texts and the reported events all branch on it.
     */
    var otherUserId: String = ""
    /**
     * Other-mode cursor. An empty value asks for the first page, and a response with isloadmore 1
     * replaces it with the returned pageid.
     */
    var pageid: String = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // start() without arguments leaves arguments null, so this block is skipped and
        // otherUserId stays empty (own mode).
        arguments?.apply {
            otherUserId = "" + getString("uid")
        }
        // init must run first, because initListener uses the adapter that init creates.
        init()
        initListener()

    }

    fun init() {

        // Paired with the unregister call in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this)
        // Must run before the adapter setup, because loadMore is set as the first empty view
        // below.
        initNoDataView()
        // 自己的关注列表调用不同接口返回的relation不同
        if (TextUtils.isEmpty(otherUserId)) {
            recycleAdapter = FollowAndFansListAdapter(R.layout.item_follow_fans_list, dataList, "fans")
        } else {
            recycleAdapter = FollowAndFansListAdapter(R.layout.item_follow_fans_list, dataList, "fans1")
        }
        viewBinding.refreshLayout.setOnRefreshListener {
            onRefrensh()
        }
        viewBinding.recycleView.layoutManager = LinearLayoutManager(context)
        viewBinding.recycleView.adapter = recycleAdapter
        // Shown while the list is empty and the first request is in flight; the observer swaps it
        // for noDataView or loadfail.
        recycleAdapter.setEmptyView(loadMore)
        // A new view of this fragment starts again from the first page, which replaces the rows
        // dataList still holds from the view before.
        page = 1
        pageid = ""
        fetchData()
        // Attached after the first request is sent; the callback reads rows from
        // recycleAdapter.data at the time each row is exposed.
        initItemViewRecordApi()
    }

    fun onRefrensh() {
        // Without a network nothing is requested. Both indicators are stopped so the pull gesture
        // does not stay spinning.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            viewBinding.refreshLayout.finishLoadMore()
            viewBinding.refreshLayout.finishRefresh()
            return
        }
        // Stops any running load-more, so that only the refresh result is pending.
        viewBinding.refreshLayout.finishLoadMore()
        // Own mode restarts from page 1, and the observer clears the list when it sees page 1.
        // Other mode restarts the cursor by blanking pageid and clears dataList here, telling the
        // adapter.
        if (TextUtils.isEmpty(otherUserId)) {
            page = 1
        } else {
            pageid = ""
            dataList.clear()
            recycleAdapter.notifyDataSetChanged()
        }
        fetchData()
    }

    fun fetchData() {
        // Own mode sends page and pageSize. Other mode sends the pageid cursor, pageSize and the
        // viewed user's id. The literal 2 is passed the same way in both modes.
        if (TextUtils.isEmpty(otherUserId)) {
            fansListViewModel.videoListRequest.getFollowAndFansList(AppConstUrl.GET_FOLLOW_AND_FANS_LIST, 2, page, pageSize)
        } else {
            fansListViewModel.videoListRequest.getFollowAndFansListForOther(AppConstUrl.GET_FOLLOW_AND_FANS_LIST_FOR_OTHER, 2, pageid, pageSize, otherUserId)
        }
        // A new observer is added on every fetch. Removing the old ones first keeps exactly one,
        // so each response is merged once rather than once per earlier fetch.
        fansListViewModel.videoListRequest.followListData.removeObservers(this)
        fansListViewModel.videoListRequest.followListData.observe(this) {
            // Every response, whether it succeeds or fails, stops the loading and refresh
            // indicators first.
            hideLoading()
            viewBinding.refreshLayout.finishLoadMore()
            viewBinding.refreshLayout.finishRefresh()
            if (it.responseStatus) {
                if (it.result != null) {
                    val isloadmore = (it.result as FollowAndFansListBean).isloadmore
                    // A new cursor is stored only when the server reports more data; otherwise
                    // pageid keeps its previous value.
                    if (isloadmore != null && isloadmore == 1) {
                        pageid = "" + (it.result as FollowAndFansListBean).pageid
                    } else {
                        // 他人的关注列表，没有更多数据了
                        if (!TextUtils.isEmpty(otherUserId)) {
                            viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                    // Every reset path sets page to 1, so the first response after a reset
                    // replaces the rows instead of appending to them.
                    if (page == 1) {
                        recycleAdapter.data.clear()
                        recycleAdapter.notifyDataSetChanged()
                    }
                    // Own mode derives relation from state: state 1 becomes relation 1, and any
                    // other value becomes 0. The button handler and the exposure callback both
                    // read this value.
                    if (TextUtils.isEmpty(otherUserId)) {
                        if ((it.result as FollowAndFansListBean).users != null) {
                            val users = (it.result as FollowAndFansListBean).users!!
                            for (bean: FollowAndFansBean in users) {
                                if (bean.state == 1) {
                                    bean.relation = 1
                                } else {
                                    bean.relation = 0
                                }
                            }
                        }
                    }
                    (it.result as FollowAndFansListBean).users?.let { it ->
                        recycleAdapter.addData(
                            it
                        )
                    }

                    // Other mode reports one request event per received row, using its 1-based
                    // index within this page. For example, a page of 20 rows reports indices 1 to
                    // 20.
                    if (!TextUtils.isEmpty(otherUserId)) {
                        val items = (it.result as FollowAndFansListBean).users
                        val userID = UserHelper.getInstance().userId.toString()
                        items?.forEachIndexed { index, any ->
                            PersonPageClickEvent.svideo_personal_otherlook_attention_friendlist_req(
                                userID,
                                "2",
                                any.uid.toString(),
                                index + 1
                            )
                        }

                    }
                    // From here on, an empty list shows the no-data view instead of the loading
                    // view.
                    recycleAdapter.setEmptyView(noDataView)
                    // totalnumber must be non-null here. For example, with totalnumber 45 and
                    // pages of 20, 20 and 5, the list holds 45 rows; 45 <= 45, so load-more is
                    // closed.
                    if ((it.result as FollowAndFansListBean).totalnumber!! <= recycleAdapter.data.size) {
                        viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // The header is added only when the server reports at least one fan, and
                    // initHeadView adds it in own mode only.
                    if ((it.result as FollowAndFansListBean).totalnumber!! > 0) {
                        initHeadView()
                        viewBinding.refreshLayout.finishRefresh()
                    } else {
                        recycleAdapter.removeAllHeaderView()
                    }
                    // Load-more is turned off while nothing is shown, so an empty list cannot
                    // trigger further fetches from the footer.
                    if (recycleAdapter.data.size == 0) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    } else {
                        viewBinding.refreshLayout.setEnableLoadMore(true)
                    }
                    if (TextUtils.isEmpty(otherUserId)) {
                        // nextpage must be non-null in own mode. Other mode just counts responses,
                        // so the page == 1 clearing happens only once per reset.
                        page = (it.result as FollowAndFansListBean).nextpage!!
                    } else {
                        page++
                    }
                } else {
                    // A successful response without a result leaves the rows unchanged and only
                    // switches the empty view.
                    recycleAdapter.setEmptyView(noDataView)
                }
            } else {
                // On failure the rows already loaded are kept; only the empty view changes to the
                // retry view.
                ToastUtils.makeTextShow(context, 0, "数据加载失败，请重试")
                initFetchFailed()
            }
        }
    }

    fun initNoDataView() {
        //加载动画view
        loadMore = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null, false)
        noDataView = LayoutInflater.from(context)
                .inflate(R.layout.layout_no_data_for_center, null, false)
        val noDataText = noDataView.findViewById<TextView>(R.id.no_data_text_context)
        val noDataImage = noDataView.findViewById<ImageView>(R.id.no_data_icon)
        noDataImage.setVisibility(View.VISIBLE)
        noDataImage.setImageResource(R.drawable.fans_follows_empty)
        // The wording depends on the mode.
        if (!TextUtils.isEmpty(otherUserId)) {
            noDataText.text = "还没有人关注TA哦"
        } else {
            noDataText.text = "还没有人关注你哦"
        }
    }

    fun initFetchFailed() {
        // A new failure view is inflated for every failed response.
        loadfail = LayoutInflater.from(context).inflate(R.layout.layout_no_data, null, false)
        val noDataText = loadfail.findViewById<TextView>(R.id.no_data_text)
        noDataText.text = "内容没有加载出来,"
        val refreshButton = loadfail.findViewById<TextView>(R.id.no_data_refresh)
        refreshButton.visibility = View.VISIBLE
        // Retry resets both paging positions and shows the loading view again before it requests
        // the first page.
        refreshButton.setOnClickListener {
            page = 1
            pageid = ""
            recycleAdapter.setEmptyView(loadMore)
            fetchData()
        }
        val button = loadfail.findViewById<LinearLayoutCompat>(R.id.no_data_button)
        button.visibility = View.GONE
        recycleAdapter.setEmptyView(loadfail)
    }

    private fun initListener() {
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        // Load-more calls fetchData unchanged, so it continues from the current page or pageid.
        viewBinding.refreshLayout.setOnLoadMoreListener {
            fetchData()
        }
        // Taps on these child views reach the listener below; the position it receives is used as
        // an index into recycleAdapter.data.
        recycleAdapter.addChildClickViewIds(
                R.id.person_icon,
                R.id.person_name,
                R.id.person_button
        )
        recycleAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtil.isFastDoubleClick()) {
                when (view.id) {
                    R.id.person_icon, R.id.person_name -> {
                        // If the row's uid, converted with toInt, equals the signed-in id, the
                        // user's own center opens; any other uid opens OtherPersonCenterActivity.
                        if (recycleAdapter.data[position].uid.toInt() == UserHelper.getInstance().userId) {
                            RouterUtil.openPersonCenter(activity)
                        } else {
                            OtherPersonCenterActivity.start(requireContext(), recycleAdapter.data[position].uid, 0, "6850482")
                        }
                        PersonPageClickEvent.fantabClick("4")
                        // In other mode the click event also carries the 1-based row position,
                        // with "1" for avatar or name taps and "2" for button taps.
                        if (!TextUtils.isEmpty(otherUserId)) {
                            PersonPageClickEvent.svideo_personal_otherlook_attention_friendlist_click(
                                "2",
                                recycleAdapter.data[position].uid.toString(),
                                position + 1, "1"
                            )
                        }
                    }
                    R.id.person_button -> {
                        // In own mode, relation 1 asks for confirmation before unfollowing, and
                        // any other value follows at once. The click event carries "1" or "3" to
                        // match.
                        if (TextUtils.isEmpty(otherUserId)) {
                            if (recycleAdapter.data[position].relation == 1) {
                                showResendDialog(recycleAdapter.data[position].uid, position)
                                PersonPageClickEvent.followButtonClick("22998", "1",recycleAdapter.data[position].uid.toString())
                            } else {
                                followAction(recycleAdapter.data[position].uid, position)
                                PersonPageClickEvent.followButtonClick("22998", "3",recycleAdapter.data[position].uid.toString())
                            }
                        } else {
                            // In other mode, relation 1 asks for confirmation, relation 2
                            // unfollows directly, and relation 3 or any other value follows.
                            if (recycleAdapter.data[position].relation == 1) {
                                showResendDialog(recycleAdapter.data[position].uid, position)
                            } else if (recycleAdapter.data[position].relation == 2) {
                                cancleFollow(recycleAdapter.data[position].uid, position)
                            } else if (recycleAdapter.data[position].relation == 3) {
                                followAction(recycleAdapter.data[position].uid, position)
                            } else {
                                followAction(recycleAdapter.data[position].uid, position)
                            }
                            PersonPageClickEvent.svideo_personal_otherlook_attention_friendlist_click(
                                "2",
                                recycleAdapter.data[position].uid.toString(),
                                position + 1, "2"
                            )
                        }
                    }
                    else -> {


                    }
                }
            }
        }
    }


    private fun initHeadView() {
        //判断是否为别人的关注列表用户，添加head分割线
        if (TextUtils.isEmpty(otherUserId)) {
            var headView: View? =
                    null
            headView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_follow_fans_list_head, null, false)
            val headText =
                    headView!!.findViewById<TextView>(R.id.head_text)
            headText.text = "关注我的人"
            // The header exists only in own mode. It shifts adapter positions by one, which is why
            // own-mode updates notify position + 1.
            recycleAdapter.setHeaderView(headView)
        }
    }

    /**
     * 点击关注按钮函数
     * position 关注元素的下标
     */
    fun followAction(userId: Long, position: Int) {
        // The fragment's tag is passed along with the request.
        fansListViewModel.followRequest.follow(userId, tag, object : RequestListener {
            override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?, obj: Any?
            ) {
                // A missing response or result is ignored: the relation does not change and no
                // toast appears.
                if (response == null || response.result == null) {
                    return
                }
                val addFollowBean: AddFollowBean = response.result as AddFollowBean
                // Own mode stores relation 1 directly; other mode steps the four-state relation
                // through setButtonStatus.
                if (TextUtils.isEmpty(otherUserId)) {
                    recycleAdapter.data[position].relation = 1
                } else {
                    setButtonStatus(position)
                }
                // Own mode has a header row above the data, so data index 3 is adapter position 4.
                // Other mode has no header.
                if (TextUtils.isEmpty(otherUserId)) {
                    recycleAdapter.notifyItemChanged(position + 1)
                } else {
                    recycleAdapter.notifyItemChanged(position)
                }
            }

            override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String?,
                    obj: Any?
            ) {
                // Only the server message is shown; the row stays as it was.
                ToastUtils.showToast(message)
            }
        })
    }

    /**
     * 点击取消关注按钮函数
     * position 关注元素的下标
     */
    fun cancleFollow(userId: Long, position: Int) {
        // Mirrors followAction, except that own mode sets relation 0 on success.
        fansListViewModel.followRequest.canclefollow(userId, tag, object : RequestListener {
            override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?, obj: Any?
            ) {
                if (response == null || response.result == null) {
                    return
                }
                val addFollowBean: AddFollowBean = response.result as AddFollowBean
                // In other mode, the cancel paths in the click handler reach here only from
                // relation 1 or 2, so setButtonStatus moves the row to 3 or 0.
                if (TextUtils.isEmpty(otherUserId)) {
                    recycleAdapter.data[position].relation = 0
                } else {
                    setButtonStatus(position)
                }
                if (TextUtils.isEmpty(otherUserId)) {
                    recycleAdapter.notifyItemChanged(position + 1)
                } else {
                    recycleAdapter.notifyItemChanged(position)
                }
            }

            override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String?,
                    obj: Any?
            ) {
                ToastUtils.showToast(message)
            }
        })
    }

    /**
     * Steps the row's relation one move: 1 to 3, 3 to 1, 0 to 2 and 2 to 0, reporting the value it
     * had before the change. For example, a row at 0 whose follow succeeds reports "0" and becomes
     * 2; cancelling it afterwards reports "2" and returns it to 0. Any value outside 0 to 3 is
     * left unchanged and not reported.
     */
    fun setButtonStatus(position: Int) {
        if (recycleAdapter.data[position].relation == 1) {
            //已关注
            recycleAdapter.data[position].relation = 3
            personCLick("1", "" + recycleAdapter.data[position].uid)
        } else if (recycleAdapter.data[position].relation == 2) {
            recycleAdapter.data[position].relation = 0
            personCLick("2", "" + recycleAdapter.data[position].uid)
        } else if (recycleAdapter.data[position].relation == 3) {
            recycleAdapter.data[position].relation = 1
            personCLick("3", "" + recycleAdapter.data[position].uid)
        } else if (recycleAdapter.data[position].relation == 0) {
            //未点击关注状态->已关注
            personCLick("0", "" + recycleAdapter.data[position].uid)
            recycleAdapter.data[position].relation = 2
        }
    }

    /**
     * Passes the status and author id through with a fixed event id.
     */
    fun personCLick(act_status: String, author_id: String) {
        PersonPageClickEvent.svideo_public_attention_button_fourstatus_click("23883", act_status, author_id)
    }


    /**
     * 显示弹框
     * position 关注元素的下标
     */
    private fun showResendDialog(uid: Long, position: Int) {
        val select: MutableList<String> = ArrayList()
        select.add("TA还在关注你,确定不再关注该用户?")
        select.add("取消关注")
        var mActionsDialog = SetCommonSelectDlg(requireContext())
        mActionsDialog.prepareDateItem(select, "")
        mActionsDialog.setOnListener(object : SetCommonSelectDlg.OnListener {
            // Only the item equal to "取消关注" triggers the unfollow; any other non-null item just
            // calls onDismiss.
            override fun onItemClick(data: String?) {
                if (data != null) {
                    if ("取消关注" == data) {
                        cancleFollow(uid, position)
                    }
                    // Calls this listener's own onDismiss, which does nothing here.
                    onDismiss()
                }
            }

            override fun onDismiss() {
            }

        })
        mActionsDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this call the bus would keep delivering events to a fragment that has no view.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshFollowAndFansBean) {
        // Any refresh event restarts both paging positions and reloads. The rows are replaced when
        // the first response arrives, because page is 1 again.
        page = 1
        pageid = ""
        fetchData()
    }

    //黑名单操作后的逻辑
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BlockEventBean) {
        // Only the "add" action triggers a reload; all other block actions are ignored.
        if ("add" == event.action) {
            page = 1
            pageid = ""
            fetchData()
        }
    }

    private fun initItemViewRecordApi() {
        // Created once per fragment instance and bound to the recycler view that exists at that
        // moment.
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(viewBinding.recycleView)
            itemViewRecordAPi?.setOnExposeCallback { view, position ->
                if (position < recycleAdapter.data.size) {
                    val item = recycleAdapter.data[position]
                    // Own mode reports "3" for relation 0 and "1" for any other value. Other mode
                    // reports the relation itself (any value other than 0, 1 or 2 as "3"), plus a
                    // list show event with the 1-based position.
                    if (TextUtils.isEmpty(otherUserId)) {
                        if (item.relation == 0) {
                            PersonPageClickEvent.followButtonShow("22998", "3",
                                item.uid.toString())
                        }else{
                            PersonPageClickEvent.followButtonShow("22998", "1",item.uid.toString())
                        }
                    } else {
                        if (item.relation == 0) {
                            PersonPageClickEvent.svideo_public_attention_button_fourstatus_show("23883", "0",item.uid.toString())
                        }else if(item.relation == 1){
                            PersonPageClickEvent.svideo_public_attention_button_fourstatus_show("23883", "1",item.uid.toString())
                        }else if(item.relation == 2){
                            PersonPageClickEvent.svideo_public_attention_button_fourstatus_show("23883", "2", item.uid.toString())
                        }else{
                            PersonPageClickEvent.svideo_public_attention_button_fourstatus_show("23883", "3",item.uid.toString())
                        }
                        PersonPageClickEvent.svideo_personal_otherlook_attention_friendlist_show("2",
                            (position + 1).toString(),item.uid.toString())
                    }
                }
            }

        }
    }

    companion object {
        const val TAG = "FansListFragment"
        /**
         * Builds the fragment without arguments, which selects own mode.
         */
        fun start(): FansListFragment {
            return FansListFragment()
        }

        /**
         * Stores userId under "uid", which onViewCreated reads to select other mode.
         */
        fun start(userId: String): FansListFragment {
            val args = Bundle()
            args.putString("uid", userId)
            val fragment = FansListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
