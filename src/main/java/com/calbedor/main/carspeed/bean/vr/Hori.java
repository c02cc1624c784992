/*
 * Holds two lists of Item, normal and preview, behind plain getters and setters; each setter
 * stores the list reference as given, so callers share it, and either list may be null.
 */
package com.calbedor.main.carspeed.bean.vr;

import java.util.List;

public class Hori {
    private List<Item> normal;
    private List<Item> preview;

    public List<Item> getNormal() {
        return normal;
    }

    public void setNormal(List<Item> normal) {
        this.normal = normal;
    }

    public List<Item> getPreview() {
        return preview;
    }

    public void setPreview(List<Item> preview) {
        this.preview = preview;
    }
}
