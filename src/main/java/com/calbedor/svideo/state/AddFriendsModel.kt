/*
 * Owns one AddFriendRequest and one NewFollowRequest, created with the view model and kept for its
 * lifetime.
 */
package com.calbedor.svideo.state

import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.AddFriendRequest
import com.calbedor.svideo.request.NewFollowRequest

class AddFriendsModel : ViewModel() {
    val getRcommendData = AddFriendRequest()
    val followRequest = NewFollowRequest()

}
