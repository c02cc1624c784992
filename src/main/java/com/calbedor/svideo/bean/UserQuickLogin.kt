package com.calbedor.svideo.bean

//用户快速登录
data class UserQuickLogin(var UserId: Int, var PcpopClub: String, var MobilePhone: String, var isLogin: Boolean) {
}
