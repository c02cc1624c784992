/*
 * Serializable holder of a single name string, which is null until setName is called.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class BaseSectionEntity implements Serializable {
    private String name;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
