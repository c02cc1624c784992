/*
 * Turns an AuthorInfoBean into JSON and back with a new Gson instance on each call; neither method
 * carries a Room @TypeConverter annotation.
 */
package com.calbedor.svideo.ui.home.db

import com.calbedor.lib.bean.AuthorInfoBean
import com.google.gson.Gson

class AuthorInfoBeanConverter {
    fun jsonToModel(json: String): AuthorInfoBean {
        return Gson().fromJson(json, AuthorInfoBean::class.java)
    }

    fun modelToJson(wordType: AuthorInfoBean): String {
        return Gson().toJson(wordType)
    }
}
