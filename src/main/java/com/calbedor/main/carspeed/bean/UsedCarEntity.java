/*
 * Serializable holder of four strings that has getters only, so its fields get values only from
 * outside mechanisms such as deserialization.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class UsedCarEntity implements Serializable {
    private String object_id;
    private String p;
    private String stra;
    private String t;
    public String getObject_id() { return object_id; }
    public String getP() { return p; }
    public String getStra() { return stra; }
    public String getT() { return t; }
}
