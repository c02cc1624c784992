/*
 * Serializable display line whose three text fields start as empty strings rather than null.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;

public class ActivityConfigItemBean implements Serializable {
    public String textA="";
    public String usericon;
    public String ordernum;
    public String textB="";
    public String textC="";
}
