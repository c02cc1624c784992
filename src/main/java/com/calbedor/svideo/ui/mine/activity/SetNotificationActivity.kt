/*
 * Settings screen for push notifications and a do-not-disturb time range. The state is loaded from
 * the push SDK's settings and a JSON copy of a Notification kept in SpUtils. `initBindData` shows
 * the default range, then `getSetting` replaces it with stored values and attaches the switch
 * listener. The switch and the time dialog each edit the shared `settingData` and
 * `notificationBean`, then call `setting`. `setting` sends the settings to the push SDK and saves
 * the bean only when the SDK reports success.
 */
package com.calbedor.svideo.ui.mine.activity

import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.message.widget.BaseSwitch
import com.calbedor.pushsdk.AHPush
import com.calbedor.pushsdk.bean.SettingEntity
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivitySetNotificationBinding
import com.calbedor.svideo.state.SetNotificationModel
import com.calbedor.svideo.ui.mine.bean.Notification
import com.calbedor.svideo.ui.mine.components.SelectTimeWithTwoDlg
import com.calbedor.svideo.utils.StringUtils
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.google.gson.Gson
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity

class SetNotificationActivity : BaseCommonDataBindingActivity() {
    override fun getDataBindingConfig(): DataBindingConfig {
        // Page statistics are registered here, before the binding config is built.
        setPagePv()
        return DataBindingConfig(R.layout.activity_set_notification, 6, setNotificationModel)
            .addBindingParam(BR.click, Click())
    }

    override fun initBindData() {
        super.initBindData()
        // This shows the field defaults ("00:00-24:00") until `getSetting` overwrites them from
        // storage.
        setNotificationModel.noDisturbTime.set(startTime+"-"+endTime)
        getSetting()
    }

    inner class Click {
        fun back() {
            finish();
        }

        fun showTime() {
            prepareTimeDialog()

        }

    }

    private val viewBinding: ActivitySetNotificationBinding by lazy { getBinding() as ActivitySetNotificationBinding }

    private val setNotificationModel: SetNotificationModel by lazy {
        getActivityScopeViewModel(SetNotificationModel::class.java)
    }

    private fun iniListener() {
        // In `settingData`, 0 means allowed and 1 means blocked, so both flags move together with
        // the switch. The bean's `pushMessage` is set to match before the settings are sent.
        viewBinding.pullMessageSwitch.setOnCheckedListener(object : BaseSwitch.OnCheckedListener {
            override fun onChecked(isChecked: Boolean) {
                setNotificationModel.pullMessage.set(isChecked)
                if(isChecked){
                    settingData.allowSystem=0
                    settingData.allowPerson=0
                    notificationBean.pushMessage=true
                    PersonPageClickEvent.notificationClick("1")
                }else{
                    settingData.allowSystem=1
                    settingData.allowPerson=1
                    notificationBean.pushMessage=false
                    PersonPageClickEvent.notificationClick("2")
                }
                setting(settingData)
            }
        })
    }

    fun prepareTimeDialog() {
        // A new dialog is built on each call, preselected with the current range.
        var dlg = SelectTimeWithTwoDlg(this)
        dlg.setOnListener(object: SelectTimeWithTwoDlg.OnListener {
            override fun onItemClick(start: String?, end: String?) {
                // If either end is null, nothing changes and no settings are sent.
                if (start!=null&&end!=null){
                    startTime = start
                    endTime = end
                    notificationBean.startTime=this@SetNotificationActivity.startTime
                    notificationBean.endTime=this@SetNotificationActivity.endTime
                    setNotificationModel.noDisturbTime.set(startTime+"-"+endTime)
                    // Times are sent as integers built by `getTime`, so "08:30" becomes 830 and
                    // "24:00" becomes 2400.
                    settingData.startTime=getTime(startTime).toInt()
                    settingData.endTime=getTime(endTime).toInt()
                    setting(settingData)
                }
                onDismiss()
            }

            override fun onDismiss() {

            }
        })
        dlg.setSelectItem(startTime,endTime)
        dlg.show()
    }
    /**
     * These are the defaults shown before storage is read. They are replaced by the stored bean in
     * `getSetting`.
     */
    var startTime: String= "00:00"
    var endTime: String="24:00"
    var notificationBean: Notification = Notification()

    fun getSetting(){
        // This must run before the listener or dialog use `settingData`, because it is `lateinit`.
        settingData=AHPush.getPushSettings(this)
        var StrNotificationBean:String?=SpUtils.decodeString("notification")
        // A saved bean wins. Only when none is saved is `pushMessage` derived from the SDK, and it
        // is true only if both flags are 0.
        if (!StringUtils.isEmpty(StrNotificationBean)){
            var gson: Gson= Gson()
            notificationBean= gson.fromJson(StrNotificationBean, Notification::class.java)
        }else{
            notificationBean.pushMessage= (settingData.allowPerson==0&&settingData.allowSystem==0)
        }
        // The SDK flags are forced to agree with the bean, so a saved bean overrides whatever the
        // SDK returned.
        if(notificationBean.pushMessage){
            settingData.allowPerson=0
            settingData.allowSystem=0
            viewBinding.pullMessageSwitch.setChecked(true)
        }else{
            settingData.allowPerson=1
            settingData.allowSystem=1
            viewBinding.pullMessageSwitch.setChecked(false)
        }
        startTime= notificationBean.startTime
        endTime=notificationBean.endTime
        setNotificationModel.noDisturbTime.set(startTime+"-"+endTime)
        // The listener is attached only after the restored checked state has been applied.
        iniListener()
    }
    lateinit var settingData: SettingEntity
    fun setting(settingData: SettingEntity) {
        // The bean has already been changed in memory before this call. On failure it stays
        // changed but is not saved, so the next `getSetting` restores the last successful copy.
        AHPush.setPushSettings(this, settingData) { _, message ->
            if ("SUCCESS" == message) {
                var gson: Gson= Gson()
                var StrNotificationBean:String=gson.toJson(notificationBean)
                SpUtils.encode("notification",StrNotificationBean)
                ToastUtils.showToast("设置成功")
            }else{
                ToastUtils.showToast("设置失败")
            }
        }
    }

    private fun setPagePv() {
        setPvLabel(PvLabel.SVIDEO_NOTICE_SET)
        var params = AutoVideoUmsParams()
        params.put(UMParamsConsts.pvareaid, "")
        setPvParams(params)
    }

    // "HH:mm" -> digits without the colon and without a leading zero, e.g. "08:30" -> "830"
    fun getTime(time: String): String {
        // "00:00" maps straight to "0". Any other input must be exactly "HH:mm".
        if (time == "00:00") return "0"
        var longTime: String = time.subSequence(0, 2).toString() + "" + time.subSequence(3, 5)
        var firstTime = longTime.substring(0, 1)
        if (firstTime == "0") {
            // One leading zero is dropped: "0830" becomes "830", and "00:30" becomes "030", which
            // converts to 30.
            longTime = longTime.substring(1, 4)
        }
        return longTime
    }

    // Reverse of getTime, e.g. "830" -> "08:30"
    fun setTime(time: String): String {
        if (time == "0") return "00:00"
        val st = StringBuffer(time)
        // A three-digit value has a one-digit hour: "830" becomes "8:30" and then "08:30". Four
        // digits split after two: "2400" becomes "24:00".
        if (time.length == 3) {
            st.insert(1, ":")
            st.insert(0, "0")
        } else {
            st.insert(2, ":")
        }
        return st.toString()
    }
}
