package com.calbedor.lib.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 分享参数
 */
@Parcelize
data class Share(val qrcodeurl: String,//二维码图片
                      val shareicon: String,//分享小图片
                      val sharelogo: String,//显示小图标
                      val sharesummary: String,//分享摘要
                      val sharetitle: String,//分享标题
                      val shareurl: String) : Parcelable//分享链接
