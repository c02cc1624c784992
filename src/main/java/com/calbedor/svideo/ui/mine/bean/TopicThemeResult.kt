/*
 * Holds one page of VideoInfoBean items, a total count and paging fields.
 */
package com.calbedor.svideo.ui.mine.bean

import com.calbedor.lib.bean.VideoInfoBean

class TopicThemeResult(var items:List<VideoInfoBean>,var totalcount:Int,var pageid:String? = "", var isloadmore:Int = 0)
