package com.calbedor.svideo.bean

//验证码
data class VerificationCode(var data: String) {
}
