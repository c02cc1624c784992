/*
 * Holds notification settings as observable fields, plus a SettingRequest created with the
 * ViewModel.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.SettingRequest

/**
* @Description: 消息通知的ViewModel
*/
class SetNotificationModel : ViewModel() {
    /**
     * Starts true, while noDisturb starts false.
     */
    var pullMessage: ObservableField<Boolean> = ObservableField(true)
    var noDisturb: ObservableField<Boolean> = ObservableField(false)
    /**
     * Has no initial value, so it reads null until set.
     */
    var noDisturbTime: ObservableField<String> = ObservableField()
    val accountRequest = SettingRequest()



}
