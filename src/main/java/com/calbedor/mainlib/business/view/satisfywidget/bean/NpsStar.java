package com.calbedor.mainlib.business.view.satisfywidget.bean;

import java.util.List;

/** One star level of a survey (index 0 = one star): its text and its reason tags. */
public class NpsStar {
    private int index;
    private int surveyId;
    private String desc;
    private List<NpsLable> npsLables;

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    public int getSurveyId() { return surveyId; }

    public void setSurveyId(int surveyId) { this.surveyId = surveyId; }

    public String getDesc() { return desc; }

    public void setDesc(String desc) { this.desc = desc; }

    public List<NpsLable> getNpsLables() { return npsLables; }

    public void setNpsLables(List<NpsLable> npsLables) { this.npsLables = npsLables; }
}
