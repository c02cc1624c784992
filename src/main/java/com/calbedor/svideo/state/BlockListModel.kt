/*
 * Pairs an observable phone number string, initially null, with one BlockListRequest owned by this
 * view model.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.BlockListRequest

class BlockListModel : ViewModel() {
    val phoneNum = ObservableField<String>()
    val blockRequest = BlockListRequest()

}
