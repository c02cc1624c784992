package com.miravex.autohome.common.bean;

import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.io.Serializable;

/** Base of the car entities: an id and the id of the entity it belongs to (baseId, e.g. the brand). */
public class BaseEntity extends QuickIndexBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String baseId;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }
}
