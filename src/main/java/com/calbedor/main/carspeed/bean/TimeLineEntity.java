/*
 * Serializable, mutable year entry with a display name, a value string and a checked flag that
 * callers toggle through setChecked.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class TimeLineEntity implements Serializable {
    /**
     * Defaults to false until setChecked is called.
     */
    private boolean checked;
    private String yearName;
    private String yearValue;
    public String getYearName() { return yearName; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public void setYearName(String yearName) { this.yearName = yearName; }
    public void setYearValue(String yearValue) { this.yearValue = yearValue; }
}
