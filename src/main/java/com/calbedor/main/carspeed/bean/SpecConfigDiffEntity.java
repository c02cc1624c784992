/*
 * Groups Item entries, each an image URL and text defaulting to empty strings, under titles and a
 * typeid.
 */
package com.calbedor.main.carspeed.bean;

import java.util.List;

public class SpecConfigDiffEntity {
    public static class Item{
        public String imageurl="";
        public String text="";
    }
    public boolean showDetail;
    public String title;
    public int typeid;
    public String maintitle;
    public List<Item> list;
}
