/*
 * Shows the add-friends page: a list of recommended users under a header row that opens
 * phone-contact matching, plus a scan button that asks for camera permission before opening the QR
 * code screen. initBindView creates the adapter over dataList, attaches the header and the click
 * listeners, requests recommendations, then sets up exposure reporting. Follow and unfollow taps
 * send a request through the activity-scoped AddFriendsModel. On success the row's relation flips
 * between 1 and 0, the list redraws, and a FollowEventBean is posted on EventBus. A failed
 * recommendation load swaps the header for an error view with retry.
 */
package com.calbedor.svideo.ui.mine.activity

import android.Manifest
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbedor.lib.ben.event.FollowEventBean
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.permission.PermissionBean
import com.calbedor.lib.permission.PermissionUtils
import com.calbedor.lib.permission.listener.PermissionCallBack
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.lib.view.GYErrorLayout
import com.calbedor.message.utils.RouterUtil
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityAddFriendsBinding
import com.calbedor.svideo.state.AddFriendsModel
import com.calbedor.svideo.ui.mine.adapter.AddFriendsListAdapter
import com.calbedor.svideo.ui.mine.bean.FollowAndFansBean
import com.calbedor.svideo.ui.mine.bean.FollowAndFansListBean
import com.calbedor.svideo.utils.statistical.CommonEventStatistical
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus

class AddFriendsActivity : BaseCommonDataBindingActivity() {
    /**
     * Backing list handed to the adapter; recommendations are appended to it through
     * recycleAdapter.addData.
     */
    var dataList = mutableListOf<FollowAndFansBean>()
    /**
     * Stays null until initItemViewRecordApi creates it, and is created only once.
     */
    private var itemViewRecordAPi: ItemViewRecordApi? = null
    /**
     * Assigned in initBindView; initListener, initHeaderView and every request callback use it, so
     * they must run after that assignment.
     */
    lateinit var recycleAdapter:AddFriendsListAdapter
    /**
     * Passed as the request tag with each network call this page makes.
     */
    val tag = "AddFriendsActivity"

    private val followAndFansModelState: AddFriendsModel by lazy {
        getActivityScopeViewModel(AddFriendsModel::class.java)
    }
    private val viewBinding by lazy {
        binding as ActivityAddFriendsBinding
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        setPagePv()
        return DataBindingConfig(R.layout.activity_add_friends, 6, followAndFansModelState)
            .addBindingParam(BR.click, Click())
    }

    override fun initBindView() {
        super.initBindView()
        recycleAdapter = AddFriendsListAdapter(R.layout.item_follow_fans_list, dataList)
        viewBinding.recycleView.layoutManager = LinearLayoutManager(this)
        viewBinding.recycleView.adapter = recycleAdapter

        // The header and the listeners need the adapter created just above, and the header is
        // attached before the first load.
        initHeaderView()
        initListener()
        getRecommendFriends()
        // Exposure reporting is attached only after the adapter is set on the RecyclerView.
        initItemViewRecordApi()
    }

    inner class Click {
        fun back() {
            finish()
        }

        fun scan() {
            // Fast repeated taps are ignored, so one burst of taps asks for permission only once.
            if(ClickUtil.isFastDoubleClick()) {
                return
            }
            PermissionUtils.getInstance()
                .checkPermission(
                    this@AddFriendsActivity,
                    object : PermissionCallBack {
                        // Only a granted camera permission opens the QR screen; onDenied does
                        // nothing.
                        override fun onGranted() {
                            //扫一扫
                            QRCodeActivity.goQRCodeActivity(
                                this@AddFriendsActivity,
                                "6851627",
                                false,
                                0)
                        }

                        override fun onDenied() {
                        }
                    },
                    arrayListOf(
                        PermissionBean(
                            Manifest.permission.CAMERA, "用于访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地"
                        )))
            // Recorded on every tap that passes the double-click check, whatever the permission
            // result turns out to be.
            PersonPageClickEvent.addPageClick("4","")
        }
    }

    fun initListener() {
        //adapter初始化完毕。加入三个点击监听
        recycleAdapter.addChildClickViewIds(R.id.person_icon, R.id.person_name, R.id.person_button)
        recycleAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (!ClickUtil.isFastDoubleClick()) {
                    when (view.id) {
                        R.id.person_icon, R.id.person_name -> {
                            // uid is a Long and is compared after toInt(). The signed-in user's
                            // own row opens their own personal center; any other uid opens
                            // OtherPersonCenterActivity.
                            if (recycleAdapter?.data!![position].uid.toInt() == UserHelper.getInstance().userId) {
                                RouterUtil.openPersonCenter(
                                    this@AddFriendsActivity)
                            } else {
                                OtherPersonCenterActivity.start(
                                    this@AddFriendsActivity,
                                    recycleAdapter?.data!![position].uid,
                                    0, "6850484"
                                )
                            }
                            PersonPageClickEvent.addPageClick("2",recycleAdapter?.data!![position].uid.toString())
                        }

                        R.id.person_button -> {
                            // A relation of 1 counts as already followed, so the button unfollows;
                            // any other value follows.
                            if(recycleAdapter.data[position].relation == 1) {
                                //取消关注
                                cancleFollow(recycleAdapter.data[position].uid, position)
                                PersonPageClickEvent.followButtonTowClick("22999","2", recycleAdapter?.data!![position].uid.toString())
                            } else {
                                //关注
                                followAction(recycleAdapter.data[position].uid, position)
                                PersonPageClickEvent.followButtonTowClick("22999","1", recycleAdapter?.data!![position].uid.toString())
                            }
                        }
                    }
                }
            }

        })
    }

    private fun initHeaderView() {
        val headerView = LayoutInflater.from(this).inflate(R.layout.layout_add_friends_head, null, false)
        val mailLayout = headerView.findViewById<View>(R.id.mail_layout) as ConstraintLayout
        mailLayout.setOnClickListener {
            if(ClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            startActivity(Intent(this@AddFriendsActivity, PhoneConnectActivity::class.java))
            PersonPageClickEvent.addPageClick("1", "")
        }
        recycleAdapter.setHeaderView(headerView)
    }

    fun getRecommendFriends() {
        // Requests recommendations with the arguments 0 and 100 and this page's tag.
        followAndFansModelState.getRcommendData.getRecommendFriends(0, 100 ,tag, object: RequestListener {
            override fun onRequestSucceed(
                requestCode: Int,
                response: ResponseEntity?,
                eDataFrom: EDataFrom?,
                obj: Any?
            ) {
                // A success without a result leaves the list untouched and shows no error view.
                if(response?.result == null) {
                    return
                }
                val bean = response?.result as FollowAndFansListBean
                // Only a non-empty users list is appended; an empty reply leaves the header alone.
                if(bean?.users!= null && bean?.users!!.size >0) {
                    recycleAdapter.addData(bean?.users!!)
                }
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String?, obj: Any?) {
                // Any request error replaces the header with the retry view.
                initBadNetEmptyView()
            }
        })
    }

    fun followAction(userId: Long, position: Int) {
        followAndFansModelState.followRequest.follow(userId, tag, object : RequestListener {
            override fun onRequestSucceed(
                requestCode: Int,
                response: ResponseEntity?,
                eDataFrom: EDataFrom?,
                obj: Any?
            ) {
                if (response?.result == null) {
                    return
                }
                // position is the adapter index captured at tap time. The row changes only after
                // the server succeeds, and notifyDataSetChanged redraws the whole list.
                recycleAdapter.data[position].relation =1
                recycleAdapter.notifyDataSetChanged()
                // Posts the uid, converted to Int, with status 1 so that subscribers can match the
                // follow state.
                EventBus.getDefault().post(FollowEventBean(recycleAdapter.data[position].uid.toInt(), 1))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String?, obj: Any?) {
                // On error the server message is shown and relation keeps its old value.
                ToastUtils.showToast(message)
            }
        })
    }

    fun cancleFollow(userId: Long, position: Int) {
        followAndFansModelState.followRequest.canclefollow(userId,tag, object: RequestListener {
            override fun onRequestSucceed(
                requestCode: Int,
                response: ResponseEntity?,
                eDataFrom: EDataFrom?,
                obj: Any?
            ) {
                if (response?.result == null) {
                    return
                }
                // Mirrors followAction: relation and the posted status are both set to 0.
                recycleAdapter.data[position].relation =0
                recycleAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(FollowEventBean(recycleAdapter.data[position].uid.toInt(), 0))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String?, obj: Any?) {
                ToastUtils.showToast(message)
            }
        })
    }

    private fun initBadNetEmptyView() {
        // The header is removed so that only the error view is shown.
        recycleAdapter.removeAllHeaderView()
        // adapter 没有值
        var emptyView = GYErrorLayout(this)
        emptyView.setStyle(false)

        // On a retry tap with no network, it shows a toast and rebuilds this error view. Otherwise
        // it restores the header and requests the recommendations again.
        emptyView.showLoadFaild { view ->
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                initBadNetEmptyView()
            } else {
                initHeaderView()
                getRecommendFriends()
            }
        }
        this.recycleAdapter.setEmptyView(emptyView)
    }


    private fun setPagePv() {
        // Sets the add-partner page label with an empty pvareaid.
        setPvLabel(PvLabel.SVIDEO_ADD_PARTNER)
        val umsParams = AutoVideoUmsParams()
        umsParams.put(UMParamsConsts.pvareaid, "")
        setPvParams(umsParams)
    }

    private fun initItemViewRecordApi() {
        // This guard stops a second call from creating another reporter.
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(viewBinding.recycleView)
            itemViewRecordAPi?.let {
                it.setOnExposeCallback { _, position ->
                    val dataPosition = position - recycleAdapter.headerLayoutCount
                    if (dataPosition >= 0 && dataPosition < recycleAdapter!!.data.size) {
                        val bean = recycleAdapter.data!![dataPosition]
                        // Reports status 1 for relation 0 and 2 for any other relation, together
                        // with the row's uid as an Int.
                        CommonEventStatistical.svideo_public_attention_button_twostatus_show("", "", "", "22999", if (bean.relation == 0) 1 else 2, bean!!.uid.toInt())
                    }
                }
            }
        }
    }
}
