/*
 * Extends the shared spec list entity with three fields for the comparison view: a price tip text,
 * a waiting-for-sale flag and a clickable state.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;

public class CarSpecsForContrastEntity extends CarSpecsEntity {
    private String pricetips; // 价格动态提示(带波浪线)
    private int iswaitsell; // 是否待销售(0=已上市，1=待上市)
    /**
     * Defaults to true, so a row counts as clickable unless a caller sets false.
     */
    private boolean clickable = true; //当前车行状态是否可点，true=可点，false=不可点

    public String getPricetips() {
        return pricetips;
    }

    public void setPricetips(String pricetips) {
        this.pricetips = pricetips;
    }

    public int getIswaitsell() {
        return iswaitsell;
    }

    public void setIswaitsell(int iswaitsell) {
        this.iswaitsell = iswaitsell;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
