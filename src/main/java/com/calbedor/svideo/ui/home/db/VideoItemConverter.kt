/*
 * Lets Room store a List of VideoInfoBean as one JSON text column and read it back into a list.
 */
package com.calbedor.svideo.ui.home.db

import android.text.TextUtils

import androidx.room.TypeConverter

import com.calbedor.lib.bean.VideoInfoBean
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.Collections

class VideoItemConverter {
    @TypeConverter
    fun stringToSomeObjectList(json: String): List<VideoInfoBean> {
        // An empty string becomes an empty list without calling Gson.
        if (TextUtils.isEmpty(json)) return Collections.emptyList()
        // This empty ArrayList is what gets returned if parsing below throws.
        var list: List<VideoInfoBean> = ArrayList()
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // VideoInfoBean objects rather than generic maps.
            val type = object : TypeToken<List<VideoInfoBean>>() {}.type
            list = Gson().fromJson<Any>(json, type) as List<VideoInfoBean>
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        return list
    }

    @TypeConverter
    fun someObjectListToString(list: List<VideoInfoBean>): String {
        return Gson().toJson(list)
    }
}
