/*
 * Model of one function entry: title, icon, image, link, an int type id and a list of
 * MemberEntity. Only defaultsubtitle has a setter.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class CarSummaryFunctionModel implements Serializable {
    /**
     * getChatlist returns this list itself rather than a copy, so changes made by callers show up
     * here.
     */
    private List<MemberEntity> chatlist;
    private String defaultsubtitle;
    private String iconurl;
    private String image;
    private String linkurl;
    private String title;
    private int typeid;
    public List<MemberEntity> getChatlist() { return chatlist; }
    public String getIconurl() { return iconurl; }
    public String getImage() { return image; }
    public String getLinkurl() { return linkurl; }
    public String getTitle() { return title; }
    public int getTypeid() { return typeid; }
    public void setDefaultsubtitle(String defaultsubtitle) { this.defaultsubtitle = defaultsubtitle; }
}
