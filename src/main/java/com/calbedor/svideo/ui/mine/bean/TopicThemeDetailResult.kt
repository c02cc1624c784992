/*
 * Holds one topic's details in mutable properties. Counts such as videoCount and vvCount are
 * Strings, and meterialDto may be null.
 */
package com.calbedor.svideo.ui.mine.bean

/**
 * status defaults to 0 when it is left out.
 */
class TopicThemeDetailResult(var bgmId:String,var coverImage:String,
                             var id:String,
                             var templateId:String,
                             var topicDesc:String,
                             var topicName:String,
                             var videoCount:String,
                             var vvCount:String,
                             var meterialDto:MeterialDto? ,
                             var shareUrl:String,
                             var status:Int = 0)
