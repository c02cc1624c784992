/*
 * Toast display types, each with a fixed int code that AHToastUtils compares to pick the toast
 * layout.
 */
package com.calbedor.lib.toast;

public enum CommonToastType {
    /**
     * 展示类型，0-默认展示，显示文字
     */
    TypeNormal(0),
    /**
     * 展示类型，1-显示图标 + 文字
     */
    TypeSuccess(1),
    /**
     * 展示类型，2-显示警告图标 + 文字
     */
    TypeFail(2);

    private int value;

    CommonToastType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
