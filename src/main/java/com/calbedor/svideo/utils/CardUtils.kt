/*
 * Turns one JSON response object into a flat list of card beans. The "layout" field holds a JSON
 * array of keys, and each key names a sibling field whose string content is parsed and converted
 * by BaseCardBean.transitionCardBean, in layout order. Every bean is stamped with the adapter
 * position, and the videos inside a grid image card inherit that position and the user id of the
 * card placed just before it.
 */
package com.calbedor.svideo.utils

import android.text.TextUtils
import com.calbedor.lib.util.JsonParseUtils
import com.calbedor.svideo.bean.card.AuthorCardBean
import com.calbedor.svideo.bean.card.BaseCardBean
import com.calbedor.svideo.bean.card.GridImageCardBean
import org.json.JSONObject
import org.json.JSONTokener

class CardUtils {
    companion object {

        private const val KEY_LAYOUT = "layout"

        /**
         * 卡片解析
         * @param position:该layout 在adapter中的 位置
         */
        fun parseCard(jsonObject: JSONObject, position: Int): ArrayList<BaseCardBean> {
            val result = ArrayList<BaseCardBean>()
            parseCard(jsonObject, position, result)
            return result
        }


        /**
         * Keys that are null, point to empty strings or hold non-object JSON are skipped; a
         * syntactically broken value makes JSONTokener throw out of this method.
         */
        private fun parseCard(jsonObject: JSONObject, position: Int, result: ArrayList<BaseCardBean>) {
            val layout = jsonObject.optString(KEY_LAYOUT) ?: return
            if (!TextUtils.isEmpty(layout)) {
                val keyList = JsonParseUtils.json2List(layout, String::class.java)
                        ?: return
                for (s in keyList) {
                    if (s == null) continue
                    val data = jsonObject.optString(s)//卡片实际内容
                    if (TextUtils.isEmpty(data)) continue

                    val value = JSONTokener(data).nextValue()
                    if (value is JSONObject) {
                        val bean = BaseCardBean.transitionCardBean(JSONObject(data))
                        bean?.let {
                            it.realPosition = position //真实的卡片位置
                            if (it.cardtype == 2020 && it is GridImageCardBean) {//图集卡片
                                val gridImageCard = it
                                val grids = gridImageCard.videoCards
                                if (!grids.isNullOrEmpty()) {
                                    for (gridImageCard2videoCard in gridImageCard.videoCards) {
                                        gridImageCard2videoCard.realPosition = gridImageCard.realPosition

                                        //给视频卡片，添加个字段，该视频作者的id
                                        if (result.isNotEmpty()) {
                                            val videoCard = result[result.size - 1]
                                            if (videoCard.cardtype == 2011 && videoCard is AuthorCardBean) {
                                                gridImageCard2videoCard.userId = videoCard.userid.toString()
                                            }
                                        }
                                    }
                                }
                            }
                            result.add(it)
                        }
                    }
                }
            }
        }
    }

}
