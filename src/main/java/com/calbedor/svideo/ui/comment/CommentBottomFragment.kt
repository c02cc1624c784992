/*
 * Shows a video's comments in a bottom sheet over the host activity. Around the list sit optional
 * top panels, template-comment chips, paging, reply expansion, likes, a copy/report menu and an
 * input dialog. The companion's show reuses or adds one fragment per activity under TAG, collapses
 * the sheet and calls loadData, which resets paging and runs getData. getData and getReplyData
 * drop earlier observers and register a fresh one on each call. Sending goes from the dialog's
 * emoji view to sendComment, and the initBindData observer places the result at the top or under
 * its parent. Companion fields are shared by every instance and decide whether show reloads.
 */
package com.calbedor.svideo.ui.comment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.calbedor.lib.bean.Series
import com.calbedor.lib.bean.TemplateComment
import com.calbedor.lib.bean.TemplateDto
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.bean.VideoWorkBanner
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.lib.view.GYErrorLayout
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.comment.CommentBean
import com.calbedor.svideo.bean.comment.PriseBean
import com.calbedor.svideo.bean.comment.ToolInfoBean
import com.calbedor.svideo.bean.event.CommentEventBean
import com.calbedor.svideo.databinding.BottomCommentBinding
import com.calbedor.svideo.request.VideoLikeRequest
import com.calbedor.svideo.state.CommentViewModel
import com.calbedor.svideo.ui.SchemeActivity
import com.calbedor.svideo.ui.comment.adapter.CommentAdapter
import com.calbedor.svideo.ui.comment.keybord.KeyboardEmojiView
import com.calbedor.svideo.ui.comment.keybord.OnEmojiViewStateChangeListener
import com.calbedor.svideo.ui.home.adapter.TemplateCommentListAdapter
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.expend.LazyLoadFragment
import com.calbedor.svideo.utils.statistical.TemplateCommentsStatistical
import com.calbedor.svideo.widgets.CustomLoadMoreView
import com.calbedor.svideo.widgets.MenuPopMenu
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.utils.NetworkUtils

import java.net.URLEncoder
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * Inside this class mVid means the instance field that requests use. Inside the companion, mVid is
 * the companion field that show compares against and copies into loadData.
 */
class CommentBottomFragment : LazyLoadFragment() {
    private val viewBinding by lazy { binding as BottomCommentBinding }

    private val mCommentBottomModelState: CommentViewModel by lazy {
        getFragmentScopeViewModel(CommentViewModel::class.java)
    }

    /**
     * Replaced on every show and told false by the companion's hide.
     */
    var mShowChangeListener: OnCommentShowChangeListener? = null
    var mPagerId: String? = null
    var mAuthid: Int? = null
    /**
     * mShowComment is true while the sheet is open: show sets it and hide clears it.
     * mCommentViewShow marks a comment-button tap made while logged out, so setPageLoginAction can
     * open the input after login.
     */
    var mShowComment = false
    var mCommentViewShow = false
    var mVid: String? = null
    /**
     * Pixels the list was scrolled when input opened for a tapped row; the emoji view's onHide
     * scrolls back by the negative of this value.
     */
    private var offsetY = 0
    var onOnItemClickListener: OnItemTemplateCommentsClickListener? = null
    var templateCommentListAdapter: TemplateCommentListAdapter? = null
    /**
     * Text of the comment in flight, kept until the add result arrives so its length can be
     * checked there, then reset to empty.
     */
    private var commonTent = ""
    override fun fetchData() {}
    /**
     * Stores the video into the companion field shared by all instances, which sendCommentMessage
     * reads later, then refreshes the three top panels from the same data.
     */
    fun setVideoInfo(videoInfo: VideoInfoBean) {
        mVideoInfoBean = videoInfo
        setOperationLocation(videoInfo)
        setClipSameTemplate(videoInfo)
        setCarSeries(videoInfo)
    }

    private fun setCarSeries(videoData: VideoInfoBean) {
        // The panel is visible only with at least one series. Only the first series feeds the show
        // statistic and the click listener.
        viewBinding.includeComment.carSeriesNewView.visibility = if (videoData.series?.isNotEmpty() == true) View.VISIBLE else View.GONE
        if (!videoData.series.isNullOrEmpty()){
            viewBinding.includeComment.carSeriesNewView.setData(videoData.series as MutableList<Series>, true)
            val seriesid = videoData.series!![0].seriesid
            val schema = videoData.series!![0].schema
            TemplateCommentsStatistical.svideo_comment_board_topoperation_show(3, "", "", "", "", seriesid)
            viewBinding.includeComment.carSeriesNewView.setOnItemClickListener(CarSeriesItemClickListener(seriesid,this,schema,videoData))
        }
    }

    private fun setClipSameTemplate(videoData: VideoInfoBean) {
        // Hidden when the video has no templateDto; otherwise it shows the template's icon, type
        // and title and opens its aggregation page on click.
        viewBinding.includeComment.llModelLayout.visibility = if (videoData.templateDto == null) View.GONE else View.VISIBLE
        if (videoData.templateDto != null) {
            val templateDto: TemplateDto = videoData.templateDto!!
            // topoperation_show
            TemplateCommentsStatistical.svideo_comment_board_topoperation_show(1, "", "", "", templateDto.templateId, "")
            viewBinding.includeComment.llModelLayout.setOnClickListener {
                // topoperation_click
                TemplateCommentsStatistical.svideo_comment_board_topoperation_click(1, "", "", "", templateDto.templateId, "")
                val templateId = templateDto.templateId
                RouterUtil.openActivity(activity, "autosvideo://video/aggregationlistdetail?id=$templateId&fromtype=6854413&type=1")
            }
            GlideUtils.loadNormalPic(context, viewBinding.includeComment.ivModelIcon, templateDto.templateIcon, R.drawable.iv_video_model_icon)
            viewBinding.includeComment.tvModelDesc1.setText(templateDto.templateType)
            viewBinding.includeComment.tvModelDesc2.setText(templateDto.templateTitle)
        }
    }

    private fun setOperationLocation(videoData: VideoInfoBean) {
        // Shown only when a banner exists with a non-empty configId; any other case hides the
        // panel.
        if (videoData.vwBanner != null && !TextUtils.isEmpty(videoData.vwBanner?.configId)) {
            viewBinding.includeComment.llOperationLocation.visibility = View.VISIBLE
            val vwBanner: VideoWorkBanner = videoData.vwBanner ?: return
            TemplateCommentsStatistical.svideo_comment_board_topoperation_show(4, vwBanner.configId, vwBanner.contentDes, "", "", "")
            viewBinding.includeComment.llOperationLocation.setOnClickListener {
                TemplateCommentsStatistical.svideo_comment_board_topoperation_click(4, vwBanner.configId, vwBanner.contentDes, "", "", "")
                // A jumpUrl starting with "http" (which also matches https) opens as a web page;
                // anything else is passed on as an app scheme.
                if (vwBanner.jumpUrl.startsWith("http")) {
                    RouterUtil.openWeb(activity, vwBanner.jumpUrl)
                } else {
                    SchemeUtils.openSchemeActivity(context, vwBanner.jumpUrl)
                }
            }
            GlideUtils.loadNormalPic(context, viewBinding.includeComment.ivOperationLocation, vwBanner.imageUrl)
            viewBinding.includeComment.tvOperationLocation.setText(vwBanner.contentDes)
        } else {
            viewBinding.includeComment.llOperationLocation.visibility = View.GONE
        }
    }

    /**
     * Meant for the host after a login returns. It acts only if the comment button was tapped
     * while logged out, and works on the fragment found by TAG in the given activity.
     */
    fun setPageLoginAction(activity: AppCompatActivity) {
        if (mCommentViewShow) {
            val fragment: CommentBottomFragment? = getCommentBottomFragment(activity)
            fragment?.let { it.setLoginAction() }
        }
    }

    /**
     * Returns true after switching to the failure view when offline, so callers stop before
     * sending any request.
     */
    private fun checkNotNetAvailableView(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            viewBinding.includeComment.rvComment.visibility = View.INVISIBLE
            viewBinding.includeComment.rlLoadingProgress.showLoadFaild()
            return true
        }
        return false
    }

    /**
     * Resets all per-video state before the first page: the exposure reporter, the shared filter
     * list, cursor "0" and isLoadMore false, so getData replaces rather than appends.
     */
    private fun loadData(vid: String?, authid: Int, pagerId: String?, @ShowType showType: Int, onCommentChange: OnCommentCountChangeListener?) {
        mItemViewRecordAPi?.reset()
        mAuthid = authid
        mPagerId = pagerId
        commentFilterList?.clear()
        mShowType = showType
        mOnCommentChangeListener = onCommentChange
        mNext = "0"
        isLoadMore = false
        mVid = vid
        // Offline stops here, so neither the list request nor the auto-opened input happens.
        if (checkNotNetAvailableView()) return
        getData(mVid,mNext)
        // showType 0 also opens the input right after requesting the first page. A logged-out user
        // is sent to login instead.
        if (mShowType == 0) {
            if (checkLogin()) {
                return
            }
            showCommentInput(null, null, false)
        }
    }

    /**
     * Its methods are reached through the layout's click bindings.
     */
    inner class ClickProxy {
        fun comment() {
            if (checkLogin()) {
                // Remembered so setPageLoginAction can open the input once login completes.
                mCommentViewShow = true
                return
            }
            // Ignored while the input/emoji board is already showing, so it is not opened twice.
            if (mEmojiView?.isShow() == true) return
            CommentStatistical.comment_board_click(mPagerId.toString(), mVid.toString(), 2, null)
            showCommentInput(null, null, false)
        }

        fun commentEmoji() {
            if (checkLogin()) {
                return
            }
            if (mEmojiView?.isShow() == true) return
            CommentStatistical.comment_board_click(mPagerId.toString(), mVid.toString(), 5, null)
            showCommentInput(null, null, true)
        }

        /**
         * Clears the draft and hides the board before sliding the sheet away.
         */
        fun close() {
            mEmojiView?.clearInput()
            mEmojiView?.hide()
            Companion.hide(requireActivity() as AppCompatActivity)
        }
    }

    /**
     * Returns true when the user is not logged in, after opening the login page; every caller
     * returns early on true.
     */
    private fun checkLogin():Boolean {
        if (!UserHelper.getInstance().isLogin) {
            SchemeUtils.openSchemeActivity(context, SchemeActivity.PATH_LOGIN)
            return true
        }
        return false
    }

    /**
     * Opens the input only when the user is now logged in and the sheet is still open.
     */
    private fun setLoginAction() {
        if (UserHelper.getInstance().isLogin && mShowComment) {
            showCommentInput(null, null, false)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // binding variable ids: 6 is the view model, 1 is the click proxy
        return DataBindingConfig(R.layout.bottom_comment, 6, mCommentBottomModelState)
            .addBindingParam(1, ClickProxy())
    }

    var isLoadMore = false

    /**
     * True when the adapter holds at least one row; no adapter or an empty list gives false, and
     * show then reloads.
     */
    fun hasData(): Boolean {
        return adapter?.data?.size ?: 0 > 0
    }

    fun showView() {
        viewBinding.coordinator.visibility = View.VISIBLE
    }

    var behavior: BottomSheetBehavior<FrameLayout>? = null
    var adapter: CommentAdapter? = null
    /**
     * Created once per fragment. The expose callback passes the adapter position that
     * reportStatisticsShow looks up.
     */
    private fun initItemViewRecordApi() {
        if (mItemViewRecordAPi == null) {
            mItemViewRecordAPi = ItemViewReporterFactory.getItemReporter(viewBinding.includeComment.rvComment)
            mItemViewRecordAPi?.setOnExposeCallback { view, position -> reportStatisticsShow(position) }
        }
    }

    override fun initBindView() {
        viewBinding.includeComment.rlLoadingProgress.setStyle(false)
        viewBinding.includeComment.rlLoadingProgress.setLayoutBackgroundResource(R.color.color_F8F9FC)
        viewBinding.includeComment.rlLoadingProgress.setActionListener(object : GYErrorLayout.LoadActionListener {
            // Both retry actions reuse the current cursor, which is "0" after a failed first page.
            override fun onFailStatusAction(view: View?) {
                getData(mVid,mNext)
            }

            override fun onNoDataStatusAction(view: View?) {
                getData(mVid,mNext)
            }
        })
        adapter = CommentAdapter(null)
        adapter?.loadMoreModule?.isAutoLoadMore = true
        // Paging starts by itself on scroll, but not while the first page does not fill the
        // screen.
        adapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        adapter?.loadMoreModule?.loadMoreView = CustomLoadMoreView()
        adapter?.loadMoreModule?.setOnLoadMoreListener(
            OnLoadMoreListener {
                LogUtils.e("=======loadMore======")
                // Makes getData append and skip the loading view. The flag stays true until
                // loadData resets it.
                isLoadMore = true
                getData(mVid!!,mNext)
            })
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item != null && item is CommentBean) {
                // view type 2 is the "expand replies" row
                if (adapter.getItemViewType(position) == CommentAdapter.COMMENT_TYPE_MORE) {
                    getReplyData(position, item)
                    return@setOnItemClickListener
                }
                if(checkLogin()) return@setOnItemClickListener
                val commentBean = item
                // A reply opens only when toolinfo says replies are allowed. A null value skips
                // the statistic as well.
                val isallowreply = commentBean.toolinfo?.isallowreplay
                if (isallowreply != null) {
                    val finalIsallowreply = isallowreply
                    // Level 0 rows are reported as type 1 and level 1 rows as type 2.
                    if (commentBean.level == 0) CommentStatistical.comment_click(mPagerId.toString(), mVid.toString(), 1, commentBean.userid) else if (commentBean.level == 1) CommentStatistical.comment_click(mPagerId.toString(), mVid.toString(), 2, commentBean.userid)
                    if (finalIsallowreply) {
                        showCommentInput(commentBean, view, false)
                    }
                }
                return@setOnItemClickListener
            }
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item == null || item !is CommentBean) {
                return@setOnItemChildClickListener
            }
            if(checkLogin()) return@setOnItemChildClickListener
            when (view.id) {
                // Tapping the text or reply tag opens the input as a reply to this row, if replies
                // are allowed.
                R.id.tv_content, R.id.tv_replay_tag -> {
                    val cBean: CommentBean = item
                    val toolinfo: ToolInfoBean = cBean.toolinfo ?: return@setOnItemChildClickListener
                    val isallowreplay: Boolean = toolinfo.isallowreplay ?: return@setOnItemChildClickListener
                    if (isallowreplay) {
                        showCommentInput(cBean, view, false)
                    }
                }
                // Opens the author's profile scheme, except when the author is the logged-in user.
                R.id.lin_head, R.id.iv_head -> if (item.userinfo != null) {
                    val scheme = item.userinfo?.userscheme
                    if (!scheme.isNullOrEmpty()) {
                        if(UserHelper.getInstance().isLogin) {
                            val myId: Int = UserHelper.getInstance().userId
                            if (myId == item.userid) return@setOnItemChildClickListener
                        }
                        CommentStatistical.comment_board_click(mPagerId.toString(), mVid.toString(), 4, item.userid)
                        SchemeUtils.openSchemeActivity(requireActivity(), item.userinfo?.userscheme)
                    }
                }
                // onPrise runs first, so the request carries the like state from before
                // changePrise flips it locally.
                R.id.lin_prise -> {
                    onPrise(item, position)
                    changePrise(item, position)
                }
                // Uses the replied-to user's id and scheme, not the author's.
                R.id.tv_reply_name -> if (item.userinfo != null) {
                    val scheme = item.userinfo?.fuserscheme
                    if (!scheme.isNullOrEmpty()) {
                        if(UserHelper.getInstance().isLogin) {
                            val myId = UserHelper.getInstance().userId
                            if (myId == item.userinfo?.fuserid) return@setOnItemChildClickListener
                        }
                        CommentStatistical.comment_board_click(mPagerId.toString(), mVid.toString(), 4, item.userinfo?.fuserid)
                        SchemeUtils.openSchemeActivity(requireActivity(), item.userinfo?.fuserscheme)
                    }
                }
            }
        }
        adapter?.setOnItemChildLongClickListener { adapter, view, position ->
            val commentBean = adapter.getItem(position) as CommentBean
            val menuPopMenu = MenuPopMenu(requireContext())
            val location = IntArray(2)
            view.getLocationInWindow(location)
            view.setBackgroundResource(R.color.color_F0F3F8)
            menuPopMenu.showAtItemTop(view, location)
            menuPopMenu.setCopyClickListener {
                val cmb = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the comment's rcontent as plain text with an empty label.
                val commentRData = ClipData.newPlainText("", commentBean.comment?.rcontent)
                cmb.setPrimaryClip(commentRData)
                commentRData?.let { ToastUtils.showBottomToast("已复制") }
                menuPopMenu.dismiss()
            }
            menuPopMenu.setReportClickListener(View.OnClickListener {
                if(checkLogin()) return@OnClickListener
                // Report page query carries datatype 3, the video id, the author id, the comment's
                // replyid and the UTF-8 URL-encoded content.
                val commentParamBuffer = StringBuilder()
                val mCrashUrl = "https://clips.example/app/report/index.html?isdark=0"
                commentParamBuffer.append(mCrashUrl)
                commentParamBuffer.append("&datatype=").append(3)
                commentParamBuffer.append("&vid=" + mVid)
                commentParamBuffer.append("&complaintuid=" + commentBean.userid)
                commentParamBuffer.append("&commentid=" + commentBean.replyid)
                commentParamBuffer.append("&commentcontent=" + URLEncoder.encode(commentBean.comment?.rcontent.toString(), "UTF-8"))
                RouterUtil.openActivity(activity, commentParamBuffer.toString())
                menuPopMenu.dismiss()
            })
            menuPopMenu.setOnDismissListener { view.setBackgroundResource(R.color.transparent) }
            false
        }
        // Stored in the view model, where getData, getReplyData and reportStatisticsShow read it
        // back.
        mCommentBottomModelState.adapter.set(adapter)
        initItemViewRecordApi()
        viewBinding.includeComment.ivEmoji.setColorFilter(Color.BLACK)
        behavior = BottomSheetBehavior.from(viewBinding.flBottomSheet)
        // The sheet height and peek height both use the companion height, so the collapsed state
        // already shows the whole panel.
        viewBinding.flBottomSheet.layoutParams.height = height
        viewBinding.flBottomSheet.requestLayout()
        // Lays the sheet out now, so the peek height applies before the first user drag.
        behavior?.onLayoutChild(viewBinding.coordinator, viewBinding.flBottomSheet, ViewCompat.LAYOUT_DIRECTION_LTR)
        behavior?.setPeekHeight(height)
        behavior?.setHideable(true)
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reached by swiping down or by the companion's hide. It ends the page-view
                // statistic, runs hide and removes the coordinator from layout.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // 隐藏评论
                    CommentStatistical.comment_pv_end()
                    hide(requireActivity() as AppCompatActivity)
                    viewBinding.coordinator.visibility = View.GONE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        initDialog()
    }

    var mEmojiView: KeyboardEmojiView? = null
    var loginLoading: LoadingProgressDialog? = null
    var mInputDialog: InputDialog? = null
    /**
     * One dialog per view setup. Its emoji view carries the send, emoji and hide callbacks below.
     */
    private fun initDialog() {
        mInputDialog = InputDialog(requireContext())
        mEmojiView = mInputDialog?.emojiView
        mEmojiView?.setEmojiViewStateChangeListener(
            requireActivity().window, object : OnEmojiViewStateChangeListener {
                override fun onShow() {}
                override fun onHide() {
                    // Undoes the scroll made in showCommentInput for a tapped row, then closes the
                    // dialog.
                    scrollLocation(-offsetY)
                    mInputDialog?.dismiss()
                }

                override fun onViewClick(type: Int) {
                    CommentStatistical.svideo_comment_input_board_click(mPagerId.toString(), mVid.toString(), type, mAuthid)
                }

                override fun onEmojiClick(emoji: String) {
                    CommentStatistical.svideo_comment_emoji_list_board_click(mPagerId.toString(), mVid.toString(), emoji, mAuthid)
                }

                override fun onSend(editText: EditText) {
                    // When offline, only a toast shows; the typed text stays in the box.
                    if(!NetworkUtils.isNetworkAvailable(requireActivity())) {
                        ToastUtils.showToast(R.string.network_retry_toast)
                        return
                    }
                    sendComment(editText)
                }
            })
    }

    var mReplyCommentBean: CommentBean? = null
    private var mEditText: EditText? = null
    /**
     * Updates the row optimistically. Liked "5" becomes "4" and not liked; not liked "5" becomes
     * "6" and liked; liked "0" is clamped back to "0".
     */
    private fun changePrise(commentBean: CommentBean, position: Int) {
        if (commentBean.userinfo != null) {
            if (commentBean.userinfo?.islike != null) {
                val isLike: Boolean = commentBean.userinfo!!.islike!!
                val itemUserinfo = adapter?.data?.get(position)?.userinfo
                var likeCount = itemUserinfo?.likecount
                // A null or empty count leaves both count and like state unchanged. A non-numeric
                // count throws inside the try and is ignored.
                if (!likeCount.isNullOrEmpty()) {
                    try {
                        likeCount = if (commentBean.userinfo?.islike == true) {
                            val strLike = (likeCount.toInt() - 1).toString()
                            if (strLike.toInt() < 0) "0" else strLike.toInt().toString()
                        } else {
                            (likeCount.toInt() + 1).toString()
                        }
                        itemUserinfo?.islike = !isLike
                        itemUserinfo?.likecount = likeCount
                        adapter?.notifyItemChanged(position)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private var mNext = "0"
    var mCommentCount = "0"
    /**
     * Posts a CommentEventBean for other screens, then resends the praise fields of the stored
     * video, if one is set.
     */
    fun sendCommentMessage(videoId: Long,commentCount: String) {
        val event = CommentEventBean(videoId,commentCount)
        EventBus.getDefault().post(event)
        mVideoInfoBean?.let {
            VideoLikeRequest.sendPraiseMessage(
                it.coverimg,
                it.videoid,
                it.likecount,
                it.playcount,
                it.islike
            )
        }
    }

    private var mOnCommentChangeListener: OnCommentCountChangeListener? = null
    private var mShowType:Int? = null
    /**
     * mReplyCommentBean decides the target: null posts a top-level comment, otherwise a reply
     * under that row.
     */
    private fun sendComment(editText: EditText) {
        mEditText = editText
        if (mVid != null && editText.text != null) {
            var replyId: String? = null
            var operaterId: String? = null
            if (mReplyCommentBean != null) {
                replyId = mReplyCommentBean!!.replyid.toString()
                // An operator id is sent only when replying to a level 1 row. A level 0 parent
                // gets null.
                operaterId = if (mReplyCommentBean!!.level == 1) {
                    mReplyCommentBean!!.userid.toString()
                } else null
            }
            // This dialog is dismissed by the addCommentLiveData observer, whatever the result.
            loginLoading = LoadingProgressDialog.show(context, "评论中...")
            loginLoading?.show()
            mCommentBottomModelState.commentRequest.commentAdd(editText.text.toString(), mVid!!, replyId, operaterId)
            commonTent = mEditText?.text.toString()
            LogUtils.e("mOnCommentChangeListener","评论内容为："+commonTent)

        }
    }

    override fun initBindData() {
        // Rebuilds the chip adapter from each result. The chip list hides when the result is null
        // or empty.
        mCommentBottomModelState.commentRequest.commentTemplateData.observe(
            viewLifecycleOwner, Observer { result ->
                if (result != null) {
                    viewBinding.includeComment.templateCommentView.findViewById<RecyclerView>(R.id.rv_template_comment)
                        .visibility =
                        if (result.result != null && result.result!!.isNotEmpty()) View.VISIBLE else View.GONE
                    templateCommentListAdapter =
                        TemplateCommentListAdapter(R.layout.item_template_comments_layout, result.result?.toMutableList() ?: mutableListOf(), true)
                    if (mVid != null) {
                        templateCommentListAdapter?.setVideoId(mVid!!)
                    }
                    templateCommentListAdapter?.setOnItemClickListener(
                        TemplateCommentItemClickListener(
                            this
                        )
                    )
                    viewBinding.includeComment.templateCommentView.findViewById<RecyclerView>(R.id.rv_template_comment).adapter =
                        templateCommentListAdapter
                }
            })
        // Handles the result of sendComment.
        mCommentBottomModelState.commentRequest.addCommentLiveData.observe(viewLifecycleOwner, Observer {
            loginLoading?.dismiss()
            if (it.responseStatus && it.result != null) {
                val cBean: CommentBean = it.result!!
                // The new reply id goes into the shared filter list, which the next loadData
                // clears.
                if (cBean != null && cBean!!.replyid != null) {
                    commentFilterList?.add(cBean!!.replyid!!)
                }
                mEmojiView?.hide()
                mEditText?.setText("")
                try{
                    // For example "12" becomes "13". A non-numeric count throws and skips the rest
                    // of this try, but the row below is still inserted.
                    mCommentCount = (mCommentCount.toInt() + 1).toString()
                    setCommentCount()
                    sendCommentMessage(mVid!!.toLong(),mCommentCount)
                    mOnCommentChangeListener?.onChange(mCommentCount)
                    LogUtils.e("mOnCommentChangeListener","评论内容为："+commonTent)
                    // Only comments of five or more characters post the reply_video user event.
                    if(commonTent.length >= 5){
                        VideoPlayTimingManager.postUserData("reply_video", 0, "", mVid?:"")
                    }
                }catch (e:Exception){
                }

                commonTent = ""
                // Reads mReplyCommentBean as it is now, so the choice follows the last
                // showCommentInput call.
                if (mReplyCommentBean == null) {
                    ToastUtils.showToast(StringUtils.getString(R.string.comment_success))
                    insertOwnerComment(it);
                } else {
                    ToastUtils.showToast(StringUtils.getString(R.string.reply_success))
                    // The reply is inserted just after the first row whose replyid equals its
                    // freplyid. With no such row it is not shown.
                    if (it.result!!.freplyid != null) {
                        var i = 0
                        val l = adapter?.data!!.size - 1

                        while (i <= l) {
                            if (adapter!!.data[i].replyid == it.result?.freplyid) {
                                adapter!!.addData(i + 1, it.result!!)
                                break
                            }
                            i++
                        }
                    }
                }
                CommentStatistical.svideo_recm_comment_status(mVid, mRecmId, mPvId)

            } else if (TextUtils.equals(it.code, "102") && !TextUtils.isEmpty(it.msg)) {
                ToastUtils.showToast(it.msg)
            } else {
                ToastUtils.showToast(StringUtils.getString(R.string.comment_fail))
            }
        })
    }

    /**
     * An empty list is replaced by a one-item list, the loading view is hidden, and paging is
     * ended. Otherwise the comment goes to position 0.
     */
    private fun insertOwnerComment(it: DataResult<CommentBean>) {
        if(adapter?.data == null || adapter?.data!!.size == 0){
            val commentDataList: MutableList<CommentBean> = ArrayList()
            commentDataList.add(it.result!!)
            adapter?.setNewInstance(commentDataList)
            viewBinding.includeComment.rvComment.visibility = View.VISIBLE
            viewBinding.includeComment.rlLoadingProgress.hideView()
           mCommentBottomModelState.adapter.get()?.loadMoreModule?.loadMoreEnd(false)
        }else {
            adapter?.addData(0, it.result!!)
            if (adapter?.data!!.size > 1) {
                // Posted, so the scroll runs after the insertion has been laid out.
                viewBinding.includeComment.rvComment.post {
                    viewBinding.includeComment.rvComment.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Sends the like toggle: 1 when currently liked, otherwise 0. The observer does not change the
     * list.
     */
    private fun onPrise(commentBean: CommentBean, position: Int) {
        if (commentBean.userinfo != null) {
            if (commentBean.userinfo?.islike != null) {
                val isLike: Boolean = commentBean.userinfo!!.islike!!
                CommentStatistical.comment_board_click(mPagerId.toString(), mVid.toString(), 1, commentBean.userid)
                mCommentBottomModelState.commentRequest.commentPrise(position,mVid!!,commentBean.replyid.toString(),if(isLike) 1 else 0)
                mCommentBottomModelState.commentRequest.priseLiveData.observe(viewLifecycleOwner, Observer {
                    if (it.responseStatus && it.result != null) {
                        val commentProModel: PriseBean = it.result!!
                        if (commentProModel != null) {
                            val pos = commentProModel.position
                        }
                    }
                })
            }
        }
    }

    /**
     * Positive values scroll the content up and negative values back down; any exception is only
     * printed.
     */
    fun scrollLocation(offsetY: Int) {
        try {
            viewBinding.includeComment.rvComment.smoothScrollBy(0, offsetY)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The early return tests the instance mVid, while the requests use the vid argument.
     */
    private fun getData(vid: String?, next: String?) {
        if(mVid == null){
            return
        }
        // First page: shows the loading view, hides the list and empties the adapter before
        // requesting.
        if (!isLoadMore) {
            viewBinding.includeComment.rlLoadingProgress.showLoading()
            viewBinding.includeComment.rvComment.visibility = View.INVISIBLE
            mCommentBottomModelState.adapter.get()?.setNewInstance(ArrayList());
        }
        mCommentBottomModelState.commentRequest.getTemplateComment(vid) // 拉取模板评论接口
        mCommentBottomModelState.commentRequest.getCommentTopData(vid, next)
        // Drops earlier observers on this LiveData for this owner, so repeated calls don't stack
        // handlers.
        mCommentBottomModelState.commentRequest.commentLiveData.removeObservers(viewLifecycleOwner)
        mCommentBottomModelState.commentRequest.commentLiveData.observe(viewLifecycleOwner, Observer {
                if (it == null) return@Observer

                var hasData = false
                if (it.responseStatus && it.result != null && it.result!!.list != null && it.result!!.list!!.size > 0) {
                    // Stores the server cursor for the next load-more. An empty page leaves the
                    // cursor unchanged.
                    it.result!!.next?.let { next -> mNext = next.toString() }
                    val adapter: CommentAdapter? = mCommentBottomModelState.adapter.get()
                    if (adapter != null) {
                        val list: MutableList<CommentBean>? = it.result!!.list
                        if (isLoadMore) {
                            adapter.addData(list!!)
                        } else {
                            adapter.setNewInstance(list);
                        }
                    }
                    hasData = true
                }
                // A null result or count "0" gives "0"; otherwise the server string is used as is.
                mCommentCount = if (it.result == null || it.result!!.count == "0") "0" else {
                    it.result!!.count
                }
                setCommentCount()
                val hasmore = it.result != null && it.result!!.hasmore != null && it.result!!.hasmore!!
                // Only the first page switches between the list, empty and failure views.
                // Load-more outcomes show only in the footer.
                if (!isLoadMore) {
                    if (it.responseStatus) {
                        if (!hasData) {
                            viewBinding.includeComment.rvComment.visibility = View.INVISIBLE
                            viewBinding.includeComment.rlLoadingProgress.noDataView()
                        } else {
                            viewBinding.includeComment.rvComment.visibility = View.VISIBLE
                            viewBinding.includeComment.rlLoadingProgress.hideView()
                        }
                    } else {
                        viewBinding.includeComment.rvComment.visibility = View.INVISIBLE
                        viewBinding.includeComment.rlLoadingProgress.showLoadFaild()
                    }
                }
                val adp: CommentAdapter? = mCommentBottomModelState.adapter.get()
                if (adp != null && adp!!.loadMoreModule != null) {
                    // hasmore true lets paging continue. False or missing ends it without the end
                    // footer text (loadMoreEnd(false)).
                    if (hasmore) {
                        adp.loadMoreModule!!.loadMoreComplete()
                    } else {
                        adp.loadMoreModule!!.loadMoreEnd(false)
                    }
                }
            })
    }

    /**
     * Copies the new cnt onto every chip with the same templateId, then counts the template
     * comment as one more comment.
     */
    fun notifyDataSetChangedForTemplateComment(item: TemplateComment) {
        templateCommentListAdapter?.isFromCommentTemplate = true
        if (templateCommentListAdapter?.data != null) {
            for (comment in templateCommentListAdapter!!.data) {
                if (TextUtils.equals(comment.templateId, item.templateId)) {
                    comment.cnt = item.cnt
                }
            }
        }
        templateCommentListAdapter?.notifyDataSetChanged()
        try{
            mCommentCount = (mCommentCount.toInt() + 1).toString()
            setCommentCount()
        }catch (e:Exception){
        }

    }

    private var mItemViewRecordAPi: ItemViewRecordApi? = null
    /**
     * Looks up the row at the exposed position only when it is inside the list, and reports level
     * 0 as type 1 and level 1 as type 2.
     */
    @Synchronized
    private fun reportStatisticsShow(position: Int) {
        if (mCommentBottomModelState.adapter.get() != null) {
            val adapter: CommentAdapter = mCommentBottomModelState.adapter.get()!!
            if (adapter != null && adapter.data != null && adapter.data!!.size > position) {
                val cBean: CommentBean = mCommentBottomModelState.adapter.get()!!.data!![position]
                if (cBean.level == 0) CommentStatistical.comment_show(mPagerId.toString(), mVid.toString(), 1, cBean.userid) else if (cBean.level == 1) CommentStatistical.comment_show(mPagerId.toString(), mVid.toString(), 2, cBean.userid)
            }
        }
    }

    /**
     * Formats mCommentCount into the comment_count string for the header.
     */
    fun setCommentCount() {
        val title = StringUtils.getString(R.string.comment_count, mCommentCount)
        viewBinding.includeComment.tvCommentCount.text = title
    }

    /**
     * Expands replies under an "expand replies" row. With the row at 5, three replies and hasmore
     * true: row 5 is removed, replies fill 5 to 7, and a new expand row lands at 8.
     */
    private fun getReplyData(position: Int, commentBean: CommentBean) {
        mCommentBottomModelState.commentRequest.getReplyData(position, mVid, commentBean.freplyid.toString(), commentBean.next.toString())
        mCommentBottomModelState.commentRequest.replyLiveData.removeObservers(viewLifecycleOwner)
        mCommentBottomModelState.commentRequest.replyLiveData.observe(viewLifecycleOwner,
            Observer { commentListDataResult ->
                if (commentListDataResult == null) return@Observer
                if (commentListDataResult.responseStatus && commentListDataResult.result != null && commentListDataResult.result!!.list != null && commentListDataResult.result!!.list!!.size > 0) {
                    val adapter: CommentAdapter = mCommentBottomModelState.adapter.get()
                        ?: return@Observer
                    // The position comes back in the result, so the row removed is the one the
                    // request was made for.
                    adapter.removeAt(commentListDataResult.result!!.position!!)
                    if (commentListDataResult.result!!.hasmore != null && commentListDataResult.result!!.hasmore!!) {

                        // 加载更多消息
                        val replyBean: CommentBean =
                            commentListDataResult.result!!.list!![0]
                        // A new level 2 row with the server cursor and the parent id of the first
                        // reply, so tapping it loads the next batch.
                        val moreComment = CommentBean()
                        moreComment.next = commentListDataResult.result!!.next
                        moreComment.level = 2
                        moreComment.loadMoreText = StringUtils.getString(R.string.expend_text)
                        moreComment.freplyid = replyBean.freplyid
                        commentListDataResult.result!!.list!!.add(moreComment)
                    }
                    adapter.addData(
                        commentListDataResult.result!!.position!!,
                        commentListDataResult.result!!.list!!)
                } else {
                    val msg: String? = commentListDataResult.msg
                    if (!msg.isNullOrEmpty()) {
                        ToastUtils.showFailureToast(
                            context,
                            msg
                        )
                    } else {
                        // A failure with no message removes the expand row when the result carries
                        // its position.
                        if (commentListDataResult.result != null) {
                            val adapter: CommentAdapter = mCommentBottomModelState.adapter.get()
                                ?: return@Observer
                            adapter.removeAt(
                                commentListDataResult.result!!.position!!
                            )
                        }
                    }
                }
            })
    }

    /**
     * Sets the reply target (null for top-level) and makes mAuthid the replied-to user's id.
     */
    private fun showCommentInput(cBean: CommentBean?, v: View?, emoji: Boolean) {
        mReplyCommentBean = cBean
        mCommentViewShow = false
        if (cBean != null) {
            mAuthid = cBean!!.userid
            CommentStatistical.comment_board_click(mPagerId.toString(), mVid.toString(), 3, mAuthid)
        }
        CommentStatistical.svideo_comment_input_board_show(mPagerId.toString(), mVid.toString(), mAuthid)
        offsetY = 0
        if (v != null) {
            // For a row with top 600, the list scrolls 600 px now and back by -600 when the board
            // hides. Without a view no scroll happens.
            offsetY = v.top
            scrollLocation(offsetY)
        }
        // 1 opens the emoji board, 2 the text input
        mInputDialog?.showInput(if (emoji) 1 else 2)
    }

    /**
     * Listener type for the template-comment item clicks, set through setOnItemClickListener.
     */
    interface OnItemTemplateCommentsClickListener {
        fun itemClick(videoInfoBean: VideoInfoBean)
    }

    fun setOnItemClickListener(onOnItemClickListener: OnItemTemplateCommentsClickListener) {
        this.onOnItemClickListener = onOnItemClickListener
    }

    override fun onDestroy() {
        // Clears the shared activity only if it is this one, so the next show for any activity
        // reloads.
        if (mActivity === activity) mActivity = null
        super.onDestroy()
    }

    companion object {
        const val TAG = "CommentBottomFragment"

        /**
         * Reply ids of comments posted since the last loadData; shared by all instances.
         */
        var commentFilterList: MutableList<Int>? = ArrayList()

        /**
         * Fixed at 72% of screen height, computed once; a 2000 px screen gives 1440 px.
         */
        val height = (ScreenUtils.getScreenHeight(GlobalApplication.getGlobalContext()) * 0.72f).toInt()
        var isShowCommentBottomFragment = false
        var mActivity: AppCompatActivity? = null
        var mVid: String? = null
        var mVideoInfoBean: VideoInfoBean? = null
        var mRecmId: String? = ""
        var mPvId: String = ""

        /**
         * Finds the fragment added under TAG in the activity; null when none was added.
         */
        private fun getCommentBottomFragment(activity: AppCompatActivity): CommentBottomFragment? {
            val fm: FragmentManager = activity.supportFragmentManager
            return fm.findFragmentByTag(TAG) as CommentBottomFragment?
        }

        /**
         * Reuses the tagged fragment and shows it, or adds a new one to frame_comment_layout.
         * executePendingTransactions applies the transaction before the fragment is returned.
         */
        private fun getInstance(activity: AppCompatActivity): CommentBottomFragment {
            val fm = activity.supportFragmentManager
            getCommentBottomFragment(activity)?.let {
                fm.beginTransaction().show(it).commit()
                fm.executePendingTransactions()
                return it
            }
            val transaction = fm.beginTransaction()
            val fragment = CommentBottomFragment()
            transaction.add(R.id.frame_comment_layout, fragment, TAG).show(fragment).commit()
            fm.executePendingTransactions()
            return fragment
        }

        /**
         * The companion fields are overwritten only on reload; mActivity, mShowComment and the
         * show listener are set on every call.
         */
        fun show(activity: AppCompatActivity, @ShowType showType: Int, vid: String, authid: Int, pagerId: String?, recmId : String? = "", pvId : String = "", onCommentChange: OnCommentCountChangeListener, onShowChange: OnCommentShowChangeListener?): CommentBottomFragment {
            val fragment = getInstance(activity)
            CommentStatistical.comment_pv_begin(pagerId.toString(), vid)
            if (fragment.behavior != null) {
                fragment.behavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            fragment.showView()
            // 打开评论
            if (onShowChange != null) {
                onShowChange.onChangeShow(fragment, true)
            }
            isShowCommentBottomFragment = true
            // Reloads when the activity or video differs from the last show, or the list is empty.
            // Reopening the same video with rows keeps its list and scroll.
            if (mActivity != activity || mVid != vid || !fragment.hasData()) {
                mVid = vid
                mRecmId = recmId
                mPvId = pvId
                fragment.loadData(mVid, authid, pagerId,showType,onCommentChange)
            }
            mActivity = activity
            fragment.mShowComment = true
            fragment.mShowChangeListener = onShowChange
            return fragment
        }

        /**
         * Slides the sheet to hidden and notifies the listener. The fragment stays added; only
         * hideFragment hides it in the FragmentManager.
         */
        fun hide(activity: AppCompatActivity) {
            val fragment = getCommentBottomFragment(activity)
            if (fragment != null) {
                if (fragment.behavior != null) {
                    fragment.behavior!!.state = BottomSheetBehavior.STATE_HIDDEN
                }
                fragment.mShowComment = false
                isShowCommentBottomFragment = false
                if (fragment.mShowChangeListener != null) {
                    fragment.mShowChangeListener!!.onChangeShow(fragment, false)
                }
            }
        }

        fun isShowComment(activity: AppCompatActivity): Boolean {
            val fragment = getCommentBottomFragment(activity)
            // False when no fragment is tagged in the activity.
            return fragment?.mShowComment ?: false
        }

        fun hideFragment(activity: AppCompatActivity, commentBottomFragment: CommentBottomFragment) {
            val fm = activity.supportFragmentManager
            fm.beginTransaction().hide(commentBottomFragment).commit()
        }

        fun getCommentFragment(activity: AppCompatActivity): CommentBottomFragment? {
            return getCommentBottomFragment(activity)
        }

        /**
         * Inserts a comment posted elsewhere, only when it belongs to the video last loaded
         * through show.
         */
        fun insetComment(activity: AppCompatActivity, vid: String?, it: DataResult<CommentBean>){
            getCommentBottomFragment(activity)?.let { fragment ->
                if(mVid == vid) fragment.insertOwnerComment(it)
            }
        }
    }
}
