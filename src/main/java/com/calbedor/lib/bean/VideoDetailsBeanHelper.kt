/*
 * Keeps one JSON-serialized detail record in its own cache table and trims long lists to a window
 * around a tapped item. saveItemData, readItemData and clearItemData share the same table and key,
 * and jsonToBean turns the stored text back into an object. subListToData and resetPositionToData
 * must get the same list and position, because the second returns where the tapped item lands in
 * the first one's result.
 */
package com.calbedor.lib.bean

import com.calbedor.net.cache.AHCache
import com.calbedor.net.cache.db.AHNetDBManager
import com.google.gson.Gson

object VideoDetailsBeanHelper {

    private const val videoTableName = "videoDetailTable"
    private const val pairTableKey = "pairTableKey"

    /**
     * Runs on first use of the object, so the table exists before any cache call.
     */
    init {
        AHNetDBManager.createKeyWordTableIfNotExist(videoTableName)
    }

    /**
     * 保存数据到sqlite数据库
     * @param data 保存的对象,必须是可序列化的json
     * @param <T> 必须是可序列化的json
     */
    fun <T>saveItemData(data:T){
        // Clearing first means the table holds at most the latest saved item.
        AHCache.clearCache(videoTableName)
        val json = Gson().toJson(data)
        AHCache.writeCache(pairTableKey,json,-1,videoTableName)
    }

    /**
     * 读取数据库中缓存的video详情数据
     * @return 缓存的json数据
     */
    fun readItemData():String{
        return AHCache.readCache(pairTableKey, videoTableName)
    }

    /**
     * 清空数据库 videoDetailTable 表
     */
    fun clearItemData(){
        AHCache.clearCache(videoTableName)
    }

    /**
     * json转化
     * @param data json数据
     * 因为json不知道是什么类型的bean对象转化后的json对象，所以采用inline修饰 生命-> 未定泛型
     */
    inline fun <reified T>jsonToBean(data: String):T?{
        // Any parse exception gives null instead of failing. The reified type is what makes
        // T::class.java available here.
        return try {
            val gson = Gson()
            gson.fromJson(data,T::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 目的，不管 adapter的数据绑定多大，都只获取300项的详情presenter用，减低转化成本，将 adapter的绑定数据限制
     * 显示在adapter的数据按照点击的位置将 adapter的position设置为adapter的中间项
     *
     * @param data 实际的数据也就是item.data数据
     * @param position item.data的 下标，第几个 下标从0开始
     * return 返回的是adapter将会显示的数据
     */
    fun <T> subListToData(data:List<T>,position: Int):List<T>{
        val result = mutableListOf<T>()
        (if (data.size <= 300) return data
         else {
            // For lists over 300, a tapped item in the first half with more than 150 items before
            // it gets a 300-item window with 150 items on each side. Example: size 1000, position
            // 400 gives indexes 250..549.
            if (position < (data.size-1)/2) {//如果点击位置在前半部分
                if (position > 150) {
                    result.addAll(data.subList(position - 150, position))
                    result.addAll(data.subList(position, position + 150))
                }else{
                    result.addAll(data.subList(0,position))
                    result.addAll(data.subList(position,300-position+position))
                }
            } else {
                // Near the end, the window starts at size-301. Example: size 1000, position 900
                // gives 699..999.
                if (data.size - 1 - position < 150) {
                    result.addAll(data.subList(position - 150 - (150-(data.size - 1 - position)),position))
                    result.addAll(data.subList(position,data.size))
                } else {
                    result.addAll(data.subList(position - 150, position))
                    result.addAll(data.subList(position, position + 150))
                }
            }
        }
        )
        return result
    }

    /**转变为服务端的position
    @param data adapter显示的数据
    @param position adapter对应的position
    @return 服务端对应的position*/
    fun <T> resetPositionToData(data:List<T>,position:Int):Int{
        val result =  if(data.size <= 300){
            position
        }else{
            // These branches mirror subListToData. With size 1000 and position 900, this returns
            // 150+(150-99)=201, which is 900-699.
            if(position < (data.size-1)/2){
                if(position > 150){
                    150
                }else{
                    position
                }
            }else{
                if(data.size-1-position<150){
                    150+(150-(data.size-1-position))
                }else{
                    150
                }
            }
        }
        return result
    }

}
