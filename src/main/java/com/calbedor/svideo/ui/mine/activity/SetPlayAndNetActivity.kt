/*
 * Settings screen for Wi-Fi auto-play and how often a reminder is shown. Both are stored in
 * SpUtils as short codes ("autoPlay"/"noPlay", "everyTime"/"oneTime"), while the reminder is shown
 * through its display label in `remindTime`. `initBindData` reads both values, applies defaults
 * when they are empty, and then attaches the switch listener. The switch and the selection dialog
 * write the codes straight back to SpUtils and report click events; nothing is sent to a server
 * here.
 */
package com.calbedor.svideo.ui.mine.activity

import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.SpUtils
import com.calbedor.message.widget.BaseSwitch
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivitySetPlayAndNetBinding
import com.calbedor.svideo.state.SetPlayAndNetModel
import com.calbedor.svideo.ui.mine.components.SetCommonSelectDlg
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity

class SetPlayAndNetActivity : BaseCommonDataBindingActivity() {
    override fun getDataBindingConfig(): DataBindingConfig {
        setPagePv()
        return DataBindingConfig(R.layout.activity_set_play_and_net, 6, setPlayAndNetModellState)
            .addBindingParam(BR.click, Click())
    }
    inner class Click {
        fun back() {
            finish();
        }

        fun remind() {
            // Quick repeated taps are ignored, so only one dialog opens. The click event with code
            // "3" is sent only when a dialog is opened.
            if(ClickUtil.isFastDoubleClick()) return
            prepareRemindDialog()
            PersonPageClickEvent.palyAndNetClick("3")
        }

    }

    private val viewBinding: ActivitySetPlayAndNetBinding by lazy { getBinding() as ActivitySetPlayAndNetBinding }

    private val setPlayAndNetModellState: SetPlayAndNetModel by lazy {
        getActivityScopeViewModel(SetPlayAndNetModel::class.java)
    }

    override fun initBindView() {
        super.initBindView()
    }

    override fun initBindData() {
        super.initBindData()
        var spVoice=SpUtils.decodeString("WifiAutoPlay")
        // If nothing is stored, auto-play defaults to on. Any stored value other than "autoPlay"
        // turns the switch off.
        if(StringUtils.isEmpty(spVoice)) spVoice="autoPlay"
        if(spVoice=="autoPlay"){
            viewBinding.meslibSwitch.setChecked(true)
        }else viewBinding.meslibSwitch.setChecked(false)

        var spRemind=SpUtils.decodeString("RemindTime")
        // If nothing is stored, the reminder defaults to "oneTime". An unknown stored code keeps
        // the initial value of `remindSelect`.
        if(StringUtils.isEmpty(spRemind)) spRemind="oneTime"
        remindSelect = when(spRemind){
            "oneTime"->
                "提醒一次"
            "everyTime"->
                "每次提醒"

            else -> remindSelect
        }
        setPlayAndNetModellState.remindTime.set(remindSelect)
        // The listener is attached only after the switch state has been restored.
        iniListener()
    }

    private fun iniListener() {
        viewBinding.meslibSwitch.setOnCheckedListener(object : BaseSwitch.OnCheckedListener {
            override fun onChecked(isChecked: Boolean) {
                if(isChecked){
                    // Only the preference is written here. Click codes "1" and "2" record which
                    // way the switch moved.
                    SpUtils.encode("WifiAutoPlay","autoPlay")
                    PersonPageClickEvent.palyAndNetClick("1")
                }else{
                    SpUtils.encode("WifiAutoPlay","noPlay")
                    PersonPageClickEvent.palyAndNetClick("2")
                }
            }
        })
    }

    /**
     * This holds the display label, not the stored code. It also preselects the dialog item.
     */
    var remindSelect="每次提醒"
    fun prepareRemindDialog() {
        var list = listOf("每次提醒", "提醒一次")
        var dlg = SetCommonSelectDlg(this)
        dlg.prepareDateItem( list, this.remindSelect)
        dlg.setOnListener(object : SetCommonSelectDlg.OnListener {
            override fun onItemClick(date: String?) {
                // A null pick changes nothing. A label outside the two known ones updates the
                // display but leaves the stored code unchanged.
                date?.apply {
                    remindSelect = this
                    setPlayAndNetModellState.remindTime.set(remindSelect)
                    if(this=="每次提醒"){
                        SpUtils.encode("RemindTime","everyTime")
                    }else if(this=="提醒一次"){
                        SpUtils.encode("RemindTime","oneTime")
                    }
                }
                onDismiss()
            }

            override fun onDismiss() {

            }
        })
        dlg.show()
    }
    private fun setPagePv() {
        setPvLabel(PvLabel.SVIDEO_PLAY_NET_SET)
        var params = AutoVideoUmsParams()
        params.put(UMParamsConsts.pvareaid, "")
        setPvParams(params)
    }
}
