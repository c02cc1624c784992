/*
 * Serializable event that holds two Boolean flags, set by the constructor and changeable later
 * through setters.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class PersonNoDataEvent implements Serializable{
    /**
     * Both flags are boxed Boolean, so a getter may return null, and unboxing that null in a
     * condition throws NullPointerException.
     */
    private Boolean isShowProduct;
    private Boolean isCurFragment;

    public Boolean getShowProduct() {
        return isShowProduct;
    }

    public void setShowProduct(Boolean showProduct) {
        isShowProduct = showProduct;
    }

    public Boolean getCurFragment() {
        return isCurFragment;
    }

    public void setCurFragment(Boolean curFragment) {
        isCurFragment = curFragment;
    }

    public PersonNoDataEvent(Boolean isShow, Boolean isCurFragment) {
        this.isShowProduct = isShow;
        this.isCurFragment = isCurFragment;
    }
}
