/*
 * Shared string keys let senders and receivers of login and share data agree on preference and
 * extra names.
 */
package com.calbedor.svideo.consts

object BroadCastParams {

    // LOGIN --->>SP
    const val BUNDLE_LOGIN_STATE = "login_state";
    const val BUNDLE_LOGIN_TOKEN =  "token";
    const val BUNDLE_LOGIN_USERID = "userid";

    //LOGIN  --->>BROADCAST
    const val BUNDLE_LOGIN_BLOCK_ACTION = "blockAction";


    const val BUNDLE_SHARE_FRIEND_LIST = "friendList"




}
