/*
 * Identifies a configuration item by its section name plus its config name. When both names are
 * non-empty, equals and hashCode follow that pair; otherwise both fall back to object identity.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import android.text.TextUtils;

/**
 * @description 用于标记段落下某项配置的index
 */
public class ConfigIndexBean {
    public String sectionname;
    public String configname;
    @Override
    public boolean equals(Object o) {
        if(o instanceof ConfigIndexBean){
            // If this object's names are empty, identity applies even when the other object's
            // names would match.
            if(TextUtils.isEmpty(sectionname)||TextUtils.isEmpty(configname)){
                return super.equals(o);
            }else{
                return sectionname.equals(((ConfigIndexBean)o).sectionname)&&configname.equals(((ConfigIndexBean)o).configname);

            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        if(TextUtils.isEmpty(sectionname)||TextUtils.isEmpty(configname)){
            return super.hashCode();
        }
        return 31*sectionname.hashCode()+configname.hashCode();
    }
}
