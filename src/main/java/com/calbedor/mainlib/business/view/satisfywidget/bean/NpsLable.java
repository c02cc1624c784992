package com.calbedor.mainlib.business.view.satisfywidget.bean;

/** A reason tag the user can pick under a star rating. */
public class NpsLable {
    private String lable;
    private boolean choose;

    public String getLable() { return lable; }

    public void setLable(String lable) { this.lable = lable; }

    public boolean isChoose() { return choose; }

    public void setChoose(boolean choose) { this.choose = choose; }
}
