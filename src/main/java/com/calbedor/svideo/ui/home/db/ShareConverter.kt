/*
 * Turns a Share object into JSON and back, creating a new Gson instance on each call.
 */
package com.calbedor.svideo.ui.home.db

import com.calbedor.lib.bean.Share
import com.google.gson.Gson

class ShareConverter {
    fun jsonToModel(json: String): Share {
        return Gson().fromJson(json, Share::class.java)
    }

    fun modelToJson(wordType: Share): String {
        return Gson().toJson(wordType)
    }
}
