package com.calbedor.lib.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 模板实体
 */
@Parcelize
data class TemplateComment(val templateId: String,//模板id
                           val templateName: String,//模板名称
                           val templateRGB: String,//模板RGB
                           var cnt: Int) : Parcelable//模板使用的次数
