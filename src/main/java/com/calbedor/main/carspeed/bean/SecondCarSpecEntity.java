/*
 * Serializable struct of public fields, including specid and price as strings, with no accessors;
 * callers read and write the fields directly.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class SecondCarSpecEntity implements Serializable {
    public int entitytype;
    public String h5scheme;
    public String linkurl;
    public String mark;
    public String price;
    public String rnlinkurl;
    public String specid;
    public String specimage;
    public String specname;
    public String submark;
    public String tip;
}
