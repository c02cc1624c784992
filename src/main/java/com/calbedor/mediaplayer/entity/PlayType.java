/*
 * Two play types, each carrying an int: Live maps to 1 and Common maps to 2.
 */
package com.calbedor.mediaplayer.entity;

public enum PlayType {

    /**
     * 直播
     */
    Live(1),

    /**
     * 点播
     */
    Common(2);

    private int typeValue;

    private PlayType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
