package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;
import java.util.*;

public class QuickIndexBaseEntity implements Serializable {
    private String baseIcon;
    private String baseId;
    private String baseName;
    private boolean checked;
    public String getBaseIcon() { return baseIcon; }
    public String getBaseId() { return baseId; }
    public String getBaseName() { return baseName; }
    public boolean isChecked() { return checked; }
    public void setBaseIcon(String baseIcon) { this.baseIcon = baseIcon; }
    public void setBaseId(String baseId) { this.baseId = baseId; }
    public void setBaseName(String baseName) { this.baseName = baseName; }
}
