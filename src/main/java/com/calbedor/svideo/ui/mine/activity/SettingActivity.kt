/*
 * Shows the signed-in user's avatar, name, account number and cache size, and routes each settings
 * row to its own screen, a web page or an action. Initial values come from the launching intent's
 * extras; after the profile page returns with request code 101, a person-info request is issued
 * and its observed LiveData refreshes the avatar and name. Clearing the cache shows a loading
 * dialog, and a delayed handler message later dismisses it, shows a toast and re-reads the cache
 * size. onDestroy drops pending handler messages and dismisses the dialog, so the delayed work
 * never runs after the screen is gone. Most click handlers also log a click event through
 * PersonPageClickEvent.
 */
package com.calbedor.svideo.ui.mine.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import androidx.lifecycle.Observer
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ClickUtil.isFastDoubleClick
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.dialog.CustomerDialog
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivitySettingBinding
import com.calbedor.svideo.state.SettingModel
import com.calbedor.svideo.ui.comment.CommentBottomFragment
import com.calbedor.svideo.ui.home.MainActivity
import com.calbedor.svideo.utils.CacheDataManager
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.login.LoginManager
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity

class SettingActivity : BaseCommonDataBindingActivity() {
    /**
     * Created only in cleanCatch. cleanCatch and onDestroy check isInitialized before touching it.
     * The handler reads it unchecked, which holds because its only message is sent after the
     * assignment.
     */
    lateinit var loginLoading: LoadingProgressDialog

    private val settingModelState: SettingModel by lazy {
        getActivityScopeViewModel(SettingModel::class.java)
    }
    private val viewBinding: ActivitySettingBinding by lazy {
        getBinding() as ActivitySettingBinding
    }

    /**
     * Sets the page-view label and parameters before building the config. The config exposes
     * settingModelState to the layout and a Click instance as BR.click.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        setPagePv()
        return DataBindingConfig(R.layout.activity_setting, 6, settingModelState)
                .addBindingParam(BR.click, Click())
    }

    override fun initBindData() {
        super.initBindData()
        getData()
    }

    /**
     * A null avatar extra makes Glide use the fallback drawable, and a failed load uses the same
     * shape, so the icon is never left empty. The username and cache size go into
     * settingModelState fields rather than straight onto views.
     */
    fun getData() {
        val uname: String? = intent.getStringExtra("uname")
        val uavatar: String? = intent.getStringExtra("uavatar")
        val athmno: String? = intent.getStringExtra("athmno")
        Glide.with(this)
                .load(uavatar)
                .apply(
                        RequestOptions()
                                .transform(CircleCrop())
                )
                .fallback(R.drawable.shape_head_image_bg)
                .error(R.drawable.shape_head_image_bg)
                .into(viewBinding.personIcon)
        settingModelState.username.set(uname)
        // When athmno is null or empty, the number view keeps whatever text the layout gave it.
        if (!StringUtils.isEmpty(athmno)) {
            viewBinding.personNum.text = "闪辆号:$athmno"
        }
        settingModelState.rubbish.set(CacheDataManager.getTotalCacheSize(this))
    }

    /**
     * Confirming logs click code "10", clears CommentBottomFragment.mVid, starts MainActivity and
     * then calls LoginManager.login with a null second argument. Cancelling only logs code "11".
     */
    private fun exitLogout() {
        CustomerDialog.showOKAndCancelDialog(this, getResources().getString(R.string.minlib_logout_title), "", "退出登录", { _, _ ->
            PersonPageClickEvent.setPageClick("", "10")
            CommentBottomFragment.mVid = ""
            startActivity(Intent(this, MainActivity::class.java))
            LoginManager.login(this, null)
        }, "取消", { _, _ ->
            PersonPageClickEvent.setPageClick("", "11")
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 matches the request code passed by Click.personDetail. resultCode is not checked, so
        // the info is fetched again however the profile page was closed.
        if (requestCode == 101) {
            fetchData()
        }
    }

    /**
     * The request is issued first and tokenLiveData is observed afterwards. On a successful
     * response with a non-null result, the avatar and username are replaced. A failed or empty
     * response leaves the screen unchanged apart from hiding the loading indicator.
     */
    fun fetchData() {
        settingModelState.personInfoRequest.getHomePersonInfo(AppConstUrl.GET_HOME_USER_INFO)
        settingModelState.personInfoRequest.tokenLiveData.observe(this, Observer { result ->
            hideLoading()
            if (result.responseStatus) {
                result.result?.let { personInfo ->
                    Glide.with(this)
                            .load(personInfo.uavatar_privacy)
                            .apply(
                                    RequestOptions()
                                            .transform(CircleCrop())
                            )
                            .fallback(R.drawable.shape_head_image_bg)
                            .error(R.drawable.shape_head_image_bg)
                            .into(viewBinding.personIcon)
                    settingModelState.username.set(personInfo.uname_privacy)
                }
            }
        })
    }

    // 清除缓存后关闭加载框并刷新缓存大小
    private val handler: Handler = object : Handler() {
        // msg.what is not inspected, so any message on this handler dismisses the dialog, shows
        // the success toast and recomputes the cache size.
        override fun handleMessage(msg: Message) {
            loginLoading.dismiss()
            ToastUtils.showToast("清除成功")
            settingModelState.rubbish.set(CacheDataManager.getTotalCacheSize(this@SettingActivity))
        }
    }

    /**
     * Methods here are bound to the layout as BR.click. All except logout and back return early on
     * a fast double click.
     */
    inner class Click {
        /**
         * 个人信息
         */
        fun personDetail() {
            if (isFastDoubleClick()) return
            RouterUtil.openActivity(this@SettingActivity, "https://video.example/app/profileList/index.html", 101)
            PersonPageClickEvent.setPageClick("6850351","1")
        }
        /**
         * 账号与安全
         */
        fun account() {
            if (isFastDoubleClick()) return
            startActivity(Intent(this@SettingActivity, AccountAndSafeActivity::class.java))
            PersonPageClickEvent.setPageClick("","2")
        }
        /**
         * 隐私设置
         */
        fun privacy() {
            if (isFastDoubleClick()) return
            startActivity(Intent(this@SettingActivity, SetSecretActivity::class.java))
            PersonPageClickEvent.setPageClick("","3")
        }
        /**
         * 新消息通知
         */
        fun notification() {
            if (isFastDoubleClick()) return
            startActivity(Intent(this@SettingActivity, SetNotificationActivity::class.java))
            PersonPageClickEvent.setPageClick("","4")
        }
        /**
         * 流量与网络
         */
        fun playAndNet() {
            if (isFastDoubleClick()) return
            startActivity(Intent(this@SettingActivity, SetPlayAndNetActivity::class.java))
            PersonPageClickEvent.setPageClick("","5")
        }
        /**
         * 清除缓存
         */
        fun cleanCatch() {
            if (isFastDoubleClick()) return

            // Dismisses the earlier dialog before the reference is replaced; otherwise a second
            // clean would leave the first dialog on screen with nothing holding it.
            if (this@SettingActivity::loginLoading.isInitialized) {
                loginLoading.dismiss()
            }
            // The !! throws if LoadingProgressDialog.show returns null.
            loginLoading = LoadingProgressDialog.show(this@SettingActivity, " ")!!
            loginLoading. show()
            CacheDataManager.clearAllCache(this@SettingActivity)
            // After 400 ms the handler dismisses the dialog, shows the toast and reads the cache size
            // again, so the dialog stays on screen at least that long.
            handler.sendEmptyMessageDelayed(1, 400)
            PersonPageClickEvent.setPageClick("","6")
        }
        /**
         * 给我们提建议
         */
        fun suggest() {
            if (isFastDoubleClick()) return
            var name = ""
            // With no user bean, name stays empty and the feedback page is opened with an empty
            // username parameter. Otherwise the stored userName is passed through
            // RouterUtil.strEncoder before being appended.
            if (UserHelper.getInstance().getUserBean() != null) {
                name = RouterUtil.strEncoder(UserHelper.getInstance().getUserBean().userName)
            }
            RouterUtil.openWeb(this@SettingActivity, "https://video.example/app/feedback/index.html?isdark=0&isnav=0&username=" + name)
            PersonPageClickEvent.setPageClick("","7")
        }
        /**
         * 关于我们
         */
        fun aboutUs() {
            if (isFastDoubleClick()) return
            startActivity(Intent(this@SettingActivity, AboutMeActivity::class.java))
            PersonPageClickEvent.setPageClick("","8")

        }

        /**
         * 个人信息收集清单
         */
        fun personalInfomation() {
            if (isFastDoubleClick()) return
            RouterUtil.openActivity(this@SettingActivity, "https://video.example/app/informationCollection/index.html")
        }

        /**
         * 第三方SDK信息共享清单
         */
        fun personalInfomationShare() {
            if (isFastDoubleClick()) return
            RouterUtil.openActivity(this@SettingActivity, "https://video.example/app/sdkDevelopment/index.html")
        }
        /**
         * 退出登录
         */
        fun logout() {
            // Click code "9" is logged as soon as the dialog opens, before the user confirms or
            // cancels.
            exitLogout()
            PersonPageClickEvent.setPageClick("","9")
        }

        /**
         * 返回
         */
        fun back() {
            finish()
        }
    }
    /**
     * Removing all callbacks and messages first stops a pending cache-clear message from touching
     * the dialog or the model after destruction.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (::loginLoading.isInitialized) {
            loginLoading.dismiss()
        }
        super.onDestroy()
    }

    /**
     * Uses the settings-page label and an empty pvareaid.
     */
    private fun setPagePv() {
        //设置标签
        setPvLabel(PvLabel.SVIDEO_SET_SHEET)
        //设置参数
        val params = AutoVideoUmsParams()
        params.put(UMParamsConsts.pvareaid, "")
        setPvParams(params)
    }

}
