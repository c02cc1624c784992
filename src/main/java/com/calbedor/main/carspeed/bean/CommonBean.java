/*
 * Pair of label and title strings with setters only, used as the gift entries in
 * SaleDealerEntity's giftList.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class CommonBean implements Serializable {
    private String label;
    private String title;
    public void setLabel(String label) { this.label = label; }
    public void setTitle(String title) { this.title = title; }
}
