package com.calbedor.main.carspeed.bean.vr;

import java.io.Serializable;
import java.util.*;

/**
 * Serializable holder of a single url string, with a getter only.
 */
public class Item implements Serializable {
    private String url;
    public String getUrl() { return url; }
}
