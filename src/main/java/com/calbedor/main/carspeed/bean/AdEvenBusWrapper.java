/*
 * Message object that pairs an integer type code with an optional advert item, two display flags
 * and a position, so one class can carry many kinds of advert update. The constants below give
 * each kind its code.
 */
package com.calbedor.main.carspeed.bean;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;

public class AdEvenBusWrapper {
    public static final int TYPE_BOTTOM = 1000;//底部详情页和车款页 底部浮层的广告
    public static final int TYPE_FILL_BRECOMMENDCAR = 1001;//底部推荐车款
    public static final int TYPE_REFRESH_BRECOMMENDCAR = 1002;//刷新推荐车款
    public static final int TYPE_SHOW_RECOMMENDADVERTICON = 1003;//显示圈子和话题
    public static final int TYPE_SHOW_RECOMMENDCARLAYOUT = 1004;//显示推荐车款
    public static final int TYPE_ACTIVITY = 1005;//活动
    public static final int TYPE_MIDDLE = 1006;
    public static final int TYPE_SPEC_TOP = 1007;//车款底部TAB图标类型广告
    public static final int TYPE_SPEC_BOTTOM_BUTTON = 1008;//车款悬浮按钮tab广告
    public static final int TYPE_SPEC_DEALER_LIST_BUTTON = 1009;//车款经销商列表底部按钮广告
    public static final int TYPE_SPEC_DEALER_LIST_ITEM = 1010;//车款经销商列表项的广告
    public static final int TYPE_SERIES_BOTTOM_BUTTOM = 1011;//车系底部menu项的角标
    public static final int TYPE_SERIES_TOP_BUTTOM = 1012;//车系头部车系信息的角标
    public static final int TYPE_SERIES_TOP_FLOAT_HEAD= 1013;//车系头部悬浮按钮的图标
    /**
     * These two clue-label codes sit at 998 and 999, just below the 1000 range used by the advert
     * kinds, so they stay distinct from those codes.
     */
    public static final int TYPE_CLUE_LABEL_SPEC= 998;//车款底部浮层获取线索后标签
    public static final int TYPE_CLUE_LABEL_SERIES= 999;//车系底部浮层获取线索后标签



    public int type;
    public AdvertItemBean advertItem;
    /**
     * No constructor sets these flags, so they stay false until assigned directly.
     */
    public boolean isShowIcon;
    public boolean isShowTitle;
    /**
     * Stays 0 unless the three-argument constructor is used or the field is written directly.
     */
    public int position;

    /**
     * Type-only form leaves advertItem null, so any reader of such a message must check it before
     * use.
     */
    public AdEvenBusWrapper(int type) {
        this.type = type;
    }

    public AdEvenBusWrapper(int type, AdvertItemBean advertItem) {
        this.type = type;
        this.advertItem = advertItem;
    }

    /**
     * Only constructor that sets position; its argument order puts position before the item.
     */
    public AdEvenBusWrapper(int type, int position, AdvertItemBean advertItem) {
        this.type = type;
        this.position = position;
        this.advertItem = advertItem;
    }
}
