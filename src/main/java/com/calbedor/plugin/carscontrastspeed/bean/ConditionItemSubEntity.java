/*
 * One selectable filter option with a display name and its id.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

public class ConditionItemSubEntity {
    public String name;
    public String id;
}
