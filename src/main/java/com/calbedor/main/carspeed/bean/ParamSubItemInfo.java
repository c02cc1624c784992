/*
 * Serializable name/value pair whose equality and hash depend only on name, which defaults to an
 * empty string; value and priceinfo never affect equality.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;

public class ParamSubItemInfo implements Serializable {
    public String name = "";
    public String value;
    public String priceinfo;//最新价格

    @Override
    public boolean equals(Object o) {
        if (o instanceof ParamSubItemInfo) {
            ParamSubItemInfo mInfo = (ParamSubItemInfo) o;
            return name.equals(mInfo.name);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
