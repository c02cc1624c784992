/*
 * Owns a single FollowAndFansListRequest, exposed under the name accountRequest.
 */
package com.calbedor.svideo.state

import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.FollowAndFansListRequest

class FollowAndFansModel : ViewModel() {
    val accountRequest = FollowAndFansListRequest()
}
