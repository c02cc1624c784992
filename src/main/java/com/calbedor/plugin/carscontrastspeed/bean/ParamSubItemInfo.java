/*
 * Serializable name and value pair with optional trailing info, compared by name and value only.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;

public class ParamSubItemInfo implements Serializable {
    /**参数项名称*/
    public String name = "";

    /**参数项内容*/
    public String value;

    /**
     * 参数项后面的附加信息
     */
    public String priceinfo;

    @Override
    public boolean equals(Object o) {
        if(o instanceof ParamSubItemInfo){
            //只对名称和值对比，值都为空时视为相等
            return (value == null && ((ParamSubItemInfo) o).value == null ||
                    !(value == null) && !(((ParamSubItemInfo) o).value == null) &&
                            value.equals(((ParamSubItemInfo) o).value)) &&
                    name.equals(((ParamSubItemInfo) o).name);
        }else return super.equals(o);
    }

}
