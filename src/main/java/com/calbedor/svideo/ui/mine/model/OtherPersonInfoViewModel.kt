/*
 * ViewModel bundling person-info, block-list and follow/fans requests with an observable follow
 * string, all kept for the ViewModel's lifetime.
 */
package com.calbedor.svideo.ui.mine.model

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import com.calbedor.svideo.request.BlockListRequest
import com.calbedor.svideo.request.FollowAndFansListRequest
import com.calbedor.svideo.request.PersonInfoRequest

class OtherPersonInfoViewModel : ViewModel() {

    val personInfoRequest = PersonInfoRequest()

    /**
     * Holds null until something sets it, and each set notifies any bound observers.
     */
    var follow: ObservableField<String> = ObservableField()

    var blockRequest: BlockListRequest = BlockListRequest()

    val videoListRequest = FollowAndFansListRequest()

}
