/*
 * Pairs an observable version name string for data binding with one SettingRequest owned by this
 * view model.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.SettingRequest

class AboutMeModel : ViewModel() {
    val versionName = ObservableField<String>()
    val setRequest = SettingRequest()

}
