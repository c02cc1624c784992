package com.calbedor.main.carspeed.bean;

import java.io.Serializable;

/**
 * typeid defaults to 0, which is also a listed type, so an unset typeid cannot be told apart from
 * type 0.
 */
public class PriceCutter implements Serializable {
    /**
     *0:图片跳转小程序
     * 1:原生直播间跳转
     * 2:模块入口前置小程序（有直播间）
     * 3:原生+车系号
     * 4.原生+模块前置
     * 5:拉起指定小程序 6:原生 +直播间+ 车系
     */
    public int typeid;
    /**
     * 标题
     */
    public String pricetitle;
    /**
     * 副标题
     */
    public String subpricetitle;
    /**
     * 跳转链接
     */
    public String linkurl;
    /**
     * 二级标题
     */
    public String subtitle;
}
