/*
 * Serializable group with a name and a list of ParamSubItemInfo, preset to an empty string and an
 * empty list. Equality needs both to match; the hash uses the name alone.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParamInfo implements Serializable {
    public int id;
    public String name = "";
    public List<ParamSubItemInfo> subItemList = new ArrayList<ParamSubItemInfo>();
    public String ah100linkurl;

    public String tip;
    public String priceinfo;//最新价格
    public String videoscheme;

    @Override
    public boolean equals(Object o) {
        if (o instanceof ParamInfo) {
            ParamInfo mInfo = (ParamInfo) o;
            // List equality compares sub-items pairwise in order, and ParamSubItemInfo matches on
            // name only, so sub-items whose values differ still count as equal.
            return name.equals(mInfo.name) && subItemList.equals(mInfo.subItemList);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
