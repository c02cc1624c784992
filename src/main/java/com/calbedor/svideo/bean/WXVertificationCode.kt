package com.calbedor.svideo.bean

//微信验证code
data class WXVertificationCode (
     var ValidCode: String,
     var CreateDate: String,
     var IP: String,
     var IsDelete: Int,
     var Code: Int,
     var Message: String,
     var ResultCode: Int

)
