/*
 * Entry with a button image, button text, URL and an int type id; SeriesDynamicEntity keeps these
 * per Integer key in its smallProgramMap.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class SmallProgram implements Serializable {
    private String btnimage;
    private String btntext;
    /**
     * typeid can be set but has no getter, so it cannot be read back through this class.
     */
    private int typeid;
    private String url;
    public String getBtnimage() { return btnimage; }
    public String getBtntext() { return btntext; }
    public String getUrl() { return url; }
    public void setBtnimage(String btnimage) { this.btnimage = btnimage; }
    public void setBtntext(String btntext) { this.btntext = btntext; }
    public void setTypeid(int typeid) { this.typeid = typeid; }
    public void setUrl(String url) { this.url = url; }
}
