/*
 * Describes one operate alert: start and end time strings, jump and image URLs, image size as
 * floats, and minimum version.
 */
package com.calbedor.svideo.bean.operate

class OperateAlertBean(
        var configId: Int,
        var startTime: String ,
        var endTime: String,
        var jumpUrl: String ,
        var imageUrl: String ,
        var imageWidth: Float,
        var imageHeight: Float ,
        var contentDes:String,
        var minimumVersion: String ,
        var ptype: Int )
