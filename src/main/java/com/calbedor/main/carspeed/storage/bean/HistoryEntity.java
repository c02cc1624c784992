/*
 * Serializable record of one history entry: an id, a title, a time string, a bbsType string,
 * attritype and attriId ints, and five generic string slots attr1 to attr5.
 */
package com.calbedor.main.carspeed.storage.bean;

import java.io.Serializable;
import java.util.*;

public class HistoryEntity implements Serializable {
    /**
     * attr1 to attr5 carry no fixed meaning in this class; each slot holds whatever the caller
     * stores, so writers and readers must agree on what goes in which slot.
     */
    private String attr1;
    private String attr2;
    private String attr3;
    private String attr4;
    private String attr5;
    /**
     * attriId has a setter but no getter, unlike attritype, which has both.
     */
    private int attriId;
    private int attritype;
    private String bbsType;
    /**
     * Defaults to 0 until setId is called.
     */
    private int id;
    /**
     * Kept as text, so its format and any ordering by it depend on what callers store.
     */
    private String time;
    private String title;
    public String getAttr1() { return attr1; }
    public String getAttr2() { return attr2; }
    public String getAttr3() { return attr3; }
    public String getAttr4() { return attr4; }
    public String getAttr5() { return attr5; }
    public int getAttritype() { return attritype; }
    public String getBbsType() { return bbsType; }
    public int getId() { return id; }
    public String getTime() { return time; }
    public String getTitle() { return title; }
    public void setAttr1(String attr1) { this.attr1 = attr1; }
    public void setAttr2(String attr2) { this.attr2 = attr2; }
    public void setAttr3(String attr3) { this.attr3 = attr3; }
    public void setAttr4(String attr4) { this.attr4 = attr4; }
    public void setAttr5(String attr5) { this.attr5 = attr5; }
    public void setAttriId(int attriId) { this.attriId = attriId; }
    public void setAttritype(int attritype) { this.attritype = attritype; }
    public void setBbsType(String bbsType) { this.bbsType = bbsType; }
    public void setId(int id) { this.id = id; }
    public void setTime(String time) { this.time = time; }
    public void setTitle(String title) { this.title = title; }
}
