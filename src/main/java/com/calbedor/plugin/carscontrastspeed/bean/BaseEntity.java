/*
 * Backs the inherited id with a private int, so getId and setId read and write baseId, which is 0
 * until set; the class is also Serializable.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;

public class BaseEntity extends QuickIndexBaseEntity implements Serializable
{
    static final long serialVersionUID = -6795987482202293249L;

    private int baseId;

    @Override
    public int getId() {
        return baseId;
    }

    @Override
    public void setId(int value) {
        this.baseId = value;
    }


}
