package com.calbedor.share.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a web page (or a profile card) asks to share: the channels ("all" or "a&b"), link, texts,
 * image, poster and the analytics ids. Also read by Gson from the page's h5share JSON.
 */
@Parcelize
data class H5ShareDataBean(
    var isonlyshareimg: Boolean = false,
    var platform: String? = null,
    var url: String? = null,
    var title: String? = null,
    var content: String? = null,
    var imgurl: String? = null,
    var posterurl: String? = null,
    var downloadimgurl: String? = null,
    var pvareaid: String? = null,
    var fromsubcategoryid: String? = null
) : Parcelable
