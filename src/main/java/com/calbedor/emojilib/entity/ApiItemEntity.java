package com.calbedor.emojilib.entity;

/** One emoticon of the emoji list: its file key and its name (shown as "[name]"). */
public class ApiItemEntity {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
