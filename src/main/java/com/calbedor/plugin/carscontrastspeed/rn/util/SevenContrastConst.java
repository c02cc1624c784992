package com.calbedor.plugin.carscontrastspeed.rn.util;

/**
 * 对比功能对应的RN与Native事件与键值定义
 *
 */
public interface SevenContrastConst {

    /**Native 通知 RN 各个车款配置信息的滚动效果*/
    String EVENT_BUYCARPK_ONSCROLL = "BuyCarPK_OnScroll";
    /**Native 通知 RN 车款选车tab选中效果*/
    String EVENT_BUYCARPK_ONTABPAGE_DID_SELECTED = "BuyCarPK_OnTabPageDidSelected";
    /**删除车款*/
    String EVENT_BUYCARPK_ONAFTER_DELETE_SPEC = "BuyCarPK_OnAfterDeleteSpec";
    /**change车款*/
    String EVENT_BUYCARPK_ONAFTER_CHANGE_SPEC = "BuyCarPK_OnAfterChangeSpec";
    /**move车款*/
    String EVENT_BUYCARPK_ONAFTER_MOVE_SPEC = "BuyCarPK_OnAfterMoveSpec";

    /**滚动效果值 key*/
    String KEY_BUYCARPK_ONSCROLL = "BuyCarPK_ContentOffsetY";
}
