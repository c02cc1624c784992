/*
 * Shows the signed-in user's business card and lets the user save it, share it or open the
 * scanner. The card is a QR code that encodes a personal-page URL. If the user is signed in when
 * the page opens, the card is built at once. Otherwise the login page opens, and the onResume
 * after returning either builds the card or closes the page. Building fills the URL, name,
 * description and avatar fields from UserHelper, downloads the avatar on a pool thread, then posts
 * to the main looper to draw the QR bitmap. Saving and sharing both depend on mQRCodeBitmap being
 * set.
 */
package com.calbedor.svideo.ui.mine.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.calbedor.commontools.android.concurrent.AHThreadPoolExecutor
import com.calbedor.lib.navbar.CommonNavBar
import com.calbedor.lib.permission.PermissionBean
import com.calbedor.lib.permission.PermissionUtils
import com.calbedor.lib.permission.listener.PermissionCallBack
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.BitmapHelper
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.ConfigUtils
import com.calbedor.lib.util.FileImageUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.share.bean.H5ShareDataBean
import com.calbedor.share.core.ShareHelper
import com.calbedor.share.core.platforms.inter.ShareListener
import com.calbedor.share.dialog.H5ShareDialogFragment
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.event.PageEventBean
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityPersonBusinessCardBinding
import com.calbedor.svideo.state.BaseViewModel
import com.calbedor.svideo.ui.login.OneKeyLoginActivity
import com.calbedor.svideo.utils.MUrlPath
import com.calbedor.svideo.utils.QRCodeUtil
import com.calbedor.svideo.utils.expend.PageJumpHelper
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.utils.status.StatusBarStyleBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonBusinessCardActivity : BaseCommonDataBindingActivity() {

    /**
     * Created on the first card build and reused on later builds; hidden once the QR is drawn and
     * dismissed in onDestroy.
     */
    private var loginLoading: LoadingProgressDialog? = null
    /**
     * Final rounded QR bitmap; it stays null until the main-thread render in setQRCodeBitmap
     * finishes, and save and share check it first.
     */
    private var mQRCodeBitmap: Bitmap? = null
    /**
     * Personal-page URL that is encoded into the QR code and also sent as the share link.
     */
    private var mQrUrl = ""
    private var mUserName = ""
    private var mUserDesc = ""
    private var mLogoUrl = ""
    private var mShareHelper: ShareHelper? = null
    /**
     * The cast runs on first access, so the binding must already exist; the first use is in
     * initBindView.
     */
    private val viewBinding by lazy {
        getBinding() as ActivityPersonBusinessCardBinding
    }
    private var isDark = false
    /**
     * Stays true until the first onResume ends, so the resume right after creation skips the
     * login-return check.
     */
    private var isInitResume = true
    /**
     * Set when the login page is launched and cleared by the next non-initial onResume, so the
     * return is handled only once.
     */
    private var isJumpLogin = false //标记跳登录
    /**
     * Read from the intent in initBindData and passed on to the QR scanner page.
     */
    var mIsFromPersonCenter = false //是否来自于个人中心

    companion object {
        /**
         * The "isFromPersonCenter" key must match the key read in initBindData. The page starts
         * for a result with the caller's requestCode.
         */
        fun goPersonBusinessCard(context: Activity, fromType: String, isFromPersonCenter: Boolean, requestCode: Int) {
            val bundle = Bundle()
            bundle.putString("fromtype", fromType)
            bundle.putBoolean("isFromPersonCenter", isFromPersonCenter)
            PageJumpHelper.jumpStartResultActivity(
                context,
                PersonBusinessCardActivity::class.java,
                bundle,
                requestCode
            )
        }
    }

    /**
     * Sets the page-view label and params while the binding config is requested. The Click
     * instance is bound as BR.click so the layout can call savePicture and scanQrCode.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        setPagePv()
        return DataBindingConfig(
            R.layout.activity_person_business_card,
            6,
            getActivityScopeViewModel<BaseViewModel>(BaseViewModel::class.java)
        ).addBindingParam(BR.click, Click())
    }

    override fun initBindView() {
        super.initBindView()
        // Paired with unregister in onDestroy; while registered, onMessageEvent receives
        // PageEventBean posts.
        EventBus.getDefault().register(this);
        viewBinding.minlibNavBar.initNav(CommonNavBar.TYPE_BACK)
        viewBinding.minlibNavBar.setBackgroundColor(
            resources.getColor(R.color.color_bg_FFFCFDFF, null)
        )
        viewBinding.minlibNavBar.setTitleText("我的名片")
        viewBinding.minlibNavBar.setTitleTextColor(
            resources.getColor(R.color.text_color111E36, null)
        )
        viewBinding.minlibNavBar.setRightIcon1(
            ContextCompat.getDrawable(baseContext, R.drawable.icon_business_card_share_light)
        )
        // The fast-double-click guard drops repeated taps before the analytics event and the share
        // dialog fire.
        viewBinding.minlibNavBar.setRightOnClickListener1 {
            //分享我的名片
            if (ClickUtil.isFastDoubleClick()) return@setRightOnClickListener1;
            PersonPageClickEvent.businessCardClick("1")

            setSharePersonBusinessCard()
        }


    }

    override fun initBindData() {
        super.initBindData()
        // The flag is read before the login branch, so it is set even when the login page opens.
        if (intent != null) {
            mIsFromPersonCenter = intent.getBooleanExtra("isFromPersonCenter", false)
        }
        if (UserHelper.getInstance().isLogin) {
            setBusinessCard()
        } else {
            initCardData()
        }
    }

    private fun setBusinessCard() {
        // Each user field falls back to an empty string when userBean is null. The user id is
        // passed as both the second and the third argument.
        mQrUrl = MUrlPath.getUserPersonPath(
            if (UserHelper.getInstance().userBean == null) "" else UserHelper.getInstance().userBean.sharersign,
            UserHelper.getInstance().userId.toString(),
            UserHelper.getInstance().userId.toString()
        )
        mUserName =
            if (UserHelper.getInstance().userBean == null) "" else UserHelper.getInstance().userBean.userName
        mUserDesc =
            if (UserHelper.getInstance().userBean == null) "" else UserHelper.getInstance().userBean.userDesc
        mLogoUrl =
            if (UserHelper.getInstance().userBean == null) "" else UserHelper.getInstance().userBean.userAvatar
        // An empty avatar is replaced by a fixed default image, so the download always has a
        // target.
        if (TextUtils.isEmpty(mLogoUrl)) {
            mLogoUrl = "https://cube.elemecdn.com/9/c2/f0ee8a3c7c9638a54940382568c9dpng.png"
        }
        if (loginLoading == null) {
            loginLoading = LoadingProgressDialog.show(this, "二维码生成中...")
        }
        loginLoading?.show()
        // The avatar download runs off the main thread. Its result, which may be null, goes to
        // setQRCodeBitmap, which moves back to the main thread.
        AHThreadPoolExecutor.getInstance().execute(Runnable {
            setQRCodeBitmap(BitmapHelper.returnBitMap(mLogoUrl))
        })

    }


    private fun initCardData() {
        // Marks the jump so that the onResume after the login page decides whether to build the
        // card or finish.
        OneKeyLoginActivity.goLoginPage(this, "6854719")
        isJumpLogin = true
    }

    override fun onResume() {
        super.onResume()
        // Trace for a signed-out start: initBindData sets isJumpLogin, and the first onResume only
        // clears isInitResume. Back from login, the next onResume builds the card if the user
        // signed in, otherwise it finishes. Either way the flag is cleared, so later resumes do
        // nothing.
        if (!isInitResume) {
            if (isJumpLogin) {
                if (UserHelper.getInstance().isLogin) {
                    setBusinessCard()

                } else {
                    finish()
                }
                isJumpLogin = false
            }
        }
        isInitResume = false

    }

    private fun setQRCodeBitmap(logoBitmap: Bitmap?) {
        // Posted to the main looper because the dialog and view updates must run on the UI thread
        // after the background download.
        Handler(Looper.getMainLooper()).post(Runnable {
            loginLoading?.hide()
            // Adds a pvareaid query parameter to the URL. The QR is drawn at 335 by 342 dp,
            // converted to pixels for this screen.
            val qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(
                mQrUrl + "&pvareaid=6851463",
                ScreenUtils.dpToPxInt(this, 335.0f),
                ScreenUtils.dpToPxInt(this, 342.0f)
            )
            // Called only when the avatar download returned a bitmap, with the QR bitmap, the
            // avatar and an 80 dp size.
            if (logoBitmap != null) {
                QRCodeUtil.createQRCodeBitmapWithPortrait(
                    qrCodeBitmap,
                    logoBitmap,
                    ScreenUtils.dpToPxInt(this, 80.0f)
                )
            }
            // Rounds the corners with radius 10 and stores the result, which turns on saving and
            // sharing.
            mQRCodeBitmap = QRCodeUtil.setRoundRect(qrCodeBitmap, 10)
            viewBinding.minlibIvCode.setImageBitmap(mQRCodeBitmap)
            viewBinding.minlibQrcodeDesc.text =
                "使用${ConfigUtils.getInstance().appName}扫一扫上面的二维码图案，加我好友"
        })
    }

    /**
     * When isDark is true, uses the message background with false as the second argument.
     * Otherwise it uses the light page background with true.
     */
    override fun initStatusBarStyle(): StatusBarStyleBean? {
        var bean: StatusBarStyleBean
        if (resources != null && isDark) {
            bean = StatusBarStyleBean(
                resources.getColor(
                    R.color.meslib_message_bg, null
                ), false
            )
        } else {
            bean =
                StatusBarStyleBean(resources.getColor(R.color.color_bg_FFFCFDFF, null), true)
        }
        return bean
    }

    private fun setPagePv() {
        // Page-view label plus a pvareaid param taken from the base class's mPvareaId.
        setPvLabel("svideo_my_business_card")
        val params = AutoVideoUmsParams()
        params.put(UMParamsConsts.pvareaid, mPvareaId)
        setPvParams(params)
    }

    /**
     * saveImageToGallery returns a string, and a non-empty one is treated as success. The bitmap
     * must be non-null; savePicture checks this before asking for permission. The current time in
     * the file name keeps each save distinct.
     */
    fun saveQRCard() {
        if (!TextUtils.isEmpty(
                FileImageUtils.saveImageToGallery(
                    this, mQRCodeBitmap!!,
                    "qrCode" + System.currentTimeMillis(), true, false
                )
            )
        ) {
            ToastUtils.showToast("已保存到系统相册")
        } else {
            ToastUtils.showToast("保存失败")
        }

    }

    private fun setSharePersonBusinessCard() {
        // Nothing is shared until the QR is drawn; taps before then return silently.
        if (mQRCodeBitmap == null) return
        // creating the share helper keeps it for onActivityResult
        if (getShareHelper() != null) {
            getShareHelper() as ShareHelper
        }
        // Default description used when the user's own description is empty.
        var desc = "他没有任何签名,为人比较低调"
        val title = "分享了${mUserName}的主页，快来看看吧"

        if (!TextUtils.isEmpty(mUserDesc)) {
            desc = mUserDesc;
        };
        // The share data carries the QR URL as the link, plus the title, description and avatar
        // URL built above.
        H5ShareDialogFragment.newInstance(
            H5ShareDataBean(
                false,
                "all",
                mQrUrl, title, desc, mLogoUrl, "", "", "6851462", "23254"
            )
        )
            .setShareListener(object : ShareListener {
                override fun shareCancel() {
                }

                // Both shareSuccess overloads show the same toast; cancel, failure and progress
                // callbacks do nothing.
                override fun shareSuccess() {
                    ToastUtils.showToast("分享成功")
                }

                override fun shareFailure(errorList: Map<String, String>) {
                }

                override fun shareSuccess(successList: Map<String, String>) {
                    ToastUtils.showToast("分享成功")
                }

                override fun shareFailure(failureMessage: String) {
                }

                override fun onStartProgress() {
                }

                override fun onEndProgress() {
                }

            }).show(supportFragmentManager, H5ShareDialogFragment.TAG)
    }

    /**
     * Each call creates a new ShareHelper and replaces mShareHelper, so onActivityResult goes to
     * the most recent one.
     */
    override fun getShareHelper(): Any? {
        mShareHelper = ShareHelper(this)
        return mShareHelper
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the share helper; the safe call skips this when no share has been
        // started.
        mShareHelper?.onActivityResult(requestCode, resultCode, data);
    }

    override fun onDestroy() {
        // The loading dialog is dismissed before super.onDestroy while the activity window still
        // exists.
        loginLoading?.dismiss()
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread. Only events with isPersonCenterDelete
     * set close the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBus: PageEventBean) {
        if (eventBus.isPersonCenterDelete) finish()
    }


    /**
     * Inner class so its handlers can reach the activity's fields; one instance is bound to the
     * layout as BR.click.
     */
    inner class Click {

        /**保存图片*/
        fun savePicture() {
            // This check comes before the double-click guard, so every tap during generation shows
            // the toast.
            if (mQRCodeBitmap == null) {
                ToastUtils.showToast("二维码未生成,请稍后重试")
                return
            }
            if (ClickUtil.isFastDoubleClick()) return;

            PersonPageClickEvent.businessCardClick("2")

            // saveQRCard runs only when the storage permission is granted; the bean carries the
            // explanation text shown for the request.
            PermissionUtils.getInstance().let {
                it.checkPermission(
                    this@PersonBusinessCardActivity,
                    object : PermissionCallBack {
                        override fun onGranted() {
                            saveQRCard()
                        }

                        override fun onDenied() {
                            ToastUtils.showToast("请开启相册权限")
                        }

                    },
                    mutableListOf(
                        PermissionBean(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "用于访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地"
                        )
                    )
                )
            }
        }

        /**扫一扫*/
        fun scanQrCode() {
            // Scanning does not need the QR bitmap, so only the double-click guard applies.
            if (ClickUtil.isFastDoubleClick()) return;

            PersonPageClickEvent.businessCardClick("3")

            PermissionUtils.getInstance().let {
                it.checkPermission(
                    this@PersonBusinessCardActivity,
                    object : PermissionCallBack {
                        override fun onGranted() {
                            // Opens the scanner with mIsFromPersonCenter and request code 0 once
                            // camera permission is granted.
                            QRCodeActivity.goQRCodeActivity(
                                this@PersonBusinessCardActivity,
                                "6851628",
                                this@PersonBusinessCardActivity.mIsFromPersonCenter,
                                0
                            )
                        }

                        override fun onDenied() {
                            ToastUtils.showToast("请开启相机权限")
                        }

                    },
                    mutableListOf(
                        PermissionBean(
                            Manifest.permission.CAMERA,
                            "可打开手机摄像头，通过扫描二维码添加好友"
                        )
                    )
                )
            }
        }
    }

}
