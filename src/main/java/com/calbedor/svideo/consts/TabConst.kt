/*
 * Numbers the tab pages. Because these are var, any code can reassign them at runtime, and later
 * readers see the new value.
 */
package com.calbedor.svideo.consts

object TabConst {

    /**
     * 默认首页或者推荐页
     */
    var RECOMMEND_PAGE = 1;
    /**
     * 我的页
     */
    var MINE_PAGE = 4;
    /**
     * 游戏页
     */
    var GAME_PAGE = 5;
    /**
     * 汽车产品页
     */
    var CAR_PRODUCT_PAGE = 6;
}
