/*
 * Serializable pair of an int level id and its name, each with a getter and a setter; the id reads
 * 0 until it is set.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class SeriesLevelInfo implements Serializable {
    private int levelId;
    private String levelName;
    public int getLevelId() { return levelId; }
    public String getLevelName() { return levelName; }
    public void setLevelId(int levelId) { this.levelId = levelId; }
    public void setLevelName(String levelName) { this.levelName = levelName; }
}
