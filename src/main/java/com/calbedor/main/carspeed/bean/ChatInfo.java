/*
 * Read-only bundle of a MemberEntity list, a slogan and an int type id; getList hands out the
 * stored list itself.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class ChatInfo implements Serializable {
    private List<MemberEntity> list;
    private String slogan;
    private int typeid;
    public List<MemberEntity> getList() { return list; }
    public String getSlogan() { return slogan; }
    public int getTypeid() { return typeid; }
}
