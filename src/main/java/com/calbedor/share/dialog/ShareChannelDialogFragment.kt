/*
 * Builds and runs a bottom-sheet sharing panel for one video, with a row of share channels, a row
 * of action buttons and, for logged-in users, a row of recent chat friends with a send box.
 * onCreateDialog inflates the view and reads the arguments written by newInstance. The panel then
 * sends either a friends request or a share-config request; the friends response in turn triggers
 * the config request, so every load ends at the config response. That response rebuilds the
 * channel and button rows from server data and stores a ShareDataEntity in the activity-scoped
 * ShareViewModel, which every click handler later reads. Collect, delete and privacy results are
 * observed with the activity as owner, so they are still handled after the sheet is dismissed.
 */
package com.calbedor.share.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calbedor.dialog.ShareButtonBean
import com.calbedor.dialog.ShareChannelBean
import com.calbedor.dialog.ShareDataEntity
import com.calbedor.lib.im.ImAsyncSharedataBean
import com.calbedor.lib.im.ImShareVideoInfo
import com.calbedor.lib.im.TargetUserinfo
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.permission.PermissionBean
import com.calbedor.lib.permission.PermissionUtils
import com.calbedor.lib.permission.listener.PermissionCallBack
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.FileSyncPhonePhotoUtils
import com.calbedor.lib.util.GlobalConfig
import com.calbedor.lib.util.JsonParseUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.CustomerTextView
import com.calbedor.lib.view.dialog.CustomerDialog
import com.calbedor.svideo.utils.CacheDataManager
import com.calbedor.share.R
import com.calbedor.svideo.consts.CollectionType
import com.calbedor.share.bean.ShareConfigBean.ButtonBean
import com.calbedor.share.bean.ShareConfigBean.ShareConfigEntity
import com.calbedor.share.bean.ShareData
import com.calbedor.share.bean.ShareImage
import com.calbedor.share.bean.event.ShareEvent
import com.calbedor.share.core.ShareHelper
import com.calbedor.share.core.platforms.inter.ShareListener
import com.calbedor.share.dialog.adapter.VideoShareButtonAdapter
import com.calbedor.share.dialog.adapter.VideoShareChannelAdapter
import com.calbedor.share.dialog.callback.CollectCallBack
import com.calbedor.share.dialog.callback.VideoVisibleCallBack
import com.calbedor.share.friends.FriendBean
import com.calbedor.share.friends.FrinedsAdapter
import com.calbedor.share.friends.IMFriendsDialogFragment
import com.calbedor.share.friends.LatestFriendsBean
import com.calbedor.share.util.ShareMessageUtil
import com.calbedor.share.util.SharePvManager
import com.calbedor.share.view.ShareLoadingLayout
import com.calbedor.share.viewmodel.ShareViewModel
import com.calbedor.uikit.utils.LogUtil
import com.calbedor.uikit.utils.NetUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.ui.page.BaseActivity
import com.calmeria.architecture.utils.NetworkUtils

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import org.greenrobot.eventbus.EventBus

class ShareChannelDialogFragment : ShareBaseDialogFragment() {
    private lateinit var shareHelper: ShareHelper
    /**
     * Set from the "from_type" argument in initData; it selects nothing here but is passed as the
     * show-type value in every click event and to initButtonInfo.
     */
    var mShowType = 2
    private var mSendMessagePanel: ConstraintLayout? = null
    private var clShareTop: ConstraintLayout? = null
    private var clRoot: ConstraintLayout? = null
    private var mRvChannelList: RecyclerView? = null
    private var mRvButtonList: RecyclerView? = null
    private var shareViewModel: ShareViewModel? = null
    private var channelAdapter: VideoShareChannelAdapter? = null
    private var buttonAdapter: VideoShareButtonAdapter? = null
    private var rlLayout: RelativeLayout? = null
    private var mLoadingView: ShareLoadingLayout? = null
    private var ivClose: ImageView? = null
    private var tvShareTitle: TextView? = null
    /**
     * vid, pvareaId and fromsubcategoryid come from the arguments; a missing key becomes the text
     * "null" because initData calls toString() on the nullable result.
     */
    private var vid = ""
    private var pvareaId = ""
    private var fromsubcategoryid = ""
    /**
     * Stays false within this class, so each ternary in isDarkIcon takes the light icon, and the
     * adapters are built with false.
     */
    private var isDark = false
    var collectCallBack: CollectCallBack? = null
    var visibleCallBack: VideoVisibleCallBack? = null
    private var mLvFriendsRoot: LinearLayout? = null
    private var mRvFriendsList: RecyclerView? = null
    /**
     * Null until initData reads it; getShareConfig then receives 1 when it is true and 0
     * otherwise.
     */
    private var isShowNotLikeButton: Boolean? = null
    /**
     * Starts as the argument, which defaults to true, and initView then keeps it true only for a
     * logged-in user; it chooses between the friends request and the direct config request.
     */
    private var isShareFriend: Boolean? = null
    private var shareDialogDiver: View? = null
    private var mShareConfigEntity: ShareConfigEntity? = null
    private var friendsAdapter: FrinedsAdapter? = null
    private var mSendPanelContent: EditText? = null
    private var mSendPanelAvatar: ImageView? = null
    private var mSendMessageButton: CustomerTextView? = null
    /**
     * Given by setShareListener and copied into the view model in initData, so it reaches the view
     * model only if it is set before the dialog is created.
     */
    private var shareWithoutListener: ShareListener? = null
    /**
     * Built in initListener and passed to ShareHelper for direct channel shares; the click handler
     * reads the field at tap time, so it exists by then even though initData runs first.
     */
    private var shareH5Listener: ShareListener? = null
    private var mEnterType: String = ""
    private var mPvId: String = ""
    private var mRecmId: String = ""
    /**
     * Number of button rows the loading placeholder reserves room for; the value 2 adds a second
     * row in getLoadingHeight.
     */
    private var mEstimateLine: Int = 2
    /**
     * Platform of the last tapped channel; shareH5Listener reports it when a share succeeds.
     */
    private var sharePlatform: Int? = 0
    /**
     * Builds the bottom sheet and sets initView as its content, which also starts loading; the
     * sheet closes on an outside touch or on back.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.bottom_sheet_anim)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        val ctx = requireContext()
        dialog.setContentView(initView(ctx))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The backdrop dims to 0.3 only for this one area id; every other caller gets a
        // transparent backdrop.
        if (pvareaId == "6850332") {
            window?.setDimAmount(0.3f)
        } else {
            window?.setDimAmount(0f)
        }
        return dialog
    }

    /**
     * Binds the views and hides the friends row, the send panel and both lists until data arrives.
     * It then runs initData first, because initData fetches the view model that initObserver and
     * the requests below use.
     */
    private fun initView(ctx: Context): View {
        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_share_channel, null)
        clRoot = view.findViewById(R.id.cl_root)
        tvShareTitle = view.findViewById(R.id.tv_share_title)
        shareDialogDiver = view.findViewById(R.id.share_dialog_diver)
        clShareTop = view.findViewById(R.id.cl_share_top)
        mLvFriendsRoot = view.findViewById(R.id.lv_friends_root)
        mRvFriendsList = view.findViewById(R.id.rv_friend_list)
        mLvFriendsRoot?.visibility = View.GONE
        //发送面板
        mSendMessagePanel = view.findViewById(R.id.lv_send_messagebox)
        mSendPanelContent = view.findViewById(R.id.et_send_content)
        mSendPanelAvatar = view.findViewById(R.id.iv_send_uavatar)
        mSendMessageButton = view.findViewById(R.id.bt_send_message)
        mSendMessagePanel?.visibility = View.GONE
        mRvChannelList = view.findViewById(R.id.rv_share_list)
        mRvChannelList?.visibility = View.GONE
        ivClose = view.findViewById(R.id.iv_close)
        mRvButtonList = view.findViewById(R.id.rv_btn_list)
        mRvButtonList?.visibility = View.GONE
        // An empty click listener makes the send panel clickable, so taps on it are consumed
        // instead of reaching the views beneath it.
        ivClose?.setOnClickListener { dismiss() }
        mSendMessagePanel?.setOnClickListener { }
        setShareDialogBg(false)
        initData()
        initObserver()
        initListener()
        initLoadingView(view)
        isShareFriend = (isShareFriend == true) && UserHelper.getInstance().isLogin
        // With no network the loading view shows a failure message and no request is sent, so the
        // lists stay hidden.
        if (!checkNotNetAvailableView()) {
            if (isShareFriend == true) {
                // The friends request is posted to the main looper, so it runs after
                // onCreateDialog returns; its response observer then asks for the share config.
                Handler(Looper.getMainLooper()).post {
                    shareViewModel?.loadMyFriendsByIm()
                }
            } else {
                // Without the friend row the config is requested at once; the second argument is 1
                // when the dislike button was asked for, otherwise 0.
                shareViewModel?.shareRequest?.getShareConfig(vid, if (isShowNotLikeButton == true) 1 else 0)
            }
        }
        return view
    }

    /**
     * Applies the light colors and backgrounds to the panel, title, input, divider and close
     * button; a true argument leaves them unchanged.
     */
    private fun setShareDialogBg(isDark: Boolean) {
        if (!isDark) {
            mSendMessagePanel?.setBackgroundColor(resources.getColor(R.color.share_dialog_bg))
            clRoot?.background = resources.getDrawable(R.drawable.bg_share_bottom_dialog_light)
            tvShareTitle?.setTextColor(resources.getColor(R.color.share_dialog_text_color))
            mSendPanelContent?.setHintTextColor(resources.getColor(R.color.share_dialog_edt_hint_color))
            mSendPanelContent?.setTextColor(resources.getColor(R.color.share_dialog_edt_text_color))
            shareDialogDiver?.setBackgroundColor(resources.getColor(R.color.share_dialog_diver))
            ivClose?.background = resources.getDrawable(R.drawable.bg_share_bottom_dialog_light)
        }
    }

    /**
     * Returns true when offline, after switching the loading view to its failure state; initView
     * then skips every request.
     */
    private fun checkNotNetAvailableView(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            //网络异常，设置网络异常view
            mLoadingView?.visibility = View.VISIBLE
            mLoadingView?.showLoadFail(
                    "分享数据加载失败，请检查网络"
            )
            return true
        }
        return false
    }

    private fun initListener() {
        // Only two callbacks do work. Success records a share-success event with the tapped
        // platform and reports a "share_content" action for vid. A string failure shows the
        // message, or a default text when the message is empty.
        shareH5Listener = object : ShareListener {
            override fun onStartProgress() {

            }

            override fun onEndProgress() {

            }

            override fun shareSuccess() {
                SharePvManager.videoShareSuccessStatus(shareViewModel?.shareDataEntity?.videoId.toString(), null, null, sharePlatform.toString(), fromsubcategoryid, mEnterType, mRecmId, mPvId)
                VideoPlayTimingManager.postUserData("share_content", 0, "", vid)
            }

            override fun shareCancel() {

            }

            override fun shareFailure(msg: String) {
                val result = if (msg.isEmpty()) "分享失败" else msg
                ToastUtils.showToast(result)
            }

            override fun shareSuccess(params: Map<String, String>) {

            }

            override fun shareFailure(params: Map<String, String>) {

            }
        }
    }

    /**
     * Reads every argument that newInstance writes, wires the activity-scoped view model, picks a
     * ShareHelper and fills both rows with placeholder entries. It also opens the page-view record
     * that onDestroyView closes.
     */
    private fun initData() {
        // arguments!! throws if the fragment was created without arguments; newInstance always
        // sets them.
        mShowType = arguments!!.getInt("from_type")
        vid = arguments?.getString("vid").toString()
        pvareaId = arguments?.getString("pvareaId").toString()
        fromsubcategoryid = arguments?.getString("fromsubcategoryid").toString()
        isShowNotLikeButton = arguments?.getBoolean("isShowNotLikeButton")
        // Defaults to true when the key is absent.
        isShareFriend = arguments?.getBoolean("isShareFriend", true)
        // Scoped to the activity, so the view model and its LiveData outlive this dialog and are
        // shared with anything else using the same activity.
        shareViewModel = ViewModelProvider(requireActivity()).get(
                ShareViewModel::class.java
        )
        mEnterType = arguments?.getString("enter_type").toString()
        mRecmId = arguments?.getString("recm_id").toString()
        mPvId = arguments?.getString("pvId").toString()
        if (arguments != null) {
            // getInt returns 0 when the key is missing, which leaves out the second row in
            // getLoadingHeight.
            mEstimateLine = requireArguments().getInt("estimateLine")
        }
        // A null pvId argument becomes "null" through toString(); only this value is reset to
        // empty, while the other string arguments keep "null".
        if (mPvId == "null") {
            mPvId = ""
        }
        shareViewModel?.shareListener = shareWithoutListener
        shareViewModel?.pvareaId = pvareaId
        val act = activity
        var helper: ShareHelper? = null
        // Reuses the host activity's ShareHelper when the activity is a BaseActivity that has one;
        // otherwise a new helper is bound to this activity.
        if (act is BaseActivity && act.shareHelper != null) {
            helper = act.shareHelper as ShareHelper
        }
        if (helper == null) {
            shareHelper = ShareHelper(requireActivity())
        } else {
            shareHelper = helper
        }
        initChannelData()
        initButtonInfo(mShowType)
        SharePvManager.shareChannelDialogFragmentPvBegin(vid, null, null, pvareaId, mEnterType)
    }

    /**
     * Shows the friend row only for a successful response that has a friends list. Tapping the
     * "more" entry removes it, opens the full friends dialog with the remaining list and closes
     * this sheet. Tapping a friend toggles its selection and recounts the send panel.
     */
    private fun showFriendsList(response: DataResult<LatestFriendsBean?>) {
        if (response.responseStatus) {
            response.result?.friends?.let { friends ->
                if (response.result!!.hasmore) {
                    // When the server reports more friends, an entry with uid "0" is appended; the
                    // click handler below treats that uid as the "more" entry.
                    friends.add(FriendBean("0", "更多", ""))
                }
                val linearLayoutManager = LinearLayoutManager(context)
                linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                mRvFriendsList?.layoutManager = linearLayoutManager
                friendsAdapter = FrinedsAdapter(isDark, R.layout.item_latest_friends_info, friends,
                        object : FrinedsAdapter.OnItemClickListener {
                            override fun onItemClickListener(bean: FriendBean) {
                                mRvFriendsList?.adapter
                                if (bean.uid == "0") {
                                    friends.remove(bean)
                                    SharePvManager.svideoShareMorefriendClick(fromsubcategoryid)
                                    IMFriendsDialogFragment.newInstance(mShareConfigEntity, friends, "", fromsubcategoryid).show(
                                            requireActivity().supportFragmentManager
                                            , H5ShareDialogFragment.TAG
                                    )
                                    dismiss()
                                } else {
                                    bean.isSelect = !bean.isSelect
                                    showFriensSendBorad()
                                    mRvFriendsList?.adapter?.notifyDataSetChanged()
                                }
                            }
                        })
                mRvFriendsList?.adapter = friendsAdapter
                // Loads the video cover with 4-pixel rounded corners into the send panel avatar;
                // shareConfigResult stores mShareConfigEntity before it calls this method.
                Glide.with(this).load(mShareConfigEntity?.coverimg)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(4))).into(mSendPanelAvatar!!)
                mLvFriendsRoot?.visibility = View.VISIBLE
                // Builds one ImAsyncSharedataBean per selected friend, each carrying the same
                // video info and the same trimmed text. The uids are joined for the click event,
                // so selecting "a" and "b" gives "a,b". The sheet closes after the broadcast.
                mSendMessageButton?.setOnClickListener {
                    val contentInfo = mutableListOf<ImAsyncSharedataBean>()
                    val uids = mutableListOf<String>()
                    val content = mSendPanelContent?.text?.trim().toString()
                    val arr = (mRvFriendsList?.adapter as FrinedsAdapter).friendList
                    arr.forEach { item ->
                        if (item.isSelect) {
                            val shareVideoInfo = ImShareVideoInfo(mShareConfigEntity?.authoravatar, mShareConfigEntity?.authorname, mShareConfigEntity?.vid, mShareConfigEntity?.coverimg, mShareConfigEntity?.desc)
                            val targetUserInfo = TargetUserinfo(item.uid, item.uavatar, item.uname)
                            val shareDataBean = ImAsyncSharedataBean(shareVideoInfo, targetUserInfo, content)
                            uids.add(item.uid)
                            contentInfo.add(shareDataBean)
                        }
                    }

                    val uidList = uids.joinToString(",")
                    SharePvManager.svideoShareFriendSendClick(mShareConfigEntity?.vid, fromsubcategoryid,uidList)
                    sendShareFriend(requireActivity(), contentInfo)
                    ToastUtils.showSuccessToast(GlobalConfig.getInstance().context, "已分享给朋友")
                    dismiss()
                }
            }
        }
    }

    /**
     * Broadcasts the selection as JSON under "friendList", limited to this app's package by
     * setPackage. Nothing is sent for an empty list, or when the activity is finishing or
     * destroyed.
     */
    private fun sendShareFriend(activity: Activity, selectFriendList: List<ImAsyncSharedataBean>) {
        if (EmptyUtil.isNotEmpty(selectFriendList) && !activity.isFinishing && !activity.isDestroyed) {
            val intent = Intent()
            intent.action = "com.calbedor.svideo.SHARE.FRIENDS"
            intent.setPackage(activity.packageName)
            intent.putExtra("friendList", JsonParseUtils.toJson(selectFriendList))
            requireActivity().sendBroadcast(intent)
        }
    }

    /**
     * Counts the selected friends. A count of 0 hides the send panel, 1 shows it with the
     * single-send label, and 2 or more show the send-separately label.
     */
    private fun showFriensSendBorad() {
        var selecteSize = 0;
        mRvFriendsList?.let {
            val arr = (mRvFriendsList?.adapter as FrinedsAdapter).friendList
            arr.forEach { item ->
                if (item.isSelect) {
                    selecteSize++
                }
            }
        }
        when (selecteSize) {
            0 -> {
                mSendMessagePanel?.visibility = View.GONE
            }
            1 -> {
                mSendMessagePanel?.visibility = View.VISIBLE
                mSendMessageButton?.setBackgroundType(0);
                mSendMessageButton?.setText("发送")
            }
            else -> {
                mSendMessagePanel?.visibility = View.VISIBLE
                mSendMessageButton?.setBackgroundType(0);
                mSendMessageButton?.setText("分别发送")
            }
        }
    }

    /**
     * On success this stores the entity and runs parseShareInfo before the two parsers, because
     * the button parser writes collect and visible into the ShareDataEntity that parseShareInfo
     * creates. It then adds the friend row when there is one and reveals the lists. On failure the
     * loading view shows the server message, or a default network text when the message is empty.
     */
    private fun shareConfigResult(response: DataResult<ShareConfigEntity>): Boolean {
        if (response.responseStatus) {
            val shareConfigEntity = response.result as ShareConfigEntity
            mShareConfigEntity = shareConfigEntity
            tvShareTitle?.setText(getString(R.string.share_title_more_function))
            clShareTop?.visibility = View.VISIBLE
            parseShareInfo(shareConfigEntity)
            parseShareChannelsView(shareConfigEntity)
            parseShareButtonsView(shareConfigEntity)
            if (isShareFriend == true) {
                // In the friends path the config request is only sent after the friends response
                // arrives, so that response is read back here from the LiveData value.
                val res = shareViewModel?.friendsRequest?.friendsByIdsResponse?.value
                res?.let {
                    // Recorded in ShareMessageUtil; getLoadingHeight reads it to decide whether to
                    // reserve space for the friend row.
                    ShareMessageUtil.getInstance().setHasChatIMFriend(EmptyUtil.isNotEmpty(res.result?.friends))
                    if (res.responseStatus && EmptyUtil.isNotEmpty(res.result?.friends)) {
                        tvShareTitle?.setText(getString(R.string.share_title))
                        clShareTop?.visibility = View.VISIBLE
                        showFriendsList(res)
                    }
                }
            }
            // The channel row appears only when the server sent at least one channel.
            resetViewStatus(shareConfigEntity.listchannel.isNotEmpty())
        } else {
            val msg = if (response.msg.isEmpty()) "分享数据加载失败，请检查网络" else response.msg
            mLoadingView?.showLoadFail(msg)
            return false
        }
        return true
    }

    private fun parseShareInfo(response: ShareConfigEntity) {
        var shareUrl = response.shareurl
        // When pvareaId is non-empty, pvareaid is appended with "?" or "&" depending on whether
        // the URL already has a query. With id 9, "a/b" becomes "a/b?pvareaid=9" and "a/b?x=1"
        // becomes "a/b?x=1&pvareaid=9".
        if (!TextUtils.isEmpty(pvareaId)) {
            //适配pvareaid参数
            val isExist = shareUrl.indexOf("?")
            shareUrl = shareUrl + (if (isExist == -1) "?" else "&") + "pvareaid=" + pvareaId
        }
        // Replaces the view model's entity, which the click handlers read; empty optional fields
        // are stored as "".
        shareViewModel?.shareDataEntity = ShareDataEntity(vid,
                response.sharetxt,
                shareUrl,
                if (!TextUtils.isEmpty(response.sharetitle)) response.sharetitle else "",
                if (!TextUtils.isEmpty(response.sharesummary)) response.sharesummary
                else "",
                if (!TextUtils.isEmpty(response.shareimg)) response.shareimg else "",
                if (!TextUtils.isEmpty(response.downloadurl)) response.downloadurl else "")

        val size = shareViewModel?.shareRequest?.getRemoteFileSize(response.downloadurl)
        LogUtil.d("ddddd", "size=$size")
    }

    /**
     * Config and friends responses are observed with this fragment as owner; collect, delete and
     * privacy results are observed with the activity as owner through observeForActivity.
     */
    private fun initObserver() {
        shareViewModel?.shareRequest?.shareConfigResponse?.observe(this
        ) { response -> shareConfigResult(response!!) }

        // A non-null friends response triggers the config request, and shareConfigResult then
        // reads that same response back.
        shareViewModel?.friendsRequest?.friendsByIdsResponse?.observe(this
        ) { response ->
            if (response != null) {
                shareViewModel?.shareRequest?.getShareConfig(vid, if (isShowNotLikeButton == true) 1 else 0)
            }
        }

        // The action is inferred from collect before the update: 0 means collect, any other value
        // means uncollect. On success collect is flipped, saved through updateCollectStatus and
        // announced as ShareEvent 0 for collect or 1 for uncollect; uncollect also calls
        // collectCallBack.
        observeForActivity(shareViewModel?.collectionRequest?.tokenLiveData, Observer { response ->
            val type = if (shareViewModel?.shareDataEntity?.collect == 0) CollectionType.COLLECTION_VIDEO else CollectionType.UNCOLLECTION_VIDEO
            if (response.responseStatus) {
                val res = if (type == CollectionType.COLLECTION_VIDEO) "收藏成功" else "取消收藏成功"
                ToastUtils.showSuccessToast(GlobalConfig.getInstance().context, res)
                if (type == CollectionType.COLLECTION_VIDEO) {
                    shareViewModel?.shareDataEntity?.collect = 1
                    shareViewModel?.shareRequest?.updateCollectStatus(shareViewModel?.shareDataEntity?.videoId.toString(), 1)
                    EventBus.getDefault().post(ShareEvent(shareViewModel?.shareDataEntity?.videoId.toString(), 0))
                } else if (type == CollectionType.UNCOLLECTION_VIDEO) {
                    collectCallBack?.uncollect()
                    shareViewModel?.shareDataEntity?.collect = 0
                    shareViewModel?.shareRequest?.updateCollectStatus(shareViewModel?.shareDataEntity?.videoId.toString(), 0)
                    EventBus.getDefault().post(ShareEvent(shareViewModel?.shareDataEntity?.videoId.toString(), 1))
                }

            } else {
                val res = if (type == CollectionType.COLLECTION_VIDEO) "收藏失败" else "取消收藏失败"
                val message = if (response.msg.isEmpty()) res else response.msg
                ToastUtils.showFailureToast(context, message)
            }
            LogUtil.d(TAG, "collect response " + "${type} msg=${response.msg}")
        })

        // A successful delete posts ShareEvent 4 for the video; any failure shows the server
        // message, or a default text when it is empty.
        observeForActivity(shareViewModel?.videoInfoRequest?.delVideoResponse, Observer { response ->
            val result = if (response.responseStatus) {
                EventBus.getDefault().post(ShareEvent(shareViewModel?.shareDataEntity?.videoId.toString(), 4))
                "删除成功"
            } else {
                if (response.msg.isEmpty()) "删除失败" else response.msg
            }
            ToastUtils.showToast(result)
        })

        // A current visible of 0 means the request set 1, and any other value means it set 0. On
        // success a new value of 1 posts event 2 and a new value of 0 posts event 3, and then the
        // new value is stored. On failure the server message is shown as is.
        observeForActivity(shareViewModel?.videoInfoRequest?.videoVisibleResponse, Observer { response ->
            val shareUserInfoEntity = shareViewModel?.shareDataEntity?.visible
            val visible = if (shareUserInfoEntity == 0) 1 else 0
            val result = if (response.responseStatus) {
                val toast = if (shareUserInfoEntity == 0) "仅自己可见设置成功" else "公开设置成功"
                val eventType = if (visible == 0) 3 else 2
                EventBus.getDefault().post(ShareEvent(shareViewModel?.shareDataEntity?.videoId.toString(), eventType))
                shareViewModel?.shareDataEntity?.visible = visible
                shareViewModel?.shareRequest?.updateVisibleStatus(shareViewModel?.shareDataEntity?.videoId.toString(), visible)
                toast
            } else {
                response.msg
            }
            ToastUtils.showToast(result)
        })
    }

    /**
     * Removes every observer the activity owns on this LiveData before adding the new one, so
     * showing the sheet again does not stack handlers from earlier instances. A null LiveData is
     * ignored.
     */
    private fun <T> observeForActivity(liveData: LiveData<T>?, observer: Observer<T>) {
        if (liveData == null) return
        liveData.removeObservers(requireActivity())
        liveData.observe(requireActivity(), observer)
    }

    /**
     * Hides the loading view. The button row always becomes visible, and the channel row only when
     * it is non-empty.
     */
    private fun resetViewStatus(isChannellistNotEmpty: Boolean) {
        mLoadingView?.hideView()
        mRvChannelList?.visibility = if (isChannellistNotEmpty) View.VISIBLE else View.GONE
        mRvButtonList?.visibility = View.VISIBLE
    }

    /**
     * Maps server channel types 101 to 105 onto platforms 1 to 5, each with a local icon. An
     * unknown type adds the previous item's bean again, or the default platform-1 bean if it comes
     * first. For types [101, 999, 103] the row gets platforms [1, 1, 3].
     */
    private fun parseShareChannelsView(shareConfigEntity: ShareConfigEntity) {
        val listchannel = shareConfigEntity.listchannel
        val shareBottomButtonList = ArrayList<ShareChannelBean>()
        var bean = ShareChannelBean(R.drawable.icon_wx, 1, "微信", "1,2,3")
        listchannel?.forEach {
            when (it.type) {
                101 -> {
                    bean = ShareChannelBean(R.drawable.icon_wx, 1, it.name, it.actions, it.icon)
                }
                102 -> {
                    bean = ShareChannelBean(R.drawable.icon_wx_moment, 2, it.name, it.actions, it.icon)
                }
                103 -> {
                    bean = ShareChannelBean(R.drawable.icon_qq, 3, it.name, it.actions, it.icon)
                }
                104 -> {
                    bean = ShareChannelBean(R.drawable.icon_qq_zone, 4, it.name, it.actions, it.icon)
                }
                105 -> {
                    bean = ShareChannelBean(R.drawable.icon_sina_weibo, 5, it.name, it.actions, it.icon)
                }
            }
            shareBottomButtonList.add(bean)
        }
        (mRvChannelList?.adapter as VideoShareChannelAdapter).setList(shareBottomButtonList)
    }

    /**
     * Builds the button row through isDarkIcon and replaces the adapter list; the cast relies on
     * initButtonInfo having installed a VideoShareButtonAdapter.
     */
    private fun parseShareButtonsView(shareConfigEntity: ShareConfigEntity) {
        val listbutons = shareConfigEntity.listbutons
        val shareBottomBtnList = mutableListOf<ShareButtonBean>()
        isDarkIcon(listbutons, shareBottomBtnList)
        (mRvButtonList?.adapter as VideoShareButtonAdapter).setList(shareBottomBtnList)
    }

    /**
     * Maps server button types onto the btnPlatform codes that the click handler in initButtonInfo
     * switches on: 201 to 0 save, 202 to 1 copy, 208 to 2 delete, 205 to 3 privacy, 204 to 4
     * collect, 207 to 5 report, 206 to 6 dislike. An unknown type repeats the previous bean, as in
     * parseShareChannelsView.
     */
    private fun isDarkIcon(listbutons: List<ButtonBean>, shareBottomBtnList: MutableList<ShareButtonBean>) {
        var bean = ShareButtonBean(R.drawable.icon_save_album, 0, "保存至相册")
        listbutons.forEach {
            when (it.type) {
                201 -> {
                    //保存相册
                    bean = ShareButtonBean(if (isDark) R.drawable.icon_save_album else R.drawable.icon_save_album_light, 0, it.name, it.showtype, it.icon)
                }
                202 -> {
                    //复制链接
                    bean = ShareButtonBean(if (isDark) R.drawable.icon_copy_link else R.drawable.icon_copy_link_light, 1, it.name, it.showtype, it.icon)
                }
                204 -> {
                    //收藏
                    shareViewModel?.shareDataEntity?.collect = it.showtype
                    //更新ui按钮
                    val iconLight: Int
                    val iconNode: Int
                    if (it.showtype == 1) {
                        iconLight = R.drawable.icon_video_collection
                        iconNode = R.drawable.icon_video_collection_light
                    } else {
                        iconLight = R.drawable.icon_video_uncollection
                        iconNode = R.drawable.icon_video_uncollection_light
                    }
                    val icon = if (isDark) iconLight else iconNode
                    val name = if (it.showtype == 1) "已收藏" else "收藏"
                    bean = ShareButtonBean(icon, 4, name, it.showtype, it.icon)
                }
                205 -> {
                    //公开仅自己可见
                    shareViewModel?.shareDataEntity?.visible = it.showtype
                    //更新ui按钮
                    val iconLight: Int
                    val iconNode: Int
                    if (it.showtype == 0) {
                        iconLight = R.drawable.icon_video_invisible
                        iconNode = R.drawable.icon_video_invisible_light
                    } else {
                        iconLight = R.drawable.icon_video_visible
                        iconNode = R.drawable.icon_video_visible_light
                    }
                    val icon = if (isDark) iconLight else iconNode
                    var name = if (it.showtype == 0) "仅自己可见" else "公开"
                    bean = ShareButtonBean(icon, 3, name, it.showtype, it.icon)
                }
                206 -> {
                    //不喜欢
                    val icon = if (isDark) R.drawable.icon_video_dislike else R.drawable.icon_video_dislike_light
                    bean = ShareButtonBean(icon, 6, it.name, it.showtype, it.icon)
                }
                207 -> {
                    //举报
                    val icon = if (isDark) R.drawable.icon_video_report else R.drawable.icon_video_report_light
                    bean = ShareButtonBean(icon, 5, it.name, it.showtype, it.icon)
                }
                208 -> {
                    //删除视频
                    val icon = if (isDark) R.drawable.icon_video_del else R.drawable.icon_video_del_light
                    bean = ShareButtonBean(icon, 2, it.name, it.showtype, it.icon)

                }
            }
            shareBottomBtnList.add(bean)
        }
    }

    /**
     * 初始化渠道信息
     */
    private fun initChannelData() {
        // Placeholder channels, all with actions "1,2,3", shown until parseShareChannelsView
        // replaces them.
        val shareBottomButtonList = mutableListOf<ShareChannelBean>()
        shareBottomButtonList.add(ShareChannelBean(R.drawable.icon_wx, 1, "微信", "1,2,3"))
        shareBottomButtonList.add(ShareChannelBean(R.drawable.icon_wx_moment, 2, "朋友圈", "1,2,3"))
        shareBottomButtonList.add(ShareChannelBean(R.drawable.icon_qq, 3, "QQ好友", "1,2,3"))
        shareBottomButtonList.add(ShareChannelBean(R.drawable.icon_qq_zone, 4, "QQ空间", "1,2,3"))
        shareBottomButtonList.add(ShareChannelBean(R.drawable.icon_sina_weibo, 5, "微博", "1,2,3"))

        channelAdapter = VideoShareChannelAdapter(isDark, R.layout.item_share_info, shareBottomButtonList, object : VideoShareChannelAdapter.OnItemClickListener {
            override fun onItemClickListener(shareChannelBean: ShareChannelBean) {
                //actions含2时直接分享，否则先申请存储权限
                sharePlatform = shareChannelBean.sharePlatform
                // Only the exact token "2" counts: "1,2,3" shares directly, while "1,3" or "12" go
                // through the storage permission and the download dialog.
                val isHave = shareChannelBean.actions.split(",").contains("2")
                if (isHave) {
                    val shareDataEntity = shareViewModel?.shareDataEntity
                    // The share data takes its fields from the current ShareDataEntity; a null
                    // shareimg becomes an empty image path.
                    val data = ShareData(2)
                    data.shareTitle = shareDataEntity?.sharetitle
                    data.shareContent = shareDataEntity?.sharesummary
                    data.shareUrl = shareDataEntity?.shareurl
                    data.shareImage = ShareImage(shareDataEntity?.shareimg ?: "")
                    data.thumbUrl = shareDataEntity?.shareimg

                    shareHelper.share(shareChannelBean.sharePlatform, data, shareH5Listener)
                    SharePvManager.shareChannelClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(), null, null, shareViewModel?.pvareaId.toString(), shareChannelBean.sharePlatform.toString(), mShowType.toString(), mEnterType, mRecmId, mPvId)
                    // Reports the share to the server with the channel id that the view model maps
                    // from the platform; the sheet closes afterwards.
                    shareViewModel?.shareRequest?.shareAddCount(shareViewModel?.shareDataEntity?.videoId.toString(), shareViewModel?.getChannelId(shareChannelBean.sharePlatform).toString())
                    dismiss()
                } else {
                    requestWritePermission(shareChannelBean.sharePlatform, shareChannelBean.actions)
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRvChannelList?.layoutManager = linearLayoutManager
        mRvChannelList?.adapter = channelAdapter
    }

    /**
     * Shows placeholder save and copy buttons until the config arrives. In the click handler every
     * branch except save falls through to the final dismiss; save returns early, so the sheet
     * stays open during its permission and network prompts.
     */
    private fun initButtonInfo(@ShowType showtype: Int) {
        val shareBottomButtonList = mutableListOf<ShareButtonBean>()
        shareBottomButtonList.add(ShareButtonBean(R.drawable.icon_save_album, 0, "保存至相册"))
        shareBottomButtonList.add(ShareButtonBean(R.drawable.icon_copy_link, 1, "复制链接"))

        buttonAdapter = VideoShareButtonAdapter(isDark, R.layout.item_share_info, shareBottomButtonList, object : VideoShareButtonAdapter.OnItemClickListener {
            override fun onItemClickListener(shareButtonBean: ShareButtonBean) {
                when (shareButtonBean.btnPlatform) {
                    0 -> {
                        //保存相册
                        val channelList = (mRvChannelList?.adapter as VideoShareChannelAdapter).channelList
                        saveImageRequestReadPermission(channelList)
                        return
                    }
                    1 -> {
                        //链接复制
                        val cmb = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                        // Copies sharetxt, not the URL built in parseShareInfo.
                        val clipData = ClipData.newPlainText("Label", shareViewModel?.shareDataEntity?.sharetxt)
                        cmb.setPrimaryClip(clipData)
                        ToastUtils.showToast("复制链接成功")
                        SharePvManager.shareButtonClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(), null, null, shareViewModel?.pvareaId.toString(), "2", mShowType.toString(), mEnterType, mRecmId, mPvId)
                    }
                    2 -> {
                        //删除
                        delVideoInfo()
                    }
                    3 -> {
                        //仅自己可见
                        val visible = if (shareButtonBean.showtype == 0) 1 else 0
                        shareViewModel?.videoInfoRequest?.updateVideoPirvacyById(vid, visible.toString())
                        SharePvManager.shareButtonClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(), null, null, shareViewModel?.pvareaId.toString(), "4", mShowType.toString(), mEnterType, mRecmId, mPvId)
                    }
                    4 -> {
                        //收藏
                        if (checkLogin("6850314")) {
                            collectionVideo()
                            dismiss()
                        }
                    }
                    5 -> {
                        //举报,登录后在此跳转
                        if (checkLogin("6850315")) {
                            openBrowserActivity("6850315")
                            dismiss()
                        }
                    }
                    6 -> {
                        //不喜欢
                        dislikeVideo()
                        SharePvManager.shareButtonClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(), null, null, shareViewModel?.pvareaId.toString(), "7", mShowType.toString(), mEnterType, mRecmId, mPvId)
                        dismiss()
                    }
                }
                dismiss()
            }
        })
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRvButtonList?.layoutManager = linearLayoutManager
        mRvButtonList?.adapter = buttonAdapter
    }

    /**
     * Checks the network first, then the storage permissions. Once they are granted, a mobile
     * connection with a video not yet saved asks for confirmation, quoting the expected data use
     * when videoLength is non-zero. Otherwise the flow goes straight to requestWritePermission
     * with fromType 0.
     */
    private fun saveImageRequestReadPermission(channelList: MutableList<ShareChannelBean>?) {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            ToastUtils.showToast(R.string.share_network_retry_toast)
            return
        }

        PermissionUtils.getInstance().checkPermission(requireContext(), object : PermissionCallBack {
            override fun onGranted() {
                val downloadUrl = shareViewModel?.shareDataEntity?.downloadurl
                val isSamePath = FileSyncPhonePhotoUtils.isSaveAlbumVideoInfo(requireContext(), downloadUrl ?: "")
                if (NetUtil.isMobileNet(context) && !isSamePath) {
                    val msg = if (shareViewModel?.shareRequest?.videoLength != 0L) "正在使用非Wi-Fi网络，下载视频预计消耗" + CacheDataManager.getFormatSize(shareViewModel?.shareRequest?.videoLength!!) + "流量"
                    else "正在使用非Wi-Fi网络，是否继续下载？"
                    CustomerDialog.showOKAndCancelDialog(
                            requireContext(),
                            "下载提示",
                            msg,
                            "继续下载",
                            DialogInterface.OnClickListener { _, _ ->
                                requestWritePermission(0, channelList = channelList!!)
                            },
                            "取消",
                            DialogInterface.OnClickListener { _, _ ->
                                dismiss()
                            })
                } else {
                    requestWritePermission(0, channelList = channelList!!)
                }
            }

            override fun onDenied() {
                ToastUtils.showToast("存储权限拒绝，不能保存视频到相册")
            }
        },
                mutableListOf(
                        PermissionBean(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                "用于访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地",
                        ),
                        PermissionBean(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "用于访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地",
                        ),
                ))
    }

    /**
     * Stretches the window to full width and pins it to the bottom each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        val dialog = dialog
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * A collect of 0 requests collecting and any other value requests uncollecting; the collect
     * observer in initObserver applies the same rule to the response.
     */
    private fun collectionVideo() {
        val type = if (shareViewModel?.shareDataEntity?.collect == 0) CollectionType.COLLECTION_VIDEO else CollectionType.UNCOLLECTION_VIDEO
        shareViewModel?.collectionRequest?.getCollectionData(type, vid)
        LogUtil.d(TAG, "method collectionVideo vid=$vid ${type}")
        SharePvManager.shareButtonClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(), null, null, shareViewModel?.pvareaId.toString(), "5", mShowType.toString(), mEnterType, mRecmId, mPvId)
    }

    /**
     * Only the confirm button sends the delete request and the click event; cancel closes the
     * sheet.
     */
    private fun delVideoInfo() {
        CustomerDialog.showOKAndCancelDialog(requireContext(), "", "确认删除当前作品吗？删除后将无法找回", "确认删除", DialogInterface.OnClickListener { _, _ ->
            shareViewModel?.videoInfoRequest?.delVideoInfoById(vid)
            SharePvManager.shareButtonClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(), null, null, shareViewModel?.pvareaId.toString(), "3", mShowType.toString(), mEnterType, mRecmId, mPvId)
        }, "取消", DialogInterface.OnClickListener { _, _ ->
            dismiss()
        })
    }

    /**
     * Posts ShareEvent 5 right away, without waiting for the server result of the dislike request.
     */
    private fun dislikeVideo() {
        shareViewModel?.videoInfoRequest?.dislikeVideoById(vid)
        EventBus.getDefault().post(ShareEvent(shareViewModel?.shareDataEntity?.videoId.toString(), 5))
        ToastUtils.showToast("将减少此类视频推荐")
    }

    fun setVideoCollectionCallBack(collectCallBack: CollectCallBack) {
        this.collectCallBack = collectCallBack
    }

    fun setVideoVisibleCallBack(visibleCallBack: VideoVisibleCallBack) {
        this.visibleCallBack = visibleCallBack
    }

    /**
     * Must be called before the dialog is created, because initData copies this listener into the
     * view model.
     */
    fun setShareListener(shareListener: ShareListener) {
        shareWithoutListener = shareListener
    }

    /**
     * When the user is logged out, this opens the login deep link with the given id as fromtype.
     * It returns the login state so that callers skip their action.
     */
    private fun checkLogin(pvareaId: String): Boolean {
        val isLogin = UserHelper.getInstance().isLogin
        if (!isLogin) {
            val uri = "autosvideo://login?fromtype=$pvareaId"
            val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            requireActivity().startActivity(intent)
        }
        return isLogin
    }

    /**
     * Opens the report page for vid and sends the click event with button code "6".
     */
    private fun openBrowserActivity(pvareaId: String) {
        RouterUtil.openReportVideo(requireActivity(), pvareaId, vid)
        val report_type = "6"
        SharePvManager.shareButtonClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(), null, null, shareViewModel?.pvareaId.toString(), report_type, mShowType.toString(), mEnterType, mRecmId, mPvId)
    }

    /**
     * Opens the download dialog once storage permission is granted. fromType 0 means save to album
     * and is logged as button code "1"; any other value is a channel platform and is logged as a
     * channel click. The defaults are actions "1" and an empty channel list.
     */
    private fun requestWritePermission(fromType: Int, actions: String = "1", channelList: MutableList<ShareChannelBean> = mutableListOf()) {
        PermissionUtils.getInstance().checkPermission(requireContext(), object : PermissionCallBack {
            override fun onGranted() {
                ShareDownloadDialogFragment.newInstance(fromsubcategoryid, fromType, actions, channelList).show(
                        parentFragmentManager, ShareDownloadDialogFragment.TAG
                )
                if (fromType == 0) {
                    SharePvManager.shareButtonClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(), null, null, shareViewModel?.pvareaId.toString(), "1", mShowType.toString(), mEnterType, mRecmId, mPvId)
                } else {
                    SharePvManager.shareChannelClickEvent(shareViewModel?.shareDataEntity?.videoId.toString(), null, null, shareViewModel?.pvareaId.toString(), fromType.toString(), mShowType.toString(), mEnterType, mRecmId, mPvId)
                }
                dismiss()
            }

            override fun onDenied() {
                ToastUtils.showToast("存储权限拒绝，不能保存视频到相册")
            }
        },
                mutableListOf(
                        PermissionBean(
                                Manifest.permission.READ_EXTERNAL_STORAGE, "可保存视频到相册"),
                        PermissionBean(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, "可保存视频到相册")))
    }

    /**
     * Closes the page-view record that initData opened.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        SharePvManager.shareChannelDialogFragmentPvEnd()
    }

    private fun strEncoder(value: String?): String {
        var encodeStr = ""
        if (!TextUtils.isEmpty(value)) {
            try {
                encodeStr = URLEncoder.encode(value, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
            }
        }
        return encodeStr
    }

    /**
     * Shows the loading state at full width with the height from getLoadingHeight, so the sheet
     * has roughly its final size before data arrives.
     */
    private fun initLoadingView(view: View) {
        mLoadingView = view.findViewById(R.id.rl_loading_progress)
        mLoadingView?.let {
            it.showLoading()
            val maxHeight: Int = getLoadingHeight()
            val params: ViewGroup.LayoutParams = it.layoutParams
            params.height = maxHeight
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = params
        }
    }


    /**
     * 设置loading的高度
     */
    private fun getLoadingHeight(): Int {
        // Each dp value is converted to pixels separately. The base is 44 dp. The friend row adds
        // 65+6 and 16+2+1, which is 90 dp, one button row adds 10+72+25 = 107 dp, and estimateLine
        // 2 adds 72+6 = 78 dp. With every part the height is 319 dp; with no friends and one row
        // it is 151 dp.
        var maxHeight: Int
        var friendHeight = 0
        var friendRowHeight = 0
        val itemHeight: Int = ScreenUtils.dpToPxInt(context, 72F)
        val itemPx: Int = ScreenUtils.dpToPxInt(context, 10F)
        val padding: Int = ScreenUtils.dpToPxInt(context, 25F)

        //浮层
        val floatDialogHeight = ScreenUtils.dpToPxInt(context, 44F)
        maxHeight = floatDialogHeight

        // Runs before initView narrows isShareFriend to logged-in users, so the login state is
        // checked here as well.
        if (isShareFriend != null) {
            if (UserHelper.getInstance().isLogin && isShareFriend == true) {
                val friendHeightPadding = ScreenUtils.dpToPxInt(context, 16F)
                val friendNamePadding = ScreenUtils.dpToPxInt(context, 2F)
                val friendNameHeight = ScreenUtils.dpToPxInt(context, 1F)
                friendRowHeight = friendHeightPadding + friendNamePadding + friendNameHeight
                friendHeight = ScreenUtils.dpToPxInt(context, 65F)
                val friendPadding = ScreenUtils.dpToPxInt(context, 6F)
                friendHeight += friendPadding

                // Reads the flag that shareConfigResult records through setHasChatIMFriend, so the
                // friend row only counts once a friends list has been seen.
                if (ShareMessageUtil.getInstance().isHasChatIMFriend()) {
                    maxHeight += friendHeight
                    maxHeight += friendRowHeight
                }
            }
        }
        maxHeight += (itemPx + itemHeight + padding)
        if (mEstimateLine == 2) {
            val secondPadding = ScreenUtils.dpToPxInt(context, 6F)
            maxHeight += (itemHeight + secondPadding)
        }
        return maxHeight
    }

    companion object {
        val TAG = ShareChannelDialogFragment::class.java.simpleName;

        /**
         * These keys must match the ones initData reads. A null recmId or pvId is stored as null
         * and read back as "null" through toString().
         */
        fun newInstance(@ShowType fromType: Int, vid: String,  pvareaId: String = "", fromsubcategoryid: String = "", isShowNotLikeButton: Boolean = false, isShareFriend: Boolean = true, enterType: String = "", recmId: String? = "", pvId: String? = "", estimateLine: Int = 2): ShareChannelDialogFragment {
            val fragment = ShareChannelDialogFragment()
            val args = Bundle()
            args.putInt("from_type", fromType)
            args.putString("vid", vid)
            args.putString("pvareaId", pvareaId)
            args.putString("fromsubcategoryid", fromsubcategoryid)
            args.putBoolean("isShowNotLikeButton", isShowNotLikeButton)
            args.putBoolean("isShareFriend", isShareFriend)
            args.putString("enter_type", enterType)
            args.putString("recm_id",recmId)
            args.putString("pvId", pvId)
            args.putInt("estimateLine", estimateLine)
            fragment.arguments = args
            return fragment
        }
    }
}
