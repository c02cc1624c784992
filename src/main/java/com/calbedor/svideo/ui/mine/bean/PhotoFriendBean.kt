package com.calbedor.svideo.ui.mine.bean

/**
 * @package com.calbedor.svideo.ui.mine.bean
 */
class PhotoFriendBean(var uid: Long, var phone: String, var uname
:String,var uavatar:String,var relation:Int,var status:Int){

}
