/*
 * Turns a Music object into JSON and back, creating a new Gson instance on each call.
 */
package com.calbedor.svideo.ui.home.db

import com.calbedor.lib.bean.Music
import com.google.gson.Gson

class MusicConverter {
    fun jsonToModel(json: String): Music {
        return Gson().fromJson(json, Music::class.java)
    }

    fun modelToJson(wordType: Music): String {
        return Gson().toJson(wordType)
    }
}
