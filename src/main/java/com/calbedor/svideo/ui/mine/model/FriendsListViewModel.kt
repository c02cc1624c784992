/*
 * ViewModel keeping a single FollowAndFansListRequest alive across configuration changes.
 */
package com.calbedor.svideo.ui.mine.model

import androidx.lifecycle.ViewModel

import com.calbedor.svideo.request.FollowAndFansListRequest

class FriendsListViewModel : ViewModel() {

    val videoListRequest = FollowAndFansListRequest()

}
