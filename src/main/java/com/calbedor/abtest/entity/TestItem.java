package com.calbedor.abtest.entity;

import android.content.ContentValues;

/** One A/B experiment: the variable and the version this device is in (a row of table ahabtest). */
public class TestItem {
    public String variable;
    public String version;

    public TestItem(String variable, String version) {
        this.variable = variable;
        this.version = version;
    }

    /** A usable row: both variable and version are set. */
    public boolean verify() {
        return variable != null && !variable.isEmpty() && version != null && !version.isEmpty();
    }

    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("variable", variable);
        values.put("version", version);
        return values;
    }

    @Override
    public String toString() {
        return "TestItem{variable=" + variable + ", version=" + version + "}";
    }
}
