package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;

/**
 * Base of the rows of the quick-index (letter-indexed) lists: an id, a name, an icon and whether
 * the row is checked. Subclasses may keep the id themselves by overriding getId/setId.
 */
public class QuickIndexBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String baseId;
    private String baseName;
    private String baseIcon;
    private boolean checked;

    public int getId() {
        try {
            return Integer.parseInt(baseId);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setId(int value) {
        baseId = String.valueOf(value);
    }

    public String getBaseId() { return baseId; }
    public void setBaseId(String baseId) { this.baseId = baseId; }
    public String getBaseName() { return baseName; }
    public void setBaseName(String baseName) { this.baseName = baseName; }
    public String getBaseIcon() { return baseIcon; }
    public void setBaseIcon(String baseIcon) { this.baseIcon = baseIcon; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
