package com.calbedor.svideo.ui.home.fragment

import com.calbedor.lib.bean.VideoInfoBean
import com.google.gson.reflect.TypeToken

/**
 * 用来解析数组的
 */
internal class VideoInfoListTypeToken : TypeToken<List<VideoInfoBean?>?>()
