package com.calbedor.lib.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 模板实体
 */
@Parcelize
data class TemplateDto(val vid: String,                           //用户模板id
                       val templateTitle: String,                 //模板标题
                       val templateId: String,                    //模板类型id
                       val templateIcon: String,                  //模板图标
                       val templateType: String,                  //模板使用类型
                       val previewIcon: String) : Parcelable      //模板预览图
