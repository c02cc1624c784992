/*
 * Plain Serializable data holder with mutable fields for one floating entry: id, start and end
 * time strings, jump and image URLs, image size, description, duration and ptype.
 */
package com.calbedor.svideo.bean

import java.io.Serializable

data class FloatingBean(var configId: Int,
                    var startTime: String,
                    var endTime: String,
                    var jumpUrl: String,
                    var imageUrl: String,
                    var imageWidth: Int,
                    var imageHeight: Int,
                    var contentDes: String,
                    var durationSecond: Int,
                    var ptype: Int) : Serializable
