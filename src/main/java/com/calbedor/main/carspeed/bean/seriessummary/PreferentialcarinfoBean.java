/*
 * Serializable holder of an offer's title, description, price text, scheme string and int
 * countdown.
 */
package com.calbedor.main.carspeed.bean.seriessummary;

import java.io.Serializable;
import java.util.*;

public class PreferentialcarinfoBean implements Serializable {
    private int countdown;
    private String desc;
    private String price;
    private String scheme;
    private String title;
    public int getCountdown() { return countdown; }
    public String getDesc() { return desc; }
    public String getPrice() { return price; }
    public String getScheme() { return scheme; }
    public String getTitle() { return title; }
    /**
     * The only setter, so countdown can be changed in place while the other fields keep the values
     * they were first filled with.
     */
    public void setCountdown(int countdown) { this.countdown = countdown; }
}
