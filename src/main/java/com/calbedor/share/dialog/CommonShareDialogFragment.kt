/*
 * Shows a bottom-sheet share panel for a topic. It offers five fixed external channels and, when
 * enabled, a row of recent friends to send the topic to inside the app. onCreateDialog builds the
 * dialog, and its view setup reads the arguments from newInstance, takes the activity-scoped
 * ShareViewModel and registers two observers. A friends response triggers the share-config
 * request, and a successful config reveals the lists, then reads the already-held friends value to
 * fill the friend row. Channel taps hand a ShareData built from topicShareDataBean to ShareHelper,
 * while friend sends become a JSON broadcast limited to the app package.
 */
package com.calbedor.share.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calbedor.dialog.ShareButtonBean
import com.calbedor.dialog.ShareChannelBean
import com.calbedor.lib.im.ImAsyncSharedataBean
import com.calbedor.lib.im.ImShareVideoInfo
import com.calbedor.lib.im.TargetUserinfo
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.GlobalConfig
import com.calbedor.lib.util.JsonParseUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.CustomerTextView
import com.calbedor.share.R
import com.calbedor.share.bean.ShareConfigBean
import com.calbedor.share.bean.ShareData
import com.calbedor.share.bean.ShareImage
import com.calbedor.share.bean.TopicShareDataBean
import com.calbedor.share.core.ShareHelper
import com.calbedor.share.core.platforms.inter.ShareListener
import com.calbedor.share.dialog.adapter.VideoShareButtonAdapter
import com.calbedor.share.dialog.adapter.VideoShareChannelAdapter
import com.calbedor.share.friends.FriendBean
import com.calbedor.share.friends.FrinedsAdapter
import com.calbedor.share.friends.IMFriendsDialogFragment
import com.calbedor.share.friends.LatestFriendsBean
import com.calbedor.share.util.SharePvManager
import com.calbedor.share.view.ShareLoadingLayout
import com.calbedor.share.viewmodel.ShareViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.ui.page.BaseActivity

/**
 * 底部分享面板
 */
class CommonShareDialogFragment : ShareBaseDialogFragment() {
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with the host activity. Both
     * observers and the share-config request go through it.
     */
    private var shareViewModel: ShareViewModel? = null
    /**
     * vid and the two ids below are copied from the arguments in initData. vid is sent with the
     * share-config request, and the ids go to the view model and to tracking calls.
     */
    private var vid = ""
    private var pvareaId = ""
    private var fromsubcategoryid = ""
    private var shareH5Listener: ShareListener? = null
    private var shareWithoutListener: ShareListener? = null
    /**
     * Set in initData, either to the host BaseActivity's helper or to a new one. Being lateinit,
     * reading it before that throws.
     */
    private lateinit var shareHelper: ShareHelper
    private var channelAdapter: VideoShareChannelAdapter? = null
    private var buttonAdapter: VideoShareButtonAdapter? = null
    private var mLoadingView: ShareLoadingLayout? = null
    private var mRvChannelList: RecyclerView? = null
    private var mRvButtonList: RecyclerView? = null
    private var clShareTop: androidx.constraintlayout.widget.ConstraintLayout? =
        null
    private var tvShareTitle: TextView? = null

    // 是否分享给朋友和展示给朋友视图
    private var isShareFriend: Boolean? = null
    private var friendsAdapter: FrinedsAdapter? = null
    private var mLvFriendsRoot: LinearLayout? = null
    private var mRvFriendsList: RecyclerView? = null
    private var mSendMessagePanel: androidx.constraintlayout.widget.ConstraintLayout? =
        null
    private var mSendPanelContent: EditText? = null
    private var mSendPanelAvatar: ImageView? = null
    private var mSendMessageButton: CustomerTextView? = null
    private var ivCLose: ImageView? = null
    /**
     * The friend tapped in the row. While it is set, sendMessageContent sends to that friend
     * alone, and the send button clears it so the selected friends are used instead.
     */
    private var mTappedFriend: FriendBean? = null

    private var clRoot: androidx.constraintlayout.widget.ConstraintLayout? =
        null
    private var shareDialogDiver: View? = null
    /**
     * Never assigned after its declaration, so every adapter is built for the light look.
     */
    private var isDark = false

    /**
     * Filled by a successful config response. Its cover image is shown beside the message box, and
     * it is handed on to the full friends dialog.
     */
    private var mShareConfigEntity: ShareConfigBean.ShareConfigEntity? = null

    // 不喜欢按钮显示状态
    private var isShowNotLikeButton: Boolean? = null

    //展示类型
    var mShowType: Int = 0

    //话题分享内容实体
    var topicShareDataBean: TopicShareDataBean? = null

    private var mEnterType: String = ""

    private var mPvId: String = ""
    private var mRecmId: String = ""

    companion object {

        val TAG = CommonShareDialogFragment::class.java.simpleName



        /**
         * Packs every parameter into the arguments Bundle under the keys that initData reads back,
         * so both sides must change together. recmId and pvId may be null, and a null string read
         * back becomes the text "null" after toString.
         */
        fun newInstance(
            fromType: Int,
            vid: String,
            pvareaId: String = "",
            fromsubcategoryid: String = "",
            isShowNotLikeButton: Boolean = false,
            isShareFriend: Boolean = true,
            enterType: String = "",
            recmId: String? = "",
            pvId: String? = ""
        ): CommonShareDialogFragment {
            val fragment = CommonShareDialogFragment()
            val args = Bundle()
            args.putInt("from_type", fromType)
            args.putString("vid", vid)
            args.putString("pvareaId", pvareaId)
            args.putString("fromsubcategoryid", fromsubcategoryid)
            args.putBoolean("isShowNotLikeButton", isShowNotLikeButton)
            args.putBoolean("isShareFriend", isShareFriend)
            args.putString("enter_type", enterType)
            args.putString("recm_id", recmId)
            args.putString("pvId", pvId)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Builds a BottomSheetDialog around the view from initView. A dim amount of 0 leaves the
     * screen behind it undarkened, and touching outside cancels it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.bottom_sheet_anim)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(initView(requireContext()))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    private fun initView(context: Context): View {
        // Inflated without a parent view.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share_channel, null)
        clRoot=view?.findViewById(R.id.cl_root)
        shareDialogDiver=view?.findViewById(R.id.share_dialog_diver)
        tvShareTitle=view?.findViewById(R.id.tv_share_title)
        tvShareTitle?.text=getString(R.string.share_title)
        clShareTop =
            view?.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cl_share_top)?.apply {
                visibility = View.VISIBLE
            }
        // 分享给朋友
        mLvFriendsRoot =
            view?.findViewById<LinearLayout>(R.id.lv_friends_root)
        mRvFriendsList =
            view?.findViewById(R.id.rv_friend_list)
        // The friend row and the message box start hidden and are shown only once friend data
        // arrives.
        mLvFriendsRoot?.visibility = View.GONE
        mSendMessagePanel =
            view?.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.lv_send_messagebox)
        mSendPanelContent =
            view?.findViewById(R.id.et_send_content)
        mSendPanelAvatar =
            view?.findViewById(R.id.iv_send_uavatar)
        mSendMessageButton =
            view?.findViewById(R.id.bt_send_message)
        mSendMessagePanel?.visibility = View.GONE

        // The channel list is visible from the start, while the button list stays hidden until
        // resetViewStatus shows it.
        mRvChannelList =
            view?.findViewById<RecyclerView>(R.id.rv_share_list)?.apply {
                visibility = View.VISIBLE
            }
        mRvButtonList =
            view?.findViewById<RecyclerView>(R.id.rv_btn_list)?.apply {
                visibility = View.GONE
            }
        ivCLose=view?.findViewById(R.id.iv_close)
        setShareDialogBg(false)
        ivCLose?.setOnClickListener(View.OnClickListener { dismiss() })
        // An empty listener makes the message panel clickable, so taps on it are consumed instead
        // of reaching the views beneath.
        mSendMessagePanel?.setOnClickListener { }
        // initData must run first because it obtains shareViewModel, which initObserver uses, and
        // it builds the channel adapter. The channel click reads shareH5Listener only when tapped,
        // so creating the listener afterwards in initListener still takes effect.
        initData()
        initListener()
        initObserver()
        return view
    }



    /**
     * 设置外主题
     */
    private fun setShareDialogBg(isDark: Boolean) {
        // Only the light case assigns colours and drawables. With true, the inflated defaults
        // stay.
        if (!isDark) {
            mSendMessagePanel?.setBackgroundColor(resources.getColor(R.color.share_dialog_bg))
            clRoot?.background=resources.getDrawable(R.drawable.bg_share_bottom_dialog_light)
            tvShareTitle?.setTextColor(resources.getColor(R.color.share_dialog_text_color))
            mSendPanelContent?.setHintTextColor(resources.getColor(R.color.share_dialog_edt_hint_color))
            shareDialogDiver?.setBackgroundColor(resources.getColor(R.color.share_dialog_diver))
            ivCLose?.setBackgroundResource(R.drawable.icon_close_share_light)
        }
    }


    private fun initListener() {
        // Only the string failure callback acts: it shows the given message, or a default text
        // when that message is empty. The other callbacks do nothing.
        shareH5Listener = object : ShareListener {
            override fun shareSuccess(map: Map<String, String>) {

            }

            override fun shareFailure(map: Map<String, String>) {
            }

            override fun shareCancel() {

            }

            override fun onStartProgress() {
            }

            override fun onEndProgress() {
            }

            override fun shareSuccess() {
            }

            override fun shareFailure(str: String) {
                val msg = str.ifEmpty {
                    "分享失败"
                }
                ToastUtils.showToast(msg)
            }

        }
    }


    private fun initData() {
        // from_type has no fallback here, and the !! throws if the fragment has no arguments, so
        // the fragment must be created through newInstance.
        mShowType = arguments?.getInt("from_type")!!
        // toString on a missing value gives the text "null" rather than an empty string.
        vid = arguments?.getString("vid").toString()
        pvareaId = arguments?.getString("pvareaId").toString()
        fromsubcategoryid = arguments?.getString("fromsubcategoryid").toString()
        isShowNotLikeButton = arguments?.getBoolean("isShowNotLikeButton", false)
        isShareFriend = arguments?.getBoolean("isShareFriend", true)
        shareViewModel = ViewModelProvider(requireActivity()).get(
            ShareViewModel::class.java
        )
        mEnterType = arguments?.getString("enter_type").toString()
        mRecmId = arguments?.getString("recm_id").toString()
        mPvId = arguments?.getString("pvId").toString()
        // pvId may be passed as null, which comes back as "null" after toString, so that text is
        // turned back into an empty value.
        if ("null" == mPvId) {
            mPvId = ""
        }
        shareViewModel?.shareListener = shareWithoutListener
        shareViewModel?.pvareaId = pvareaId
        var sharehelper: ShareHelper? = null
        // The host's helper is reused when the activity is a BaseActivity holding one, otherwise a
        // fresh ShareHelper is bound to this activity. The cast assumes the held helper is a
        // ShareHelper.
        if (activity is BaseActivity) {
            val baseActivity = activity as BaseActivity
            if (null != baseActivity.shareHelper) {
                sharehelper = (activity as BaseActivity).shareHelper as ShareHelper
            }
        }
        if (null == sharehelper) {
            shareHelper = ShareHelper(requireActivity() as Activity)
        } else {
            shareHelper = sharehelper
        }
        initChannelData()
        // Starts page tracking for the panel, which onDestroyView ends.
        SharePvManager.shareChannelDialogFragmentPvBegin("", null, null, pvareaId, "1")
    }


    /**
     * 展示好友列表
     * @param response 接口层返回的最新好友数据
     */
    private fun showFriendsList(response: DataResult<LatestFriendsBean?>) {
        // 获取好友数据出错或为空时直接返回
        if (!response.responseStatus || response.result == null || response.result!!.friends == null) {
            return
        }
        val friendList = response.result!!.friends
        // When more friends exist, a placeholder with uid "0" and label "更多" is appended to the
        // same list object that the response holds. That uid marks the "more" tile, and sending
        // skips it.
        if (response.result!!.hasmore) {
            friendList.add(FriendBean("0", "更多", ""))
        }
        // The friend row scrolls horizontally.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRvFriendsList?.layoutManager = layoutManager
        friendsAdapter = FrinedsAdapter(
            isDark,
            R.layout.item_latest_friends_info,
            friendList,
            object : FrinedsAdapter.OnItemClickListener {
                override fun onItemClickListener(bean: FriendBean) {
                    mRvFriendsList?.adapter
                    // The "more" tile removes itself from the list before the list is passed to
                    // the full friends dialog, then this panel closes. Any other friend is sent
                    // the topic at once.
                    if (bean.uid=="0") {
                        friendList.remove(bean)
                        SharePvManager.svideoShareMorefriendClick(fromsubcategoryid)
                        IMFriendsDialogFragment.newInstance(
                            mShareConfigEntity,
                            friendList,
                            "",fromsubcategoryid
                        ).show(requireActivity().supportFragmentManager, H5ShareDialogFragment.TAG)
                        dismiss()

                    } else{
                        mTappedFriend = bean
                        sendMessageContent()
                    }
                }
            })
        mRvFriendsList?.adapter=friendsAdapter
        mLvFriendsRoot?.visibility = View.VISIBLE
        // The topic cover from the config is loaded with 4-pixel rounded corners into the message
        // box image. The !! requires that view to be present in the layout.
        Glide.with(this).load(mShareConfigEntity?.coverimg)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(4))).into(mSendPanelAvatar!!)
        // The send button clears the tapped friend, so the send goes to every selected friend.
        mSendMessageButton?.setOnClickListener {
            mTappedFriend = null
            sendMessageContent()
        }
    }
    /**
     * Requires the friend adapter set by showFriendsList, because the cast below fails otherwise.
     * The typed message is trimmed once and shared by all entries.
     */
    private fun sendMessageContent(){
        val targets: MutableList<String?> = ArrayList()
        val friendDataList: MutableList<ImAsyncSharedataBean> = ArrayList()
        var friendId: String? = ""
        var message = mSendPanelContent?.text?.trim().toString()
        val adapter = mRvFriendsList?.adapter as FrinedsAdapter
        // Builds one share entry per chosen friend (the tapped one, or else the selected ones), and
        // every entry carries the same topic card and message.
        val tapped = mTappedFriend
        for (bean in adapter.friendList) {
            if (bean == null || bean.uid == "0") {
                continue
            }
            // With a tapped friend, only the identical bean passes; otherwise only selected beans
            // pass. For example, with three friends, two selected and none tapped, two entries are
            // built.
            if (if (tapped != null) bean !== tapped else !bean.isSelect) {
                continue
            }
            val pic=topicShareDataBean?.coverImage
            val name=topicShareDataBean?.topicName
            // The key joins the topic id and the show type with "&&", so id 12 with show type 3
            // gives "12&&3".
            val keyid=topicShareDataBean?.id.toString()+"&&"+mShowType.toString()
            val thumbnailurl=topicShareDataBean?.coverImage
            val vv=topicShareDataBean?.vvCount
            val video = ImShareVideoInfo(pic,name,keyid,thumbnailurl,vv)
            val targetUserinfo = TargetUserinfo(bean?.uid, bean?.uavatar, bean?.uname)
            val friendData = ImAsyncSharedataBean(video, targetUserinfo, message)
            // After the loop this holds the last chosen uid, or "" when none is chosen,
            // and that value is what the tracking call receives.
            friendId = bean?.uid
            targets.add(bean?.uid)
            friendDataList.add(friendData)
        }
        // 分享给好友的埋点
        SharePvManager.svideo_video_topics_together_sharefriend_send(
            topicShareDataBean?.id,
            friendId,
            mShowType
        )
        // Broadcasts the entries, then confirms with a toast and closes the panel.
        sendShareFriend(requireActivity() as Activity,friendDataList)
        ToastUtils.showSuccessToast(
            GlobalConfig.getInstance().context, "已分享给朋友"
        )
        dismiss()

    }
    private fun sendShareFriend(activity: Activity, selectFriendList: List<ImAsyncSharedataBean>?) {
        // Nothing is sent for an empty list, or when the activity is finishing or destroyed.
        if (!EmptyUtil.isNotEmpty(selectFriendList) || activity.isFinishing || activity.isDestroyed()) {
            return
        }
        val intent = Intent()
        intent.action = "com.calbedor.svideo.SHARE.FRIENDS"
        intent.setPackage(activity.packageName)
        // Marks the payload as a topic share for the receiver.
        intent.putExtra("isTopicShare", true)
        // The friend entries travel as one JSON string extra on a broadcast limited to this app.
        intent.putExtra("friendList", JsonParseUtils.toJson(selectFriendList))
        requireActivity().sendBroadcast(intent)

    }

    /**
     * Counts selected friends and sets up the send panel: none hides it, one shows it with "发送",
     * and two or more show it with "分别发送". The !! assumes the adapter list holds no null entries.
     */
    private fun showFriensSendBorad() {
        // 计算选择了多少好友
        var friendCount = 0
        if (mRvFriendsList != null) {
            val adapter = mRvFriendsList?.adapter as FrinedsAdapter
            for (bean in adapter.friendList) {
                if (bean!!.isSelect) {
                    friendCount += 1
                }
            }
        }
        if (friendCount == 0) {
            mSendMessagePanel?.visibility = View.GONE
        } else if (friendCount == 1) {
            mSendMessagePanel?.visibility = View.VISIBLE
            mSendMessageButton?.setBackgroundType(0)
            mSendMessageButton?.setText("发送")
        } else {
            mSendMessagePanel?.visibility = View.VISIBLE
            mSendMessageButton?.setBackgroundType(0)
            mSendMessageButton?.setText("分别发送")
        }
    }

    /**
     * 处理分享配置接口返回的数据
     */
    private fun shareConfigResult(response: DataResult<ShareConfigBean.ShareConfigEntity>): Boolean {
        // On success the config is stored, the title switches to the more-functions text, and
        // resetViewStatus hides the loading view. The channel list shows only if the config lists
        // channels. The cast assumes a successful response carries a result.
        if (response.responseStatus) {
            val result = response.result as ShareConfigBean.ShareConfigEntity
            mShareConfigEntity = result
            tvShareTitle?.text=getString(R.string.share_title_more_function)
            clShareTop?.visibility = View.VISIBLE
            resetViewStatus(!result.listchannel.isEmpty())
            // The friend row is loaded only when isShareFriend is true.
            if (true == isShareFriend) {
                getFriendsList()
            }
        } else {
            // 数据异常时展示加载失败提示
            val errMsg = response.msg.ifEmpty {
                "分享数据加载失败，请检查网络"
            }
            // On failure the loading view shows the server message, or a default network hint when
            // that message is empty.
            mLoadingView?.showLoadFail(errMsg)
        }
        return response.responseStatus
    }

    /**
     * Reads the current value of the friends LiveData instead of requesting it. This works because
     * the config request is itself sent only after a friends response has arrived.
     */
    private fun getFriendsList() {
        // 获取好友列表数据的Result，判断是否成功及有没有数据
        val friendListResponse = shareViewModel?.friendsRequest?.friendsByIdsResponse?.value
        if (null != friendListResponse && friendListResponse.responseStatus && EmptyUtil.isNotEmpty(
                friendListResponse.result?.friends
            )
        ) {
            // 获取成功且有数据，展示正常的分享导航和好友列表
            tvShareTitle?.text=getString(R.string.share_title)
            clShareTop?.visibility = View.VISIBLE
            showFriendsList(friendListResponse)
        }
    }


    /**
     * 监听分享配置和好友列表数据
     */
    private fun initObserver() {
        // 详细分享配置数据的监听
        shareViewModel?.shareRequest?.shareConfigResponse?.observe(this) { response ->
            shareConfigResult(response)
        }

        // 好友列表获取的监听
        shareViewModel?.friendsRequest?.friendsByIdsResponse?.observe(this
        )
        { response ->
            if (null == response) {
                return@observe
            }
            // 好友列表返回后请求分享配置
            val isShowNotLike = if (true == isShowNotLikeButton) 1 else 0
            // Any non-null friends response, successful or not, requests the share config for vid,
            // so the config always follows the friends data.
            shareViewModel?.shareRequest?.getShareConfig(vid, isShowNotLike)
        }
    }

    /**
     * 隐藏loading并设置列表的显示状态
     * @param isChannellistNotEmpty 是否展示分享渠道列表
     */
    private fun resetViewStatus(isChannellistNotEmpty: Boolean) {
        // Called only after a successful config. The button list is made visible in every case.
        mLoadingView?.hideView()
        mRvChannelList?.visibility = if (isChannellistNotEmpty) View.VISIBLE else View.GONE
        mRvButtonList?.visibility = View.VISIBLE
    }

    /**
     * Platform code of the last tapped channel, read back for the success tracking call.
     */
    private var sharePlatform: Int? = 0

    /**
     * 设置渠道数据
     */
    private fun initChannelData() {
        // Five fixed channels with codes 1 to 5, each with the action list "1,2,3".
        val list: MutableList<ShareChannelBean> = ArrayList()
        list.add(ShareChannelBean(R.drawable.icon_wx, 1, "微信\r\n\r\n\r\n", "1,2,3"))
        list.add(ShareChannelBean(R.drawable.icon_wx_moment, 2, "朋友圈\r\n\r\n\r\n", "1,2,3"))
        list.add(ShareChannelBean(R.drawable.icon_qq, 3, "QQ好友\r\n\r\n\r\n", "1,2,3"))
        list.add(ShareChannelBean(R.drawable.icon_qq_zone, 4, "QQ空间\r\n\r\n\r\n", "1,2,3"))
        list.add(ShareChannelBean(R.drawable.icon_sina_weibo, 5, "微博\r\n\r\n\r\n", "1,2,3"))

        channelAdapter = VideoShareChannelAdapter(
            isDark,
            R.layout.item_share_info,
            list,
            object : VideoShareChannelAdapter.OnItemClickListener {
                override fun onItemClickListener(shareChannelBean: ShareChannelBean) {
                    sharePlatform = shareChannelBean.sharePlatform

                    // 动作列表中包含"2"时按链接分享
                    val list = shareChannelBean.actions.split(",")
                    var showLink = false
                    val iterator: Iterator<String> = list.iterator()
                    while (iterator.hasNext()) {
                        val actionCode = iterator.next()
                        if ("2" == actionCode) {
                            showLink = true
                            break
                        }
                    }
                    if (showLink) {

                        // Fields come from topicShareDataBean, and a missing cover gives
                        // ShareImage an empty path.
                        val shareData = ShareData(2)

                        shareData.shareTitle = topicShareDataBean?.topicName

                        shareData.shareContent = topicShareDataBean?.topicDesc

                        shareData.shareUrl = topicShareDataBean?.shareUrl

                        shareData.shareImage = ShareImage(topicShareDataBean?.coverImage ?: "")

                        shareData.thumbUrl = topicShareDataBean?.coverImage

                        // Shares through the helper with shareH5Listener, then records the channel
                        // for tracking and closes the panel.
                        shareHelper.share(shareChannelBean.sharePlatform, shareData, shareH5Listener)
                        SharePvManager.svideo_video_topics_together_sharechannel(
                            shareChannelBean.sharePlatform,mShowType
                        )
                        SharePvManager.h5ShareSuccessStatus(
                            sharePlatform.toString(), fromsubcategoryid
                        )
                        dismiss()

                    }
                }
            })
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRvChannelList?.layoutManager = linearLayoutManager
        mRvChannelList?.adapter = channelAdapter

    }

    /**
     * 设置按钮数据
     * @param showType 展示类型
     */
    private fun initButtonInfo(@ShowType showType: Int) {
        // Builds a button list holding only the save-to-album entry, whose click handler is empty.
        val list: MutableList<ShareButtonBean> = ArrayList()
        list.add(ShareButtonBean(R.drawable.icon_save_album, 0, "保存至相册"))
        buttonAdapter = VideoShareButtonAdapter(
            isDark,
            R.layout.item_share_info,
            list,
            object : VideoShareButtonAdapter.OnItemClickListener {
                override fun onItemClickListener(shareButtonBean: ShareButtonBean) {
                }
            })
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRvButtonList?.layoutManager = linearLayoutManager
        mRvButtonList?.adapter = buttonAdapter
    }




    override fun onResume() {
        super.onResume()
        // On each resume the window is stretched to full width, its height wraps its content, and
        // it is pinned to the bottom.
        val window = dialog?.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * 检查是否登陆
     */
    private fun checkLogin(pvareaId: String): Boolean {
        var isLogin: Boolean = UserHelper.getInstance().isLogin
        if (!isLogin) {

            val uri: String = "autosvideo://login?fromtype=" + pvareaId
            val intent =
                Intent("android.intent.action.VIEW", Uri.parse(uri))
            requireActivity().startActivity(intent)
        }
        return isLogin
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the page tracking started in initData.
        SharePvManager.shareChannelDialogFragmentPvEnd()

    }


}
