/*
 * Menu item that pairs a messtype code with a title and an icon resource id.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class InteractiveMenuBean  implements Serializable{
    public InteractiveMenuBean(int messtype, String title, int iconResId){
        this.messtype = messtype;
        this.title = title;
        this.iconResId = iconResId;
    }
    /**
     * Starts false; the constructor does not set it.
     */
    public boolean selected = false;
    public int messtype;
    public String title;
    public int iconResId;
}
