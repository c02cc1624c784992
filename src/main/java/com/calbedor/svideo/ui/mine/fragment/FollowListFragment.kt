/*
 * Shows a paged list of followed accounts and lets each row be followed or unfollowed. The list is
 * either the signed-in user's own (no uid argument) or another user's (uid argument). Almost every
 * method branches on whether otherUserId is empty: the own list pages by a number that the
 * response supplies, while the other-user list pages by a pageid cursor from the response.
 * fetchData sends the request through the fragment's view model, and a single LiveData observer
 * appends rows, swaps the empty view, header and footer state, and advances the paging. Follow and
 * unfollow calls rewrite a row's relation value and redraw that row, and event-bus messages
 * restart the list from the first page.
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
import com.calbedor.svideo.databinding.FragmentFollowListBinding
import com.calbedor.svideo.ui.mine.activity.OtherPersonCenterActivity
import com.calbedor.svideo.ui.mine.adapter.FollowAndFansListAdapter
import com.calbedor.svideo.ui.mine.bean.FollowAndFansBean
import com.calbedor.svideo.ui.mine.bean.FollowAndFansListBean
import com.calbedor.svideo.ui.mine.eventBean.BlockEventBean
import com.calbedor.svideo.ui.mine.eventBean.RefreshFollowAndFansBean
import com.calbedor.svideo.ui.mine.model.FollowListViewModel
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class FollowListFragment : BaseCommonDataBindingFragment() {
    /**
     * Created at most once per fragment instance, because initItemViewRecordApi skips creation
     * when this is already set.
     */
    private var itemViewRecordAPi: ItemViewRecordApi? = null

    /**
     * Inflated in initNoDataView. loadMore is the empty view while a request is pending, and
     * noDataView is the empty view after a successful response.
     */
    lateinit var loadMore: View
    lateinit var noDataView: View
    /**
     * Inflated again by initFetchFailed on every failed response.
     */
    lateinit var loadfail: View
    lateinit var recycleAdapter: FollowAndFansListAdapter
    /**
     * Passed to the adapter's constructor, and cleared by hand on refresh in the other-user mode
     * and on retry.
     */
    var dataList: MutableList<FollowAndFansBean> = ArrayList()
    /**
     * In own mode this is the page number for the next request, and the observer drops the old
     * rows when it is 1. In the other-user mode it only counts responses, so it rises above 1
     * after the first one.
     */
    var page = 1
    var pageSize = 20
    var otherUserId = ""
    /**
     * Cursor for the other-user list. Empty asks for the first page, and the observer overwrites
     * it whenever a response has isloadmore 1.
     */
    var pageid = ""
    /**
     * Lets fetchData attach the result observer only once for the whole life of the fragment,
     * across every view it creates.
     */
    private var observerAdded = false

    //fragment共享ViewModel
    private val followListViewModel by lazy { getFragmentScopeViewModel(FollowListViewModel::class.java) }
    /**
     * Casts the current binding, so it is usable only while a view exists.
     */
    private val viewBinding get() = binding as FragmentFollowListBinding
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.fragment_follow_list,
            6, followListViewModel
        )
    }

    companion object {
        const val TAG = "FollowListFragment"

        fun start(): FollowListFragment {
            return FollowListFragment()
        }

        /**
         * The uid argument switches every mode check in the fragment to the other-user list;
         * start() without it gives the signed-in user's own list.
         */
        fun start(uid: String): FollowListFragment {
            val bundle = Bundle()
            bundle.putString("uid", uid)
            val fragment = FollowListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before init, because init, the adapter and the empty-view text all branch on
        // otherUserId.
        arguments?.let {
            otherUserId = it.getString("uid").toString()
        }
        init()
        initListener()
    }


    fun init() {
        // Paired with the unregister in onDestroyView, so each new view registers once.
        EventBus.getDefault().register(this)
        // Must run before setEmptyView below, which needs loadMore to be inflated.
        initNoDataView()
        // The last constructor argument tells the adapter which mode it draws rows for.
        if (TextUtils.isEmpty(otherUserId)) {
            recycleAdapter =
                FollowAndFansListAdapter(R.layout.item_follow_fans_list, dataList, "follow")
        } else {
            recycleAdapter =
                FollowAndFansListAdapter(R.layout.item_follow_fans_list, dataList, "follow1")
        }
        viewBinding.refreshLayout.setOnRefreshListener {
            onRefrensh()
        }
        viewBinding.recycleView.layoutManager = LinearLayoutManager(context)
        viewBinding.recycleView.adapter = recycleAdapter
        // Shown until the first response arrives; the observer then replaces it with noDataView or
        // loadfail.
        recycleAdapter.setEmptyView(loadMore)
        // A new view of this fragment starts again from the first page, which replaces the rows
        // dataList still holds from the view before.
        page = 1
        pageid = ""
        fetchData()
        // Runs after the first request is sent, but it is harmless there, since the reporter only
        // reacts to views being exposed.
        initItemViewRecordApi()
    }

    fun onRefrensh() {

        // With no network, only the refresh and load-more animations are stopped, and the rows on
        // screen stay as they are.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            viewBinding.refreshLayout.finishLoadMore()
            viewBinding.refreshLayout.finishRefresh()
            return
        }
        viewBinding.refreshLayout.finishLoadMore()
        // In own mode, setting page back to 1 makes the observer clear the old rows when the first
        // page comes back.
        if (TextUtils.isEmpty(otherUserId)) {
            page = 1
        } else {
            // Refresh in the other-user mode never resets page, so the observer will not clear the
            // list. Here the cursor is reset and the list is cleared by hand (the adapter told) so
            // the first page is requested again.
            pageid = ""
            dataList.clear()
            recycleAdapter.notifyDataSetChanged()
        }
        fetchData()
    }

    /**
     * Sends the request on every call, using the current page or pageid, and attaches the observer
     * only on the first call. Load more, refresh, retry and both event handlers all come through
     * here.
     */
    fun fetchData() {
        if (TextUtils.isEmpty(otherUserId)) {
            followListViewModel.videoListRequest.getFollowAndFansList(
                AppConstUrl.GET_FOLLOW_AND_FANS_LIST,
                1,
                page,
                pageSize
            )

        } else {
            followListViewModel.videoListRequest.getFollowAndFansListForOther(
                AppConstUrl.GET_FOLLOW_AND_FANS_LIST_FOR_OTHER,
                1,
                pageid,
                pageSize,
                otherUserId
            )
        }
        if (observerAdded) return
        observerAdded = true
        // The owner is the fragment rather than its view, so the observer outlives each view;
        // viewBinding inside the observer always reads the view that is current.
        followListViewModel.videoListRequest.followListData.observe(this@FollowListFragment) { dataResult ->
            hideLoading()
            viewBinding.refreshLayout.finishLoadMore()
            viewBinding.refreshLayout.finishRefresh()
            if (dataResult.responseStatus) {
                if (dataResult.result != null) {

                    // page is 1 only in the first response after a reset, so the old rows are
                    // dropped just before the new first page is added.
                    if (page == 1) {
                        dataList.clear()
                        recycleAdapter.notifyDataSetChanged()
                    }
                    // isloadmore 1 stores the cursor for the next other-user request. Any other
                    // value closes load more, but only in the other-user mode.
                    when ((dataResult.result as FollowAndFansListBean).isloadmore) {
                        1 -> {
                            pageid = (dataResult.result as FollowAndFansListBean)?.pageid.toString()
                        }
                        else -> {
                            if (!TextUtils.isEmpty(otherUserId)) {
                                viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                            }
                        }
                    }

                    // Every row in one's own follow list is someone already followed, so each row
                    // gets relation 1 before it is added.
                    if (TextUtils.isEmpty(otherUserId)) {
                        if ((dataResult.result as FollowAndFansListBean).users != null) {
                            (dataResult.result as FollowAndFansListBean).users?.forEach {
                                it.relation = 1
                            }
                        }
                    }
                    (dataResult.result as FollowAndFansListBean).users?.let {
                        recycleAdapter.addData(it)
                    }
                    // Each received row is reported with its 1-based index within this response;
                    // the third user, for example, sends 3. The local otherUserId shadows the
                    // field and holds the signed-in user's id.
                    if (!TextUtils.isEmpty(otherUserId)) {
                        (dataResult.result as FollowAndFansListBean).users?.let {
                            val otherUserId = UserHelper.getInstance().userId.toString()
                            it.forEachIndexed { index, bean ->
                                PersonPageClickEvent.svideo_personal_otherlook_attention_friendlist_req(
                                    otherUserId,
                                    "1",
                                    bean.uid.toString(),
                                    index + 1
                                )
                            }
                        }
                    }

                    // Set after the rows are added, so noDataView only appears when the adapter is
                    // still empty.
                    recycleAdapter.setEmptyView(noDataView)

                    // Load more is closed once the adapter holds at least the total the server
                    // reports. For example, a totalnumber of 20 with 20 rows held closes it.
                    if ((dataResult.result as FollowAndFansListBean).totalnumber!!.toInt() <= recycleAdapter.data.size) {
                        viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // A positive total adds the header, which only the own list receives; a total
                    // of 0 removes any header.
                    if ((dataResult.result as FollowAndFansListBean).totalnumber!!.toInt() > 0) {
                        viewBinding.refreshLayout.finishRefresh()
                        initHeadView()
                    } else {
                        recycleAdapter.removeAllHeaderView()
                    }
                    // Load more stays off while the adapter holds no rows, and is turned back on
                    // as soon as it holds any.
                    if (recycleAdapter.data.size == 0) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    } else {
                        viewBinding.refreshLayout.setEnableLoadMore(true)
                    }
                    // Own mode takes the next page number from the response. The other mode only
                    // counts up, which keeps page above 1 so later responses append rather than
                    // clear.
                    if (TextUtils.isEmpty(otherUserId)) {
                        page =
                            ((dataResult.result as FollowAndFansListBean).nextpage)!!.toInt()
                    } else {
                        page++
                    }
                } else {
                    // A success with no result still replaces the loading view with noDataView.
                    recycleAdapter.setEmptyView(noDataView)
                }
            } else {
                // On failure the rows are kept and loadfail becomes the empty view, so it shows
                // only when no rows are held.
                ToastUtils.makeTextShow(context, 0, "数据加载失败，请重试")
                initFetchFailed()
            }
        }
    }

    //首次没有数据展示的界面
    fun initNoDataView() {
        // Inflated without a parent, because the adapter attaches each one when it becomes the
        // empty view.
        loadMore = LayoutInflater.from(context)
            .inflate(R.layout.layout_load_more, null, false)
        noDataView = LayoutInflater.from(context)
            .inflate(R.layout.layout_no_data_for_center, null, false)
        var noDataText = noDataView.findViewById<TextView>(R.id.no_data_text_context)
        var noDataIcon = noDataView.findViewById<ImageView>(R.id.no_data_icon)
        noDataIcon.visibility = View.VISIBLE
        noDataIcon.setImageResource(R.drawable.fans_follows_empty)
        // The empty text differs between someone else's list and one's own.
        if (!TextUtils.isEmpty(otherUserId)) {
            noDataText.text = "TA还没关注哦"
        } else {
            noDataText.text = "你还没有关注哦"
        }
    }

    //拉取失败的界面
    fun initFetchFailed() {
        // The retry button on this view resets page to 1, clears both lists, shows loadMore and
        // requests again.
        loadfail = LayoutInflater.from(context)
            .inflate(R.layout.layout_no_data, null, false)
        loadfail.findViewById<TextView>(R.id.no_data_text).text = "内容没有加载出来,"
        val noDataRefresh = loadfail.findViewById<TextView>(R.id.no_data_refresh)
        noDataRefresh.visibility = View.VISIBLE
        noDataRefresh.setOnClickListener {
            page = 1
            recycleAdapter.data.clear()
            recycleAdapter.setEmptyView(loadMore)
            dataList.clear()
            fetchData()
        }
        // Only the retry text is offered on this view; the button area is hidden.
        loadfail.findViewById<LinearLayoutCompat>(R.id.no_data_button).visibility = View.GONE
        recycleAdapter.setEmptyView(loadfail)
    }


    private fun initListener() {
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        // Load more reuses fetchData with the page or pageid that the observer saved from the
        // previous response.
        viewBinding.refreshLayout.setOnLoadMoreListener {
            fetchData()
        }
        recycleAdapter.addChildClickViewIds(
            R.id.person_icon,
            R.id.person_name,
            R.id.person_button
        )
        recycleAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickUtil.isFastDoubleClick()) return@setOnItemChildClickListener
            when (view.id) {
                R.id.person_button -> {
                    // In the other-user mode every button tap is reported, whatever the row's
                    // relation.
                    if (!TextUtils.isEmpty(otherUserId)) {
                        PersonPageClickEvent.svideo_personal_otherlook_attention_friendlist_click(
                            "2",
                            recycleAdapter.data[position].uid.toString(),
                            position + 1,
                            "2"
                        )
                    }
                    // Relation 1 or 2 calls cancleAtion, and 3 or any other value calls
                    // followAction. In the other-user mode, setButtonStatus picks the new value
                    // after success.
                    if (recycleAdapter.data[position].relation == 1) {
                        cancleAtion(recycleAdapter.data[position].uid, position)
                        if (TextUtils.isEmpty(otherUserId))
                            PersonPageClickEvent.followButtonClick(
                                "22998",
                                "2","" + recycleAdapter.data[position].uid
                            )
                    } else if (recycleAdapter.data[position].relation == 2) {
                        cancleAtion(recycleAdapter.data[position].uid, position)
                    } else if (recycleAdapter.data[position].relation == 3) {
                        followAction(recycleAdapter.data[position].uid, position)
                    } else {
                        followAction(recycleAdapter.data[position].uid, position)
                        if (TextUtils.isEmpty(otherUserId))
                            PersonPageClickEvent.followButtonClick(
                                "22998",
                                "0","" + recycleAdapter.data[position].uid
                            )
                    }
                }
                R.id.person_icon, R.id.person_name -> {
                    val uid = recycleAdapter.data[position].uid
                    // A row for the signed-in user opens their own center instead of another
                    // person's page.
                    if (uid.toInt() == UserHelper.getInstance().userId) {
                        RouterUtil.openPersonCenter(activity)
                    } else {
                        // The last argument passed to the page differs between the own list and
                        // another user's list.
                        if (TextUtils.isEmpty(otherUserId)) {
                            OtherPersonCenterActivity.start(
                                requireContext(),
                                recycleAdapter.data[position].uid,
                                0,
                                "6850481"
                            )

                        } else {
                            OtherPersonCenterActivity.start(
                                requireContext(),
                                recycleAdapter.data[position].uid,
                                0,
                                "6853806"
                            )
                        }
                    }
                    // Reported on every tap of the icon or name, in both modes.
                    PersonPageClickEvent.fantabClick("4")
                    if (!TextUtils.isEmpty(otherUserId)) {
                        PersonPageClickEvent.svideo_personal_otherlook_attention_friendlist_click(
                            "1",
                            uid.toString(),
                            position + 1,
                            "1"
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the own list gets a header. That is why follow and unfollow redraw position + 1 in that
     * mode and position in the other.
     */
    private fun initHeadView() {
        if (TextUtils.isEmpty(otherUserId)) {
            val head = LayoutInflater.from(context)
                .inflate(R.layout.layout_follow_fans_list_head, null, false)
            head.findViewById<TextView>(R.id.head_text).setText("我已关注的人")
            // The header is set on each positive response rather than added, so repeated pages do
            // not stack headers.
            recycleAdapter.setHeaderView(head)
        }
    }

    /**
     * Sends a follow request for the row's user. On a non-null result it updates that row's
     * relation and redraws the row; an error shows the server's message as a toast.
     */
    fun followAction(userId: Long, position: Int) {
        followListViewModel.followRequest.follow(
            userId, tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?,
                    obj: Any?
                ) {
                    if (response?.result != null) {
                        val followInfo: AddFollowBean =
                            response.result as AddFollowBean
                        if (TextUtils.isEmpty(otherUserId)) {
                            // In own mode a followed row always becomes 1.
                            recycleAdapter.data[position].relation = 1
                        } else {
                            setButtonStatus(position)

                        }
                        if (TextUtils.isEmpty(otherUserId)) {
                            // In own mode the header holds adapter position 0, so the data row at
                            // index 2, for example, is redrawn at adapter position 3.
                            recycleAdapter.notifyItemChanged(position + 1)
                        } else {
                            recycleAdapter.notifyItemChanged(position)
                        }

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
            }
        )
    }

    /**
     * Mirrors followAction with an unfollow request. In own mode the row's relation becomes 0,
     * which the click handler then treats as followable.
     */
    fun cancleAtion(userId: Long, position: Int) {
        followListViewModel.followRequest.canclefollow(
            userId, tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?,
                    obj: Any?
                ) {
                    if (response?.result != null) {
                        val followInfo: AddFollowBean =
                            response.result as AddFollowBean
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
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String?,
                    obj: Any?
                ) {
                    ToastUtils.showToast(message)
                }
            }
        )
    }

    /**
     * In the other-user mode, this toggles relation within two pairs after a follow or unfollow: 1
     * and 3 swap, and 0 and 2 swap. For example, unfollowing a row at 1 leaves it at 3, and
     * following it again returns it to 1. Each branch reports the old value, and a value outside 0
     * to 3 stays as it is and sends no report.
     */
    fun setButtonStatus(position: Int) {
        if (recycleAdapter.data[position].relation == 1) {
            recycleAdapter.data[position].relation =
                3
            personCLick("1",recycleAdapter.data[position].uid.toString())
        } else if (recycleAdapter.data[position].relation == 2) {
            recycleAdapter.data[position].relation =
                0
            personCLick("2",recycleAdapter.data[position].uid.toString())
        } else if (recycleAdapter.data[position].relation == 3) {
            recycleAdapter.data[position].relation =
                1
            personCLick("3",recycleAdapter.data[position].uid.toString())
        } else if (recycleAdapter.data[position].relation == 0) {
            personCLick("0",recycleAdapter.data[position].uid.toString())
            recycleAdapter.data[position].relation = 2
        }
    }

    /**
     * Sends the four-status button click report with the row's old relation as act_status.
     */
    fun personCLick(act_status: String, author_id: String) {
        PersonPageClickEvent.svideo_public_attention_button_fourstatus_click(
            "23883",
            act_status,
            author_id
        )
    }



    /**
     * Matches the register in init, so the bus stops calling this fragment once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }



    /**
     * Clearing both page and pageid means either mode reloads from the first page, and the
     * observer drops the old rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshFollowAndFansBean) {
        page = 1
        pageid = ""
        fetchData()
    }

    /**
     * Only an "add" action reloads the list; any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BlockEventBean) {
        if (event.action == "add") {
            page = 1
            pageid = ""
            fetchData()
        }
    }

    /**
     * Reports each row as it becomes visible. Own mode sends a follow-button show report, and the
     * other-user mode sends a four-status show report plus a list show report.
     */
    private fun initItemViewRecordApi() {
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(viewBinding.recycleView)
            itemViewRecordAPi?.setOnExposeCallback { view, relayPosition ->
                val position = relayPosition
                // Positions at or past the end of the data list are skipped, so nothing past the
                // last row is read.
                if (position < recycleAdapter.data.size) {
                    val data = recycleAdapter.data[position]
                    // In own mode, relation 0 reports "0" and every other value reports "2".
                    if (TextUtils.isEmpty(otherUserId))
                        if (data.relation == 0) {
                            PersonPageClickEvent.followButtonShow(
                                "22998",
                                "0","" + data.uid
                            )
                        } else PersonPageClickEvent.followButtonShow(
                            "22998",
                            "2","" + data.uid
                        ) else {
                        // In the other-user mode, relations 0, 1 and 2 report their own value, and
                        // anything else reports "3".
                        if (data.relation == 0) {
                            PersonPageClickEvent.svideo_public_attention_button_fourstatus_show(
                                "23883",
                                "0",
                                data.uid.toString()
                            )
                        } else if (data.relation == 1){
                            PersonPageClickEvent.svideo_public_attention_button_fourstatus_show(
                                "23883",
                                "1",
                                data.uid.toString()
                            )
                        }
                        else if (data.relation == 2){
                            PersonPageClickEvent.svideo_public_attention_button_fourstatus_show(
                                "23883",
                                "2",
                                data.uid.toString()
                            )
                        }
                        else  PersonPageClickEvent.svideo_public_attention_button_fourstatus_show(
                            "23883",
                            "3",
                            data.uid.toString()
                        )
                        // Also reports the row with its 1-based position; the row at index 0, for
                        // example, sends "1".
                        PersonPageClickEvent.svideo_personal_otherlook_attention_friendlist_show(
                            "1",
                            (position + 1).toString(),
                            data.uid.toString()
                        )
                    }
                }
            }
        }
    }
}
