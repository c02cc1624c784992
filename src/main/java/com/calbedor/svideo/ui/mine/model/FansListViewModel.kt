/*
 * ViewModel keeping a FollowAndFansListRequest and a NewFollowRequest alive across configuration
 * changes.
 */
package com.calbedor.svideo.ui.mine.model

import androidx.lifecycle.ViewModel

import com.calbedor.svideo.request.FollowAndFansListRequest
import com.calbedor.svideo.request.NewFollowRequest

class FansListViewModel : ViewModel() {

    val videoListRequest = FollowAndFansListRequest()

    val followRequest=NewFollowRequest()

}
