package com.calbedor.svideo.ui.mine.bean

/**
 * Holds five h5 page URLs; all are non-null and must be supplied.
 */
class AboutMeUrlBean (
    //法律声明h5 地址
    var legal_notices_h5_url: String,
    //隐私政策h5 地址
    var privacy_policy_h5_url: String,
    //用户使用协议h5 地址
    var user_agreement_h5_url: String,

    //营业执照 证件h5 地址
    var business_license_h5_url: String,

    //服务平台h5 地址
    var service_platform_h5_url: String
)
