/*
 * Holds the compile-time constants used around the home focus screens: two integer focus types,
 * UPDATE_* strings whose values equal their names, and string keys for values such as vid, ownerid
 * and seriesId.
 */
package com.calbedor.svideo.ui.home.consts

object HomeFocusConst {

    const val Home_FOCUS_TYPE_2 = 2

    const val Home_FOCUS_TYPE_4 = 4

    const val UPDATE_FOCUS_STATUS = "UPDATE_FOCUS_STATUS"
    const val UPDATE_ALL_FOCUS_STATUS = "UPDATE_ALL_FOCUS_STATUS"

    const val UPDATE_COMMON_STATUS = "UPDATE_COMMON_STATUS"
    const val UPDATE_COMMOM_STATUS = "UPDATE_COMMOM_STATUS"

    const val UPDATE_RAISE_STATUS = "UPDATE_RAISE_STATUS"
    const val UPDATE_SHARE_STATUS = "UPDATE_SHARE_STATUS"

    const val UPDATE_ALL_VISIBLE_STATUS = "UPDATE_ALL_VISIBLE_STATUS"

    /**
     * FROM_PAGE's value is servicetype, not a spelling of its name, so code reading the key must
     * use the value.
     */
    const val FROM_PAGE = "servicetype"

    // 从审评页进入
    const val FROM_SHEN_PING = "fromshenping"

    const val RECOM_SINGLE_PAGE_ID = "RECOM_SINGLE_PAGE_ID"

    const val VID = "vid"

    const val VIDS = "vids"
    const val OWNER_ID = "ownerid"

    /**
     * These key strings mix lowercase and camelCase spellings and must be matched exactly as
     * written.
     */
    const val PVAREAID = "pvareaId"
    const val EXTRAINFO = "extrainfo"
    const val EXT = "ext"
    const val ENTRANCE = "entrance"
    const val ACTIVITY_TASK = "activityTask"

    const val NEW_JUMP_URL = "newJumpUrl"

    const val SERIES_ID = "seriesId"
    const val VIDEO_INDEX = "videoIndex"
    const val WHERE = "where"

    const val ITEM = "item"
}
