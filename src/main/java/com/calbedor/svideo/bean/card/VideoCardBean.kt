/*
 * Carries one video card's data; every property is mutable and non-null, and likecount and
 * playtime are kept as strings, not numbers.
 */
package com.calbedor.svideo.bean.card

data class VideoCardBean(
    var coverimg: String,
    var videoid: String,
    var title: String,
    var width: Int,
    var height: Int,
    var playtime: String,
    var scheme: String,
    var mediaid: String,
    var playurl: String,
    var likecount: String,
    var seriesids: String,
    var specids: String,
    var coverimg2_3: String,
    var userId: String
) : BaseCardBean()
