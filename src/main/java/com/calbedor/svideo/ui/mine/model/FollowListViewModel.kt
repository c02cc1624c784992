/*
 * ViewModel keeping a FollowAndFansListRequest and a NewFollowRequest alive for as long as it
 * lives.
 */
package com.calbedor.svideo.ui.mine.model

import androidx.lifecycle.ViewModel

import com.calbedor.svideo.request.FollowAndFansListRequest
import com.calbedor.svideo.request.NewFollowRequest

class FollowListViewModel : ViewModel() {

    val videoListRequest = FollowAndFansListRequest()

    val followRequest=NewFollowRequest()

}
