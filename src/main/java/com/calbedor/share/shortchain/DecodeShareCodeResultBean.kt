/*
 * Holds the decoded content of a share code, parcelable so it can pass between Android components.
 */
package com.calbedor.share.shortchain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * servicetype, popwindow, jumpurl and popmsg have no defaults, so callers must supply them, though
 * null is allowed.
 */
@Parcelize
data class DecodeShareCodeResultBean(
    var id: String? = null,
    var authorId: String? = null,
    var authorName: String? = null,
    var description: String? = null,
    var vWidth: String? = null,
    var vHeight: String? = null,
    var coverUrl: String? = null,
    var mediaId: String? = null,
    var uavatar: String? = null,
    var servicetype: Int?,
    var popwindow: Int?,
    var jumpurl: String?,
    var popmsg: String?,
    var statistics: Statistics? = null
) :Parcelable
