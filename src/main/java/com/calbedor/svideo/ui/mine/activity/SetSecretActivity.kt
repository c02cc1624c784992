/*
 * Runs a privacy settings screen and keeps its local option strings in sync with the view model's
 * observable fields and the account request. On start it sets defaults, builds a tappable link
 * inside the personalization text, then requests the "privacy" settings. The tokenLiveData
 * observer maps the returned status codes to option strings, pushes them into the model and only
 * then attaches the switch listeners. Dialog choices and the personalization switch send
 * field/status pairs through setting(), whose observer reloads the settings when a save fails.
 * Each observer is registered once per activity through a boolean flag, so later calls only
 * reissue the request.
 */
package com.calbedor.svideo.ui.mine.activity

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.ToastUtils
import com.calbedor.message.widget.BaseSwitch
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivitySetSecretBinding
import com.calbedor.svideo.state.SetSecretModel
import com.calbedor.svideo.ui.mine.bean.SettingBean
import com.calbedor.svideo.ui.mine.components.SetCommonSelectDlg
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity

class SetSecretActivity : BaseCommonDataBindingActivity(){
    /**
     * Activity-scoped view model, handed to the layout as its binding variable in
     * getDataBindingConfig.
     */
    private val setSecretModelState: SetSecretModel by lazy { getActivityScopeViewModel(SetSecretModel::class.java) }
    private val viewBinding by lazy { getBinding() as ActivitySetSecretBinding }
    /**
     * These three strings must match the dialog list entries exactly, because equality with those
     * entries decides which status code is sent.
     */
    var fansPermissionSelect = "公开可见"
    var commonMeSelect = "所有人"
    var callMeSelect = "所有人"
    /**
     * Guards against stacking a new tokenLiveData observer on every getSetting call, which would
     * run the response handler once per call made so far.
     */
    private var tokenObserved = false
    private var setDataObserved = false

    override fun getDataBindingConfig(): DataBindingConfig {
        // Runs before the config is returned, so the page label and params are already set when
        // the base class builds the page.
        setPagePv()
        // 6: binding variable id of the view model
        return DataBindingConfig(R.layout.activity_set_secret, 6, setSecretModelState)
            .addBindingParam(BR.click, Click())
    }

    override fun initBindView() {
        super.initBindView()

        // The defaults set by fetchData are placeholders; getSetting's response overwrites them
        // once the server answers.
        clickPersonalText()
        fetchData()
        getSetting()
    }
    fun fetchData() {
        //默认设置一些值
        callMeSelect = "所有人"
        setSecretModelState.callMeSelect.set(callMeSelect)
        commonMeSelect = "所有人"
        setSecretModelState.commonMeSelect.set(commonMeSelect)
        // No switch listener exists yet at this point, because setListener runs only after a
        // successful settings response, so these assignments cannot trigger a save.
        viewBinding.advertisementSwitch.isChecked = false
        viewBinding.personalizationSwitch.isChecked = false
    }

    fun prepareCallMeDialog() {
        val list = listOf("所有人", "仅好友(互相关注)")
        val callMeDlg = SetCommonSelectDlg(this)
        callMeDlg.prepareDateItem(list, callMeSelect)
        callMeDlg.setOnListener(object : SetCommonSelectDlg.OnListener {
            override fun onDismiss() {}
            override fun onItemClick(date: String?) {
                if (null != date) {
                    callMeSelect = date
                    setSecretModelState.callMeSelect.set(callMeSelect)
                    val map = StringHashMap()
                    map.put("field", "privateletter")
                    // The first entry maps to status "1" and the second to "2"; any other non-null
                    // string still updates the local field and model but sends no request.
                    if (date == list[0]) {
                        map.put("status", "1")
                        setting(map)
                    } else if (date == list[1]) {
                        map.put("status", "2")
                        setting(map)
                    }
                }
                onDismiss()
            }

        })
        callMeDlg.show()
    }

    fun prepareFansPermisDialog() {
        var mBottomSheet: SetCommonSelectDlg? = null
        val list = listOf("公开可见","私密(仅自己可见)")
        mBottomSheet = SetCommonSelectDlg(this)
        mBottomSheet.prepareDateItem(list, fansPermissionSelect)
        mBottomSheet.setOnListener(object : SetCommonSelectDlg.OnListener {
            override fun onDismiss() {
                // Dismissal reports click code "3", separate from the "1"/"2" reported for the two
                // choices.
                PersonPageClickEvent.svideo_private_set_fanslist_click("3")
            }
            override fun onItemClick(data: String?) {
                if (null != data) {
                    fansPermissionSelect = data
                    // Only an exact match with the first entry counts as public; any other
                    // non-null value is treated as private and sent as "2". This request goes
                    // directly through getfollowsandfans, not setting(), so a failure here does
                    // not trigger setting's reload.
                    if ("公开可见" == fansPermissionSelect) {
                        PersonPageClickEvent.svideo_private_set_fanslist_click("1")
                        setSecretModelState.accountRequest.getfollowsandfans("1")

                        setSecretModelState.fansPermissionSelect.set(fansPermissionSelect)
                    } else {
                        PersonPageClickEvent.svideo_private_set_fanslist_click("2")
                        setSecretModelState.accountRequest.getfollowsandfans("2")
                        setSecretModelState.fansPermissionSelect.set(fansPermissionSelect)
                    }
                }
                // The non-null assertion holds because mBottomSheet is assigned before the
                // listener can fire.
                mBottomSheet!!.dismiss()
            }
        })
        mBottomSheet.show()
    }

    fun prepareCommonMeDialog() {
        val list = listOf("所有人", "仅好友(互相关注的人)")
        val commonMeDlg = SetCommonSelectDlg(this)
        commonMeDlg.prepareDateItem(list, commonMeSelect)
        commonMeDlg.setOnListener(object : SetCommonSelectDlg.OnListener {
            override fun onDismiss() {}
            override fun onItemClick(date: String?) {
                if (null != date) {
                    // Unlike the other two dialogs, this choice only updates the local field and
                    // model; no request is sent.
                    commonMeSelect = date
                    setSecretModelState.commonMeSelect.set(commonMeSelect)
                }
                onDismiss()
            }
        })
        commonMeDlg.show()
    }

    fun clickPersonalText() {
        val ss = SpannableStringBuilder()
        val personal = "关闭后将无法看到个性化推荐内容，关于《算法推荐服务机制与规则》"
        ss.append(personal)
        // A transparent highlight color keeps a tap on the link from flashing a background behind
        // the text.
        viewBinding.personalizationText.highlightColor =
            resources.getColor(com.calbedor.svideo.R.color.transparent)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                RouterUtil.openActivity(this@SetSecretActivity, "https://shortvideo.example/app/personalizedRecommendation/index.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // The span runs from the title's indexOf to that index plus its length. The prefix is 18
        // characters and the bracketed title is 13, so the span covers 18 to 31. That is the whole
        // tail of the 31-character string.
        ss.setSpan(
            clickableSpan,
            personal.indexOf("《算法推荐服务机制与规则》"),
            personal.indexOf("《算法推荐服务机制与规则》") + "《算法推荐服务机制与规则》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val foregroundColorSpan =
            ForegroundColorSpan(Color.parseColor("#111E36"))
        ss.setSpan(
            foregroundColorSpan,
            personal.indexOf("《算法推荐服务机制与规则》"),
            personal.indexOf("《算法推荐服务机制与规则》") + "《算法推荐服务机制与规则》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        viewBinding.personalizationText.movementMethod =
            LinkMovementMethod.getInstance()
        viewBinding.personalizationText.text = ss
    }

    fun getSetting() {
        setSecretModelState.accountRequest.getSetData("privacy")
        // The request is always reissued, but the observer is added only on the first call. Later
        // calls, such as the reload after a failed save, reuse it.
        if (tokenObserved) return
        tokenObserved = true
        setSecretModelState.accountRequest.tokenLiveData.observe(this) { result ->
            hideLoading()
            if (result.responseStatus) {
                if (null != result.result) {
                    // Status values other than 1 or 2 leave the previous selection unchanged. Both
                    // model fields are still set below.
                    if (result.result?.privateletter?.status == 1) {
                        callMeSelect = "所有人"
                    } else if (result.result?.privateletter?.status == 2) {
                        callMeSelect = "仅好友(互相关注)"
                    }

                    if (result.result?.followsandfans?.status == 1) {
                        fansPermissionSelect = "公开可见"
                    } else if (result.result?.followsandfans?.status == 2) {
                        fansPermissionSelect = "私密(仅自己可见)"
                    }
                    setSecretModelState.fansPermissionSelect.set(fansPermissionSelect)
                    setSecretModelState.callMeSelect.set(callMeSelect)

                    // Interest uses 1/0 rather than 1/2. The switch and the stored "allowSmart"
                    // flag are kept equal, and any other value leaves both untouched.
                    if (result.result?.interest?.status == 1) {
                        viewBinding.personalizationSwitch.isChecked = true
                        SpUtils.encode("allowSmart","1")
                    } else if (result.result?.interest?.status == 0) {
                        viewBinding.personalizationSwitch.isChecked = false
                        SpUtils.encode("allowSmart","0")
                    }
                    // Listeners are attached only after the server values are applied, so the
                    // first load's programmatic isChecked change happens before any listener
                    // exists. This call repeats on every successful response.
                    setListener()
                }
            } else {
                ToastUtils.showToast("数据加载失败，请重试")
            }
        }
    }

    fun setting(params: StringHashMap) {
        setSecretModelState.accountRequest.setData(params)
        if (setDataObserved) return
        setDataObserved = true
        // One observer serves every save. A failed save shows a toast and calls getSetting, so the
        // UI is reset to the server's stored values instead of keeping the unsaved choice.
        setSecretModelState.accountRequest.setData.observe(this) { result ->
            hideLoading()
            if (!result.responseStatus) {
                ToastUtils.makeTextShow(this, Toast.LENGTH_SHORT, "数据加载失败，请重试")
                getSetting()
            }
        }
    }

    /**
     * The personalization switch sends field "interest" with "1" or "0" and writes the same value
     * to "allowSmart" at once, before the save result arrives. If the save fails, the reload in
     * setting() rewrites both from the server.
     */
    fun setListener() {
        viewBinding.personalizationSwitch.setOnCheckedListener(object :
            BaseSwitch.OnCheckedListener {
            override fun onChecked(isChecked: Boolean) {
                val map = StringHashMap()
                map.put("field", "interest")
                // Turning the switch on reports code "1" and turning it off reports "2", while the
                // sent status is "1" or "0".
                if (isChecked) {
                    map.put("status", "1")
                    setting(map)
                    SpUtils.encode("allowSmart","1")
                    PersonPageClickEvent.secretPushClick("1")
                } else {
                    map.put("status", "0")
                    setting(map)
                    SpUtils.encode("allowSmart","0")
                    PersonPageClickEvent.secretPushClick("2")
                    ToastUtils.showToast(this@SetSecretActivity, "已关闭个性化推送")
                }
            }
        })
        viewBinding.advertisementSwitch.setOnCheckedListener(object : BaseSwitch.OnCheckedListener {
            override fun onChecked(isChecked: Boolean) {

            }
        })
    }

    /**
     * An instance is bound as BR.click, so the layout calls these methods. Every handler except
     * back drops rapid repeat taps through isFastDoubleClick before doing anything.
     */
    inner class Click() {
        fun goSetPermission() {
            if(ClickUtil.isFastDoubleClick()){
                return
            }
            val intent = Intent(this@SetSecretActivity, SetRightActivity::class.java)
            startActivity(intent)
            // The permission entry reports a non-empty id with code "1"; the policy entry below
            // reports an empty id with code "2".
            PersonPageClickEvent.secretClick("6850360", "1")
        }

        fun goSecret() {
            if(ClickUtil.isFastDoubleClick()){
                return
            }
            RouterUtil.openWeb(
                this@SetSecretActivity,
                "https://shortvideo.example/app/privacyPolicy/index.html"
            )
            PersonPageClickEvent.secretClick("", "2")
        }

        fun callMe() {
            if(ClickUtil.isFastDoubleClick()){
                return
            }
            prepareCallMeDialog()
            // Only the private-letter entry reports a tap event here; the comment entry below
            // opens its dialog without reporting one.
            PersonPageClickEvent.secretMsgClick("1")
        }

        fun commentMe() {
            if(ClickUtil.isFastDoubleClick()){
                return
            }
            prepareCommonMeDialog()
        }

        fun blockList() {
            if(ClickUtil.isFastDoubleClick()){
                return
            }
            PersonPageClickEvent.svideo_private_set_blacklist_click()
            val intent = Intent(this@SetSecretActivity, BlockListActivity::class.java)
            startActivity(intent)
        }

        fun fansPermission() {
            if(ClickUtil.isFastDoubleClick()){
                return
            }
            // This no-argument report is sent on tapping the entry, before any choice; the dialog
            // then reports "1", "2" or "3".
            PersonPageClickEvent.svideo_private_set_fanslist_click()
            prepareFansPermisDialog()
        }

        fun back() {
            finish()
        }
    }
    /**
     * Sets the page-view label and attaches an empty pvareaid parameter for this screen.
     */
    private fun setPagePv() {
        setPvLabel("svideo_private_set")
        val pvParams = AutoVideoUmsParams()
        pvParams.put(UMParamsConsts.pvareaid, "")
        setPvParams(pvParams)
    }
}
