package com.calbedor.ums.common.checker;

/** A probe of whether a permission actually works; true when it does. */
interface PermissionTest {
    boolean test() throws Throwable;
}
