/*
 * This ViewModel owns a FriendsRequest and starts friend loads from two sources: the IM client's
 * conversation list and the share repository. Results of loadMyAllFriends arrive on
 * friendsRequest.friendsResponse rather than being returned.
 */
package com.calbedor.share.friends

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calbedor.imlib.core.ConversationType
import com.calbedor.imlib.core.ErrorCode
import com.calbedor.imlib.core.IMClient
import com.calbedor.imlib.message.Conversation
import kotlinx.coroutines.launch

class ImFriendsModel: ViewModel() {
     val friendsRequest = FriendsRequest()
     var pvareaId : String = ""

    /**
     * 描述 : 通过IM获取用户好友信息
     */
    fun loadMyFriendsByIm() = viewModelScope.launch {
        try {
            val friendIdList = ArrayList<String>()
            IMClient.getInstance().getConversationList(object : IMClient.ResultCallback<List<out Conversation>>() {
                override fun onSuccess(conversations: List<out Conversation>?) {
                    if (conversations == null) {
                        return
                    }
                    // Keeps target ids of private conversations only, skipping empty target ids. A
                    // null list leaves friendIdList empty.
                    for (i in conversations.indices) {
                        val conversation = conversations[i]
                        val targetId = conversation.targetId
                        if (TextUtils.isEmpty(targetId)) {
                            continue
                        }
                        val userType = conversation.conversationType
                        if (userType == ConversationType.PRIVATE) {
                            friendIdList.add(targetId)
                        }
                    }

                }

                override fun onError(errorCode: ErrorCode) {
                }

            })
        } catch (e: Exception){

        }
    }

    /**
     * 描述 : 获取更多的好友信息
     */
    fun loadMyAllFriends(){
        friendsRequest.getMoreFriends()
    }

}
