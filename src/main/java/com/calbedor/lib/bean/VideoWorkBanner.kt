/*
 * Parcelable data holder for a video banner's ids, jump and image URLs, image size and
 * description.
 */
package com.calbedor.lib.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoWorkBanner(
    val vid: String,
    val configId: String,
    var jumpUrl: String,
    val imageUrl: String,
    val imageWidth: String,
    val imageHeight: String,
    val contentDes: String
) : Parcelable
