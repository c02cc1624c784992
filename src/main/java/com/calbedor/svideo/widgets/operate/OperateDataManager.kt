/*
 * Reads the stored operate cache, a JSON object mapping configId strings to booleans, and turns it
 * into a map; an empty, absent or unparsable string yields null.
 */
package com.calbedor.svideo.widgets.operate

import android.text.TextUtils
import com.calbedor.lib.sp.ConfigSpUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OperateDataManager {
    companion object{
        fun getOperateCacheData():Map<String,Boolean>?{
            val s = ConfigSpUtils.Holder.instance.decodeOperateData()
            if (!TextUtils.isEmpty(s)){
                return parserStringJsonToMap(s!!)
            }
            return null
        }

        private fun parserStringJsonToMap(jsonString:String):Map<String,Boolean>?{
            // Any Gson failure is printed and reported as null, the same as having no cache at
            // all.
            return try {
                Gson().fromJson(jsonString, object : TypeToken<Map<String, Boolean>>() {}.type)
            }catch (e:Exception){
                e.printStackTrace()
                null
            }
        }
    }
}
