/*
 * Issues friend lookups through ShareRepositoryController. Each callback result is published into
 * its own event field for observers to watch.
 */
package com.calbedor.share.friends

import androidx.lifecycle.DefaultLifecycleObserver
import com.calbedor.lib.net.BaseRequest
import com.calbedor.share.SingleLiveEvent
import com.calbedor.share.repository.ShareRepositoryController
import com.calmeria.architecture.data.response.DataResult

class FriendsRequest : BaseRequest(), DefaultLifecycleObserver {
    //作用： 给通过好友id获取好友详情的请求数据使用LiveData做监听回调
    val friendsByIdsResponse = SingleLiveEvent<DataResult<LatestFriendsBean?>>()

    //作用： 给获取好友的请求数据使用LiveData做监听回调
    val friendsResponse = SingleLiveEvent<DataResult<List<FriendBean>?>>()

    /**
     * 描述 : 获取最新的好友信息  通过好友id集合获取详细信息
     */
    fun getLatestFriends(uids: String) {
        // Clears the previous lookup result before the request, so a stale value isn't held while
        // the new one is pending.
        friendsByIdsResponse.value = null
        ShareRepositoryController.getInstance().getLatestFriends(uids) {
            friendsByIdsResponse.value = it
        }
    }

    /**
     * 描述 : 获取更多好友数据
     */
    fun getMoreFriends() {
        ShareRepositoryController.getInstance().getMoreFriends {
            friendsResponse.value = it
        }
    }

}
