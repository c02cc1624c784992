/*
 * Describes one configuration parameter row: name, value object, id, section, content id, an
 * optional flag and link fields. Accessors are plain and none checks input. Unset ints default to
 * 0 and references to null.
 */
package com.calbedor.main.carspeed.bean;

import com.miravex.autohome.common.bean.BaseEntity;

public class ConfigEntity extends BaseEntity {
    /**
     * 是否选装
     *
     */
    private boolean isOptional;
    /**
     * 规格名称
     */
    private String Name;
    /**
     * 规格值
     */
    private ParamInfo params;

    /**
     * 规格Id
     */
    private String paramId;

    /**
     * 所属版本
     */
    private String sectionName;

    /**
     * 内容Id
     */
    private String mContentid;

    /*一手车信息*/
    /**
     * linkstate : 2
     * subid : 0
     */
    private int linkstate;//状态
    private String linkurl;//链接地址
    /**
     * Defaults to 0 when never set.
     */
    private int subid;

    public int getLinkstate() {
        return linkstate;
    }

    public void setLinkstate(int linkstate) {
        this.linkstate = linkstate;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public int getSubid() {
        return subid;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }


    /**
     * Follows the is/set naming for booleans, so JavaBeans-style tools see a property named
     * optional rather than isOptional.
     */
    public boolean isOptional() {
        return isOptional;
    }

    public void setOptional(boolean optional) {
        isOptional = optional;
    }


    /**
     * Reads the capitalised field Name. This pair of accessors exposes it under the JavaBeans
     * property name name.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ParamInfo getParams() {
        return params;
    }

    public void setParams(ParamInfo params) {
        this.params = params;
    }

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Accessors use the name contentid while the field is mContentid. Tools that map by field name
     * see the m prefix; tools that use accessors see contentid.
     */
    public void setContentid(String contentid) {
        this.mContentid = contentid;
    }

    public String getContentid() {
        return mContentid;
    }
}
