package com.calbedor.mainlib.business.view.brandlistview;

import java.io.Serializable;

/** A car brand of the brand list: id, name, logo URL, and whether it is checked in a multi-select list. */
public class BrandEntity implements Serializable {
    private String id;
    private String name;
    private String icon;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
