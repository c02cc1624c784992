/*
 * Contract for a view that renders one bound value of type T, which the flippers use to rebind
 * reused children.
 */
package com.calbedor.main.carspeed.view;

public interface AHCarBaseDataView<T> {
    public void setData(T data);
}
