/*
 * Renders the profile header for either the signed-in user's own page or another user's page, and
 * routes taps on it to screens, dialogs or the host listener. The host calls setUserPermission
 * first, then bindData or setEmptyPersonData. Nearly every branch reads isUserCenter to choose
 * between own-page and other-user behaviour. bindData fills the binding's userInfo, which later
 * click handlers and follow-state updates read and change in place. Follow state, user info and
 * logout are reported outward through the UserTopViewDelegate given to setListener; userId and
 * totleNum must be set before the follow or fans lists can open for another user.
 */
package com.calbedor.svideo.ui.mine.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.calbedor.lib.ben.event.FollowEventBean
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.sp.UserSpUtils
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.ClipBoardUtils
import com.calbedor.lib.util.ConfigUtils
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.richtext.UtilMoreText
import com.calbedor.message.utils.LogUtil
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.LayoutUsercenterCommonTopNewBinding
import com.calbedor.svideo.ui.SchemeActivity
import com.calbedor.svideo.ui.mine.activity.AddFriendsActivity
import com.calbedor.svideo.ui.mine.activity.FollowAndFansActivity
import com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity
import com.calbedor.svideo.ui.mine.activity.PersonBusinessCardActivity
import com.calbedor.svideo.ui.mine.activity.SettingActivity
import com.calbedor.svideo.ui.mine.bean.PersonInfo
import com.calbedor.svideo.ui.mine.view.inter.UserTopViewDelegate
import com.calbedor.svideo.ui.mine.view.inter.UserViewInterface
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.calbedor.svideo.widgets.CustomerChangeImageView
import com.calbedor.svideo.widgets.dialog.FollowAndFansDialog
import com.calbedor.uselogin.bean.UserInfoEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.gson.Gson
import com.calmeria.architecture.utils.NetworkUtils

class UserTopView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), UserViewInterface {

    /**
     * Null only if inflation fails, so every access goes through a safe call and the view quietly
     * does nothing.
     */
    private var viewBinding: LayoutUsercenterCommonTopNewBinding? = null
    /**
     * URL of the cover last loaded; setCoverImage compares against it to skip reloading the same
     * picture.
     */
    private var coverPicImage: String = ""
    private var listener: UserTopViewDelegate? = null
    /**
     * True when showing the signed-in user's own page; set by setUserPermission and read by almost
     * every method to pick a branch.
     */
    private var isUserCenter: Boolean = false
    /**
     * Target user for the follow and fans lists; while empty, those taps on another user's page do
     * nothing.
     */
    private var userId: String = ""
    /**
     * Passed as the "total" extra when opening another user's follow or fans list.
     */
    var totleNum: Int = 0


    /**
     * Last description handed to the expandable text helper, so the text is rebuilt only when the
     * description changes.
     */
    private var mDesc: String = ""

    init {
        initView()
    }

    /**
     * Shows the received-likes count from the bound userInfo in a confirm-only dialog, naming the
     * user by the privacy name on the own page.
     */
    fun showDialog(){
        val dialogTitle = if (isUserCenter) viewBinding?.userInfo?.uname_privacy else viewBinding?.userInfo?.uname
       val message = "\"$dialogTitle\"共获得 ${viewBinding?.userInfo?.likedcount} 个赞"
        FollowAndFansDialog.showOkNoTitleDialog(context,R.drawable.usertop_icon_like,"",message,"确认"
        ) { _, _ -> }
    }

    private fun initView() {
        // attachToParent is false, so the root is added by hand below only once the binding
        // exists.
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_usercenter_common_top_new, this, false);
        if (viewBinding != null) {
            // 绑定点击代理变量（BR id 1）
            viewBinding!!.setVariable(1, ClickProxy());
            addView(viewBinding!!.root);
        }
    }

    /**
     * 刷新用户信息
     */
    private fun refreshUserData() {
        if (isUserCenter) {
            // Only the own page syncs, since the stored user data describes the signed-in user.
            val userDataString = UserSpUtils.decodeUserData()
            if (null != userDataString) {
                val userInfo = Gson().fromJson(userDataString, UserInfoEntity::class.java)
                if (userInfo != null) {
                    var isNeedUpdate = false;
                    // String?.equals treats two nulls as equal, so a field that is null on both
                    // sides does not force a write.
                    if (userInfo.NickName.equals(viewBinding?.userInfo?.uname)
                            .not()
                    ) {
                        userInfo.NickName = viewBinding?.userInfo?.uname
                        isNeedUpdate = true;
                    }
                    if (userInfo.Minpic.equals(viewBinding?.userInfo?.uavatar).not()) {
                        userInfo.Minpic = viewBinding?.userInfo?.uavatar
                        isNeedUpdate = true;
                    }
                    if (userInfo.sharersign.equals(viewBinding?.userInfo?.sharersign)
                            .not()
                    ) {
                        userInfo.sharersign = viewBinding?.userInfo?.sharersign
                        isNeedUpdate = true;
                    }
                    // Writes back and resets the cached user bean only if nickname, avatar or
                    // signature actually differ from what is on screen.
                    if (isNeedUpdate) {
                        val newUserDataString = Gson().toJson(userInfo)
                        UserSpUtils.encodeUserData(newUserDataString);
                        UserHelper.getInstance().resetUserBean()
                    }

                }
            }

        }
    }

    /**
     * Does nothing on another user's page; on the own page it is debounced and passes privacy
     * name, privacy avatar and account number to the settings screen.
     */
    override fun setting() {
        if (isUserCenter) {
            if (ClickUtil.isFastDoubleClick()) {
                return
            }
            PersonPageClickEvent.setClick()
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra("uname", viewBinding?.userInfo?.uname_privacy)
            intent.putExtra("uavatar", viewBinding?.userInfo?.uavatar_privacy)
            intent.putExtra("athmno", viewBinding?.userInfo?.athmno)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * 设置用户权限，并据此设置cover是否可点击
     * true 为进入个人页面
     * false 为他人
     */
    override fun setUserPermission(isUserCenter: Boolean) {
        // Must be called before bindData or setEmptyPersonData, because both read isUserCenter to
        // choose layout, texts and buttons.
        this.isUserCenter = isUserCenter
        setCoverClick(isUserCenter)
    }


    /**
     * 设置cover点击
     */
    private fun setCoverClick(isClick: Boolean) {
        // Cover taps are enabled only on the own page.
        viewBinding?.ivCover?.setClickCover(isClick)
    }

    /**
     * A userStatus of 1 shows only the logout notice and the optional statusDesc, and tells the
     * listener; any other status fills the full header.
     */
    override fun bindData(userInfo: PersonInfo) {
        viewBinding?.run {
            if (userInfo.userStatus == 1){
                setUserLogoutView(true)
                listener?.setUserLogout()
                userInfo.statusDesc?.let {
                    viewBinding?.tvLogout?.text = it
                }
            }else {
                setUserLogoutView(false)
                // Runs before setUserInfoView, which swaps an empty desc for placeholder text, so
                // the expand logic still sees the raw description.
                setExpandText(userInfo)
                setUserInfoView(userInfo)

            }
        }
    }

    /**
     * Also writes into the passed PersonInfo (isUserCenter, isHaseDesc and a placeholder desc when
     * empty), so later clicks can read these from the bound userInfo.
     */
    private fun setUserInfoView(userInfo: PersonInfo){
        userInfo.isUserCenter = isUserCenter
        viewBinding?.ivQrcode?.setVisibility(View.VISIBLE)
        if (isUserCenter) {
            // isHaseDesc false marks the placeholder so clickDes knows to open the signature
            // editor.
            if (StringUtils.isEmpty(userInfo.desc)) {
                userInfo.desc = "个性签名表达你的与众不同!点击添加..."
                userInfo.isHaseDesc = false
            } else {
                userInfo.isHaseDesc = true
            }
            setImgClick(R.drawable.img_usercenter_edit_personal, true)
        } else {
            if (StringUtils.isEmpty(userInfo.desc)) {
                userInfo.desc = "他没有任何签名,为人比较低调"
                userInfo.isHaseDesc = false
            } else {
                userInfo.isHaseDesc = true
            }
            // Follow button and blocked-state layout apply only when viewing another user.
            setPersonBtnStatus(userInfo.relation)
            showUserLayout(userInfo)

        }
        // The own page shows the privacy avatar; another user's page shows the public one.
        val imageUrl = if (isUserCenter) userInfo.uavatar_privacy else userInfo.uavatar
        //头像
        if (!StringUtils.isEmpty(imageUrl)) {
            viewBinding?.personAvatar?.let {
                // Circle-cropped load; a null or failing URL falls back to the default head shape.
                Glide.with(context).load(imageUrl)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .fallback(R.drawable.shape_head_image_bg)
                    .error(R.drawable.shape_head_image_bg)
                    .into(it)
            }

        } else {
            viewBinding?.personAvatar?.setImageResource(R.drawable.shape_head_image_bg)
        }
        //用户信息
        viewBinding?.userInfo = userInfo
        // Runs after userInfo is bound, so the header data is in place before the cover loads.
        setCoverImage(userInfo.coverImage)


        //设置用户名
        setUserName(userInfo)

        //设置用户二维码
        setUserQRCode(userInfo.isShowHonorTag)

        // With the honor tag shown, the account number goes into the "More" text view, matching
        // the QR view setUserQRCode picked.
        if (userInfo.isShowHonorTag){
            viewBinding?.tvAthmnoMore?.text = ConfigUtils.getInstance().appName + "号:" + userInfo.athmno
        } else {
            viewBinding?.tvAthmno?.text = ConfigUtils.getInstance().appName + "号:" + userInfo.athmno
        }


        //设置定位点
        if (!TextUtils.isEmpty(userInfo.location) && !TextUtils.equals(
                "null",
                userInfo.location
            )
        ) {
            viewBinding?.tvLocation?.visibility = View.VISIBLE

        } else {
            viewBinding?.tvLocation?.visibility = View.GONE
        }
        // Must follow the binding assignment above, since refreshUserData compares stored data
        // against viewBinding.userInfo.
        refreshUserData()

        listener?.setUserInfo(userInfo)
    }
    private fun setExpandText(person: PersonInfo) {
        // Skips rebuilding when the same description arrives again, so repeated binds keep the
        // current expand or collapse state.
        if (mDesc != person.desc) {
            mDesc = person.desc.toString()
            if (mDesc.isEmpty()) {
                if (isUserCenter) {
                    viewBinding?.userDesc?.text = "个性签名表达你的与众不同!点击添加..."
                } else {
                    viewBinding?.userDesc?.text = "他没有任何签名,为人比较低调"
                }
            } else {
                // Non-empty text goes through UtilMoreText with expand and collapse icons;
                // createString is called only when the helper reports isSpread.
                val drawableOpen =
                    resources.getDrawable(R.drawable.person_center_expand)
                val drawableCollapse =
                    resources.getDrawable(R.drawable.person_center_collapse)
                val myMoreText = UtilMoreText(viewBinding?.userDesc, mDesc)
                myMoreText.setmDrawableClose(drawableCollapse)
                myMoreText.setmDrawableOpen(drawableOpen)
                if (myMoreText.isSpread) {
                    myMoreText.createString()
                }
            }
        }
    }

    private fun setUserName(userInfo: PersonInfo) {
        // The own page shows the privacy name, another user's page the public name.
        val userName = if (isUserCenter) {
            userInfo.uname_privacy
        } else {
            userInfo.uname
        }

        //设置定位点
        if (TextUtils.isEmpty(userInfo.location)) {
            viewBinding?.tvLocation?.visibility = View.GONE
        } else {
            viewBinding?.tvLocation?.visibility = View.VISIBLE
        }


            //用户名
            if (TextUtils.isEmpty(userName)) {
                viewBinding?.tvName?.visibility = View.GONE
            } else {
                if (userName != null) {
                    // Names longer than ten characters are cut: a 12-character name shows its
                    // first 10 characters plus "...", while a 10-character name shows whole.
                    if (userName.length > 10) {
                        val split = userName.subSequence(0, 10)
                        viewBinding?.tvName?.text = "$split..."
                    } else {
                        viewBinding?.tvName?.text = userName
                    }
                }
                viewBinding?.tvName?.visibility = View.VISIBLE
            }

    }

    /**
     * 设置背景图片
     * 根据图片地址判断是否更新
     */
    override fun setCoverImage(coverImage: String) {
        if (TextUtils.isEmpty(coverImage)) {
            coverPicImage = coverImage
            viewBinding?.ivCover?.setImageResource(R.drawable.img_usercenter_pic_bg)
        } else {
            if (this.coverPicImage == coverImage) {
                return
            }
            coverPicImage = coverImage
            viewBinding?.ivCover?.let {
                // A signature from the current time gives each load a new cache key, so a changed
                // picture at the same URL is fetched again rather than served from cache.
                Glide.with(context).load(coverImage)
                    .signature(ObjectKey(System.currentTimeMillis()))
                    .fallback(R.drawable.img_usercenter_pic_bg)
                    .error(R.drawable.img_usercenter_pic_bg)
                    .into(it)
            }
        }
    }

    /**
     * Only updates the cached URL, so a following setCoverImage with this same URL does no reload.
     */
    override fun resetCoverImage(urlPath: String) {
        coverPicImage = urlPath
    }

    /**
     * 设置关注状态
     */

    private fun setPersonBtnStatus(status: Int) {
        when (status) {
            0 -> {//未关注
                setLeftStatus(true, 6, "关注", true, "")
                setImgClick(R.drawable.otherperson_follow, false)
            }
            1 -> {//互相关注
                setLeftStatus(true, 7, "互相关注", false, "")
                setImgClick(R.drawable.huxiangguanzhu, true)
            }
            2 -> {//已关注
                setLeftStatus(true, 7, "已关注", false, "")
                setImgClick(R.drawable.otherperson_followed, true)
            }
            3 -> {//回关
                setLeftStatus(true, 6, "回关", true, "")
                setImgClick(R.drawable.huiguan, false)
            }
        }
    }

    private fun showUserLayout(userInfo: PersonInfo) {
        // Any blockedStatus other than 0 hides both action buttons.
        when (userInfo.blockedStatus) {
            0 -> {
                viewBinding?.tvLeft?.visibility = View.VISIBLE
                viewBinding?.tvRight?.visibility = View.VISIBLE
            }
            else -> {
                viewBinding?.tvRight?.visibility = View.GONE
                viewBinding?.tvLeft?.visibility = View.GONE
            }
        }
    }

    override fun getCoverImageView(): CustomerChangeImageView? = viewBinding?.ivCover

    /**
     * Placeholder header shown before data arrives: zero counts, a loading nickname and the
     * per-mode placeholder signature, bound as a fresh PersonInfo.
     */
    override fun setEmptyPersonData() {

        val person = PersonInfo()
        person.followingcount = "0"
        person.followercount = "0"
        person.likedcount = "0"

        //设置昵称
        viewBinding?.tvName?.text = "昵称加载中"

        viewBinding?.tvAthmno?.text = ConfigUtils.getInstance().appName + "号:"
        viewBinding?.ivQrcode?.visibility = View.VISIBLE
        if (isUserCenter) {
            // Own page uses the QR icon, another user's page the copy icon, as setUserQRCode does.
            viewBinding?.ivQrcode?.background =
                resources.getDrawable(R.drawable.icon_qrcode, null)
        } else {
            viewBinding?.ivQrcode?.background =
                resources.getDrawable(R.drawable.icon_copy_qrcode, null)
        }
        if (isUserCenter) {
            person.desc = "个性签名表达你的与众不同!点击添加..."
            viewBinding?.userDesc?.text = person.desc

            viewBinding?.tvLeft?.visibility = View.VISIBLE
            val layoutParams = viewBinding?.tvLeft?.layoutParams
            // Own page: a 30 dp square edit button, the same size setImgClick uses for circle
            // buttons.
            layoutParams?.width = DisplayUtil.dip2px(context, 30f)
            layoutParams?.height = DisplayUtil.dip2px(context, 30f)
            viewBinding?.tvLeft?.layoutParams = layoutParams
            viewBinding?.tvLeft?.setBackgroundResource(R.drawable.img_usercenter_edit_personal)

        } else {
            person.desc = "他没有任何签名,为人比较低调"
            viewBinding?.userDesc?.text = person.desc
            // Shows the not-followed state with its wide button; the margins below then place it
            // 128 dp from the top.
            setPersonBtnStatus(0)
            viewBinding?.personAvatar?.setImageResource(R.drawable.shape_head_image_bg)
            viewBinding?.tvRight?.visibility = View.VISIBLE
            val layoutParams = viewBinding?.tvLeft?.layoutParams
            layoutParams?.width = DisplayUtil.dip2px(context, 70f)
            layoutParams?.height = DisplayUtil.dip2px(context, 30f)
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.setMargins(
                    0,
                    DisplayUtil.dip2px(context, 128f),
                    0,
                    DisplayUtil.dip2px(context, 5f)
                )
            }
            viewBinding?.tvLeft?.layoutParams = layoutParams
            viewBinding?.tvLeft?.setBackgroundResource(R.drawable.otherperson_follow)
        }
        viewBinding?.userInfo = person

    }

    /**
     * Flips the relation in the bound userInfo and redraws the button: 0 to 2, 1 to 3, 2 to 0 and
     * 3 to 1.
     */
    override fun refreshAttentionCommonBtn(event: FollowEventBean) {
        val isattention = event.isattention
        val status = viewBinding?.userInfo?.relation

        when (isattention) {
            1 -> {
                when (status) {
                    0 -> {
                        viewBinding?.userInfo?.relation = 2
                        setPersonBtnStatus(2)
                    }
                    1 -> {
                        viewBinding?.userInfo?.relation = 3
                        setPersonBtnStatus(3)
                    }
                    2 -> {
                        viewBinding?.userInfo?.relation = 0
                        setPersonBtnStatus(0)
                    }
                    3 -> {
                        viewBinding?.userInfo?.relation = 1
                        setPersonBtnStatus(1)
                    }
                }
            }
            else -> {
                // Both when blocks match the status captured before either runs, so a 0 turned
                // into 2 by the first is not turned back to 0 by the second.
                when (status) {
                    0->{
                        viewBinding?.userInfo?.relation = 2
                        setPersonBtnStatus(2)
                    }
                    1->{
                        viewBinding?.userInfo?.relation = 3
                        setPersonBtnStatus(3)
                    }
                }

                when (status) {
                    2 -> {
                        viewBinding?.userInfo?.relation = 0
                        setPersonBtnStatus(0)
                    }
                    3 -> {
                        viewBinding?.userInfo?.relation = 1
                        setPersonBtnStatus(1)
                    }
                }
            }
        }
    }


    fun setListener(listener: UserTopViewDelegate) {
        this.listener = listener
    }


    /**
     * Bound to the layout as a data-binding variable in initView; its methods are the header's tap
     * handlers.
     */
    inner class ClickProxy {
        fun onLeftClick() {
        // Own page: debounced, logs the click and opens the profile list web page; another user's
        // page asks the listener to follow, but only once user info is bound.
        if (isUserCenter) {
            if (ClickUtil.isFastDoubleClick()) {
                return
            }
            PersonPageClickEvent.infoClick("6850352", "2")
            RouterUtil.openWeb(
                context as Activity,
                "https://video.example/app/profileList/index.html"
            )
        } else {
            if (viewBinding?.userInfo != null) {
                listener?.setUserFollow()
            }
        }
        }

        fun onRightClick() {
            // Own page opens Add Friends after a debounce; another user's page hands messaging to
            // the listener.
            if (isUserCenter) {
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                //添加好友
                PersonPageClickEvent.addFriendClick("6850343", "22995")
                val intent = Intent(context, AddFriendsActivity::class.java)
                (context as Activity).startActivity(intent)
            } else {
                listener?.setUserSendMessage()
            }
        }

       fun clickHead() {
            // The network check runs before the debounce, so an offline tap only shows a toast.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                return
            }
            if (ClickUtil.isFastDoubleClick()) {
                return
            }
            if (isUserCenter) {
                PersonPageClickEvent.infoClick("6850356", "1")
                //去头像设置页面,传递当前头像的地址
                val intent = Intent(context, HeadPicPreviewActivity::class.java)
                // The own page opens the avatar screen with the download URL so the user can
                // change it.
                intent.putExtra("pic", viewBinding?.userInfo?.uavatar_download)
                (context as Activity).startActivity(intent)

            } else {
                //点击头像预览
                val intent = Intent(context, HeadPicPreviewActivity::class.java)
                intent.putExtra("pic", viewBinding?.userInfo?.uavatar_download)
                // The "nochange" action opens the same screen for viewing only.
                intent.putExtra("action", "nochange")
                (context as Activity).startActivity(intent)
                PersonPageClickEvent.otherPersonHeardClick()


            }
        }

        fun goFollow() {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showBottomToast("网络异常，请检查网络设置")
                return
            }
            // Own page opens the follow list directly; another user's page needs a login, a
            // non-empty userId and the "setsecretClick" flag, otherwise it shows a privacy toast.
            if (isUserCenter) {
                if (ClickUtil.isFastDoubleClick()) return
                PersonPageClickEvent.svideo_personal_selflook_sheet_datawindow_click("1");

                val intent = Intent(context, FollowAndFansActivity::class.java)
                intent.putExtra("type", "follow")
                (context as Activity).startActivity(intent)

            } else if (UserHelper.getInstance().isLogin) {


                    if (!TextUtils.isEmpty(userId)) {

                        if (SpUtils.decodeBoolean("setsecretClick")) {
                            PersonPageClickEvent.svideo_personal_otherlook_datawindow_click("1");

                            val intent = Intent(context, FollowAndFansActivity::class.java)
                            intent.putExtra("type", "follow1")
                            intent.putExtra("uid", userId)
                            // Both counts and totleNum are forwarded, so setTotaleNum must be
                            // called before the tap for the list to receive the right total.
                            intent.putExtra(
                                "totalNumForFollow",
                                viewBinding?.userInfo?.followingcount
                            )
                            intent.putExtra(
                                "totalNumFowFans",
                                viewBinding?.userInfo?.followercount
                            )
                            intent.putExtra(
                                "total",
                                totleNum.toString()
                            )
                            LogUtil.i("USER_TOP", "totalNumForUserToptotaleNum ==== $totleNum")
                            (context as Activity).startActivity(intent)
                        } else {
                            ToastUtils.showBottomToast("该用户隐私设置，关注列表不可见")

                        }


                    }
            } else {
                // A logged-out viewer is sent to the login scheme instead of the list.
                SchemeUtils.openSchemeActivity(context, SchemeActivity.PATH_LOGIN)
            }
        }

        /**
         * Same gates as goFollow (network, then own page, login, userId, privacy flag), but it
         * opens the fans list.
         */
        fun goFans() {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showBottomToast("网络异常，请检查网络设置")
                return
            }
            if (isUserCenter) {
                if (ClickUtil.isFastDoubleClick()) return
                PersonPageClickEvent.fansClick()
                val intent = Intent(context, FollowAndFansActivity::class.java)
                intent.putExtra("type", "fans")
                (context as Activity).startActivity(intent)
            } else if (UserHelper.getInstance().isLogin) {
                    if (!TextUtils.isEmpty(userId)) {
                        if (SpUtils.decodeBoolean("setsecretClick")) {
                            PersonPageClickEvent.svideo_personal_otherlook_datawindow_click("2");

                            val intent = Intent(context, FollowAndFansActivity::class.java)
                            intent.putExtra("type", "fans1")
                            intent.putExtra(
                                "uid",
                                userId
                            )
                            intent.putExtra(
                                "totalNumForFollow",
                                viewBinding?.userInfo?.followingcount
                            )
                            intent.putExtra(
                                "totalNumFowFans",
                                viewBinding?.userInfo?.followercount
                            )
                            intent.putExtra(
                                "total",
                                totleNum.toString()
                            )
                            LogUtil.i("USER_TOP", "totalNumForUserToptotaleNum ==== $totleNum")
                            (context as Activity).startActivity(intent)
                        } else {
                            ToastUtils.showBottomToast("该用户隐私设置，粉丝列表不可见")
                        }


                    }

            } else {
                SchemeUtils.openSchemeActivity(context, SchemeActivity.PATH_LOGIN)
            }
        }


        fun clickDes() {
            // Opens the signature editor only on the own page and only while the shown text is the
            // placeholder (isHaseDesc false).
            if (isUserCenter) {
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                val userInfo = viewBinding?.userInfo
                if (userInfo != null) {
                    if (!userInfo.isHaseDesc) {
                        PersonPageClickEvent.infoClick("", "3")
                        // The current desc is concatenated into the query string as is.
                        RouterUtil.openWeb(
                            context as Activity,
                            "https://video.example/app/profileEdit/index.html?title=简介&data=" + viewBinding?.userInfo?.desc + "&isnav=0&isdark=0&isfullscreen=1"
                        )
                    }
                }
            }
        }


        /**
         * Own page opens the business card screen; another user's page copies that user's account
         * number to the clipboard and confirms with a toast.
         */
        fun setQRCode() {
            if (ClickUtil.isFastDoubleClick()) {
                return
            }
            if (isUserCenter) {
                PersonPageClickEvent.infoClick("", "4")
                //跳转二维码页面
                PersonBusinessCardActivity.goPersonBusinessCard(
                    context as Activity,
                    "",
                    true,
                    0
                )
            } else {
                PersonPageClickEvent.otherPersonTopClick("3")
                ClipBoardUtils.clipboardCopyString(
                    context,
                    "",
                    viewBinding?.userInfo?.athmno
                )
                ToastUtils.showToast("复制成功")
            }
        }


        /**
         * 点击获赞数，弹出获赞提示
         */
        fun clickEmpty(tag: Int = 0) {
            //增加神策埋点的统计
            //点赞-2
            when (tag) {
                // Only tag 5 (the likes count) does anything. The event is logged before the
                // network check, so offline taps are still counted.
                5 -> {
                    if (isUserCenter) {
                        // Only the own-page event is debounced; the other-user event logs on every
                        // tap.
                        if (!ClickUtil.isFastDoubleClick()) {
                            PersonPageClickEvent.svideo_personal_selflook_sheet_datawindow_click("2")
                        }
                    } else {
                        PersonPageClickEvent.svideo_personal_otherlook_datawindow_click("3")
                    }
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showBottomToast("网络异常，请检查网络设置");
                        return
                    }
                    showDialog()
                }
            }
        }
    }

    private fun setLeftStatus(
        visibility: Boolean,
        status: Int,
        text: String?,
        isShowLeftIcon: Boolean,
        selectLabel: String?
    ) {
        // This method only hides the button when visibility is false; showing it is left to other
        // code.
        if (!visibility) {
            viewBinding?.tvLeft?.visibility = View.GONE
        }
        // Button text and status go to the listener only on another user's page.
        if (!isUserCenter) listener?.setUserAttentionStatus(visibility, text ?: "", status)
    }

    /**
     * isCicle true gives a 30 dp square, false a 70 dp by 30 dp button; the background is set even
     * when layoutParams is null.
     */
    fun setImgClick(resid: Int, isCicle: Boolean) {
        val layoutParams = viewBinding?.tvLeft?.layoutParams
        if (layoutParams != null) {
            if (isCicle) {
                layoutParams.width = DisplayUtil.dip2px(context, 30f)
                layoutParams.height = DisplayUtil.dip2px(context, 30f)
            } else {
                layoutParams.width = DisplayUtil.dip2px(context, 70f)
                layoutParams.height = DisplayUtil.dip2px(context, 30f)
            }
        }
        viewBinding?.tvLeft?.layoutParams = layoutParams
        viewBinding?.tvLeft?.setBackgroundResource(resid)
    }


    /**
     * isShow picks the "More" QR view over the plain one; the icon is the QR code on the own page
     * and the copy icon elsewhere.
     */
    private fun setUserQRCode(isShow: Boolean) {
        if (isUserCenter) {
            if (isShow) {
                viewBinding?.ivQrcodeMore?.background =
                    resources.getDrawable(R.drawable.icon_qrcode, null)
            } else {
                viewBinding?.ivQrcode?.background =
                    resources.getDrawable(R.drawable.icon_qrcode, null)
            }
        } else {
            if (isShow) {
                viewBinding?.ivQrcodeMore?.background =
                    resources.getDrawable(R.drawable.icon_copy_qrcode, null)
            } else {
                viewBinding?.ivQrcode?.background =
                    resources.getDrawable(R.drawable.icon_copy_qrcode, null)
            }
        }

    }

    /**
     * Content is made INVISIBLE rather than GONE, so it keeps its space under the logout notice.
     */
    private fun setUserLogoutView(isLogout: Boolean){
        if (isLogout){
            viewBinding?.tvLogout?.visibility = View.VISIBLE
            viewBinding?.tvLeft?.visibility = View.GONE
            viewBinding?.llContent?.visibility = View.INVISIBLE
        }else{
            viewBinding?.tvLogout?.visibility = View.GONE
            viewBinding?.llContent?.visibility = View.VISIBLE
        }
    }


    /**
     * Must be set before a follow or fans tap on another user's page, or those taps do nothing.
     */
    fun setUserId(userId: String){
        this.userId = userId
        LogUtil.i("USER_TOP", "userId ==== $userId")
    }

   fun setTotaleNum(total:Int){
        this.totleNum = total
        LogUtil.i("USER_TOP", "totalNumForUserTop ==== $total")
    }
}
