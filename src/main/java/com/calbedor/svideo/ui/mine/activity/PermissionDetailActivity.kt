/*
 * Shows an explanation page for one kind of device permission, picked by the "flag" string extra,
 * which is the key into five parallel maps of page texts and an analytics label. initBindData
 * stores the flag and copies the matching texts into PermissionDetailModel, whose observable
 * fields the layout binds to. The Click handlers, bound as BR.click, let the user go back, open
 * the privacy policy, toggle the how-to section, or run a permission check that opens this app's
 * system settings page once the permission is granted. Each page key is used in every map and in
 * getPermissions, so adding a page means adding it to each of them.
 */
package com.calbedor.svideo.ui.mine.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.calbedor.lib.permission.PermissionBean
import com.calbedor.lib.permission.PermissionUtils
import com.calbedor.lib.permission.listener.PermissionCallBack
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.RouterUtil
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityPermissionDetailBinding
import com.calbedor.svideo.state.PermissionDetailModel
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity

class PermissionDetailActivity : BaseCommonDataBindingActivity() {

    /**
     * The title, answer, question and detail maps are read only by getData, with the flag as the
     * key.
     */
    var title = mapOf(
        "location" to "位置信息",
        "camera" to "相机",
        "photo" to "相册",
        "mailList" to "通讯录",
        "mic" to "麦克风",
    )

    var answer = mapOf(
        "location" to "为什么需要获取我的位置信息？",
        "camera" to "为什么要获取我的相机？",
        "photo" to "为什么要获取我的相册？",
        "mailList" to "为什么需要获取我的通讯录信息？",
        "mic" to "为什么要获取我的麦克风？",
    )

    var question = mapOf(
        "location" to "我们访问您的位置信息，根据您的位置信息为您提供更契合您需求的页面展示和产品服务，向您推荐精准的汽车资讯和优惠活动",
        "camera" to "我们访问您的相机是为了使您可以使用摄像头进行扫码、拍摄，用于登录、直接拍摄并上传图片用于评价或更换头像以及特定场景下经您授权的人脸识别等",
        "photo" to "我们访问您的相册可以帮助您实现手机中的照片、图片或视频的取用和上传，便于您进行更换头像、发表评论/分享或与客服沟通时证明您所遇到的问题",
        "mailList" to "我们访问您的通讯录，帮助你推荐通讯录好友，方便联系及沟通",
        "mic" to "我们访问您的麦克风可以使用语音进行输入或搜索,还能进行视频拍摄和发布",
    )

    var detail = mapOf(
        "location" to "如要开启或关闭权限授予，请按照以下步骤操作：\n1.打开手机设置\n2.在应用列表内找到应用\n3.点击进入，查看或修改权限设置",
        "camera" to "如要开启或关闭权限授予，请按照以下步骤操作：\n1.打开手机设置\n2.在应用列表内找到应用\n3.点击进入，查看或修改权限设置",
        "photo" to "如要开启或关闭权限授予，请按照以下步骤操作：\n1.打开手机设置\n2.在应用列表内找到应用\n3.点击进入，查看或修改权限设置",
        "mailList" to "如要开启或关闭权限授予，请按照以下步骤操作：\n1.打开手机设置\n2.在应用列表内找到应用\n3.点击进入，查看或修改权限设置",
        "mic" to "如要开启或关闭权限授予，请按照以下步骤操作：\n1.打开手机设置\n2.在应用列表内找到应用\n3.点击进入，查看或修改权限设置",
    )


    /**
     * Page-view labels per flag, read by setPagePv; a flag that is not a key here gives a null
     * label.
     */
    var pv = mapOf(
        "location" to "svideo_site_authorize",
        "camera" to "svideo_camera_authorize",
        "photo" to "svideo_photo_authorize",
        "mailList" to "svideo_phone_authorize",
        "mic" to "svideo_micro_authorize"
    )

    /**
     * Set in initBindData; getPermissions reads it, so it must be assigned before a click reaches
     * it, because reading an unset lateinit throws.
     */
    lateinit var flag: String

    private val permissionDetailModelState: PermissionDetailModel by lazy {
        getActivityScopeViewModel(PermissionDetailModel::class.java)
    }

    private val viewBinding: ActivityPermissionDetailBinding by lazy {
        binding as ActivityPermissionDetailBinding
    }


    /**
     * setPagePv runs before the config is returned. It reads the extra straight from the intent
     * instead of using flag, so it does not depend on initBindData having run.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        setPagePv()
        return DataBindingConfig(R.layout.activity_permission_detail, 6, permissionDetailModelState)
            .addBindingParam(BR.click, Click())
    }

    inner class Click {
        /**
         * Only a grant leads to the settings page. A denial, or a flag for which getPermissions
         * returns null, ends here with nothing shown.
         */
        fun getPremission() {
            getPermissions()?.let {
                PermissionUtils.getInstance().checkPermission(this@PermissionDetailActivity, object : PermissionCallBack {
                    override fun onGranted() {
                        goSetPermission()
                    }

                    override fun onDenied() {
                    }
                }, it)
            }
        }

        fun back() {
            finish()
        }

        fun checkSecret() {
            RouterUtil.openWeb(this@PermissionDetailActivity, "https://app.example/app/privacyPolicy/index.html")
        }

        fun howto() {
            // A null value is treated like false, so the first tap on a field that was never set
            // shows the section.
            if (permissionDetailModelState.howtoShow.get() == true) {
                permissionDetailModelState.howtoShow.set(false)
            } else {
                permissionDetailModelState.howtoShow.set(true)
            }


        }
    }

    override fun initBindData() {
        super.initBindData()
        flag = intent.getStringExtra("flag").toString()

        flag?.let {

            getData(it)

        }
    }

    fun getData(flag: String) {

        // A flag with no entry makes the map lookup return null, and toString then turns it into
        // the literal text "null" on the page.
        permissionDetailModelState.titleText.set(title[flag].toString())
        permissionDetailModelState.answerText.set(answer[flag].toString())
        permissionDetailModelState.questionText.set(question[flag].toString())
        permissionDetailModelState.detailText.set(detail[flag].toString())
        permissionDetailModelState.howtoProtect.set("我们会采取符合业界标准、合理可行的安全防护措施保护您的个人信息安全，防止个人信息遭到未经授权访问、公开披露、使用、修改、损坏或丢失。我们有行业先进的以数据为核心，围绕数据生命周期进行数据安全管理体系，从组织建设、制度设计、人员管理、产品技术等方面多维度提升整个系统的安全性。关于我们对您个人信息的搜集、使用、共享的详尽方式以及我们所能提供的个人信息安全技术措施，您可以查看相应产品或服务的隐私政策。")
    }

    fun getPermissions(): MutableList<PermissionBean>? {
        // A flag with no case here returns null, and the permission button does nothing for that page.
        when (flag) {
            "location" -> {
                // Location requests fine and coarse location together in one list, so a single
                // check covers both.
                return mutableListOf(
                    PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION, "用于获取您的位置信息，为您推荐精准的汽车资讯和优惠活动"),
                    PermissionBean(Manifest.permission.ACCESS_COARSE_LOCATION, "用于获取您的位置信息，为您推荐精准的汽车资讯和优惠活动")
                )
            }

            "camera" -> {
                return mutableListOf(PermissionBean(Manifest.permission.CAMERA, "用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下的校验"))
            }

            "photo" -> {
                return mutableListOf(PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, "可以访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地"))
            }

            "mailList" -> {
                return mutableListOf(PermissionBean(Manifest.permission.READ_CONTACTS, "可查看手机通讯录朋友方便联系"))
            }

            "mic" -> {
                return mutableListOf(PermissionBean(Manifest.permission.RECORD_AUDIO, "用于拍摄视频时访问麦克风收录视频声音"))
            }
        }
        return null
    }

    /**
     * Opens the system application details screen for this app's own package, where the user can
     * change its permissions. FLAG_ACTIVITY_NEW_TASK starts that screen as a new task.
     */
    fun goSetPermission() {
        val intent = Intent()
        intent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    private fun setPagePv() {
        val flag = intent.getStringExtra("flag").toString()
        setPvLabel(pv[flag])

        val autoVideoUmsparams = AutoVideoUmsParams()
        // pvareaid is always sent as an empty string for this page.
        autoVideoUmsparams.put(UMParamsConsts.pvareaid, "")
        setPvParams(autoVideoUmsparams)
    }
}
