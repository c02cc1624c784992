/*
 * Holds an observable string with no initial value and an UnBindRequest created with the
 * ViewModel.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.UnBindRequest

/**
* @Desc    : 解绑微信的viewmodel
*/
class UnBindWXModel : ViewModel() {

  val isExistsBind : ObservableField<String> = ObservableField()
  val unBindRequest = UnBindRequest()


}
