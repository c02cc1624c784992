/*
 * Parcelable friend record holding uid, name and avatar, with isSelect defaulting to false.
 */
package com.calbedor.share.friends

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FriendBean(
    var uid: String,
    var uname: String?,
    var uavatar: String?,
    var isSelect: Boolean = false
) : Parcelable
