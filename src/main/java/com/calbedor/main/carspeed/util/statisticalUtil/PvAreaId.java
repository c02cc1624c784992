/*
 * String identifiers for tracked page areas: the comment button, the series question entry and the
 * model question entry.
 */
package com.calbedor.main.carspeed.util.statisticalUtil;

public class PvAreaId {

    //评论按钮
    public static final String COMMENT_6853180 = "6853180";

    //车系提问
    public static final String COMMENT_6853176 = "6853176";

    //车型提问
    public static final String COMMENT_6853175 = "6853175";
}
