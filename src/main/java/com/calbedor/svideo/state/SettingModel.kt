/*
 * Holds settings screen state: two observable strings with no initial value, plus a SettingRequest
 * and a PersonInfoRequest.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.PersonInfoRequest
import com.calbedor.svideo.request.SettingRequest

class SettingModel : ViewModel() {
    val rubbish: ObservableField<String> = ObservableField<String>()

    val username: ObservableField<String> = ObservableField<String>()

    val accountRequest = SettingRequest()
    val personInfoRequest = PersonInfoRequest()

}
