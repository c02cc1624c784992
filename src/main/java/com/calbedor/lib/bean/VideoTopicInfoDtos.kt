package com.calbedor.lib.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 视频专题信息列表
 */
@Parcelize
data class VideoTopicInfoDtos(val vid: String,       //视频id
                              val topicTitle: String,//专题标题
                              val topicId: String,   //专题id
                              val startPos: Int,     //开始位置
                              val endPos: Int) : Parcelable     //结束位置
