/*
 * Data class pairing the WeChat binding flag with its nickname, both held as strings.
 */
package com.calbedor.svideo.ui.mine.bean

data class BindWXBean(
    // 是否绑定微信
    var bindWeixin: String,
    // 微信昵称
    var weixinOrginalName: String,
)
