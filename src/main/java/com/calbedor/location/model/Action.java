package com.calbedor.location.model;

/** A step handed a value: the location client passes the located fix on through it. */
public interface Action<T> {
    void onAction(T t);
}
