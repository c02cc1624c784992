/*
 * Mutable user profile model with placeholder defaults for display before real data arrives. Two
 * read-only flags turn stored fields into display decisions: one from honorName, one from
 * changeAvatar.
 */
package com.calbedor.svideo.ui.mine.bean

import android.text.TextUtils

class PersonInfo {

    /**
     * Placeholder nickname shown until loaded data overwrites it.
     */
    var uname: String? = "昵称加载中"
    var gender = 3
    var followingcount: String? = "0"
    var followercount: String? = "0"
    var likedcount: String? = "0"
    var relation = 1

    var changeAvatar: Int = 0 //修改头像是否展示0否，1是
    var sharersign = ""    //签名
    var coverImage = "" //背景图
    var honorName = ""    //等级名字
    var statusDesc: String? = null //拉黑展示
    var desc: String? = null
    var uavatar: String? = null
    var uavatar_download: String? = null
    var uavatar_privacy //修改头像权限 0公开，1自己查看
            : String? = null
    var userStatus //个人账号状态 0正常，1封禁（一个月），2永久封禁
            = 0
    var athmno: String? = null    //个人ID
    var blockedStatus //拉黑状态 status 0正常，10拉黑
            = 0

    var uname_privacy //修改名称权限 0公开，1自己查看
            : String? = null
    var cityid: String? = null
    var provinceid: String? = null
    var cityname: String? = null
    var provincename: String? = null
    var age: String? = null    //年龄value
    var likecount = 0    //获赞总数
    var infopercent: String? = null//资料完善度
    var videoCount = 0    //视频作品数
    var location: String? = ""
    var isUserCenter //是否我的个人中心（非他人）
            = false
    var isHaseDesc //是否有简介
            = false

    /**
     * The default empty honorName makes this false, so the tag stays hidden until a non-empty name
     * is assigned.
     */
    val isShowHonorTag: Boolean
        get() = !TextUtils.isEmpty(honorName)

    /**
     * Only the exact value 1 gives true; the default 0 and any other value hide the camera
     * picture.
     */
    val isShowCameraPic: Boolean
        get() = changeAvatar == 1

}
