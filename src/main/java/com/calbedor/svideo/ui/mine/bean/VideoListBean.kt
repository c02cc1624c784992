/*
 * Mutable paging holder. items stays null until it is set, and totalcount starts at 0.
 */
package com.calbedor.svideo.ui.mine.bean

import com.calbedor.lib.bean.VideoInfoBean

class VideoListBean {
    var pageid: String = ""
    var items: MutableList<VideoInfoBean>? = null
    var totalcount: Int = 0
    var isloadmore = 0
}
