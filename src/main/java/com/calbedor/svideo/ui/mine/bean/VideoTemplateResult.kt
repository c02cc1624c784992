/*
 * Holds one video template's details in mutable properties, with its counts kept as Strings.
 */
package com.calbedor.svideo.ui.mine.bean

/**
 * status has a default but comes before shareUrl, so leaving it out means naming shareUrl and
 * meterialDto. meterialDto may be null.
 */
class VideoTemplateResult(var coverImage:String,
                          var id:String,
                          var source:String,
                          var templateDesc:String,
                          var templateId:String,
                          var templateName:String,
                          var useUserCount:String,
                          var videoCount:String,
                          var vvCount:String,
                          var status:Int = 0,
                          var shareUrl:String,
                          var meterialDto: MeterialDto?
                          )
