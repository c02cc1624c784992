/*
 * Serializable read-only holder of one color entry, with its id, name and value, plus a Hori
 * object; it has getters only.
 */
package com.calbedor.main.carspeed.bean.vr;

import java.io.Serializable;
import java.util.*;

public class VrOuterData implements Serializable {
    private int colorId;
    private String colorName;
    private String colorValue;
    private Hori hori;
    public int getColorId() { return colorId; }
    public String getColorName() { return colorName; }
    public String getColorValue() { return colorValue; }
    public Hori getHori() { return hori; }
}
