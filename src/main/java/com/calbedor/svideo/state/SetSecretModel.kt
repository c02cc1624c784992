/*
 * Holds privacy settings: two plain Booleans defaulting to true, three observable selection labels
 * with fixed initial text, and a SettingRequest.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.SettingRequest

/**
* @Description: 隐私设置的ViewModel
*/
class SetSecretModel : ViewModel() {
  /**
   * These are plain Booleans, not observable fields, so changing them does not notify bound views.
   */
  var advertisement : Boolean = true
  var personalization : Boolean = true
  var callMeSelect : ObservableField<String> = ObservableField("所有人")
  var commonMeSelect : ObservableField<String> = ObservableField("所有人")
  var fansPermissionSelect : ObservableField<String> = ObservableField("公开可见")
  val accountRequest = SettingRequest()

}
