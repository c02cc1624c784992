/*
 * Lists the user's phone contacts that match app accounts and lets them follow, unfollow or invite
 * each one. fetchData() checks the contacts permission, getPhoneNum reads contacts on a worker
 * thread, getFriend turns them into a comma-joined number string, and fetchData(String) sends it
 * and appends the returned items to the adapter under a friend-count header. A denied permission,
 * an empty contact list or a failed request each replaces the adapter's empty view with a matching
 * message. Follow state lives in each item's relation field and is flipped locally after the
 * server accepts a change. onPause and onRestart work together to reload after the user returns
 * from granting the permission.
 */
package com.calbedor.svideo.ui.mine.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbedor.business.permission.checker.PermissionChecker
import com.calbedor.business.permission.checker.StrictChecker
import com.calbedor.lib.ben.event.FollowEventBean
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.permission.PermissionBean
import com.calbedor.lib.permission.PermissionUtils
import com.calbedor.lib.permission.listener.PermissionCallBack
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.lib.view.CustomerTextView
import com.calbedor.message.utils.RouterUtil
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.AddFollowBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityPhoneConnectBinding
import com.calbedor.svideo.state.PhoneConnectFriendsModel
import com.calbedor.svideo.ui.mine.adapter.PhotoFriendsAdapter
import com.calbedor.svideo.ui.mine.bean.MyContacts
import com.calbedor.svideo.ui.mine.bean.PhoneFriendListBean
import com.calbedor.svideo.ui.mine.bean.PhotoFriendBean
import com.calbedor.svideo.utils.ContactUtils
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import org.greenrobot.eventbus.EventBus

class PhoneConnectActivity : BaseCommonDataBindingActivity() {

    /**
     * Contacts read by getPhoneNum. It is written on the worker thread and read by getFriend. It
     * stays null until the first read finishes.
     */
    var connectList: List<MyContacts>? = null
    /**
     * The list the adapter is built with in initBindView. getFriend empties it before each lookup.
     */
    var dataList: MutableList<PhotoFriendBean> = arrayListOf()
    var currentIndex: Int = 0
    var endindex: Int = 0
    var pageSize: Int = 500
    lateinit var recycleAdapter: PhotoFriendsAdapter
    /**
     * Friend count taken from the last successful lookup. It is kept as text because
     * initHeaderView concatenates it into the header line.
     */
    var headNum = "0"
    /**
     * Passed with every request this screen makes.
     */
    val tag = "PhoneConnectActivity"
    /**
     * Bound to the main looper so the contacts thread can post view changes back to the UI thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val STANDARD_CHECKER: PermissionChecker = StrictChecker()

    /**
     * Lazy, so the view model is fetched on first use rather than while the activity is being
     * constructed.
     */
    private val phoneConnectFriendsModelState: PhoneConnectFriendsModel by lazy {
        getActivityScopeViewModel(PhoneConnectFriendsModel::class.java)
    }
    /**
     * Casts the base class's binding. It may only be touched once the binding exists, which is
     * from initBindView onward.
     */
    private val viewBinding: ActivityPhoneConnectBinding by lazy {
        binding as ActivityPhoneConnectBinding
    }
    /**
     * Set in onPause when the contacts permission is missing and consumed once in onRestart.
     */
    var shouldLoad = false;

    /**
     * Also records the page-view label before returning, so the PV is set up as early as the
     * binding. The Click instance is exposed to the layout as BR.click.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        setPagePv()
        return DataBindingConfig(
            R.layout.activity_phone_connect, 6, phoneConnectFriendsModelState
        ).addBindingParam(BR.click, Click())
    }

    /**
     * Order matters here. The adapter must exist before initListener registers child clicks on it
     * and before fetchData's callbacks add items or empty views to it. observeInvitation is
     * registered once here, so repeated invitations share one observer.
     */
    override fun initBindView() {
        super.initBindView()
        recycleAdapter = PhotoFriendsAdapter(
            R.layout.item_follow_fans_list, dataList
        )
        viewBinding.recycleView.layoutManager = LinearLayoutManager(this)
        viewBinding.recycleView.adapter = recycleAdapter
        initListener()
        observeInvitation()
        fetchData()
        initItemViewRecordApi()

    }


    /**
     * Bound into the layout; back() only finishes the activity.
     */
    inner class Click {
        fun back() {
            this@PhoneConnectActivity.finish()
        }
    }

    /**
     * Entry point for loading. It is also reused by the retry button and by onRestart. The
     * permission request carries a rationale text. A grant continues to getPhoneNum; a denial
     * shows the no-permission empty view.
     */
    fun fetchData() {
        PermissionUtils.getInstance().checkPermission(this, false, null,
            object : PermissionCallBack {
                override fun onGranted() {
                    getPhoneNum()
                }

                override fun onDenied() {
                    initNoRightEmptyView()
                }
            }, mutableListOf(
                PermissionBean(
                    Manifest.permission.READ_CONTACTS,
                    "可查看手机通讯录朋友方便联系",
                )
            )
        )
    }

    /**
     * Shows the loading state, then reads contacts off the main thread, so getFriend and the
     * request it starts also run from that worker thread.
     */
    fun getPhoneNum() {
        viewBinding.errorLayout.showLoading()
        Thread {
            connectList = ContactUtils.getAllContacts(this)
            // Below API 29, a null or empty contact list ends here with the empty-contacts title.
            // From 29 up, only null stops the flow, and an empty list still reaches getFriend and
            // sends an empty string.
            if (Build.VERSION.SDK_INT < 29) {
                if (EmptyUtil.isEmpty(connectList)) {
                    // View changes from the worker thread must go through the main-thread handler.
                    mHandler.post {
                        viewBinding.errorLayout.hideView()
                        initNoRightEmptyView("通讯录列表为空")
                    }
                } else {
                    getFriend()
                }
            } else {
                if (connectList != null) {
                    getFriend()
                }
            }
        }.start()
    }

    /**
     * Refresh and load-more are both disabled because every match arrives in one response; the
     * footer and the empty load-more listener never fire.
     */
    fun initListener() {
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setRefreshFooter(ClassicsFooter(this))
        viewBinding.refreshLayout.setOnLoadMoreListener { }
        // Only these two child views are routed to the listener below.
        recycleAdapter.addChildClickViewIds(
            R.id.person_icon, R.id.person_button
        )
        recycleAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Drops rapid repeat taps so one tap sends one request.
                if (!ClickUtil.isFastDoubleClick()) {
                    when (view.id) {
                        R.id.person_button -> {
                            // An item with status 0 is treated as an invite target, keyed by its
                            // phone number. Any other status is a follow toggle keyed by uid.
                            if (recycleAdapter.data[position].status == 0) {
                                invitation(recycleAdapter.data[position].phone)
                            } else {
                                // Relations 0 and 3 are the not-followed states. followAction
                                // moves them to 2 and 1; cancleFollow moves 1 and 2 back to 3 and
                                // 0. Example: an item at 3 becomes 1 after a follow, and returns
                                // to 3 after an unfollow.
                                if (recycleAdapter.data[position].relation == 0 || recycleAdapter.data[position].relation == 3) {
                                    followAction(
                                        recycleAdapter.data[position].uid,
                                        position
                                    )
                                    // The same event is reported with action "0" for follow and
                                    // "2" for unfollow.
                                    PersonPageClickEvent.followButtonClick(
                                        "23006",
                                        "0",
                                        recycleAdapter.data[position].uid.toString()
                                    )
                                } else {
                                    cancleFollow(
                                        recycleAdapter.data[position].uid,
                                        position
                                    )
                                    PersonPageClickEvent.followButtonClick(
                                        "23006",
                                        "2",
                                        recycleAdapter.data[position].uid.toString()
                                    )
                                }
                            }
                        }
                        R.id.person_icon -> {
                            // The uid is compared as an Int with the logged-in user's id. The
                            // user's own avatar opens their own center; any other avatar opens
                            // that user's profile page.
                            val uid = recycleAdapter.data[position].uid
                            if (uid.toInt() == UserHelper.getInstance().getUserId()) {
                                RouterUtil.openPersonCenter(this@PhoneConnectActivity)
                            } else {
                                OtherPersonCenterActivity.start(this@PhoneConnectActivity,
                                    uid!!, 0, "6850485")
                            }
                            PersonPageClickEvent.addPhoneFirendClick("2", uid.toString())
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds the request string. "+86" is stripped, each number is trimmed, and only numbers
     * starting with "1" are kept. Example: "+86 1xxx" becomes "1xxx" and is kept, while "010xxx"
     * is dropped. Inner spaces or dashes are left as they are.
     */
    fun getFriend() {
        // Empties the adapter's starting list before the new lookup.
        dataList.clear()
        var phoneNum: MutableList<String> = arrayListOf()
        connectList!!.forEach { contact ->
            contact.phone.forEach { phone ->
                var localPhone = phone.replace("+86", "")
                if (localPhone.trim().startsWith("1")) {
                    phoneNum.add(localPhone.trim());
                }
            }
        }
        // The list is capped before joining. With 620 numbers, subList(0, 500) keeps the first
        // 500. With exactly 500, all 500 are sent.
        if (phoneNum.size > 500) {
            phoneNum = phoneNum.subList(0, 500)
        }
        (fetchData(phoneNum.joinToString(",")))
    }

    /**
     * Sends the joined numbers. On success it hides the loader, sets the header count, appends the
     * returned items, and then installs the "no friends" empty view, which the adapter shows only
     * while it holds no items. On error it shows the retry view.
     */
    fun fetchData(photo: String) {
        phoneConnectFriendsModelState.accountRequest.checkFriendByPhoto(photo,
            tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?,
                    obj: Any?
                ) {
                    viewBinding.errorLayout.hideView()
                    if (response != null && response.result != null) {
                        // Assumes the result body is a PhoneFriendListBean.
                        val bean = response.result as PhoneFriendListBean
                        headNum = bean.frendcount.toString()
                        initHeaderView()
                        val newList = bean.items
                        recycleAdapter.addData(newList)
                        initNoDataEmptyView()
                    }
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String?,
                    obj: Any?
                ) {
                    viewBinding.errorLayout.hideView()
                    initBadNetEmptyView()
                }
            })
    }

    /**
     * Sends the invite. The toast reflects the result posted to the invitation LiveData observed
     * once in observeInvitation.
     */
    fun invitation(photo: String) {
        phoneConnectFriendsModelState.accountRequest.invitationFriendByPhoto(
            AppConstUrl.INVITATION_BY_PHONE,
            photo
        )
    }

    /**
     * Observes with the activity as owner, so the toasts stop once the screen is destroyed. Each
     * invitation result shows a success or failure toast based on responseStatus.
     */
    private fun observeInvitation() {
        phoneConnectFriendsModelState.accountRequest
            .invitationFriendByPhotoData
            .observe(this) { result: DataResult<String> ->
                hideLoading()
                if (result.responseStatus) {
                    ToastUtils.makeTextShow(
                        this@PhoneConnectActivity,
                        0, "发送邀请成功"
                    )
                } else {
                    ToastUtils.makeTextShow(
                        this@PhoneConnectActivity,
                        0, "数据加载失败，请重试"
                    )
                }
            }
    }

    /**
     * Rebuilt on every successful lookup. It combines headNum with the app name from resources and
     * installs the result as the adapter header.
     */
    private fun initHeaderView() {
        val versionName = this@PhoneConnectActivity.resources.getString(
            com.calbedor.svideo.ui.R.string.app_name
        )
        val headerView = LayoutInflater.from(
            this
        ).inflate(R.layout.layout_follow_fans_list_head, null, false)
        val headerText = headerView.findViewById<View>(R.id.head_text) as TextView
        headerText.text = "已有" + headNum + "位好友加入" + versionName
        recycleAdapter.setHeaderView(headerView)
    }

    /**
     * An empty tip keeps the default permission-off title; a non-empty tip replaces it. The
     * settings button opens the permission settings and records a click, and the tip line opens
     * the privacy policy page.
     */
    private fun initNoRightEmptyView(tip: String = "") {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_phone_no_data, null)
        val goSetting = emptyView.findViewById<View>(R.id.go_setting) as CustomerTextView
        goSetting.setOnClickListener { view ->
            PermissionUtils.getInstance().setPermission(this)
            PersonPageClickEvent.addPhoneFirendClick("1", "")
        }
        val title = emptyView.findViewById<View>(R.id.title_text) as TextView
        if (!TextUtils.isEmpty(tip)) {
            title.text = tip
        } else {
            title.text = "通讯录未开启"
        }
        val detail = emptyView.findViewById<View>(R.id.tv_tip) as TextView
        detail.text =
            Html.fromHtml(("<font color=\"#99111E36\">查看</font><font color=\"#111E36\">《隐私政策》</font>"))
        detail.visibility = View.VISIBLE
        detail.setOnClickListener { view ->
            com.calbedor.lib.util.RouterUtil.openWeb(
                this@PhoneConnectActivity,
                "https://app.example/app/privacyPolicy/index.html"
            )
        }
        recycleAdapter.setEmptyView(emptyView)
    }

    /**
     * Reuses the no-permission layout with the settings button and detail line hidden, leaving
     * only the no-friends title.
     */
    private fun initNoDataEmptyView() {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_phone_no_data, null)
        emptyView.findViewById<View>(R.id.go_setting).visibility = View.GONE
        (emptyView.findViewById<View>(R.id.title_text) as TextView).text = "暂无通讯录好友哦"
        (emptyView.findViewById<View>(R.id.detail_text) as TextView).visibility = View.GONE
        recycleAdapter.setEmptyView(emptyView)
    }

    /**
     * Removes the header first so that only the retry view remains. Retry calls fetchData(), which
     * repeats the permission check and the contact read.
     */
    private fun initBadNetEmptyView() {
        recycleAdapter.removeAllHeaderView()
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_phone_no_data, null)
        val goSetting = emptyView.findViewById<View>(R.id.go_setting) as CustomerTextView
        goSetting.setText("重试")
        goSetting.setOnClickListener { view -> fetchData() }
        (emptyView.findViewById<View>(R.id.title_text) as TextView).text = "网络请求失败请重试"
        (emptyView.findViewById<View>(R.id.detail_text) as TextView).visibility = View.GONE
        recycleAdapter.setEmptyView(emptyView)
    }

    /**
     * The position is captured at tap time. On success the item's relation moves 0→2 or 3→1, the
     * list is redrawn, and FollowEventBean(uid, 1) is posted on EventBus for other listeners.
     * Errors show the server message.
     */
    fun followAction(userId: Long, position: Int) {
        phoneConnectFriendsModelState.followRequest.follow(
            userId, tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?,
                    obj: Any?
                ) {
                    if (response != null && response.result != null) {
                        val bean = response.result as AddFollowBean
                        if (recycleAdapter.data[position].relation == 0) {
                            recycleAdapter.data[position].relation = 2
                        } else if (recycleAdapter.data[position].relation == 3) {
                            recycleAdapter.data[position].relation = 1
                        }
                        recycleAdapter.notifyDataSetChanged()
                        EventBus.getDefault().post(FollowEventBean(userId.toInt(), 1))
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
     * Mirror of followAction. On success the relation moves 1→3 or 2→0, and FollowEventBean(uid,
     * 0) is posted.
     */
    fun cancleFollow(userId: Long,itemPosition: Int) {
        phoneConnectFriendsModelState.followRequest.canclefollow(userId, tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    eDataFrom: EDataFrom?,
                    obj: Any?
                ) {
                    if (response != null && response.result != null) {
                        val bean = response.result as AddFollowBean
                        if (recycleAdapter.data[itemPosition].relation == 1) {
                            recycleAdapter.data[itemPosition].relation = 3
                        } else if (recycleAdapter.data[itemPosition].relation == 2) {
                            recycleAdapter.data[itemPosition].relation = 0
                        }
                        recycleAdapter.notifyDataSetChanged()
                        EventBus.getDefault().post(FollowEventBean(userId.toInt(), 0))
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
     * On API 23 and above, a missing contacts permission at pause time marks the screen for
     * reload. An example is leaving through the settings button to grant it.
     */
    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            shouldLoad = true
        }
    }

    /**
     * Runs fetchData() once when the flag is set and then clears the flag, so later restarts don't
     * reload again.
     */
    override fun onRestart() {
        super.onRestart()
        if (shouldLoad) {
            fetchData();
            shouldLoad = false
        }

    }

    /**
     * Called from getDataBindingConfig. It sets the page label and sends an empty pvareaid.
     */
    private fun setPagePv() {
        setPvLabel(PvLabel.SVIDEO_PHONE_LIST)
        val umsParams = AutoVideoUmsParams()
        umsParams.put(UMParamsConsts.pvareaid, "")
        setPvParams(umsParams)
    }

    private var itemViewRecordAPi: ItemViewRecordApi? = null
    /**
     * Creates the exposure reporter only once. Each exposed row reports the same show event, with
     * "0" or "2" chosen by relation just like the click handler.
     */
    private fun initItemViewRecordApi() {
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(viewBinding.recycleView)
            itemViewRecordAPi?.setOnExposeCallback { view: View?, position: Int ->
                val dataPosition = position - recycleAdapter.headerLayoutCount
                if (dataPosition >= 0 && dataPosition < recycleAdapter.data.size) {
                    val dataBean = recycleAdapter.data[dataPosition]
                    if (dataBean.relation == 0 || dataBean.relation == 3) {
                        PersonPageClickEvent.followButtonShow(
                            "23006",
                            "0",
                            dataBean.uid.toString()
                        )
                    } else {
                        PersonPageClickEvent.followButtonShow(
                            "23006",
                            "2",
                            dataBean.uid.toString()
                        )
                    }
                }
            }
        }
    }

}
