/*
 * Open base that gives each subclass instance its own LoginRequest and UnBindRequest, created when
 * the view model is constructed.
 */
package com.calbedor.svideo.state

import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.LoginRequest
import com.calbedor.svideo.request.UnBindRequest

open class BaseViewModel : ViewModel() {

    val accountRequest = LoginRequest()
    val unBindRequest = UnBindRequest()


}
