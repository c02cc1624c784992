/*
 * Holds a text string and an integer type as public mutable fields.
 */
package com.calbedor.main.carspeed.storage.bean;

public class CarTabPopEntity {
    public String text;
    public int type;
}
