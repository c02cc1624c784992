/*
 * Keeps one observable login-click flag, starting false, on top of BaseViewModel.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField

class OneKeyLoginViewModel : BaseViewModel() {

    var isClickLogin: ObservableField<Boolean> = ObservableField(false)
}
