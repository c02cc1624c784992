package com.calbedor.mainlib.business.view.satisfywidget.bean;

import java.util.List;

/** A satisfaction survey of one kind (type): its title and star levels. */
public class NpsSurvey {
    private int type;
    private String title;
    private List<NpsStar> npsStars;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public List<NpsStar> getNpsStars() { return npsStars; }

    public void setNpsStars(List<NpsStar> npsStars) { this.npsStars = npsStars; }
}
