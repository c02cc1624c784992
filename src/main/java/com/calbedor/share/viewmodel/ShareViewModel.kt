/*
 * Holds the request objects for a share screen, along with a listener, the share data and a page
 * area id. loadMyFriendsByIm fetches the IM conversation list and keeps the target ids of private
 * conversations. When there are more than ten ids, it drops the first ten. It then sends the
 * remaining ids as one comma-joined string to friendsRequest.getLatestFriends. If the list fetch
 * fails, it sends an empty string instead. getMoreFriends delegates to friendsRequest, and
 * getChannelId maps 1 to 5 onto 101 to 105.
 */
package com.calbedor.share.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calbedor.dialog.ShareDataEntity
import com.calbedor.imlib.core.ConversationType
import com.calbedor.imlib.core.ErrorCode
import com.calbedor.imlib.core.IMClient
import com.calbedor.imlib.message.Conversation
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.share.core.platforms.inter.ShareListener
import com.calbedor.share.friends.FriendsRequest
import com.calbedor.share.request.CollectionRequest
import com.calbedor.share.request.ShareConfigRequest
import com.calbedor.share.request.VideoInfoRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShareViewModel : ViewModel() {
    // 基础库服务请求
    val shareRequest= ShareConfigRequest()
    //收藏接口
    val collectionRequest= CollectionRequest()
    //资讯视频分享基础数据
    val videoInfoRequest= VideoInfoRequest()
    //im查朋友请求
    val friendsRequest= FriendsRequest()
    var shareListener: ShareListener?=null
    var shareDataEntity: ShareDataEntity?=null
    var pvareaId: String=""


    /**
     * 请求Im最近联系人
     */
    fun loadMyFriendsByIm(): Job = viewModelScope.launch{
        // Exceptions from registering the callback are caught and ignored. On onError the
        // friends are requested with an empty id list.
        try {
            // 请求最新会话
            val friendIdList = ArrayList<String>()
            // The coroutine does not suspend here, so the returned Job completes once the callback
            // is registered, not when the friends request is made.
            IMClient.getInstance().getConversationList(object : IMClient.ResultCallback<List<Conversation?>?>() {
                override fun onSuccess(conversations: List<Conversation?>?) {
                    // A null list returns early, so unlike onError no friends request is made at
                    // all.
                    if (conversations == null) {
                        return
                    }
                    // 获取会话列表
                    for (conversation in conversations) {
                        val targetId = conversation!!.getTargetId()
                        // Empty ids are skipped, and only PRIVATE conversations are kept, in the
                        // order the list returned them.
                        if (TextUtils.isEmpty(targetId)) {
                            continue
                        }
                        val conversationType = conversation.getConversationType()
                        if (conversationType == ConversationType.PRIVATE) {
                            if (targetId != null) {
                                friendIdList.add(targetId)
                            }
                        }

                    }
                    //去掉开头十个
                    if (EmptyUtil.isNotEmpty(friendIdList) && friendIdList.size>10){
                        // Clearing the subList view removes the first ten entries from
                        // friendIdList itself. For example, 13 ids leave the last 3. A list of 10
                        // or fewer is left unchanged.
                        friendIdList.subList(0,10).clear()
                    }
                    requestMyFriendsByIm(friendIdList)
                }

                override fun onError(errorCode: ErrorCode?) {
                    requestMyFriendsByIm(ArrayList())

                }
            })
        }catch (exception:Exception){

        }

    }

    /**
     * im请求最近联系人
     */
    private fun requestMyFriendsByIm(friendIdList: List<String>) {
        // An empty list leaves this empty. Otherwise the ids are joined with commas, so
        // ["a","b","c"] becomes "a,b,c".
        var friendString:String=""
        if (friendIdList.isNotEmpty()) {
            val sb = StringBuilder()
            sb.append(friendIdList.get(0))
            for (i in 1 until friendIdList.size) {
                sb.append("," + friendIdList.get(i))
            }
            friendString= sb.toString()
        }
        friendsRequest.getLatestFriends(friendString)
    }


    /**
     *更多朋友
     */
    fun getMoreFriends(){
        friendsRequest.getMoreFriends()
    }

    /**
     * Gives the same mapping as H5ShareViewModel.getChannelId. Any value outside 1 to 5 returns
     * 101.
     */
    fun getChannelId(channelId: Int):Int{
        return when(channelId) {
            1 -> {
                101
            }
            2 -> {
                102
            }
            3 -> {
                103
            }
            4 -> {
                104
            }
            5 -> {
                105
            }
            else -> {
                101
            }
        }
    }

}
