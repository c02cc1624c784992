package com.calbedor.microvideo.entity;

/** One parameter of a page-view or click statistic: a key, its value and the value's kind. */
public class LvPvParamEntity {
    private final String key;
    private final String value;
    private final int type;

    public LvPvParamEntity(String key, String value) {
        this(key, value, 0);
    }

    public LvPvParamEntity(String key, String value, int type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
