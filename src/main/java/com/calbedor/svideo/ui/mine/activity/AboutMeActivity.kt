/*
 * Shows an app information page with legal links, an update check and a support phone call. On
 * bind it sets the version label from the package version and requests a URL bean, which later
 * feeds the link click handlers. The update button shows a loading dialog, sends a check request
 * and reacts through one observer that is attached only once. That observer either opens an
 * upgrade dialog, which requests storage permissions before downloading the package into a cache
 * folder, or shows a toast. Most handlers record a click event with a numeric code.
 */
package com.calbedor.svideo.ui.mine.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.calbedor.lib.permission.PermissionBean
import com.calbedor.lib.permission.PermissionUtils
import com.calbedor.lib.permission.listener.PermissionCallBack
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.dialog.CustomerDialog
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityAboutMeBinding
import com.calbedor.svideo.state.AboutMeModel
import com.calbedor.svideo.ui.mine.bean.AboutMeUrlBean
import com.calbedor.svideo.ui.mine.bean.UpdateBean
import com.calbedor.svideo.ui.mine.components.DownLoadeApk
import com.calbedor.svideo.ui.mine.components.SetCommonSelectDlg
import com.calbedor.svideo.utils.PackageUtils
import com.calbedor.svideo.utils.SavePathUtil
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity

class AboutMeActivity : BaseCommonDataBindingActivity() {
    /**
     * Activity-scoped model whose request object carries the LiveData that both the URL observer
     * and the update observer attach to.
     */
    private val aboutMeModelState by lazy {
        getActivityScopeViewModel(
            AboutMeModel::class.java
        )
    }

    private val viewBinding: ActivityAboutMeBinding by lazy {
        getBinding() as ActivityAboutMeBinding
    }

    /**
     * setPagePv runs here, so the page-view label and params are set when the base class asks for
     * the binding config; the Click instance is bound to the layout as its click variable.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        setPagePv()
        return DataBindingConfig(R.layout.activity_about_me, BR.vm, aboutMeModelState)
            .addBindingParam(BR.click, Click())
    }

    /**
     * Assigned only in Click.update, right before checkUpdate is called; the update observer hides
     * it, so checkUpdate depends on that assignment having happened first.
     */
    lateinit var loginLoading: LoadingProgressDialog
    override fun initBindView() {
        super.initBindView()
        // Besides the label, this value is sent with every update check, and update does nothing
        // while it is empty.
        versionName = PackageUtils.getVersionName(this)
        aboutMeModelState.versionName.set("Version $versionName")
        getUrlDaata()
        viewBinding.appVersion.setOnClickListener {
            versionClickCount += 1
        }
    }

    /**
     * Stays null until a URL response succeeds with a non-null result; until then every link
     * handler except serviceAgreement does nothing.
     */
    var aboutMeUrlBean: AboutMeUrlBean? = null
    var versionClickCount = 0
    var versionName = ""
    /**
     * Keeps repeated update taps from adding more observers to updateData, each of which would
     * react to every response.
     */
    private var updateObserved = false
    /**
     * Fires the request before observing; a failed or empty response only hides the loading state
     * and leaves the previous bean in place.
     */
    fun getUrlDaata() {
        aboutMeModelState.setRequest.getAboutMeUrl()

        aboutMeModelState.setRequest.aboutMeData.observe(this) { result ->
            hideLoading()
            if (result.responseStatus && result.result != null) {
                aboutMeUrlBean = result.result!!
            }
        }
    }

    fun checkUpdate() {
        // A request goes out on every call, but the observer is attached only on the first call,
        // so later responses reach that same observer.
        aboutMeModelState.setRequest.checkUpdate(versionName)
        if (updateObserved) return
        updateObserved = true
        aboutMeModelState.setRequest.updateData.observe(this) { result ->
            hideLoading()
            loginLoading.hide()
            // A failed response only hides the dialogs; a successful one shows the upgrade dialog
            // when update_available is true and the up-to-date toast otherwise.
            if (result.responseStatus && result.result != null) {
                if (result.result != null && (result.result as UpdateBean).update_available) {
                    showUpdataDialog(result.result!!.latestversion,result.result!!.jumpurl)
                    PersonPageClickEvent.updataDialogShow()
                } else {
                    ToastUtils.showToast("当前已经是最新版本啦!")
                }
            }
        }
    }

    /**
     * The confirm button asks for read and write storage permission and starts the download into
     * the downapk cache folder only when granted, then records code 2; denial shows a toast, and
     * cancel records code 1.
     */
    fun showUpdataDialog(lastVersion: String,downLoadUrl:String) {
        val savePath = SavePathUtil.getCacheDirectory(this, "downapk").path
        val app_name = getResources().getString(com.calbedor.svideo.ui.R.string.app_name)
        CustomerDialog.showOKAndCancelDialog(this,
            "升级至" + lastVersion + "版",
            "当前版本为" + versionName + "\n" + app_name + "已更新至" + lastVersion + "版本,是否立即升级?",
            "立即更新",
            { di: DialogInterface, i: Int ->
                PermissionUtils.getInstance().checkPermission(
                    this,
                    object : PermissionCallBack {
                        override fun onGranted() {
                            // The task is built with the activity and the cache path, then
                            // executed with the download URL from the update response.
                            DownLoadeApk(this@AboutMeActivity, savePath).DownLoadApkTask()
                                .execute(downLoadUrl)
                            PersonPageClickEvent.updataDialogClick("2")
                        }

                        override fun onDenied() {
                            ToastUtils.showToast("下载最新版本,需要您开启读取本地存储权限!")
                        }
                    }, mutableListOf(
                        PermissionBean(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            "可下载安装包进行版本更新", "存储", ""
                        ),
                        PermissionBean(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "可下载安装包进行版本更新", "存储", ""
                        )
                    )
                )
            },
            "暂不更新",
            {
                    di: DialogInterface,
                    i: Int ->
                PersonPageClickEvent.updataDialogClick("1")
            })
    }


    private fun setPagePv() {
        setPvLabel(PvLabel.SVIDEO_ABOUT_US)
        val umsParams = AutoVideoUmsParams()
        umsParams.put(UMParamsConsts.pvareaid, "")
        setPvParams(umsParams)
    }

    /**
     * The select dialog gets a one-entry list; tapping any non-null item opens the dialer with the
     * fixed support number.
     */
    fun callPhoneDialog() {
        val strRequestList: MutableList<String> = ArrayList()
        strRequestList.add("呼叫 400-123-4567")

        SetCommonSelectDlg(this).run {
            prepareDateItem(strRequestList, "false")
            setOnListener(object :
                SetCommonSelectDlg.OnListener {
                override fun onDismiss() {
                }

                override fun onItemClick(date: String?) {
                    if (date != null) {
                        startCallPhone("400-123-4567")
                    }
                    onDismiss()
                }

            })
            show()
        }
    }

    fun startCallPhone(data: String) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is requested.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$data")
        startActivity(intent)
    }

    inner class Click {
        fun back() {
            finish()
        }

        /**
         * Like the other link handlers, this ignores fast double taps and opens the page and
         * records its code only once the URL bean has loaded.
         */
        fun legalNotice() {
            if (!ClickUtil.isFastDoubleClick()) {
                if (aboutMeUrlBean != null) {
                    RouterUtil.openWeb(this@AboutMeActivity, aboutMeUrlBean!!.legal_notices_h5_url)
                    PersonPageClickEvent.aboutMeClick("1")
                }
            }
        }

        fun secretPolicy() {
            if (!ClickUtil.isFastDoubleClick()) {
                if (aboutMeUrlBean != null) {
                    RouterUtil.openWeb(this@AboutMeActivity, aboutMeUrlBean!!.privacy_policy_h5_url)
                    PersonPageClickEvent.aboutMeClick("2")
                }
            }
        }

        fun userPolicy() {
            if (!ClickUtil.isFastDoubleClick()) {
                if (aboutMeUrlBean != null) {
                    RouterUtil.openWeb(this@AboutMeActivity, aboutMeUrlBean!!.user_agreement_h5_url)
                    PersonPageClickEvent.aboutMeClick("3")
                }
            }
        }

        /**
         * Unlike the other links, this falls back to a fixed address when the bean is missing or
         * its URL is empty, and it records code 6 on every tap that passes the double-tap check.
         */
        fun serviceAgreement() {
            if (!ClickUtil.isFastDoubleClick()) {
                if (aboutMeUrlBean != null) {
                    if (!TextUtils.isEmpty(aboutMeUrlBean?.service_platform_h5_url)) {
                        RouterUtil.openWeb(
                            this@AboutMeActivity,
                            aboutMeUrlBean?.service_platform_h5_url
                        )
                    } else {
                        RouterUtil.openWeb(
                            this@AboutMeActivity,
                            "https://app.example/app/ServiceAgreement/index.html"
                        )
                    }
                } else {
                    RouterUtil.openWeb(
                        this@AboutMeActivity,
                        "https://app.example/app/ServiceAgreement/index.html"
                    )
                }
                PersonPageClickEvent.aboutMeClick("6")
            }
        }

        /**
         * Unlike the link handlers, this has no double-tap guard and records code 7 before showing
         * the dialog.
         */
        fun callPhone() {
            PersonPageClickEvent.aboutMeClick("7")
            callPhoneDialog()
        }

        fun businessLicense() {
            if (!ClickUtil.isFastDoubleClick()) {
                if (aboutMeUrlBean != null) {
                    RouterUtil.openWeb(this@AboutMeActivity,aboutMeUrlBean!!.business_license_h5_url)
                    PersonPageClickEvent.aboutMeClick("4")
                }
            }
        }

        /**
         * The loading dialog is created before checkUpdate runs, so the update observer always
         * finds loginLoading assigned.
         */
        fun update() {
            if (!StringUtils.isEmpty(versionName)) {
                loginLoading = LoadingProgressDialog.show(this@AboutMeActivity, "检测中请稍后")!!
                loginLoading.show()
                checkUpdate()
                PersonPageClickEvent.aboutMeClick("5")
            }
        }
    }
}
