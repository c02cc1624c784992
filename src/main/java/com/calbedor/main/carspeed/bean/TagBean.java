/*
 * Holds a tag's id, name and color in public fields and can be serialized as a whole.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;

public class TagBean implements Serializable {
    public int tagid;
    public String tagname;
    public String color;
}
