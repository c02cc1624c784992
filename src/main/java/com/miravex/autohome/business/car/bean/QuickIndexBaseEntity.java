package com.miravex.autohome.business.car.bean;

import java.io.Serializable;

/** An item of a letter-indexed (quick index) list, identified by its id. */
public abstract class QuickIndexBaseEntity<T> implements Serializable {
    public abstract int getId();

    public abstract void setId(int id);
}
