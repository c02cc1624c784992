/*
 * Describes one queued permission request: subclasses supply the permissions and the start, denied
 * and granted hooks. Two requests count as equal when they have the same concrete class and the
 * same permission array text, so SerialRequestManager can find duplicates.
 */
package com.calbedor.business.permission;

import java.util.Arrays;
import java.util.List;

/**
 * 申请执行标识，顺序执行
 *
 */
public abstract class AbsSerialRequest {

    public abstract String[] getPermissions();
    public abstract void rawStart();
    public abstract void rawOnDenied(List<String> permissions);
    public abstract void rawOnGranted(List<String> permissions);

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AbsSerialRequest request = (AbsSerialRequest) o;
        // Compares the permissions in order, so {CAMERA, SMS} and {SMS, CAMERA} are not equal.
        return Arrays.toString(getPermissions()).equals(Arrays.toString(request.getPermissions()));
    }

    @Override
    public String toString() {
        return super.toString() + Arrays.toString(getPermissions());
    }
}
