/*
 * Owns one PersonInfoRequest, exposed under the name setRequest.
 */
package com.calbedor.svideo.state

import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.PersonInfoRequest

class HeadPicPreviewModel : ViewModel() {
    val setRequest = PersonInfoRequest()
}
