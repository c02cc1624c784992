package com.calbedor.main.carspeed.util.search;

import java.io.Serializable;
import java.util.*;

public class SearchResultBean implements Serializable {
    private String result;
    private int resultType;
    private String searchKey;
    private String section;
    private boolean select;
    private String subTitle;
    private String title;
    public String getResult() { return result; }
    public int getResultType() { return resultType; }
    public String getSearchKey() { return searchKey; }
    public String getSection() { return section; }
    public String getSubTitle() { return subTitle; }
    public String getTitle() { return title; }
    public boolean isSelect() { return select; }
    public void setResultType(int resultType) { this.resultType = resultType; }
    public void setSearchKey(String searchKey) { this.searchKey = searchKey; }
    public void setSection(String section) { this.section = section; }
    public void setSelect(boolean select) { this.select = select; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public void setTitle(String title) { this.title = title; }
}
