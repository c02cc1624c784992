/*
 * Serializable parameter item with an id, name, price info, presell price, tip, label, video
 * links, sub-items and owning spec.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParamInfo implements Serializable {
    /**
     * 参数项id
     */
    public int id;

    public String name = "";

    /**
     * 价格动态信息(有链接)，setCrossLineURLSpan方式格式化成字符串显示
     */
    public String priceinfo;

    //预售价
    public int presell = 0;

    public String tip;

    public String labelname;

    public String videoscheme;

    /** 直通查看视频使用，有值则直接跳转播放 */
    public String videoid;

    /** ah100视频跳转链接 */
    public String ah100linkurl;

    /**
     * 子参数列表
     */
    public List<ParamSubItemInfo> subItemList = new ArrayList<>();

    public SpecEntity specentity;

    @Override
    public boolean equals(Object o){
        if(o instanceof ParamInfo){
            //只对名称和子参数列表对比
            return name.equals(((ParamInfo)o).name)&&subItemList.equals(((ParamInfo)o).subItemList);
        }else return super.equals(o);
    }

    @Override
    public String toString() {
        // Leaves out sub-items, labels, video fields and the spec.
        return "ParamInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", priceinfo='" + priceinfo + '\'' +
                ", presell=" + presell +
                ", tip='" + tip + '\'' +
                '}';
    }
}
