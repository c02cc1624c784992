/*
 * Holds login screen state: a LoginRequest plus an observable login-click flag that starts false.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.LoginRequest

class LoginViewModel : ViewModel() {
    val accountRequest = LoginRequest()

    var isClickLogin: ObservableField<Boolean> = ObservableField(false)
}
