/*
 * Serializable record of one brand: id, name, logo URL, section, discount title and scheme, plus
 * an int state. Every field has a setter, but only id, name, image URL and state can be read back.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class BrandBean implements Serializable {
    private String discountscheme;
    private String discounttitle;
    private int id;
    private String imgurl;
    private String name;
    private String section;
    /**
     * state defaults to 0 when never set, and the class attaches no meaning to any particular
     * value.
     */
    private int state;
    public int getId() { return id; }
    public String getImgurl() { return imgurl; }
    public String getName() { return name; }
    public int getState() { return state; }
    public void setDiscountscheme(String discountscheme) { this.discountscheme = discountscheme; }
    public void setDiscounttitle(String discounttitle) { this.discounttitle = discounttitle; }
    public void setId(int id) { this.id = id; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    public void setName(String name) { this.name = name; }
    public void setSection(String section) { this.section = section; }
    public void setState(int state) { this.state = state; }
}
