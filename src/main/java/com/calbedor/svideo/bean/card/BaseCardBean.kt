/*
 * Turns one card JSON object into a typed card bean. It reads the integer under "cardtype" and
 * passes the whole JSON text to JsonParseUtils.fromJson with the matching subclass. Six codes map
 * to five bean classes. The login, logged, edit, propaganda, footer and line codes are declared
 * here but have no parser, so they yield null.
 */
package com.calbedor.svideo.bean.card

import com.calbedor.lib.util.JsonParseUtils
import org.json.JSONObject

open class BaseCardBean() {
    companion object {
        //视频作者信息
        const val CARD_TYPE_VIDEO_AUTHOR_FOLLOWED = 2010
        const val CARD_TYPE_VIDEO_AUTHOR_RECOM = 2011
        const val CARD_TYPE_VIDEO_LOGIN = 1
        const val CARD_TYPE_VIDEO_LOGGED = 2
        const val CARD_TYPE_VIDEO_GRID_IMG=2020//九宫格的图片对应一个正常的视频信息卡片
        //视频信息
        const val CARD_TYPE_VIDEO = 2030
        //作者其他视频列表
        const val CARD_TYPE_VIDEO_OTHER_NUMBER = 2040
        //视频评论区标签
        const val CARD_TYPE_VIDEO_COMMENTS = 2050
        //视频编辑区
        const val CARD_TYPE_VIDEO_EDIT = 2060
        //视频通告
        const val CARD_TYPE_PROPAGANDA=3010

        //底部footer
        const val CARD_TYPE_CONTENT_FOOTER = 3
        //分割线
        const val CARD_TYPE_LINE = 4

        private const val KEY_CARD_TYPE = "cardtype"

        /**
         * 初始化卡片数据，未知的卡片类型返回null
         */
        fun transitionCardBean(json: JSONObject): BaseCardBean? {
            // optInt gives 0 when "cardtype" is missing or not numeric; 0 matches no constant, so
            // such input falls through to null.
            return when (json.optInt(KEY_CARD_TYPE)) {
                // Codes 2010 and 2011 both parse into AuthorCardBean.
                CARD_TYPE_VIDEO_AUTHOR_FOLLOWED, CARD_TYPE_VIDEO_AUTHOR_RECOM -> JsonParseUtils.fromJson(
                    json.toString(),
                    AuthorCardBean::class.java
                )
                CARD_TYPE_VIDEO_GRID_IMG -> JsonParseUtils.fromJson(
                    json.toString(),
                    GridImageCardBean::class.java
                )
                CARD_TYPE_VIDEO -> JsonParseUtils.fromJson(
                    json.toString(),
                    VideoCardBean::class.java
                )
                CARD_TYPE_VIDEO_OTHER_NUMBER -> JsonParseUtils.fromJson(
                    json.toString(),
                    VideoOtherNumCardBean::class.java
                )
                CARD_TYPE_VIDEO_COMMENTS -> JsonParseUtils.fromJson(
                    json.toString(),
                    VideoCommentsCardBean::class.java
                )
                else -> null
            }
        }
    }

    /**
     * Starts at 0, a value no card type constant uses.
     */
    var cardtype = 0
    var realPosition = 0
}
