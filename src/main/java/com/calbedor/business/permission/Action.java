package com.calbedor.business.permission;

/** What a permission request calls back with: the permissions granted, or the ones denied. */
public interface Action<T> {
    void onAction(T data);
}
