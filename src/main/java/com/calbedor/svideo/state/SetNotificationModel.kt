package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.SettingRequest

/**
* @Description: 消息通知的ViewModel
*/
class SetNotificationModel : ViewModel() {
    /**
     * PullMessage defaults to true and NoDisturb to false; NoDisturbTime starts null.
     */
    var PullMessage: ObservableField<Boolean> = ObservableField(true)
    var NoDisturb: ObservableField<Boolean> = ObservableField(false)
    var NoDisturbTime: ObservableField<String> = ObservableField()
    val accountRequest = SettingRequest()



}
