/*
 * Holds an AddFriendRequest and a NewFollowRequest. Each is created once with the ViewModel and
 * kept for its lifetime.
 */
package com.calbedor.svideo.state

import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.AddFriendRequest
import com.calbedor.svideo.request.NewFollowRequest

class PhoneConnectFriendsModel : ViewModel() {
  val accountRequest = AddFriendRequest()
  val followRequest = NewFollowRequest()
}
