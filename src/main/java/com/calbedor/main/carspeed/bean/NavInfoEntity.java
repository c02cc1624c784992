/*
 * Navigation record with an int id, a title and a list of SpecTabinfoEntity tabs, all settable
 * only, with the list kept as passed to setTabList.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class NavInfoEntity implements Serializable {
    private int id;
    private List<SpecTabinfoEntity> tabList;
    private String title;
    public void setId(int id) { this.id = id; }
    public void setTabList(List<SpecTabinfoEntity> tabList) { this.tabList = tabList; }
    public void setTitle(String title) { this.title = title; }
}
