/*
 * Serializable parameter holder of an int action, an int id, a time string and an iissync int that
 * can be set but not read back.
 */
package com.calbedor.main.carspeed.storage.bean;

import java.io.Serializable;
import java.util.*;

public class FavoriteUpParamEntity implements Serializable {
    private int action;
    private int id;
    private int iissync;
    /**
     * Kept as a string, so its format is whatever the caller passes to setTime.
     */
    private String time;
    public int getAction() { return action; }
    public int getId() { return id; }
    public String getTime() { return time; }
    public void setAction(int action) { this.action = action; }
    public void setId(int id) { this.id = id; }
    public void setIissync(int iissync) { this.iissync = iissync; }
    public void setTime(String time) { this.time = time; }
}
