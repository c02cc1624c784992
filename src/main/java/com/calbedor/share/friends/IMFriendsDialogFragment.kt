/*
 * Shows a bottom-sheet dialog that lists recent and all friends, lets the user filter them by
 * name, and on a tap sends the shared video to the chosen friend through an in-app deep link.
 * Arguments written by newInstance are read in initData, then initView builds the list and search
 * box and asks the activity-scoped ImFriendsModel to load friends. The observer fills the display
 * list once data arrives. Four lists share state: mFriendsData is the search source,
 * mInitFriendData is the unfiltered snapshot, and mCurFriendsData is what the adapter shows. The
 * text watcher clears and refills mCurFriendsData on each edit.
 */
package com.calbedor.share.friends

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.lib.im.ImAsyncSharedataBean
import com.calbedor.lib.im.ImShareVideoInfo
import com.calbedor.lib.im.TargetUserinfo
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.share.R
import com.calbedor.share.bean.ShareConfigBean
import com.calbedor.share.dialog.ShareBaseDialogFragment
import com.calbedor.share.util.SharePvManager
import com.calbedor.share.view.ShareLoadingLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.calmeria.architecture.data.response.DataResult
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class IMFriendsDialogFragment: ShareBaseDialogFragment() {
    /**
     * Stays false in the shown code, so the adapter is always built in light mode and
     * setFriendsDialogBg always applies the light styling.
     */
    private var isDark = false
    private var mShareConfigEntity : ShareConfigBean.ShareConfigEntity? = null
    private var imFriendsModel: ImFriendsModel? = null
    private var mFriendsAdapter: AllFrinedsAdapter? = null
    private var mLoadingView: ShareLoadingLayout? = null
    private var mllRootView: ConstraintLayout? = null
    private var mFriendsHeadSearch: ConstraintLayout? = null
    private var mFriendsHeadSearchImg: ImageView? = null
    private var friendsHeadSearchText: EditText? = null
    private var friendsHeadSearchCancel: TextView? = null
    private var friendsIvDelete: AppCompatImageView? = null
    private var mFriendsRecyclerView: RecyclerView? = null
    private var pvareaId:String = ""
    private var fromsubcategoryid:String = ""
    /**
     * Recent friends passed in through the arguments; they head the list and are not searched.
     */
    private var mLatelyFriendList: List<FriendBean> = ArrayList<FriendBean>()
    /**
     * Copies of every friend from the model response; searches scan this list, and selection flags
     * are mirrored here so new search results keep them.
     */
    private var mFriendsData: MutableList<FriendBean> = ArrayList<FriendBean>()
    /**
     * Snapshot of the full display list (recent friends, header, all friends), restored into
     * mCurFriendsData when the search text becomes empty.
     */
    private var mInitFriendData: MutableList<FriendBean> = ArrayList<FriendBean>()
    /**
     * List handed to the adapter and changed in place, always followed by notifyDataSetChanged.
     */
    private var mCurFriendsData: MutableList<FriendBean> = ArrayList<FriendBean>()

    companion object{
        val TAG =  IMFriendsDialogFragment::class.java.simpleName
        // Stores every parameter under keys that initData reads back, so the key strings in both
        // places must match.
        fun newInstance(
            shareConfigEntity: ShareConfigBean.ShareConfigEntity?,
            friendList: List<FriendBean>,
            pvareaId: String = "",
            fromsubcategoryid: String = ""
        ): IMFriendsDialogFragment {
            val imFriendsDialogFragment = IMFriendsDialogFragment()
            val bundle = Bundle()
            bundle.putString("pvareaId", pvareaId)
            bundle.putString("fromsubcategoryid", fromsubcategoryid)
            bundle.putParcelable("shareConfigEntity", shareConfigEntity)
            // The list is copied into an ArrayList because putParcelableArrayList needs that type.
            bundle.putParcelableArrayList("shareFriendList", ArrayList(friendList))
            imFriendsDialogFragment.arguments = bundle
            return imFriendsDialogFragment
        }
    }

    /**
     * Calls initData before building the view, because initView depends on the model and arguments
     * it sets up.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        initData()
        val dialog: BottomSheetDialog = object : BottomSheetDialog(requireContext(),
                R.style.bottom_sheet_anim
            ) {
                // Hides the keyboard before the dialog closes so it does not stay open over the
                // screen below.
                override fun dismiss() {
                    setSoftInputOnFocus(friendsHeadSearchText)
                    super.dismiss()
                }
            }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(initView(requireContext()))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window
        // A dim amount of zero leaves the content behind the sheet undimmed.
        window?.setDimAmount(0f)
        // Peek height is 72% of the screen height; on a 2000 px tall screen this gives 1440 px.
        val height = (ScreenUtils.getScreenHeight(getContext()) * 0.72f)
        window?.setGravity(Gravity.BOTTOM)
        val viewGroup = window?.findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val dialogView = dialog.findViewById<View>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(dialogView!!)
        behavior.peekHeight = height.toInt()
        // Opens fully expanded rather than at the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                LogUtils.i("GILBERT", "newState===$newState")
                // Dragging the sheet down to collapsed, or any settling movement, closes the
                // dialog through onDismiss.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    onDismiss(dialog)
                }
                if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    onDismiss(dialog)
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        return dialog
    }

    private fun initData() {
        mShareConfigEntity = arguments?.getParcelable<ShareConfigBean.ShareConfigEntity>("shareConfigEntity");
        val mFriendList: List<FriendBean>? = arguments?.getParcelableArrayList<FriendBean>("shareFriendList")
        if (mFriendList != null) {
            mLatelyFriendList = ArrayList<FriendBean>(mFriendList)
        }
        // newInstance always writes both strings; a missing key would become the text "null"
        // through toString.
        pvareaId = arguments?.getString("pvareaId").toString()
        fromsubcategoryid = arguments?.getString("fromsubcategoryid").toString()
        // The model is scoped to the activity, so other fragments of the same activity get the
        // same instance and its LiveData.
        imFriendsModel = ViewModelProvider(requireActivity())[ImFriendsModel::class.java]
        imFriendsModel?.pvareaId = ""
    }

    private fun initView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_myfriends, null)
        mllRootView = view?.findViewById(R.id.cl_root)
        mLoadingView = view?.findViewById<ShareLoadingLayout>(R.id.rl_loading_progress)
        // The loading view stays visible until the observer gets a non-empty list or shows an
        // error.
        mLoadingView?.showLoading()
        mFriendsRecyclerView = view?.findViewById<RecyclerView>(R.id.rv_share_list)
        mFriendsHeadSearch = view?.findViewById(R.id.friends_head_search)
        mFriendsHeadSearchImg = view?.findViewById(R.id.friends_head_search_img)
        friendsHeadSearchText = view?.findViewById(R.id.friends_head_search_text)
        friendsHeadSearchCancel = view?.findViewById(R.id.friends_head_search_cancel)
        friendsIvDelete = view?.findViewById(R.id.friend_iv_delete)
        setFriendsDialogBg(isDark)
        friendsHeadSearchCancel?.visibility = View.GONE
        friendsIvDelete?.visibility = View.GONE
        val mFriendsRecyclerViewLayoutParams = mFriendsRecyclerView?.layoutParams
        if (mFriendsRecyclerViewLayoutParams != null) {
            // The list area is 62% of the screen height; on a 2000 px screen that is 1240 px,
            // which fits inside the 1440 px peek height.
            mFriendsRecyclerViewLayoutParams.height =(ScreenUtils.getScreenHeight(context) * 0.62f).toInt()
        }
        friendsHeadSearchText?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Each edit first empties the shown list so that searchContent can rebuild it from
                // scratch in afterTextChanged.
                mCurFriendsData.clear()
                mFriendsRecyclerView?.adapter?.notifyDataSetChanged()
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // Runs for every change, including the empty string set by the cancel and delete
                // buttons, which restores the full list.
                searchContent(s.toString())
            }
        })
        friendsHeadSearchCancel?.setOnClickListener {
            // Clearing the text fires the watcher, which restores the unfiltered list; this button
            // also hides the keyboard.
            friendsHeadSearchText?.setText("")
            friendsHeadSearchCancel?.visibility = View.GONE
            friendsIvDelete?.visibility = View.GONE
            setSoftInputOnFocus(friendsHeadSearchText)
        }
        friendsIvDelete?.setOnClickListener(View.OnClickListener {
            friendsHeadSearchText?.setText("")
            friendsIvDelete?.visibility = View.GONE
        })

        val manager = LinearLayoutManager(context)
        mFriendsRecyclerView?.layoutManager = manager
        // Taps on rows that are already selected do nothing, so each friend is sent the video at
        // most once while the dialog is open.
        mFriendsAdapter = AllFrinedsAdapter(isDark, R.layout.item_all_friends_info, mCurFriendsData,object : AllFrinedsAdapter.OnItemClickListener {
            override fun onItemClickListener(data: FriendBean) {
                if (!data.isSelect) {
                    data.isSelect = !data.isSelect
                    // Rows in mCurFriendsData are copies of the model data, so the flag is set by
                    // uid in mFriendsData and mInitFriendData too. This keeps the tick after the
                    // search changes or is cleared.
                    for (i in mFriendsData.indices) {
                        if (!TextUtils.isEmpty(mFriendsData[i].uid) && mFriendsData[i].uid?.equals(data.uid)!!) {
                            mFriendsData[i].isSelect = true
                        }
                    }
                    for (i in mInitFriendData.indices) {
                        if (!TextUtils.isEmpty(mInitFriendData[i].uid) && mInitFriendData[i].uid?.equals(data.uid)!!) {
                            mInitFriendData[i].isSelect = true
                        }
                    }
                    mFriendsRecyclerView?.adapter?.notifyDataSetChanged()

                    // Only the description goes through strEncoder here; the whole bean is then
                    // turned into JSON and URI-encoded again when the link is built.
                    val imAsyncSharedataBean =
                        ImAsyncSharedataBean(
                            ImShareVideoInfo(mShareConfigEntity?.authoravatar,
                                mShareConfigEntity?.authorname,
                                mShareConfigEntity?.vid,
                                mShareConfigEntity?.coverimg,
                                strEncoder(mShareConfigEntity?.desc)
                            ),
                            TargetUserinfo(
                                data.uid,
                                data.uavatar,
                                data.uname
                            )
                            ,""
                        )
                    // Records the send tap with the video id, sub-category id and target uid.
                    SharePvManager.svideoShareMorefriendSharebuttonClick(mShareConfigEntity?.vid,
                        fromsubcategoryid,
                        data.uid
                    )
                    // The payload is the Gson JSON of the bean, encoded with Uri.encode and passed
                    // as the sharedata query parameter.
                    val uri =
                        Uri.parse("autosvideo://imchat/asyncdata/senddata?sharedata=" + Uri.encode(Gson().toJson(
                            imAsyncSharedataBean, ImAsyncSharedataBean::class.java)))
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // If no activity handles the link, startActivity throws; the exception is
                    // printed and the dialog stays open.
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        mFriendsRecyclerView?.adapter = mFriendsAdapter
        initObserver()
        // Consumes the IME "next" action so it does not move focus; every other action is handled
        // normally.
        friendsHeadSearchText?.setOnEditorActionListener(
            TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    return@OnEditorActionListener true
                }
                false
            })
        // Called after initObserver so the observer is attached before the request starts.
        imFriendsModel?.loadMyAllFriends()
        return view
    }

    /**
     * Applies only the light drawables and colours; when isDark is true, nothing is changed.
     */
    private fun setFriendsDialogBg(dark: Boolean) {
        if (!isDark) {
            mllRootView?.background = resources.getDrawable(R.drawable.bg_share_bottom_dialog_light)
            mFriendsHeadSearch?.background = resources.getDrawable(R.drawable.bg_btn_common_style_share_light)
            mFriendsHeadSearchImg?.setBackgroundResource(R.drawable.icon_share_friend_search_light)
            friendsHeadSearchText?.setHintTextColor(resources.getColor(R.color.share_dialog_edt_hint_color))
            friendsHeadSearchText?.setTextColor(resources.getColor(R.color.share_dialog_edt_text_color))
            friendsHeadSearchCancel?.setTextColor(resources.getColor(R.color.share_dialog_edt_text_color))
        }
    }

    /**
     * Observes with the fragment as lifecycle owner, so results are delivered only while it is
     * active.
     */
    private fun initObserver() {
        imFriendsModel?.friendsRequest?.friendsResponse?.observe(this, Observer<DataResult<*>> { result ->
            if (result.responseStatus) {
                // A failed status, a null list or an empty list all end up in showLoadFail instead
                // of showing rows.
                val list = result.getResult() as List<FriendBean?>?
                if (list != null && !list.isEmpty()) {
                    mLoadingView?.visibility = View.GONE
                    var flist = result.getResult() as List<FriendBean>?
                    if (flist != null) {
                        for (i in flist.indices) {
                           mFriendsData.add(FriendBean(flist[i].uid, flist[i].uname, flist[i].uavatar, flist[i].isSelect))
                        }
                    }
                    mCurFriendsData.clear()
                    // Recent friends are shown first with their selection reset; for example, 2
                    // recent friends and 3 friends give 2 + 1 header + 3 = 6 rows.
                    if (EmptyUtil.isNotEmpty(mLatelyFriendList)) {
                        for (i in mLatelyFriendList.indices) {
                            (mLatelyFriendList[i]).isSelect = false
                        }
                        mCurFriendsData.addAll(mLatelyFriendList)
                    }
                    // Header row with an empty uid; searchContent skips rows with empty uids.
                    mCurFriendsData.add(FriendBean("","所有朋友","", isSelect=false))
                    for (i in mFriendsData.indices) {
                        mCurFriendsData.add(FriendBean(mFriendsData[i].uid,mFriendsData[i].uname,mFriendsData[i].uavatar, mFriendsData[i].isSelect))
                    }
                    // Takes the snapshot that searchContent restores when the search box is
                    // emptied.
                    mInitFriendData.clear()
                    mInitFriendData.addAll(mCurFriendsData)
                    mFriendsRecyclerView?.adapter?.notifyDataSetChanged()
                } else {
                    // Falls back to a fixed message when the response carries no text.
                    val errorMsg = (if (result.msg.isEmpty()) "好友数据加载失败，请检查网络" else result.msg)
                    mLoadingView?.showLoadFail(errorMsg)

                }
            } else {
                val errorMsg = (if (result.msg.isEmpty()) "好友数据加载失败，请检查网络" else result.msg)
                mLoadingView?.showLoadFail(errorMsg)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the keyboard using the edit text's window token.
     */
    private fun setSoftInputOnFocus(editText: EditText?) {
        val inputManager =
            this.requireActivity().application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(editText?.windowToken, 0)
    }

    /**
     * Assumes mCurFriendsData was already cleared by beforeTextChanged, so this method only adds
     * rows.
     */
    private fun searchContent(s: String) {
        if (s.isEmpty()) {
            friendsHeadSearchCancel?.visibility = View.GONE
            friendsIvDelete?.visibility = View.GONE
            mLoadingView?.visibility = View.GONE
            mFriendsAdapter?.searchText = ""
            // Restores the full list, including recent friends and the header, together with their
            // current selection flags.
            mCurFriendsData.addAll(mInitFriendData)
            mFriendsRecyclerView?.adapter?.notifyDataSetChanged()
        } else {
            friendsHeadSearchCancel?.visibility = View.VISIBLE
            friendsIvDelete?.visibility = View.VISIBLE
            for (i in mFriendsData.indices) {
                // Matches are case-sensitive substrings of uname; for example, "an" matches "Dan"
                // but not "AN". Rows with a null name or empty uid are left out.
                if ((mFriendsData[i].uname?.indexOf(s) ?: -1) == -1) {
                } else if (TextUtils.isEmpty(mFriendsData[i].uid)) {
                } else {
                    mCurFriendsData.add(FriendBean(mFriendsData[i].uid,mFriendsData[i].uname,mFriendsData[i].uavatar, mFriendsData[i].isSelect))
                }
            }
            // With no match, the loading view shows a no-data message, and the adapter is not
            // notified, so the list it last drew stays on screen.
            if (mCurFriendsData.isEmpty()) {
                mLoadingView?.visibility = View.VISIBLE
                mLoadingView?.showNoData("搜索不到该用户")
            } else {
                mLoadingView?.visibility = View.GONE
                mFriendsAdapter?.searchText = s.toString()
                mFriendsRecyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the UTF-8 form-encoded text; null, empty input or an encoding failure gives an empty
     * string.
     */
    private fun strEncoder(str: String?): String {
        if (!TextUtils.isEmpty(str)) {
            try {
                return URLEncoder.encode(str, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
            }
        }
        return ""
    }
}
